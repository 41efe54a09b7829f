/*
 * Robolectric tests for two account forms reached from the real-name login screen: each test sets
 * up the login activity, clicks a link, builds the form from the intent that click started, fills
 * the fields and submits. Both tests enter the same ID number and compare the latest toast with
 * IdCardValidator.validateIdNumber of that number, so they follow the validator's message rather
 * than a fixed text, then check whether the form is finishing.
 */
package com.zenvatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import com.account.RealNameFindPasswordActivity;
import com.fy.fgpk.mi.R;
import com.melvodor.login.RealnameLoginActivity;

import app.identity.validator.IdCardValidator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountFormsTest {
    private static final String ID = "110101199003071234";

    /**
     * The form is built from the intent the link click recorded, so it gets that intent's extras,
     * and the link has to start an activity for a form to be built.
     */
    private static <T extends Activity> T openFromLogin(int link, Class<T> form) {
        RealnameLoginActivity login = Robolectric.buildActivity(RealnameLoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        return Robolectric.buildActivity(form, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static void fill(Activity form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    @Test
    public void registerAsksForTheAgreementThenChecksTheIdAndStaysOpenUntilARegistrationSucceeds() {
        kuxtty form = openFromLogin(R.id.realname_register, kuxtty.class);
        fill(form, R.id.n2w, "Li Lei 205");
        fill(form, R.id.t26, "secret");
        fill(form, R.id.hnz, "secret");
        fill(form, R.id.xx, "13800000000");
        fill(form, R.id.h3z, ID);
        form.findViewById(R.id.tv_realname_register).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kuxtty.getAgreeCheckBox(form).isChecked());
        assertEquals(IdCardValidator.validateIdNumber(ID), ShadowToast.getTextOfLatestToast());
        // The ID check's toast alone must leave the form open.
        assertFalse(form.isFinishing());
    }

    @Test
    public void findPasswordChecksTheIdBeforeAnyResetAndBackCloses() {
        RealNameFindPasswordActivity form = openFromLogin(R.id.realname_find_password, RealNameFindPasswordActivity.class);
        fill(form, R.id.n2w, "13852000000");
        fill(form, R.id.t26, "secret");
        fill(form, R.id.hnz, "secret");
        fill(form, R.id.h3z, ID);
        form.findViewById(R.id.tv_realname_login).performClick();
        assertEquals(IdCardValidator.validateIdNumber(ID), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Clicking the g0c view is expected to finish the form.
        form.findViewById(R.id.g0c).performClick();
        assertTrue(form.isFinishing());
    }
}
