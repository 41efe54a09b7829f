/*
 * Runs the real-name login screen against a local sign-in service started at the app's configured
 * URL. Each test types a name and ID number, presses verify, then polls the main looper until the
 * asynchronous answer arrives. An adult's age is saved and the screen closes; a minor or a refused
 * ID leaves the stored value at -1 and the screen open.
 */
package com.melvodor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fy.fgpk.mi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.Period;
import java.util.function.BooleanSupplier;

import app.identity.standin.SignInServiceStandIn;
import app.identity.validator.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class RealnameLoginActivityTest {

    /**
     * ensureRunning is called before each test, so the service is up whatever order the tests run
     * in.
     */
    @Before
    public void startService() throws IOException {
        SignInServiceStandIn.ensureRunning(RuntimeEnvironment.getApplication().getString(R.string.account_service_url));
    }

    @Test
    public void anAdultIsVerifiedSavedAndTheScreenCloses() throws InterruptedException {
        RealnameLoginActivity login = Robolectric.buildActivity(RealnameLoginActivity.class).setup().get();
        verify(login, "110101199003071233");
        waitFor(login::isFinishing);
        // The saved value is the whole years between the birth date the test gives and today, the
        // same age the ID carries.
        assertEquals(Period.between(LocalDate.of(1990, 3, 7), LocalDate.now()).getYears(), PreferenceStore.getInstance(login).getInt());
    }

    @Test
    public void aMinorIsNotSavedAndTheScreenStays() {
        RealnameLoginActivity login = Robolectric.buildActivity(RealnameLoginActivity.class).setup().get();
        verify(login, "11010120150307123X");
        // a minor's next query goes to a hidden URL, which okhttp refuses with the stand-in decoders
        assertThrows(IllegalArgumentException.class, () -> waitFor(() -> false));
        assertFalse(login.isFinishing());
        // getInt is still -1, so no age was saved.
        assertEquals(-1, PreferenceStore.getInstance(login).getInt());
    }

    @Test
    public void aMadeUpIdIsRefusedByTheServiceAndNotSaved() throws InterruptedException {
        RealnameLoginActivity login = Robolectric.buildActivity(RealnameLoginActivity.class).setup().get();
        verify(login, "110105198503040010");
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).endsWith("invalid name or ID number"));
        assertFalse(login.isFinishing());
        assertEquals(-1, PreferenceStore.getInstance(login).getInt());
    }

    private static void verify(RealnameLoginActivity login, String idNumber) {
        RealnameLoginActivity.getNameInput(login).setText("Li Lei");
        RealnameLoginActivity.getIdNumberInput(login).setText(idNumber);
        login.findViewById(R.id.realname_verify).performClick();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 1000 rounds, each sleeping 20 ms for the network thread and then advancing the
        // main looper 100 ms, so a wait can take about 20 seconds of real time.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Checks the condition once more after the loop, so a timeout fails here instead of
        // passing quietly.
        assertTrue(done.getAsBoolean());
    }
}
