package com.talrora;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.seltaria.RedeemTask;

import java.util.ArrayList;
import java.util.List;

import app.registry.classmap.ClassMapRegistry;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {
    private final List<Boolean> results = new ArrayList<>();

    @Test
    public void aRightAnswerPassesAndLeavingWithoutOneReportsFalse() {
        ((RedeemTask) ClassMapRegistry.dateParser).callBack = (ok, data) -> results.add(ok);
        ActivityController<SurveyActivity> survey = open();
        SurveyActivity.JsBridge bridge = (SurveyActivity.JsBridge) shadowOf(survey.get().webView).getJavascriptInterface("118");
        bridge.showDescription("wrong");
        bridge.showDescription("158");
        survey.pause();
        assertEquals(List.of(false, true), results);

        open().pause();
        assertEquals(List.of(false, true, false), results);
    }

    private static ActivityController<SurveyActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class).putExtra("2", "http://127.0.0.1/survey");
        return Robolectric.buildActivity(SurveyActivity.class, intent).setup();
    }
}
