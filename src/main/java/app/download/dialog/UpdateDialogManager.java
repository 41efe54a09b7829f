/*
 * Drives the update prompt and its download, with UpdateState as the state shared by every step.
 * show hands a CacheDialogHandler to the UI thread. showCustomDialog builds the prompt and picks
 * its button listeners by alert mode. refreshCache and confirmCache both lead into download, which
 * starts the download worker and registers a Progress subscriber. Progress then turns the worker's
 * EventBus events into bar and button updates and state flags.
 */
package app.download.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.fy.fgpk.mi.R;

import java.io.File;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.client.core.download.worker.ResultCallback;
import app.core.callback.DialogCallback;
import app.protect.strings.codec.impl.AltStringDecoder;
import app.protect.strings.codec.impl.StringDecoder;

// Shows the app-update prompt (CacheDialogHandler) and runs the in-app download it offers through the download worker.
public class UpdateDialogManager {
    public DialogCallback callback;
    private final UpdateConfig updateConfig;

    public UpdateDialogManager(UpdateConfig updateConfig, DialogCallback callback) {
        this.updateConfig = updateConfig;
        this.callback = callback;
    }

    public static UpdateConfig getUpdateConfig(UpdateDialogManager manager) {
        return manager.updateConfig;
    }

    /** Shows the prompt now, or (showNow false) 2 s later. */
    public void show(Activity activity, UpdateState state, boolean showNow) {
        // runOnUiThread runs the handler at once when called on the UI thread, otherwise queues it
        // there.
        activity.runOnUiThread(new CacheDialogHandler(this, showNow, activity, state));
    }

    /** The delayed prompt: shows it now unless the activity has gone. */
    public static void refreshCacheDialog(UpdateDialogManager manager, Activity activity, UpdateState state, boolean showNow) {
        // Skipped once the activity is finishing, so no prompt is attached to a screen that is
        // closing.
        if (!activity.isFinishing()) {
            new CacheDialogHandler(manager, !showNow, activity, state).run();
        }
    }

    /** The game's own prompt layout (the bundled one when it is not there), with the bundled prompt's buttons; a forced update (mode 1) can't be dismissed. */
    public static void showCustomDialog(UpdateDialogManager manager, Activity activity, int layoutId, UpdateState state, int alertMode) {
        View root;
        try {
            // If layoutId is not a layout of this app, inflate throws Resources.NotFoundException
            // and the bundled layout is used instead.
            root = LayoutInflater.from(activity).inflate(layoutId, null);
        } catch (Resources.NotFoundException e) {
            root = LayoutInflater.from(activity).inflate(R.layout.e4j, null);
        }
        Dialog dialog = new Dialog(activity, R.style.w7b);
        dialog.setContentView(root);
        // Back presses and outside touches don't close the prompt in either mode; only the button
        // listeners act on it.
        dialog.setCancelable(false);
        ((TextView) root.findViewById(R.id.tv_desc)).setText(manager.updateConfig.getDescription());
        TextView left = root.findViewById(R.id.tv_left_btn);
        TextView right = root.findViewById(R.id.tv_right_btn);
        ProgressBar bar = root.findViewById(R.id.tv_bar);
        // One handler, built with showNow true, is shared by both listeners.
        CacheDialogHandler handler = new CacheDialogHandler(manager, true, activity, state);
        // Mode 1 gets listeners that take the title view but not the dialog; every other mode gets
        // listeners that hold the dialog.
        if (alertMode == 1) {
            left.setOnClickListener(new ConfirmCacheClickListener(handler, left, root.findViewById(R.id.tv_tittle), bar, alertMode));
            right.setOnClickListener(new ExitAppClickListener(handler, alertMode));
        } else {
            left.setOnClickListener(new ClearCacheClickListener(handler, dialog, left, bar, alertMode));
            right.setOnClickListener(new CacheStatsClickListener(handler, alertMode, dialog));
        }
        dialog.show();
    }

    /** Optional update: the prompt is gone, the download runs on. */
    public void refreshCache(Activity activity, String url, UpdateState state, TextView button, ProgressBar bar, int mode) {
        download(activity, url, state, button, bar);
    }

    /** Forced update: the prompt stays and shows the download's progress. */
    public void confirmCache(Activity activity, String url, UpdateState state, TextView button, TextView title, ProgressBar bar, int mode) {
        download(activity, url, state, button, bar);
    }

    private void download(Activity activity, String url, UpdateState state, TextView button, ProgressBar bar) {
        // A repeated tap while the download runs does nothing, so no second worker starts and no
        // second subscriber is registered.
        if (state.isDownloading()) {
            return;
        }
        // After a successful download, Progress has stored the file path in the button's tag, and
        // a tap opens that file instead of downloading again; if the tag is not a String, the
        // download starts over.
        if (state.isDownloaded() && button.getTag() instanceof String) {
            app.client.core.download.util.FileOpener.open(activity, new File((String) button.getTag()));
            return;
        }
        // Set before the worker starts, so the guard above already holds for any tap that follows.
        state.setDownloading(true);
        // getExternalFilesDir returns null when external storage is unavailable, and the app's
        // internal files directory is used instead. The target file is named after the version
        // name, so version 1.2.0 gives <dir>/1.2.0, and a null version name gives a file named
        // null.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        HashMap<String, Object> input = new HashMap<>();
        input.put(StringDecoder.decode(new byte[]{}, 169), url);
        input.put(AltStringDecoder.decode(new byte[]{}, 181),
            new File(dir != null ? dir : activity.getFilesDir(), String.valueOf(state.getVersionName())).getPath());
        // Registered before the worker starts so its first event already has a subscriber;
        // Progress unregisters itself on the last event.
        EventBus.getDefault().register(new Progress(activity, state, button, bar));
        // The worker's startWork is called directly here, not enqueued through WorkManager.
        new ResultCallback(activity.getApplicationContext(), new WorkerParameters(new Data(input))).startWork();
    }

    /** Follows the worker's events on the prompt's button and bar. */
    public static class Progress {
        private final Activity activity;
        private final UpdateState state;
        private final TextView button;
        private final ProgressBar bar;

        Progress(Activity activity, UpdateState state, TextView button, ProgressBar bar) {
            this.activity = activity;
            this.state = state;
            this.button = button;
            this.bar = bar;
        }

        @Subscribe
        public void onEvent(app.client.core.download.worker.AppConfig event) {
            // Types 2 and above end the download: 2 means success and higher values mean failure,
            // and both clear downloading and drop the subscriber. A type of 3 therefore leaves
            // downloading and downloaded both false and changes no view.
            if (event.type >= 2) {
                EventBus.getDefault().unregister(this);
                state.setDownloading(false);
                state.setDownloaded(event.type == 2);
            }
            // A plain @Subscribe is delivered on the posting thread, so the view updates are moved
            // to the UI thread. For example, type 1 with progress 42 sets the bar to 42 and the
            // button text to 42%.
            activity.runOnUiThread(() -> {
                if (event.type == 1) {
                    bar.setProgress(event.progress);
                    button.setText(event.progress + "%");
                } else if (event.type == 2) {
                    bar.setProgress(100);
                    // The tag carries the event's message, which download later reads back as the
                    // path of the file to open.
                    button.setTag(event.message);
                }
            });
        }
    }

    /** What the server offers: alert mode (0 none, 1 forced, 2 optional) and the update's description. */
    public static class UpdateConfig {
        private final String alertMode;
        private final String description;

        public UpdateConfig(String alertMode, String description) {
            this.alertMode = alertMode;
            this.description = description;
        }

        public String getAlertMode() {
            return alertMode;
        }

        public String getDescription() {
            return description;
        }
    }
}
