package com.agent.api.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import java.util.HashMap;

import core.foundation.callback.CoreThreadData;
import core.foundation.callback.SocialListener;

/**
 * One social platform (sign-in, share, user info) behind SocialManager. An agent calls back the
 * Runnable given to init once its platform is ready; the lifecycle hooks follow the game's Activity.
 */
public abstract class SocialAgent {

    public abstract int getType();

    public abstract void init(Context context, Runnable onReady);

    public abstract void login(SocialListener listener);

    public abstract void logout();

    public abstract CoreThreadData getUserInfo();

    public abstract CoreThreadData getLoginResult();

    public abstract boolean isInited();

    public abstract boolean isLogined();

    public boolean isSupport() {
        return true;
    }

    public void login(int loginType, SocialListener listener) {
        login(listener);
    }

    public void updateUserInfo(SocialListener listener) {
        listener.onResult(getUserInfo());
    }

    public void updateUserInfo(SocialListener listener, int flag) {
        updateUserInfo(listener);
    }

    public void setUserInfo(HashMap<String, String> userInfo) {
    }

    public void share(HashMap<String, String> params, SocialListener listener) {
        listener.onResult(null);
    }

    public void invite(HashMap<String, String> params, SocialListener listener) {
        listener.onResult(null);
    }

    public boolean inviteEnable() {
        return false;
    }

    public void openWxCustomer(String corpId, String url, SocialListener listener) {
        listener.onResult(null);
    }

    public void askPeopleForSomething(int requestType, String[] relationIds, String nonce, String signature,
            SocialListener listener) {
    }

    public void launchMiniProgram(String miniApi, String schema) {
    }

    public void openApplication() {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onCreate(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void onPause(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onStop(Activity activity) {
    }

    public void onStart(Activity activity) {
    }
}
