/*
 * Tests the payment plugin against a billing platform whose paid flag the tests set, reading each
 * order's status through the callback given to the plugin. An after-hook clears the flag and a
 * stored key so orders do not carry over between tests. Covered are unpaid and paid orders, the
 * month's running total and its reset, and the caps on a minor's orders.
 */
package com.evvidex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.fy.fgpk.mi.R;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

import java.util.ArrayList;
import java.util.List;

import app.ads.util.StringDecoder2;
import app.device.KeyValueStore;
import app.registry.classmap.ClassMapRegistry;
import app.device.info.PayConfig;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MiPayPluginTest {
    private final List<Integer> statuses = new ArrayList<>();
    private final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Collects each order's status code in order, and the tests compare the whole list.
     */
    private final MiPayPlugin plugin = new MiPayPlugin(config -> statuses.add(config.getStatusCode()));

    @After
    public void unpaid() {
        MiCommplatform.paid = false;
        KeyValueStore.remove(StringDecoder2.decode(new byte[0], 76));
    }

    private void pay(int fen) {
        plugin.pay(game, new PayConfig(), new MiBuyInfo(fen));
    }

    @Test
    public void theBillingServiceAnswersUnpaidAndAPaidOrderSucceeds() {
        pay(600);
        MiCommplatform.paid = true;
        pay(600);
        // The first order gets 2 because paid is still false; the same order after setting the
        // flag gets 0.
        assertEquals(List.of(2, 0), statuses);
    }

    @Test
    public void aPaidOrderAddsToTheMonthsTotalAndANewMonthStartsFromZero() {
        KeyValueStore.remove(StringDecoder2.decode(new byte[0], 14)); // the stand-in decoders' keys meet other tests' keys
        MiCommplatform.paid = true;
        pay(600);
        assertEquals(600, ClassMapRegistry.textFormatter.getTotal());
        // A time 32 days back is always in an earlier month, since no month has more than 31 days,
        // so getTotal starts the new month at 0.
        KeyValueStore.putLong(StringDecoder2.decode(new byte[0], 14), System.currentTimeMillis() - 32L * 86400000L);
        assertEquals(0, ClassMapRegistry.textFormatter.getTotal());
    }

    @Test
    public void aMinorsOrderOverTheMonthlyOrSingleCapIsBlockedWithTheNotice() {
        KeyValueStore.putString("139", "15");
        MiCommplatform.paid = true;
        for (int i = 0; i < 4; i++) {
            pay(5000);
        }
        pay(100);
        pay(5001);
        // Four orders of 5000 pass, for 20000 in total; after that both the 100 order and the 5001
        // order, one over the amount that passed singly, are blocked with 1.
        assertEquals(List.of(0, 0, 0, 0, 1, 1), statuses);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertTrue(((TextView) notice.findViewById(R.id.tv_content)).getText().length() > 0);
    }
}
