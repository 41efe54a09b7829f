/*
 * Checks that Robolectric starts the application class the manifest declares and that the launcher
 * activity gets through its full startup without finishing.
 */
package com.jhvqzm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.pay.adapter.PayAdapterApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    @Test
    public void appStartsOnTheGameScreen() {
        // Robolectric builds the application named in the manifest, so this checks that
        // declaration.
        assertTrue(RuntimeEnvironment.getApplication() instanceof PayAdapterApplication);
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertFalse(activity.isFinishing());
    }
}
