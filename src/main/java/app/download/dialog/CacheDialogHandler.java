package app.download.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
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
    public final UpdateDialogManager this$0;
    public final boolean val$showNow;
    public final Activity val$activity;
    public final UpdateState val$state;

    public CacheDialogHandler(UpdateDialogManager updateDialogManager, boolean showNow, Activity activity, UpdateState state) {
        this.this$0 = updateDialogManager;
        this.val$showNow = showNow;
        this.val$activity = activity;
        this.val$state = state;
    }

    @Override
    public void run() {
        if (this.val$showNow) {
            if (UpdateDialogManager.getUpdateConfig(this.this$0) != null && UpdateDialogManager.getUpdateConfig(this.this$0).getAlertMode() != null) {
                int alertMode = Integer.parseInt(UpdateDialogManager.getUpdateConfig(this.this$0).getAlertMode());
                if (alertMode == 0) {
                    ConfigManager.getInstance().setUpdateChecked(true);
                    return;
                }
                Resources resources = this.val$activity.getResources();
                String pkgName = this.val$activity.getPackageName();
                int id = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 190), pkgName);
                if (id > 0) {
                    UpdateDialogManager.showCustomDialog(this.this$0, this.val$activity, id, this.val$state, alertMode);
                } else {
                    // No custom layout found: build the dialog from the bundled one.
                    LinearLayout viewroot = (LinearLayout) LayoutInflater.from(this.val$activity).inflate(R.layout.e4j, null);
                    ImageView appIcon = (ImageView) viewroot.findViewById(R.id.knk);
                    TextView tittle = (TextView) viewroot.findViewById(R.id.tv_tittle);
                    TextView desc = (TextView) viewroot.findViewById(R.id.tv_desc);
                    TextView leftBtn = (TextView) viewroot.findViewById(R.id.tv_left_btn);
                    TextView rightBtn = (TextView) viewroot.findViewById(R.id.tv_right_btn);
                    ProgressBar progressBar = (ProgressBar) viewroot.findViewById(R.id.tv_bar);
                    Dialog cachedialog = new Dialog(this.val$activity, R.style.w7b);
                    cachedialog.requestWindowFeature(1);
                    cachedialog.setCancelable(false);
                    int W = TextViewHelper.dp2px(this.val$activity, 300.0f);
                    if (cachedialog.getWindow() != null) {
                        DisplayMetrics metrics = new DisplayMetrics();
                        cachedialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                        int T = metrics.widthPixels;
                        if (W > T) {
                            W = (T * 9) / 10;
                        }
                    }
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(W, -2);
                    param.gravity = 17;
                    cachedialog.setContentView(viewroot, param);
                    appIcon.setImageDrawable(this.val$activity.getPackageManager().getApplicationIcon(this.val$activity.getApplicationInfo()));
                    tittle.setText(StringDecoder2.decode(new byte[]{}, 52));
                    desc.setMovementMethod(ScrollingMovementMethod.getInstance());
                    desc.setText(UpdateDialogManager.getUpdateConfig(this.this$0).getDescription());
                    String file;
                    if (alertMode == 1) {
                        String versionName = this.val$state.getVersionName();
                        file = LayoutCache.getString(StringDecoder2.decode(new byte[]{}, 19), versionName, "");
                        if (TextUtils.isEmpty(file) || !new File(file).exists()) {
                            if (this.val$state.isDownloading()) {
                                this.val$state.setDownloaded(false);
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 204));
                            } else {
                                this.val$state.setDownloaded(false);
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 250));
                            }
                        } else {
                            this.val$state.setDownloaded(true);
                            leftBtn.setText(StringDecoder2.decode(new byte[]{}, 105));
                            leftBtn.setTag(file);
                            progressBar.setProgress(100);
                        }
                        leftBtn.setOnClickListener(new ConfirmCacheClickListener(this, leftBtn, tittle, progressBar, alertMode));
                        rightBtn.setText(StringDecoder2.decode(new byte[]{}, 54));
                        rightBtn.setOnClickListener(new ExitAppClickListener(this, alertMode));
                    } else if (alertMode == 2) {
                        String versionName2 = this.val$state.getVersionName();
                        file = LayoutCache.getString(StringDecoder2.decode(new byte[]{}, 150), versionName2, "");
                        if (TextUtils.isEmpty(file) || !new File(file).exists()) {
                            if (this.val$state.isDownloading()) {
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 79));
                                this.val$state.setDownloaded(false);
                            } else {
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 150));
                                this.val$state.setDownloaded(false);
                            }
                        } else {
                            progressBar.setProgress(100);
                            leftBtn.setText(StringDecoder2.decode(new byte[]{}, 70));
                            this.val$state.setDownloaded(true);
                            leftBtn.setTag(file);
                        }
                        leftBtn.setOnClickListener(new ClearCacheClickListener(this, cachedialog, leftBtn, progressBar, alertMode));
                        rightBtn.setText(StringDecoder.decode(new byte[]{}, 36));
                        rightBtn.setOnClickListener(new CacheStatsClickListener(this, alertMode, cachedialog));
                    } else {
                        return;
                    }
                    Map<String, Object> map = new HashMap<>();
                    map.put(StringDecoder2.decode(new byte[]{}, 5), Integer.valueOf(alertMode));
                    AnalyticsHelper.trackEvent(StringDecoder.decode(new byte[]{}, 27), map);
                    cachedialog.show();
                    cachedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ConfigManager.getInstance().setUpdateChecked(true);
                        }
                    });
                }
            }
        } else {
            TaskScheduler.postDelayed(new CacheRefreshTask(this), 2000L);
        }
    }
}
