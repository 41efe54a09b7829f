/*
 * Shows the real-name login form and wires its buttons: verify goes to UpdateClickListener, while
 * register and find-password open account forms through openForm. openForm leaves the result
 * callback in ToastActivity's static messageCallback before it starts the form. onCreate also
 * queues an OkHttp request for the configured play-time URL, and VersionCheckCallback handles the
 * reply. The static accessors let those helper classes read and set the activity's private state,
 * and the dialog helpers send a countdown notice through InitManager's shared instance.
 */
package com.melvodor.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.account.RealNameFindPasswordActivity;
import com.fy.fgpk.mi.R;
import com.zenvatro.kuxtty;

import app.identity.validator.InitManager;
import app.identity.validator.ToastActivity;
import app.ui.update.exit.dialog.DurationFormatter;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Real-name login: verifies name and ID number; an adult's result is saved and the screen closes, a minor gets the underage dialog. */
public class RealnameLoginActivity extends Activity {
    private final String tag = "RealnameLogin";
    public ProgressDialog progressDialog;
    /** Verify clicks are taken until a verification has passed. */
    private boolean agreed = true;
    private EditText nameInput;
    private EditText idNumberInput;
    private View container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_realname_login);
        container = findViewById(R.id.realname_container);
        nameInput = findViewById(R.id.realname_name);
        idNumberInput = findViewById(R.id.realname_id);
        findViewById(R.id.realname_verify).setOnClickListener(new UpdateClickListener(this));
        findViewById(R.id.realname_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The register form reports a name, which is then put into the name field.
                openForm(kuxtty.class, new ToastActivity.MessageCallback() {
                    @Override
                    public void onMessage(String name) {
                        nameInput.setText(name);
                    }
                });
            }
        });
        findViewById(R.id.realname_find_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // NO_RESULT replaces any callback an earlier form left in the shared static field.
                openForm(RealNameFindPasswordActivity.class, ToastActivity.NO_RESULT);
            }
        });
        String url = getString(R.string.config_playtime_url);
        // The reply arrives on an OkHttp background thread, not the UI thread; the URL is handed
        // on with the callback.
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new VersionCheckCallback(this, url));
    }

    /** Opens an account form; result gets what the form has registered or reset. */
    private void openForm(Class<? extends ToastActivity> form, ToastActivity.MessageCallback result) {
        // The callback is kept in a static field, so only one form's callback is live at a time,
        // and opening another form overwrites it.
        ToastActivity.messageCallback = result;
        startActivity(new Intent(this, form));
    }

    /**
     * The empty override ignores the back key, so pressing it does not finish this activity.
     */
    @Override
    public void onBackPressed() {
    }

    public void showMessage(final String message) {
        // The toast is posted to the UI thread, so background callbacks such as the network reply
        // can call this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RealnameLoginActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * These static accessors take the activity as an argument so that helper classes can reach its
     * private fields.
     */
    public static boolean isAgreed(RealnameLoginActivity activity) {
        return activity.agreed;
    }

    public static void setAgreed(RealnameLoginActivity activity, boolean agreed) {
        activity.agreed = agreed;
    }

    public static EditText getNameInput(RealnameLoginActivity activity) {
        return activity.nameInput;
    }

    public static EditText getIdNumberInput(RealnameLoginActivity activity) {
        return activity.idNumberInput;
    }

    public static View getBannerContainer(RealnameLoginActivity activity) {
        return activity.container;
    }

    public static String getLogTag(RealnameLoginActivity activity) {
        return activity.tag;
    }

    /** A minor's notice with the play time left (seconds); it ends in the exit. */
    public static void showUnderageDialogFor(RealnameLoginActivity activity, Context context, String url, int seconds) {
        // The title is the underage text followed by the formatted remaining time, and the same
        // seconds value also drives the countdown.
        showCountdownDialogFor(activity, context, context.getString(R.string.realname_underage_title) + DurationFormatter.format(seconds), url, seconds);
    }

    public static void showCountdownDialogFor(RealnameLoginActivity activity, Context context, String title, String url, int seconds) {
        InitManager.showExitCountdown(InitManager.getInstance(), context, title, url, seconds);
    }
}
