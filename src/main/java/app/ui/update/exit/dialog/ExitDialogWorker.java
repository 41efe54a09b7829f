/*
 * Runs as a WorkManager job that, when executed, posts a task to TaskScheduler which opens an exit
 * dialog over the activity SdkManager reports as current. doWork returns success right after
 * posting, so the dialog appears later, whenever TaskScheduler runs the task. The dialog cannot be
 * dismissed by the back key or an outside touch, and its only wired button ends the process.
 */
package app.ui.update.exit.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fy.fgpk.mi.R;

import app.device.Logger2;
import app.device.TaskScheduler;
import app.ads.sdk.SdkManager;
import app.text.codec.decoder.impl.StringDecoder;
import app.text.codec.decoder.impl.StringDecoder2;

public class ExitDialogWorker extends Worker {
    public ExitDialogWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        StringDecoder2.decode(new byte[]{}, 214);
    }

    public static void startExitDialog(ExitDialogWorker worker, Context context) {
        worker.showExitDialog(context);
    }

    @NonNull
    @Override
    public Result doWork() {
        Logger2.logNotice(StringDecoder.decode(new byte[]{}, 150), StringDecoder.decode(new byte[]{}, 195));
        TaskScheduler.post(new Runnable() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            @Override
            public void run() {
                // Inflating and string lookup use the application context from SdkManager, while
                // the dialog itself is attached to the current activity.
                ExitDialogWorker.startExitDialog(ExitDialogWorker.this, SdkManager.getInstance().getApplicationContext());
            }
        });
        // Success is reported whether or not the dialog is later shown.
        return Result.success();
    }

    // Shows a non-cancelable dialog on the current activity whose button exits the process
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showExitDialog(Context context) {
        Activity currentActivity = SdkManager.getInstance().getCurrentActivity();
        // Without a live activity nothing is shown and the call returns quietly; isDestroyed needs
        // API 17, which is why the method carries that annotation.
        if (currentActivity != null && !currentActivity.isFinishing() && !currentActivity.isDestroyed()) {
            final Dialog dialog = new Dialog(currentActivity, R.style.isw);
            View view = LayoutInflater.from(context).inflate(R.layout.ujv, null);
            ((TextView) view.findViewById(R.id.e4g)).setText(context.getString(R.string.uu9));
            view.findViewById(R.id.jtu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1.0f, 300.0f).start();
                    // This ends the whole process, not only the dialog or the activity.
                    System.exit(0);
                }
            });
            dialog.setContentView(view);
            // Both settings are needed: the first blocks the back key, the second blocks taps
            // outside the dialog.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Width is 80% of the screen width in pixels, so 1080 gives 864; the height of -2 is
            // WRAP_CONTENT.
            layoutParams.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            layoutParams.height = -2;
            window.setAttributes(layoutParams);
        }
    }
}
