/*
 * Shows the notice registered as the registry's uriResolver and checks that it opens
 * AuthDialogActivity, ignores the back key, and finishes only when its own button is pressed.
 */
package com.lorvavik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.fy.fgpk.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.registry.classmap.ClassMapRegistry;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogActivityTest {

    @Test
    public void theRegisteredNoticeOpensAndOnlyItsOwnButtonsCloseIt() {
        // Brings an activity to the front before show() starts the dialog activity.
        Robolectric.buildActivity(Activity.class).setup();
        ClassMapRegistry.uriResolver.show();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthDialogActivity.class.getName(), started.getComponent().getClassName());

        AuthDialogActivity activity = Robolectric.buildActivity(AuthDialogActivity.class, started).setup().get();
        // Back is swallowed, so the dialog's own button is the only way out.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.q34).performClick();
        assertTrue(activity.isFinishing());
    }
}
