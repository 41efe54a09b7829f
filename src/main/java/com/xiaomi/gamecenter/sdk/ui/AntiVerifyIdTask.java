/*
 * Fetches a verify id for the user held by a MiVerifyActivity and parses the JSON reply. For a
 * limited user, or a reply with code 407, it stores a UserInfo in MiAntiSDK along with the
 * activity's package name. The activity supplies the app entry, user id, token and open id through
 * its static getters, and the app id comes from MiCommplatform. Any other outcome, including an
 * empty or unparsable reply, leaves MiAntiSDK untouched.
 */
package com.xiaomi.gamecenter.sdk.ui;

import android.text.TextUtils;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.anti.bean.UserInfo;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;
import com.xiaomi.gamecenter.sdk.verifyid.MessageVerifyId;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.codec.runtime.util.StringDecoder2;

/**
 * <p>AntiVerifyIdTask 是防沉迷实名账号信息获取任务。
 *
 * @see MiVerifyActivity
 */
public class AntiVerifyIdTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiVerifyActivity activity;


    public AntiVerifyIdTask(MiVerifyActivity miVerifyActivity) {
        this.activity = miVerifyActivity;
    }


    @Override
    public void run() {

        // If the patch proxy reports this call as supported, the whole body below is skipped.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1046, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        final MiVerifyActivity mActivity = activity;
        String verifyId = new MessageRequestNewVerifyId(mActivity,
                MiVerifyActivity.getAppEntry(mActivity), MiCommplatform.getInstance().getMiAppInfo().getAppId(),
                MiVerifyActivity.getUserId(activity), MiVerifyActivity.getUserToken(activity),
                MiVerifyActivity.getOpenId(activity)).request();

        // The markers -1, -2 and -3 never equal 407, so unless the reply is limited they lead to
        // the early return below.
        int code = -1;
        MessageVerifyId idMessage = null;
        String sessionId = "";
        boolean shouldLimit = false;

        if (!TextUtils.isEmpty(verifyId)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(verifyId);
                idMessage = new MessageVerifyId(jsonObject);
                code = idMessage.getCode();
                shouldLimit = idMessage.isLimited();
                sessionId = idMessage.getSessionId();
                Logger.e(StringDecoder2.bannerLimit(new byte[0], 244), String.valueOf(code));
            } catch (JSONException e) {
                e.printStackTrace();
                code = -2;
            }
        }
        // A null or empty reply, or a JSONException thrown by the JSONObject constructor, leaves
        // idMessage null, so -3 replaces any earlier -2 here.
        if (idMessage == null) {
            code = -3;
        }
        // 向防沉迷中保存信息
        final UserInfo userInfo = new UserInfo(String.valueOf(MiVerifyActivity.getUserId(activity)),
                String.valueOf(MiVerifyActivity.getOpenId(activity)), MiVerifyActivity.getUserToken(activity));
        userInfo.setSessionId(sessionId);
        // A limited user is reported with event 2027 and saved as limited, and code 407 saves an
        // unlimited user; every other case returns without saving anything.
        if (shouldLimit) {
            ReporterUtils.getInstance().report(2027);
            userInfo.setLimited(true);
        } else {
            if (code == 407) {
                userInfo.setLimited(false);
            } else {
                return;
            }
        }

        MiAntiSDK.saveUserInfo(userInfo);
        MiAntiSDK.setCurrentPackage(activity.getPackageName());
    }
}
