/*
 * Checks EventUploader and StatsReporter after stats are started through ConsentedStart. The first
 * test sets upload preconditions and calls uploadCachedEvents. It waits for the uploading field to
 * leave 1, then requires it to be 0 with uploads not blocked. The second points the stored report
 * URL at a MockWebServer and expects reportToSink to reach /report. The third stops the server
 * before postEvents and expects the very same batch to be passed to retryArray.
 */
package app.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.device.KeyValueStore;
import app.device.ServerTimeClock;
import app.sdk.report.core.CacheConfig;
import app.cache.ConsentedStart;
import app.cache.StatsReporter;

@RunWith(RobolectricTestRunner.class)
public class EventUploaderTest {

    @Test
    public void aFailedReadOfTheEventTableDoesNotBlockLaterUploads() throws Exception {
        ConsentedStart.agreeAndStartStats();
        KeyValueStore.putBoolean(app.text.codec.decode.impl.StringDecoder.decode(new byte[]{}, 178), true);
        // The shared clock's synced flag is set directly and put back to false at the end, so
        // other tests see it unchanged.
        ServerTimeClock.getInstance().synced = true;
        CacheConfig.getConfig().set("key", "device");
        EventUploader uploader = EventUploader.getInstance();
        assertFalse(uploader.isUploadBlocked());

        uploader.uploadCachedEvents();
        // The upload runs off this thread; poll while uploading is 1, for up to 100 x 20 ms.
        for (int i = 0; i < 100 && uploader.uploading == 1; i++) {
            Thread.sleep(20);
        }
        assertEquals(0, uploader.uploading);
        assertFalse(uploader.isUploadBlocked());
        ServerTimeClock.getInstance().synced = false;
        KeyValueStore.putBoolean(app.text.codec.decode.impl.StringDecoder.decode(new byte[]{}, 178), false);
    }

    @Test
    public void aReportedEventIsSentToTheReportUrl() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        server.enqueue(new MockResponse().setBody("{}"));
        ConsentedStart.agreeAndStartStats();
        // The report URL is read from KeyValueStore, so storing the server URL sends the report
        // there.
        KeyValueStore.putString(app.ads.util.StringDecoder2.decode(new byte[]{}, 222), server.url("/report").toString());
        StatsReporter.getInstance().reportToSink("level_up", new HashMap<>());
        // Null if nothing arrives within 10 s; the assert below then fails on null instead of
        // throwing.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        server.shutdown();
        assertEquals("/report", request == null ? null : request.getPath());
    }

    @Test
    public void aBatchWhoseFallbackPostFailsIsKeptForTheNextTry() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        KeyValueStore.putString(app.ads.util.StringDecoder2.decode(new byte[]{}, 222), server.url("/report").toString());
        // The stored URL now points at a closed port, so the POST fails.
        server.shutdown(); // the network is down
        JSONArray[] kept = new JSONArray[1];
        // Overriding retryArray captures whatever the uploader keeps for its next try.
        EventUploader uploader = new EventUploader() {
            @Override
            public void retryArray(JSONArray arr) {
                kept[0] = arr;
            }
        };
        JSONArray batch = new JSONArray().put(new JSONObject().put("type", "level_up"));
        uploader.postEvents(new byte[0], batch);
        // assertSame requires the identical array object, not merely equal contents.
        assertSame(batch, kept[0]);
    }
}
