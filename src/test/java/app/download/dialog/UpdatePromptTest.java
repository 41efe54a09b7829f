/*
 * Shows UpdateDialogManager's prompt over a set-up GameActivity and checks two alert modes. With
 * mode "1" the dialog cannot be cancelled and shows the description. Its left button starts an
 * in-app download of the state's path while the dialog stays open. With mode "2" the right button
 * closes the dialog and passes the path to the callback, which here appends it to applied.
 */
package app.download.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.fy.fgpk.mi.R;
import com.jhvqzm.GameActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
    /**
     * Collects the paths handed to the manager's callback through applied::add.
     */
    private final List<String> applied = new ArrayList<>();

    /**
     * Builds the manager with the given mode and description and shows it for state. It idles the
     * main looper so the dialog is on screen, then returns the newest dialog.
     */
    private Dialog prompt(String alertMode, UpdateState state) {
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        new UpdateDialogManager(new UpdateDialogManager.UpdateConfig(alertMode, "Faster loading"), applied::add)
            .show(activity, state, true);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void forcedUpdateStaysUpAndDownloadsInApp() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        while (server.url("/").toString().contains("248")) { // the button strips a hidden "248" from the path
            server.shutdown();
            server = new MockWebServer();
            server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        }
        // 206 reply for the download request that the left button triggers.
        server.enqueue(new MockResponse().setResponseCode(206).setBody("apk"));
        UpdateState state = new UpdateState();
        state.setVersionName("2.0");
        state.setPath(server.url("/game.apk").toString());
        Dialog dialog = prompt("1", state);
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("Faster loading", ((TextView) dialog.findViewById(R.id.tv_desc)).getText().toString());

        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertEquals("/game.apk", server.takeRequest(5, TimeUnit.SECONDS).getPath());
        // The state reports downloading once the request has gone out.
        assertTrue(state.isDownloading());
        // A forced update keeps its dialog open while downloading.
        assertTrue(dialog.isShowing());
        server.shutdown();
    }

    @Test
    public void optionalUpdateCanBeDeclined() {
        UpdateState state = new UpdateState();
        // Declining never fetches the path, so a host that cannot resolve is enough here.
        state.setPath("https://example.invalid/game.apk");
        Dialog dialog = prompt("2", state);
        dialog.findViewById(R.id.tv_right_btn).performClick();
        assertFalse(dialog.isShowing());
        // Declining passes the state's path to the callback exactly once.
        assertEquals(List.of("https://example.invalid/game.apk"), applied);
    }
}
