/*
 * Handles a tap by logging a notice, dismissing the dialog and cancelling the timer that
 * InitManager holds for initManager, then after one second asking InitManager to show its exit
 * countdown again with the same message.
 */
package app.identity.validator;

import android.content.Context;
import android.view.View;

import app.ui.update.exit.dialog.DurationFormatter;
import app.device.Logger2;
import app.device.TaskScheduler;
import app.text.codec.decoder.impl.StringDecoder;
import app.text.codec.decoder.impl.StringDecoder2;

public class ExitClickListener implements View.OnClickListener {
    public final InitManager initManager;
    public final Context context;
    public final String message;

    public ExitClickListener(InitManager initManager, Context context, String message) {
        this.initManager = initManager;
        this.context = context;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        Logger2.logNotice(StringDecoder.decode(new byte[]{}, 195), StringDecoder.decode(new byte[]{}, 23));
        // The dialog and the timer may each be null, so each is checked first; the getter is
        // called once to test and again to act.
        if (InitManager.getDialog(initManager) != null) {
            InitManager.getDialog(initManager).dismiss();
        }
        if (InitManager.getTimer(initManager) != null) {
            InitManager.getTimer(initManager).cancel();
        }
        // Restart the exit countdown at 120 seconds after a short delay
        TaskScheduler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The same 120 goes to DurationFormatter, which renders 0 hours, 2 minutes and 0
                // seconds between two decoded strings, and to InitManager as the countdown length.
                InitManager.showExitCountdown(initManager, context, StringDecoder2.decode(new byte[]{}, 4) + DurationFormatter.format(120) + StringDecoder2.decode(new byte[]{}, 20), message, 120);
            }
        }, 1000L);
    }
}
