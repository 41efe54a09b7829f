package com.xiaomi.gamecenter.sdk.ui;

import android.app.Activity;
import android.os.Bundle;

import com.fy.fgpk.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.CallModel;
import com.xiaomi.gamecenter.sdk.pay.PayCallback;
import com.xiaomi.gamecenter.sdk.verifyid.PayLimitNoticeDialog;

/**
 * The pay page: the payer's real name is verified first, then the spending-limit notice shows, then the payment
 * runs. The result goes to the PayCallback registered under the call id.
 */
public class PayListActivity extends Activity {
    public static final String EXTRA_CALL_ID = "callId";
    /** The limit state of this order, handed to the notice. */
    public static final String EXTRA_LIMIT_TAG = "limitTag";
    private String callId;

    /** The PayListActivity a limit notice belongs to. */
    public static class LimitNoticeHandler {
        public final PayListActivity activity;

        public LimitNoticeHandler(PayListActivity activity) {
            this.activity = activity;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callId = getIntent().getStringExtra(EXTRA_CALL_ID);
        MiCommplatform.getInstance().requestRealNameVerify(this, new PayListVerifyListener(this));
    }

    public static String getCallId(PayListActivity activity) {
        return activity.callId;
    }

    public static void onRealNameVerified(PayListActivity activity) {
        PayLimitNoticeDialog.show(activity, activity.getString(R.string.mi_pay_limit_notice), new PayLimitNoticeListener(
                new LimitNoticeHandler(activity), activity.getIntent().getStringExtra(EXTRA_LIMIT_TAG)));
    }

    public static void continuePay(PayListActivity activity) {
        MiCommplatform.getInstance().pay(activity, new PayResultTrackingCallback(activity));
    }

    public static void callbackFailure(PayListActivity activity, int code, String message) {
        deliver(activity, code, message);
    }

    public static void callbackSuccess(PayListActivity activity, String result) {
        deliver(activity, 0, result);
    }

    private static void deliver(PayListActivity activity, int code, String message) {
        PayCallback callback = CallModel.remove(activity.callId);
        if (callback != null) {
            callback.onResult(code, message);
        }
        activity.finish();
    }
}
