/*
 * Shows one text field with a focus listener, then starts a background thread running
 * AntiVerifyIdTask on this activity. The static getters read the launching intent's extras for the
 * app entry, user id, token and open id.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

/** The real-name page: fetches the account's anti-addiction state for the signed-in user. */
public class MiVerifyActivity extends Activity {
    public static final String EXTRA_APP_ENTRY = "appEntry";
    public static final String EXTRA_UID = "uid";
    public static final String EXTRA_TOKEN = "token";
    public static final String EXTRA_OPEN_ID = "openId";
    /**
     * Each onCreate starts a new thread, so a recreated activity starts one more.
     */
    Thread verifyThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EditText idInput = new EditText(this);
        idInput.setOnFocusChangeListener(new MiVerifyFocusListener(this));
        setContentView(idInput);
        // The task is handed the activity itself and runs off the main thread.
        verifyThread = new Thread(new AntiVerifyIdTask(this));
        verifyThread.start();
    }

    public static Object getAppEntry(MiVerifyActivity activity) {
        // Returns null when the extra is absent; the value is typed as Object but is read as a
        // String.
        return activity.getIntent().getStringExtra(EXTRA_APP_ENTRY);
    }

    public static long getUserId(MiVerifyActivity activity) {
        // Returns 0 when the uid extra is absent.
        return activity.getIntent().getLongExtra(EXTRA_UID, 0L);
    }

    public static String getUserToken(MiVerifyActivity activity) {
        return activity.getIntent().getStringExtra(EXTRA_TOKEN);
    }

    public static String getOpenId(MiVerifyActivity activity) {
        return activity.getIntent().getStringExtra(EXTRA_OPEN_ID);
    }
}
