/*
 * Robolectric test of the verification step in MiVerifyActivity. verify() clears the static user
 * info, sets the canned server answer, starts the activity with uid 7 and a token, and waits for
 * its verify thread. The test then reads what the thread stored for anti-addiction, or checks that
 * nothing was stored.
 */
package com.xiaomi.gamecenter.sdk.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiaomi.gamecenter.sdk.anti.MiAntiSDK;
import com.xiaomi.gamecenter.sdk.protocol.MessageRequestNewVerifyId;
import com.xiaomi.gamecenter.sdk.utils.ReporterUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AntiVerifyIdTaskTest {

    private void verify(String answer) throws InterruptedException {
        // This is cleared so that each round's result stands alone; the null checks below depend
        // on it.
        MiAntiSDK.userInfo = null;
        MessageRequestNewVerifyId.response = answer;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiVerifyActivity.class)
                .putExtra(MiVerifyActivity.EXTRA_UID, 7L).putExtra(MiVerifyActivity.EXTRA_TOKEN, "t");
        // join() waits for the background thread and makes its writes visible to the assertions.
        Robolectric.buildActivity(MiVerifyActivity.class, intent).setup().get().verifyThread.join();
    }

    @After
    public void noAnswer() {
        // Clears the static answer so later tests do not inherit it.
        MessageRequestNewVerifyId.response = null;
    }

    @Test
    public void theAccountsLimitIsSavedForAntiAddiction() throws InterruptedException {
        // A 200 answer saves the user info: the long extra 7 becomes uid "7", the session id is
        // kept, and report 2027 is recorded.
        verify("{\"code\":200,\"limited\":true,\"sessionId\":\"s1\"}");
        assertTrue(MiAntiSDK.userInfo.limited);
        assertEquals("7", MiAntiSDK.userInfo.uid);
        assertEquals("s1", MiAntiSDK.userInfo.sessionId);
        assertTrue(ReporterUtils.getInstance().reported.contains(2027));

        // A 407 answer still saves user info, with limited false.
        verify("{\"code\":407}");
        assertFalse(MiAntiSDK.userInfo.limited);

        // A 500 answer or no answer leaves user info null.
        verify("{\"code\":500}");
        assertNull(MiAntiSDK.userInfo);
        verify(null);
        assertNull(MiAntiSDK.userInfo);
    }
}
