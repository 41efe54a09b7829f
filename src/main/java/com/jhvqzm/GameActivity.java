package com.jhvqzm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.fy.fgpk.mi.R;
import com.fy.fgpk.protocol.WbProtocolDialogActivity;
import com.melvodor.RealNameAuthManager;

import app.ui.ConsentManager;
import com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow.MiFloatManager;

/** The game's main screen. The game engine is not part of this code, so its view is a placeholder. */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(R.string.game_placeholder);
        setContentView(view);
        MiFloatManager.start(this);
        askConsentThenCheckRealName();
    }

    /** First run: the consent dialog; once consent is given, the real-name check. Without consent the game closes. */
    private void askConsentThenCheckRealName() {
        ConsentManager consent = ConsentManager.getInstance(this);
        if (consent.isGranted()) {
            new RealNameAuthManager().init(this);
            return;
        }
        consent.callback = new ConsentManager.Callback() {
            @Override
            public void onGranted() {
                new RealNameAuthManager().init(GameActivity.this);
            }

            @Override
            public void onDenied() {
                finish();
            }
        };
        startActivity(new Intent(this, WbProtocolDialogActivity.class));
    }
}
