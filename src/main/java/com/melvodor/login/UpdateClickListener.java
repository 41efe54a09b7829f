/*
 * Handles the submit click on the real-name form. It checks the agreement flag, then reads and
 * trims the name and ID inputs, and rejects either one with a message when it is empty. Otherwise
 * it shows a progress dialog and starts verification with a VerifyResultListener that carries both
 * values.
 */
package com.melvodor.login;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.view.View;

import app.identity.validator.ApiClient;
import app.ads.base.util.codec.StringDecoder2;

public class UpdateClickListener implements View.OnClickListener {

    public final RealnameLoginActivity activity;

    public UpdateClickListener(RealnameLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {

        // The fade from 0 to 1 over 300 ms runs on every click, even when the checks below reject
        // it.
        ObjectAnimator.ofFloat(v, View.ALPHA, 0, 1).setDuration(300).start();

        if (!RealnameLoginActivity.isAgreed(activity)) {
            return;
        }

        final String name = RealnameLoginActivity.getNameInput(activity).getText().toString().trim();

        if (name.length() == 0) {
            activity.showMessage(StringDecoder2.decode(new byte[]{}, 154));
            return;
        }

        final String idNumber = RealnameLoginActivity.getIdNumberInput(activity).getText().toString().trim();

        if (idNumber.length() == 0) {
            activity.showMessage(StringDecoder2.decode(new byte[]{}, 187));
            return;
        }

        // The dialog is stored on the activity because VerifyResultListener.onResult dismisses it,
        // so it must be set before verify is called.
        activity.progressDialog = ProgressDialog.show(activity, "", StringDecoder2.decode(new byte[]{}, 56), true);
        ApiClient.getInstance().verify(name, idNumber, new VerifyResultListener(this, name, idNumber));
    }
}
