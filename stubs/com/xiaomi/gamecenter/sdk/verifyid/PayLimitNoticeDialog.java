// Stand-in for the vendor's spending-limit notice: a plain dialog with cancel and continue.
package com.xiaomi.gamecenter.sdk.verifyid;

import android.app.AlertDialog;
import android.content.Context;

public class PayLimitNoticeDialog {
    public interface NoticeListener {
        void onCancel();

        void onContinue();
    }

    public static AlertDialog show(Context context, String message, NoticeListener listener) {
        return new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setNegativeButton(android.R.string.cancel, (d, w) -> listener.onCancel())
                .setPositiveButton(android.R.string.ok, (d, w) -> listener.onContinue()).show();
    }
}
