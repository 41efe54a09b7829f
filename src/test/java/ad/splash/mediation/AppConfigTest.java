/*
 * Checks, under Robolectric, that AppConfig.initialize answers its listener once per call. An init
 * with an empty app id leaves it not ready, and a second call with an id makes it ready.
 */
package ad.splash.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void eachInitCallsBackOnceAndAFailedInitCanBeRetried() {
        AppConfig sdk = new AppConfig();
        final AtomicInteger answers = new AtomicInteger();
        AppConfig.InitListener listener = new AppConfig.InitListener() {
            @Override
            public void onSuccess() {
                answers.incrementAndGet();
            }
        };
        sdk.initialize("", listener);
        // The main looper is run until idle before each count, so callbacks posted to it have been
        // delivered.
        shadowOf(Looper.getMainLooper()).idle();
        // The empty-id init still calls onSuccess once, yet isReady stays false.
        assertEquals(1, answers.get());
        assertFalse(sdk.isReady());

        sdk.initialize("app-id", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.get());
        assertTrue(sdk.isReady());
    }
}
