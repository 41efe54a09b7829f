/*
 * Drives ResultCallback, the download worker, against a local MockWebServer and checks three
 * things: the request path, the bytes written to the output file, and the AppConfig events posted
 * on the default EventBus. Each test enqueues one reply and builds a worker whose input points at
 * the server URL. It then reads the first event that onEvent put on the queue. The event type seen
 * is 0 after a 206 or 200 reply and 3 after a 404.
 */
package app.client.core.download.worker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the EventBus delivery thread and drained by the tests with a timed poll, so a
     * blocking queue hands events safely between the two threads.
     */
    private final LinkedBlockingQueue<AppConfig> events = new LinkedBlockingQueue<>();

    @Subscribe
    public void onEvent(AppConfig event) {
        events.add(event);
    }

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the OS choose a free loopback port; server.url(...) later builds URLs with
        // whatever port was chosen.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        // Subscribes onEvent for this test instance; tearDown unregisters it so a later instance's
        // events are not also delivered here on the shared default bus.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() throws IOException {
        EventBus.getDefault().unregister(this);
        server.shutdown();
    }

    private ResultCallback worker() {
        // Worker input keyed as the worker reads it: the download URL under "169", a target path
        // under the app's files dir under "181", and true under "241".
        HashMap<String, Object> input = new HashMap<>();
        // input keys are the hidden-string keys as the decoder stand-ins give them
        input.put("169", server.url("/game.apk").toString());
        input.put("181", new File(RuntimeEnvironment.getApplication().getFilesDir(), "game").getPath());
        input.put("241", true);
        return new ResultCallback(RuntimeEnvironment.getApplication(), new WorkerParameters(new Data(input)));
    }

    @Test
    public void partialContentReplyStartsTheDownload() throws Exception {
        // The worker's request is answered with 206 Partial Content; the test only checks that the
        // request arrived and that a type-0 event followed.
        server.enqueue(new MockResponse().setResponseCode(206).setBody("apk-bytes"));
        worker().startWork();
        // takeRequest blocks up to 5 s, which also waits out the worker's asynchronous request.
        assertEquals("/game.apk", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        AppConfig start = events.poll(5, TimeUnit.SECONDS);
        assertEquals(0, start.type);
    }

    @Test
    public void fullReplyToTheRangeIsWrittenWhole() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(200).setBody("apk-bytes"));
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "written");
        ResultCallback worker = worker();
        // Setting outputFile before startWork makes the worker write into this file, so the body
        // can be read back afterwards.
        worker.outputFile = new java.io.RandomAccessFile(file, "rw"); // the hidden file mode is not decoded here
        // Waiting on the returned future ensures the file is complete before it is read.
        worker.startWork().get(5, TimeUnit.SECONDS);
        assertEquals("apk-bytes", new String(java.nio.file.Files.readAllBytes(file.toPath())));
        AppConfig start = events.poll(5, TimeUnit.SECONDS);
        assertEquals(0, start.type);
        assertEquals(0, start.length); // nothing of the file was there before
    }

    @Test
    public void errorReplyIsRefusedAsAnError() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404).setBody("missing"));
        try {
            // A 404 must complete the future exceptionally; get wraps the failure in
            // ExecutionException, whose cause has to be an IOException.
            worker().startWork().get(5, TimeUnit.SECONDS);
            throw new AssertionError("a 404 reply must fail the download");
        } catch (ExecutionException e) {
            assertTrue(e.getCause() instanceof IOException);
        }
        // Failure still posts an event, and its type is 3.
        assertEquals(3, events.poll(5, TimeUnit.SECONDS).type);
    }
}
