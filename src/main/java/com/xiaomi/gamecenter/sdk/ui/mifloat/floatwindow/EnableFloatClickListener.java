/*
 * Click handler that switches the same kind of setting on. It closes the dialog, stores a
 * SensorManager from the context in the manager, and registers the manager's sensor listener on
 * the first accelerometer if one exists. It logs the outcome, writes true into private shared
 * preferences, and notifies the optional dismiss callback. The dialog is dismissed before any
 * sensor work, so it closes even if registration fails.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;

import protection.runtime.strings.codec.decoder.StringDecoder;
import protection.runtime.strings.codec.decoder.StringDecoder2;

public class EnableFloatClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager manager;
    public final Dialog dialog;
    public final MiFloatManager.DismissCallback callback;

    public EnableFloatClickListener(MiFloatManager manager, Dialog dialog, MiFloatManager.DismissCallback callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        // If PatchProxy reports the call as supported, nothing below runs, not even the dismiss.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1252, new Class[]{View.class},
                Void.TYPE).isSupported) {
            return;
        }
        dialog.dismiss();
        MiFloatManager.setSensorManager(manager,
                (SensorManager) MiFloatManager.getContext(manager)
                        .getSystemService(StringDecoder.decode(new byte[]{}, 31)));
        // getSystemService can return null; then registration and its log are skipped, but the
        // preference is still written as true.
        if (MiFloatManager.getSensorManager(manager) != null) {
            List<Sensor> accelerometerSensors = MiFloatManager.getSensorManager(manager)
                    .getSensorList(Sensor.TYPE_ACCELEROMETER);
            String log;
            if (accelerometerSensors == null) {
                log = StringDecoder2.decode(new byte[]{}, 197);

            } else if (accelerometerSensors.size() != 0) {
                // Only the first accelerometer in the list is used, and the boolean that
                // registerListener returns is appended to the log text.
                boolean success = MiFloatManager.getSensorManager(manager).registerListener(
                        MiFloatManager.getSensorListener(manager), accelerometerSensors.get(0),
                        SensorManager.SENSOR_DELAY_UI);

                log = StringDecoder2.decode(new byte[]{}, 168)
                        + success;
            } else {

                // An empty list means no accelerometer is available, so no listener is registered.
                log = StringDecoder2.decode(new byte[]{}, 38);
            }

            // Exactly one of three messages is logged at error level: a null list, the
            // registration result, or an empty list.
            Logger.e(log);

        }
        SharedPreferences.Editor edit = MiFloatManager.getContext(manager)
                .getSharedPreferences(StringDecoder2.decode(new byte[]{}, 118), Context.MODE_PRIVATE).edit();
        edit.putBoolean(StringDecoder.decode(new byte[]{}, 48), true);
        edit.apply();


        // The callback runs last, after the preference write has been queued.
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
