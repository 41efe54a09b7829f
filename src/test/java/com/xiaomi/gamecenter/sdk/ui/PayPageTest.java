/*
 * Robolectric tests of PayListActivity's payment flow. Each test registers a callback for order
 * "order-1" in CallModel, opens the page with that order and a limit tag, and collects every
 * result code the callback receives. answerNotice triggers the real-name path and clicks a button
 * on the latest dialog, so the tests can check which codes each answer and tag produce.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.CallModel;

import java.util.ArrayList;
import java.util.List;

import app.strings.codec.runtime.util.StringDecoder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PayPageTest {
    /**
     * Collects codes in the order they are delivered; each test instance starts with an empty
     * list.
     */
    private final List<Integer> codes = new ArrayList<>();

    private PayListActivity openPayPage(String limitTag) {
        // The callback is keyed by the same id passed as EXTRA_CALL_ID, so the page can find it.
        CallModel.put("order-1", (code, message) -> codes.add(code));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class)
                .putExtra(PayListActivity.EXTRA_CALL_ID, "order-1").putExtra(PayListActivity.EXTRA_LIMIT_TAG, limitTag);
        return Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
    }

    private void answerNotice(PayListActivity page, int button) {
        // The callback is registered again before each answer so that one is present for the order
        // each time.
        CallModel.put("order-1", (code, message) -> codes.add(code));
        PayListActivity.onRealNameVerified(page);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs work the click posted to the main looper before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void withoutRealNameThePayPageFailsAndCloses() {
        PayListActivity page = openPayPage(StringDecoder.timer(new byte[0], 31));
        // Without real-name status the page delivers −1001 and finishes.
        assertEquals(List.of(-1001), codes);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theSpendingLimitNoticeCancelsOrContinuesOnlyForItsTag() {
        PayListActivity page = openPayPage(StringDecoder.timer(new byte[0], 31));
        codes.clear();
        answerNotice(page, AlertDialog.BUTTON_NEGATIVE);
        // The negative button delivers 3106.
        assertEquals(List.of(3106), codes);

        answerNotice(page, AlertDialog.BUTTON_POSITIVE);
        // The positive button delivers UNPAID.
        assertEquals(List.of(3106, MiCommplatform.UNPAID), codes);

        // With a different tag the positive click adds no code, so the notice only acts for the
        // decoded tag.
        page.setIntent(new Intent().putExtra(PayListActivity.EXTRA_LIMIT_TAG, "other"));
        answerNotice(page, AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(3106, MiCommplatform.UNPAID), codes);
    }
}
