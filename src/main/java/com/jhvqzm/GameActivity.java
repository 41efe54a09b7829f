package com.jhvqzm;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.fy.fgpk.mi.R;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

import sdk.ads.core.manager.AdManager2;

/** The game's main screen. The game engine is not part of this code, so its view is a placeholder. */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.game_placeholder);
        setContentView(view);
        MiFloatManager.start(this);
        AdManager2.instance().activityOnCreate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdManager2.instance().activityOnResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdManager2.instance().activityOnPause(this);
    }

    @Override
    protected void onDestroy() {
        AdManager2.instance().activityOnDestroy(this);
        super.onDestroy();
    }
}
