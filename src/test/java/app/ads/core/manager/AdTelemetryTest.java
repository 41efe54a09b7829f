/*
 * Tests AdTelemetry's counters and ActivityHolder.fetch. Both sendEvent and reportError on a fresh
 * AdRequest add to the shared eventCount. onRequest counts up to 100 and goes back to 0 on the
 * next call. fetch posts to a local MockWebServer and hands the response body to a callback.
 */
package app.ads.core.manager;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ads.core.AdRequest;
import app.sdk.core.ads.events.ActivityHolder;

@RunWith(RobolectricTestRunner.class)
public class AdTelemetryTest {

    @Test
    public void adEventsAreCountedAndTheRequestWindowResetsPastItsLimit() {
        AdTelemetry telemetry = AdTelemetry.getInstance();
        // The singleton is shared by every test in the process, so the count is compared with its
        // value before the two calls.
        int before = telemetry.eventCount;
        new AdRequest().sendEvent("5", "", "", "");
        new AdRequest().reportError("6", "", "", "");
        assertEquals(before + 2, telemetry.eventCount);

        for (int i = 0; i < 100; i++) {
            telemetry.onRequest("load");
        }
        assertEquals(100, telemetry.requestCount);
        // The 101st call finds the count at its limit of 100 and resets it to 0 rather than making
        // it 101.
        telemetry.onRequest("load");
        assertEquals(0, telemetry.requestCount);
    }

    @Test
    public void fetchPostsInTheBackgroundAndHandsOnTheAnswer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("ok"));
        server.enqueue(new MockResponse().setResponseCode(404));
        // Binding to the loopback address with port 0 lets the system pick a free port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        final BlockingQueue<String> answers = new LinkedBlockingQueue<>();
        ActivityHolder.ResultCallback callback = new ActivityHolder.ResultCallback() {
            @Override
            public void onResult(String s) {
                answers.add(s);
            }
        };
        ActivityHolder.fetch(server.url("/events").toString(), callback);
        // The answer comes on another thread, so poll waits up to 10 seconds instead of the test
        // reading it at once.
        assertEquals("ok", answers.poll(10, TimeUnit.SECONDS));
        assertEquals("POST", server.takeRequest().getMethod());
        ActivityHolder.fetch(server.url("/events").toString(), callback);
        // The second queued response is a 404, and the callback still runs, with an empty string.
        assertEquals("", answers.poll(10, TimeUnit.SECONDS));
        server.shutdown();
    }
}
