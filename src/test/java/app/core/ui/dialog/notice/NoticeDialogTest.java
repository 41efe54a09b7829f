/*
 * Feeds NoticeManager a JSON payload of two notices inside a set-up GameActivity, then checks
 * which dialog appears and in what order. Each dialog becomes visible only after the main looper
 * is advanced one second. The second notice in the list ("Event") is shown first, cannot be
 * cancelled and offers "Next". Clicking that button brings up "Stop" with an "Exit" button, also
 * not cancelable.
 */
package app.core.ui.dialog.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.fy.fgpk.mi.R;
import com.jhvqzm.GameActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogTest {
    // Field names are the hidden-string keys as the decoder stand-ins give them.
    private static final String NOTICES = "{\"152\":1,\"154\":1,\"77\":{\"121\":["
        + "{\"230\":\"Stop\",\"39\":\"Closed tonight\",\"35\":\"a\",\"190\":\"a\",\"188\":\"1\",\"236\":\"1001\",\"21\":\"3\",\"57\":\"3\"},"
        + "{\"230\":\"Event\",\"39\":\"New stage\",\"35\":\"b\",\"190\":\"b\",\"188\":\"2\",\"236\":\"1003\",\"111\":\"2\",\"21\":\"9\",\"57\":\"9\"}]}}";

    /**
     * Advances the main looper's clock by one second so delayed posts run, then returns whichever
     * dialog was shown most recently.
     */
    private static Dialog shownAfterOneSecond() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void topNoticeFirstItsButtonShowsTheBlockingStopNotice() {
        // The activity is set up before showNext; the dialogs are then found through ShadowDialog,
        // not through this activity reference.
        Robolectric.buildActivity(GameActivity.class).setup();
        NoticeManager notices = new NoticeManager();
        notices.showNext(NOTICES);

        Dialog first = shownAfterOneSecond();
        assertEquals("Event", ((TextView) first.findViewById(R.id.ztq)).getText().toString());
        assertFalse(shadowOf(first).isCancelable());
        Button next = first.findViewById(R.id.qpz);
        assertEquals("Next", next.getText().toString());

        // Clicking Next leads to the remaining notice, which again needs one second of looper time
        // to appear.
        next.performClick();
        Dialog stop = shownAfterOneSecond();
        assertEquals("Stop", ((TextView) stop.findViewById(R.id.ztq)).getText().toString());
        assertEquals("Exit", ((Button) stop.findViewById(R.id.qpz)).getText().toString());
        assertFalse(shadowOf(stop).isCancelable());
    }
}
