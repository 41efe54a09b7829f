/*
 * Tests SurveyActivity through its JavaScript bridge, with the registry's RedeemTask callback
 * replaced to record each result flag. A wrong answer reports false, "158" reports true, and
 * pausing a survey that was never answered reports false. The bridge ignores answers once a page
 * outside the survey has started.
 */
package com.talrora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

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
        // Pausing after an answer adds nothing, so the list holds only the two answers.
        survey.pause();
        assertEquals(List.of(false, true), results);

        // A fresh survey paused with no answer adds false.
        open().pause();
        assertEquals(List.of(false, true, false), results);
    }

    @Test
    public void onlyTheSurveysOwnPagesAnswerAndNoPageReadsFiles() {
        ((RedeemTask) ClassMapRegistry.dateParser).callBack = (ok, data) -> results.add(ok);
        SurveyActivity survey = open().get();
        WebSettings settings = survey.webView.getSettings();
        assertFalse(settings.getAllowFileAccess() || settings.getAllowFileAccessFromFileURLs());

        // After a page on another host starts, the bridge's answer is ignored and the callback
        // never runs.
        startPage(survey.webView, "http://localhost/elsewhere");
        ((SurveyActivity.JsBridge) shadowOf(survey.webView).getJavascriptInterface("118")).showDescription("158");
        assertEquals(List.of(), results);
    }

    private static void startPage(WebView web, String url) {
        shadowOf(web).getWebViewClient().onPageStarted(web, url, null);
    }

    private static ActivityController<SurveyActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SurveyActivity.class).putExtra("2", "http://127.0.0.1/survey");
        ActivityController<SurveyActivity> survey = Robolectric.buildActivity(SurveyActivity.class, intent).setup();
        // Reporting the survey URL as the started page is what lets the bridge's answers count.
        startPage(survey.get().webView, "http://127.0.0.1/survey");
        return survey;
    }
}
