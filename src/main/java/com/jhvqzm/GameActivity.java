package com.jhvqzm;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import com.fy.fgpk.mi.R;
import com.fy.fgpk.protocol.WbProtocolDialogActivity;
import com.melvodor.RealNameAuthManager;
import com.o.OOO.social.SocialManager;
import com.pay.adapter.PayAdapterApplication;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

import app.analytics.module.AppUsageTracker;
import app.ui.ConsentManager;

/** The game's main screen. The game engine is not part of this code, so its view is a placeholder. */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.game_placeholder);
        setContentView(view);
        MiFloatManager.start(this);
        SocialManager.getInstance().activityOnCreate(this);
        askConsentThenCheckRealName();
    }

    /** First run: the consent dialog; once consent is given, stats and the real-name check. Without consent the game closes. */
    private void askConsentThenCheckRealName() {
        ConsentManager consent = ConsentManager.getInstance(this);
        if (consent.isGranted()) {
            new RealNameAuthManager().init(this);
            return;
        }
        consent.callback = new ConsentManager.Callback() {
            @Override
            public void onGranted() {
                ((PayAdapterApplication) getApplication()).startStats();
                new RealNameAuthManager().init(GameActivity.this);
            }

            @Override
            public void onDenied() {
                finish();
            }
        };
        startActivity(new Intent(this, WbProtocolDialogActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        SocialManager.getInstance().activityOnStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SocialManager.getInstance().activityOnRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SocialManager.getInstance().activityOnResume(this);
        AppUsageTracker.getSharedInstance().onActivityEnter(this);
        AppUsageTracker.getSharedInstance().startAllTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SocialManager.getInstance().activityOnPause(this);
        AppUsageTracker.getSharedInstance().pauseAllTimers();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SocialManager.getInstance().activityOnStop(this);
        AppUsageTracker.getSharedInstance().stopAllTimers();
    }

    @Override
    protected void onDestroy() {
        SocialManager.getInstance().activityOnDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SocialManager.getInstance().activityOnNewIntent(this, intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SocialManager.getInstance().activityOnActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SocialManager.getInstance().activityOnConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        SocialManager.getInstance().activityOnSaveInstanceState(this, outState);
    }
}
