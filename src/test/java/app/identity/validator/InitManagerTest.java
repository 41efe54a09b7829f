/*
 * Checks InitManager.start on a plain activity. Without 18 saved in PreferenceStore, start shows a
 * countdown AlertDialog. Pressing its positive button dismisses it, and one second later a new
 * dialog appears. After 121 more seconds that dialog is gone and an exit dialog showing string uu9
 * is up. With 18 saved, no dialog appears at all.
 */
package app.identity.validator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.fy.fgpk.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class InitManagerTest {

    @Test
    public void withoutAVerifiedAdultTheCountdownEndsInTheExitDialog() throws InterruptedException {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        InitManager.getInstance().start(game);
        // start shows this dialog at once, with no looper idling needed.
        AlertDialog countdown = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(countdown.isShowing());

        countdown.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertFalse(countdown.isShowing());
        // The replacement dialog is posted with a delay; one second of looper time lets it appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog restarted = ShadowDialog.getLatestDialog();
        assertNotSame(countdown, restarted);
        assertTrue(restarted.isShowing());

        // Advancing 121 s of looper time runs the countdown through to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        assertFalse(restarted.isShowing());
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(game.getString(R.string.uu9), ((TextView) exit.findViewById(R.id.e4g)).getText().toString());
        assertTrue(exit.isShowing());
    }

    @Test
    public void aVerifiedAdultPlaysWithoutTheCountdown() throws InterruptedException {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PreferenceStore.getInstance(game).saveInt(18);
        InitManager.getInstance().start(game);
        // null because Robolectric starts each test with no dialogs shown, and start showed none.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
