package com.jhvqzm;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fy.fgpk.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import app.identity.standin.SignInServiceStandIn;

/**
 * Starts the app in Robolectric as a device would (the Application from the manifest, then the launcher
 * Activity through onCreate/onStart/onResume) and prints what the screen shows. Run by the README's start command;
 * the real-name / account service stand-in (stubs/) serves at the setting account_service_url meanwhile.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws IOException {
        SignInServiceStandIn.ensureRunning(RuntimeEnvironment.getApplication().getString(R.string.account_service_url));
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create().start().resume().visible();
        System.out.println("Activity: " + controller.get().getClass().getName());
        print(controller.get().getWindow().getDecorView(), "  ");
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        System.out.println("Next activity: " + (next == null ? "none" : next.getComponent()));
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (view.getVisibility() == View.VISIBLE) {
            System.out.println(indent + view.getClass().getSimpleName() + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
