package com.jhvqzm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fy.fgpk.mi.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

import app.analytics.module.AppUsageTracker;

/** The game's main screen. The game engine is not part of this code, so its view is a placeholder. */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.game_placeholder);
        setContentView(view);
        MiFloatManager.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppUsageTracker.getSharedInstance().onActivityEnter(this);
        AppUsageTracker.getSharedInstance().startAllTimers();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppUsageTracker.getSharedInstance().pauseAllTimers();
    }

    @Override
    protected void onStop() {
        super.onStop();
        AppUsageTracker.getSharedInstance().stopAllTimers();
    }
}
