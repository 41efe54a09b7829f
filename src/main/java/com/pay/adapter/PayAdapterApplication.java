package com.pay.adapter;

import android.app.Application;
import android.content.Context;

import com.adid.util.DeviceInfo;

/** The app's Application: keeps the app's context and runs the application-level hooks. */
public class PayAdapterApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DeviceInfo.initialize(this);
    }
}
