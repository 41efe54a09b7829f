package com.lorvavik;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fy.fgpk.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthDialogActivityTest {

    @Test
    public void onlyItsOwnButtonsCloseTheNotice() {
        AuthDialogActivity activity = Robolectric.buildActivity(AuthDialogActivity.class).setup().get();
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.q34).performClick();
        assertTrue(activity.isFinishing());
    }
}
