/*
 * Follows the first-run consent path: with the real-name flag reset, starting GameActivity
 * launches the protocol dialog, consent stays ungranted while the dialog fails to build, and a
 * click tagged 2 grants consent and starts the real-name login screen.
 */
package com.fy.fgpk.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.jhvqzm.GameActivity;
import com.melvodor.RealNameAuthManager;
import com.melvodor.login.RealnameLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.ConsentManager;

@RunWith(RobolectricTestRunner.class)
public class WbProtocolDialogActivityTest {

    @Test
    public void firstRunAsksConsentAndAgreeingStartsTheRealNameLogin() {
        // Resetting the static flag makes GameActivity treat this launch as a first run and ask
        // for consent.
        RealNameAuthManager.inited = false;
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(GameActivity.class).setup();
        Intent consent = shadowOf(app).getNextStartedActivity();
        assertEquals(WbProtocolDialogActivity.class.getName(), consent.getComponent().getClassName());
        assertFalse(ConsentManager.getInstance(app).isGranted());
        // the agreement text is coloured by hidden colour names: with the stand-in decoders the screen stops there
        assertThrows(IllegalArgumentException.class, () -> Robolectric.buildActivity(WbProtocolDialogActivity.class, consent).setup());
        assertFalse(ConsentManager.getInstance(app).isGranted());

        View agree = new View(app);
        // onClick chooses the action by the view's tag, so a plain view tagged 2 acts as the agree
        // button.
        agree.setTag(2);
        // Only get() is called, so the activity is constructed without its lifecycle and onClick
        // runs without the layout that failed above.
        Robolectric.buildActivity(WbProtocolDialogActivity.class, consent).get().onClick(agree);
        assertTrue(ConsentManager.getInstance(app).isGranted());
        assertEquals(RealnameLoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
