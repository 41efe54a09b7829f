/*
 * Opens AuthDialogActivity from the current activity when there is one, otherwise from the
 * application context as a new task.
 */
package app.identity.validator;

import android.content.Context;
import android.content.Intent;

import com.lorvavik.AuthDialogActivity;

import app.ads.sdk.SdkManager;
import app.core.app.base.core.ext.AdAdapter;

/** The auth notice shown after the real-name check (ClassMapRegistry.uriResolver): opens AuthDialogActivity. */
public class AuthNotice implements AdAdapter {

    @Override
    public void show() {
        Context context = SdkManager.getInstance().getCurrentActivity();
        Intent intent = new Intent();
        if (context == null) {
            context = SdkManager.getInstance().getApplicationContext();
            // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent.setClass(context, AuthDialogActivity.class));
    }
}
