/*
 * Exercises three HTTP paths against one MockWebServer, which hands out its queued replies in
 * request order. HttpClient.postForm gets the 200 JSON body, HttpClient2.post gets the 404, and
 * HttpClientManager.getDataAsync gets "async" through its callback. The recorded requests confirm
 * the method, the form content type and the body bytes. After shutdown, a GET to the server
 * returns code 500 with an empty message, and a POST to a malformed URL also returns code 500.
 */
package app.net.http.client.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.sdk.common.base.http.ResultCallback;
import com.android.vinterface.net.HttpClientManager;
import java.net.InetAddress;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    @Test
    public void formPostUploadAndAsyncGetReachTheServerAndFailuresComeBackEmpty() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Replies are consumed first in, first out, so the calls below must run in this order:
        // form, upload, async.
        server.enqueue(new MockResponse().setBody("{\"age\":20}"));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("gone"));
        server.enqueue(new MockResponse().setBody("async"));

        HttpResponse form = new HttpClient().postForm(server.url("/check").toString(), "a=b");
        assertEquals(200, form.getCode());
        assertEquals("{\"age\":20}", form.getMessage());
        RecordedRequest request = server.takeRequest();
        assertEquals("POST", request.getMethod());
        assertTrue(request.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        assertEquals("a=b", request.getBody().readUtf8());

        ResultCallback upload = HttpClient2.getInstance().post(server.url("/up").toString(), new byte[]{1, 2});
        // The 404 is reported through the result's code rather than as a thrown failure.
        assertEquals(404, upload.getCode());
        assertArrayEquals(new byte[]{1, 2}, server.takeRequest().getBody().readByteArray());

        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> reply = new AtomicReference<>();
        // The callback may run on another thread; the latch and AtomicReference carry its result
        // back to this one.
        HttpClientManager.getDataAsync(server.url("/a").toString(), "tag", result -> {
            reply.set(result);
            done.countDown();
        });
        // A bounded wait makes a lost callback fail the test instead of hanging it.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("async", reply.get());
        assertEquals("GET", server.takeRequest().getMethod());

        // The URL is taken before shutdown, so afterwards it names a port with nothing listening.
        String url = server.url("/gone").toString();
        server.shutdown();
        HttpResponse down = new HttpClient().get(url);
        assertEquals(500, down.getCode());
        assertEquals("", down.getMessage());
        assertEquals(500, new HttpClient().postForm("not a url", "a=b").getCode());
    }
}
