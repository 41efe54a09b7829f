/*
 * Click handler that switches a stored setting off and stops sensor listening. It writes false
 * under a key in private shared preferences, unregisters the manager's sensor listener from its
 * SensorManager, closes the dialog, and then notifies the optional dismiss callback.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import protection.runtime.strings.codec.decoder.StringDecoder2;

public class DisableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DismissCallback callback;

    public DisableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // When PatchProxy reports the call as supported through changeQuickRedirect, the rest of
        // the body is skipped.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1251, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        SharedPreferences.Editor edit = MiFloatManager.getContext(manager)
                .getSharedPreferences(StringDecoder2.decode(new byte[]{}, 247), Context.MODE_PRIVATE).edit();
        edit.putBoolean(StringDecoder2.decode(new byte[]{}, 121),
                false);
        // apply() writes asynchronously, so the flag may not be on disk yet when the callback
        // below runs.
        edit.apply();
        MiFloatManager.getSensorManager(manager).unregisterListener(MiFloatManager.getSensorListener(manager));
        dialog.dismiss();
        // The callback is optional; a null one just means nobody is told that the dialog closed.
        if (callback != null) {
            callback.onDismiss();
        }

    }
}
