/*
 * Shows a centered, full-width dialog-style screen that closes only through its u67 or q34 views,
 * since a back press does nothing.
 */
package com.lorvavik;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.fy.fgpk.mi.R;

import app.config.ui.ConfigManager;

public class AuthDialogActivity extends FragmentActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.u67 || v.getId() == R.id.q34) {
            finish();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // API 26 (O) skips the orientation request; every other version takes it from
        // ConfigManager.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            setRequestedOrientation(ConfigManager.getInstance().getOrientation());
        }
        ConfigManager.getInstance().attach(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mm_auth_dialog);
        findViewById(R.id.u67).setOnClickListener(this);
        findViewById(R.id.q34).setOnClickListener(this);
        // Sizing the window after setContentView makes it full width and only as tall as its
        // content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself, outside its child views, are reported as not
        // handled.
        return false;
    }

    @Override
    public void onBackPressed() {
    }
}
