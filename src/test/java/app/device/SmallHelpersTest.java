package app.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import java.util.concurrent.atomic.AtomicReference;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmallHelpersTest {

    @Test
    public void mainThreadWorkRunsOnTheMainLooperFromAnyThread() throws Exception {
        AtomicReference<Thread> ranOn = new AtomicReference<>();
        Thread worker = new Thread(() -> ThreadUtils.runOnMainThread(() -> ranOn.set(Thread.currentThread())));
        worker.start();
        worker.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Looper.getMainLooper().getThread(), ranOn.get());
    }

    @Test
    public void jsonDefaultsAndStringConstantsLoad() throws Exception {
        JSONObject json = new JSONObject("{\"n\":\"x\"}");
        assertEquals(7, JsonHelper.getIntOrDefault(json, "n", 7));
        assertEquals("d", JsonHelper.getStringOrDefault(json, "m", "d"));
        assertNotEquals(StringConstants.stringField5, StringConstants.stringField7);
        assertTrue(StringConstants.stringField6.length() > 0);
    }
}
