/*
 * Runs on a scheduler thread and decides whether to show an update prompt driven by the alert mode
 * in the manager's update config. When showNow is false it only reschedules itself through a
 * CacheRefreshTask after two seconds. Otherwise mode 0 just marks the update as checked. If a
 * layout resource is found by name, building the dialog is handed to the manager. If not, the
 * bundled layout is built here. Its left button's label, tag and progress depend on whether a
 * cached file path recorded for the current version still exists on disk, and the result is
 * written into the shared UpdateState.
 */
package app.download.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fy.fgpk.mi.R;
import com.talmetec.AnalyticsHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.config.ui.ConfigManager;
import app.device.LayoutCache;
import app.device.TaskScheduler;
import app.ui.autosize.TextViewHelper;
import app.strings.StringDecoder;
import app.strings.StringDecoder2;

public class CacheDialogHandler implements Runnable {
    public final UpdateDialogManager manager;
    /**
     * Chooses between building the dialog in this run and retrying later. The other fields are
     * passed unchanged to the manager and to the click listeners.
     */
    public final boolean showNow;
    public final Activity activity;
    public final UpdateState state;

    public CacheDialogHandler(UpdateDialogManager updateDialogManager, boolean showNow, Activity activity, UpdateState state) {
        this.manager = updateDialogManager;
        this.showNow = showNow;
        this.activity = activity;
        this.state = state;
    }

    @Override
    public void run() {
        if (this.showNow) {
            // A missing config or alert mode ends the run silently, without setting the
            // update-checked flag, so no dismiss listener will set it either.
            if (UpdateDialogManager.getUpdateConfig(this.manager) != null && UpdateDialogManager.getUpdateConfig(this.manager).getAlertMode() != null) {
                // A non-numeric alert mode makes parseInt throw NumberFormatException, which is
                // not caught here and leaves run.
                int alertMode = Integer.parseInt(UpdateDialogManager.getUpdateConfig(this.manager).getAlertMode());
                if (alertMode == 0) {
                    ConfigManager.getInstance().setUpdateChecked(true);
                    return;
                }
                Resources resources = this.activity.getResources();
                String pkgName = this.activity.getPackageName();
                // getIdentifier returns 0 when no resource of that name and type exists in this
                // package, which is why only a positive id counts as found.
                int id = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 190), pkgName);
                if (id > 0) {
                    // The custom path gets the resolved layout id and the parsed mode, so nothing
                    // below runs for it.
                    UpdateDialogManager.showCustomDialog(this.manager, this.activity, id, this.state, alertMode);
                } else {
                    // No custom layout found: build the dialog from the bundled one.
                    LinearLayout root = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.e4j, null);
                    ImageView appIcon = root.findViewById(R.id.knk);
                    TextView title = root.findViewById(R.id.tv_tittle);
                    TextView desc = root.findViewById(R.id.tv_desc);
                    TextView leftBtn = root.findViewById(R.id.tv_left_btn);
                    TextView rightBtn = root.findViewById(R.id.tv_right_btn);
                    ProgressBar progressBar = root.findViewById(R.id.tv_bar);
                    Dialog dialog = new Dialog(this.activity, R.style.w7b);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // With cancelable off, back presses and outside taps cannot close the dialog,
                    // so only the button listeners can end it.
                    dialog.setCancelable(false);
                    // The dialog wants 300 dp but is capped to 90% of the screen. For example, at
                    // density 3 this is 900 px, and on a 720 px wide screen it becomes 720 * 9 /
                    // 10 = 648 px, using integer division.
                    int width = TextViewHelper.dpToPx(this.activity, 300.0f);
                    if (dialog.getWindow() != null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int screenWidth = metrics.widthPixels;
                        if (width > screenWidth) {
                            width = (screenWidth * 9) / 10;
                        }
                    }
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.gravity = Gravity.CENTER;
                    dialog.setContentView(root, params);
                    appIcon.setImageDrawable(this.activity.getPackageManager().getApplicationIcon(this.activity.getApplicationInfo()));
                    title.setText(StringDecoder2.decode(new byte[]{}, 52));
                    // The description may be longer than the dialog, so the text view scrolls
                    // instead of growing.
                    desc.setMovementMethod(ScrollingMovementMethod.getInstance());
                    desc.setText(UpdateDialogManager.getUpdateConfig(this.manager).getDescription());
                    String file;
                    // Mode 1 wires the left button to ConfirmCacheClickListener and the right
                    // button to ExitAppClickListener, passing along the views and mode it needs.
                    if (alertMode == 1) {
                        String versionName = this.state.getVersionName();
                        file = LayoutCache.getString(StringDecoder2.decode(new byte[]{}, 19), versionName, "");
                        // An empty stored path or a file no longer on disk counts as not
                        // downloaded. The label then depends only on whether a download is already
                        // running.
                        if (TextUtils.isEmpty(file) || !new File(file).exists()) {
                            if (this.state.isDownloading()) {
                                this.state.setDownloaded(false);
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 204));
                            } else {
                                this.state.setDownloaded(false);
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 250));
                            }
                        } else {
                            this.state.setDownloaded(true);
                            leftBtn.setText(StringDecoder2.decode(new byte[]{}, 105));
                            // The tag carries the file path to the click listener, and progress is
                            // filled to 100 to show the file is ready.
                            leftBtn.setTag(file);
                            progressBar.setProgress(100);
                        }
                        leftBtn.setOnClickListener(new ConfirmCacheClickListener(this, leftBtn, title, progressBar, alertMode));
                        rightBtn.setText(StringDecoder2.decode(new byte[]{}, 54));
                        rightBtn.setOnClickListener(new ExitAppClickListener(this, alertMode));
                    } else if (alertMode == 2) {
                        String versionName = this.state.getVersionName();
                        // Mode 2 reads the cached path under its own key, separate from mode 1,
                        // but makes the same downloaded check.
                        file = LayoutCache.getString(StringDecoder2.decode(new byte[]{}, 150), versionName, "");
                        if (TextUtils.isEmpty(file) || !new File(file).exists()) {
                            if (this.state.isDownloading()) {
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 79));
                                this.state.setDownloaded(false);
                            } else {
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 150));
                                this.state.setDownloaded(false);
                            }
                        } else {
                            progressBar.setProgress(100);
                            leftBtn.setText(StringDecoder2.decode(new byte[]{}, 70));
                            this.state.setDownloaded(true);
                            leftBtn.setTag(file);
                        }
                        // Mode 2 passes the dialog itself to both listeners so they can act on it.
                        leftBtn.setOnClickListener(new ClearCacheClickListener(this, dialog, leftBtn, progressBar, alertMode));
                        rightBtn.setText(StringDecoder.decode(new byte[]{}, 36));
                        rightBtn.setOnClickListener(new CacheStatsClickListener(this, alertMode, dialog));
                    } else {
                        // Any mode other than 1 or 2 returns before show or tracking. The built
                        // dialog is dropped and the update-checked flag stays unset.
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put(StringDecoder2.decode(new byte[]{}, 5), Integer.valueOf(alertMode));
                    // The analytics event records which alert mode was shown, boxed as an Integer
                    // in the map.
                    AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, 27), map);
                    dialog.show();
                    // The listener is attached after show, but it is still read at dismiss time,
                    // so closing by any path marks the update as checked.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ConfigManager.getInstance().setUpdateChecked(true);
                        }
                    });
                }
            }
        } else {
            // Retries later by posting a CacheRefreshTask that holds this handler, with a 2000 ms
            // delay.
            TaskScheduler.postDelayed(new CacheRefreshTask(this), 2000L);
        }
    }
}
