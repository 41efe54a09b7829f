/*
 * Drives a password-reset screen that collects a phone number, a new password typed twice and an
 * ID card number, checks them in submit, and sends them to ApiClient.resetPassword. The fields
 * handler, message, progressDialog, messageCallback and the check runnables are inherited from
 * ToastActivity. The ID-card watcher writes IdCardValidator's result into message, and submit
 * later compares it, so a request is sent only after that watcher has run on valid input. The
 * other watchers only schedule delayed checks, and the server result is moved onto the handler's
 * thread before the UI is touched.
 */
package com.account;

import android.animation.ObjectAnimator;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.fy.fgpk.mi.R;

import app.identity.validator.ApiClient;
import app.identity.validator.IdCardValidator;
import app.identity.validator.ToastActivity;
import app.res.strings.codec.impl.StringDecoder;
import app.res.strings.codec.impl.StringDecoder2;

public class RealNameFindPasswordActivity extends ToastActivity {

    public EditText newPasswordInput;
    public EditText confirmPasswordInput;
    public EditText idCardInput;
    public EditText phoneInput;
    public ImageView backButton;
    public ImageView submitButton;



    /**
     * Log tag for the phone watcher's input logging.
     */
    public String tag = StringDecoder2.decode(new byte[]{}, 47);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname_findpassord);

        backButton = findViewById(R.id.g0c);
        phoneInput = findViewById(R.id.n2w);
        newPasswordInput = findViewById(R.id.t26);
        confirmPasswordInput = findViewById(R.id.hnz);
        idCardInput = findViewById(R.id.h3z);
        submitButton = findViewById(R.id.tv_realname_login);
        // Created in onCreate, so the runnables it runs, including the reset result, run on the UI
        // thread.
        handler = new Handler();

        bindTextWatchers();
    }

    /**
     * Checks run in a fixed order, and the first one that fails shows a toast and returns. All
     * values are trimmed, so input made only of spaces counts as empty.
     */
    public final void submit() {
        String phone = phoneInput.getText().toString().trim();
        if (phone.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 161));
            return;
        }
        String newPassword = newPasswordInput.getText().toString().trim();
        if (newPassword.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 51));
            return;
        }
        String confirmPassword = confirmPasswordInput.getText().toString().trim();
        if (confirmPassword.length() == 0) {
            showToast(StringDecoder2.decode(new byte[]{}, 22));
            return;
        }
        String idCard = idCardInput.getText().toString().trim();
        if (idCard.length() == 0) {
            showToast(StringDecoder.decode(new byte[]{}, 187));
            return;
        }
        // The phone text must contain a decoded substring before anything else is checked.
        if (!phone.contains(StringDecoder.decode(new byte[]{}, 52))) {
            showToast(StringDecoder.decode(new byte[]{}, 157));
            return;
        }
        // Both values are trimmed before they are compared, so "abc " matches "abc".
        if (newPassword.equals(confirmPassword) == false) {
            showToast(StringDecoder2.decode(new byte[]{}, 181));
            return;
        }
        // message holds the last ID-card validation result; only the decoded success value lets
        // the request go out, and any other result is shown as the toast instead.
        if (message.equals(StringDecoder2.decode(new byte[]{}, 238))) {
            // Stored in the inherited field so the callback can dismiss it later.
            progressDialog = ProgressDialog.show(this, "", StringDecoder2.decode(new byte[]{}, 248));
            ApiClient.getInstance().resetPassword(phone, newPassword, idCard, new ApiClient.ResultCallback() {
                @Override
                public void onResult(int code, final String message, int locked) {
                    // Posting to the handler makes the dismissal and the toasts run on the
                    // handler's thread, whatever thread ApiClient calls back on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            // Code 0 means success: a toast is shown, and after 1000 ms the phone
                            // number is passed to messageCallback and the screen closes. Any other
                            // code shows a prefix followed by the server's message.
                            if (code == 0) {
                                showToast(StringDecoder2.decode(new byte[]{}, 28));
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        messageCallback.onMessage(phone);
                                        finish();
                                    }
                                }, 1000);
                            } else {
                                showToast(StringDecoder.decode(new byte[]{}, 78) + message);
                            }
                        }
                    });

                }
            });
            return;

        } else {
            showToast(message);
            return;
        }
    }


    /**
     * Each watcher cancels its pending runnable before it may post it again. This keeps at most
     * one check pending per field, and that check fires 3000 ms after the last edit.
     */
    public final void bindTextWatchers() {
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Log.i(tag, StringDecoder.decode(new byte[]{}, 73) + editable.toString().trim());
                handler.removeCallbacks(usernameCheckRunnable);
                // The check is scheduled only while the trimmed phone text lacks the decoded
                // substring, so valid-looking input cancels any pending warning.
                if (editable.toString().trim().contains(StringDecoder2.decode(new byte[]{}, 26)) == false) {
                    handler.postDelayed(usernameCheckRunnable, 3000);
                }

            }
        });

        confirmPasswordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                handler.removeCallbacks(passwordCheckRunnable);
                // Unlike submit, this compares the untrimmed texts. A mismatch schedules
                // passwordCheckRunnable, and a match only cancels it.
                if (newPasswordInput.getText().toString().equals(editable.toString()) == false) {
                    handler.postDelayed(passwordCheckRunnable, 3000);
                }
            }
        });

        idCardInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an ID of exactly 18 trimmed characters triggers the keyboard toggle. Input
                // of any other length goes through validation alone.
                if (editable != null && editable.toString().trim().length() == 18) {
                    ApiClient.toggleKeyboard(idCardInput, true);
                }
                handler.removeCallbacks(idCardCheckRunnable);
                // Updated on every edit, so submit always sees the result for the current ID text.
                message = IdCardValidator.validateIdNumber(editable.toString().trim());
                if (message.equals(StringDecoder2.decode(new byte[]{}, 205)) == false) {
                    handler.postDelayed(idCardCheckRunnable, 3000);
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The fade from alpha 0 to 1 over 300 ms is click feedback, and finish runs at
                // once without waiting for it.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
                animator.setDuration(300);
                animator.start();

                finish();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same 300 ms fade as the back button, after which submit runs at once.
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
                animator.setDuration(300);
                animator.start();

                submit();
            }
        });
    }
}
