/*
 * start reads the saved real-name age and, unless it is 18 or above, shows a non-cancelable
 * countdown dialog. When the timer ends, the dialog closes and the exit dialog worker runs. The
 * manager keeps the latest dialog and timer, which getDialog and getTimer expose to the button's
 * listener, and each new countdown replaces both.
 */
package app.identity.validator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.fy.fgpk.mi.R;

import java.util.Collections;

import app.ui.update.exit.dialog.DurationFormatter;
import app.ui.update.exit.dialog.ExitDialogWorker;

/** Anti-addiction play-time limit: without a verified adult age the game shows an exit countdown that ends in the exit dialog. */
public class InitManager {
    /**
     * 120 seconds, which DurationFormatter also formats into the dialog's title.
     */
    private static final int EXIT_SECONDS = 120;
    private static InitManager instance;

    private Dialog dialog;
    private CountDownTimer timer;

    public static synchronized InitManager getInstance() {
        if (instance == null) {
            instance = new InitManager();
        }
        return instance;
    }

    public void start(Context context) throws InterruptedException {
        // getInt returns -1 when no age is saved, so an unverified player is limited like a minor:
        // 17 or -1 starts the countdown, and 18 returns here.
        if (PreferenceStore.getInstance(context).getInt() >= 18) {
            return;
        }
        showExitCountdown(this, context, context.getString(R.string.anti_addiction_title) + DurationFormatter.format(EXIT_SECONDS),
                context.getString(R.string.anti_addiction_message), EXIT_SECONDS);
    }

    public static Dialog getDialog(InitManager manager) {
        return manager.dialog;
    }

    public static CountDownTimer getTimer(InitManager manager) {
        return manager.timer;
    }

    /** Shows title and message; after seconds the dialog closes and the exit dialog follows. Its button restarts the countdown. */
    public static void showExitCountdown(final InitManager manager, final Context context, String title, String message, int seconds) {
        final AlertDialog countdown = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setCancelable(false).setPositiveButton(R.string.anti_addiction_ok, null).create();
        countdown.show();
        countdown.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ExitClickListener(manager, context, message));
        manager.dialog = countdown;
        // Negative seconds become 0, and 120 gives 120000 ms with a tick every second; onTick is
        // empty, so the dialog's text does not change while it counts.
        manager.timer = new CountDownTimer(Math.max(seconds, 0) * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                countdown.dismiss();
                // The worker runs directly, with empty input and the application context.
                new ExitDialogWorker(context.getApplicationContext(), new WorkerParameters(new Data(Collections.<String, Object>emptyMap()))).startWork();
            }
        }.start();
    }
}
