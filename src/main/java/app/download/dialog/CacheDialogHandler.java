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
    public final UpdateDialogManager manager;
    public final boolean dialog;
    public final Activity view;
    public final UpdateState bar;

    public CacheDialogHandler(UpdateDialogManager updateDialogManager, boolean showNow, Activity activity, UpdateState state) {
        this.manager = updateDialogManager;
        this.dialog = showNow;
        this.view = activity;
        this.bar = state;
    }

    @Override
    public void run() {
        if (this.dialog) {
            if (UpdateDialogManager.getUpdateConfig(this.manager) != null && UpdateDialogManager.getUpdateConfig(this.manager).getAlertMode() != null) {
                int alertMode = Integer.parseInt(UpdateDialogManager.getUpdateConfig(this.manager).getAlertMode());
                if (alertMode == 0) {
                    ConfigManager.getInstance().setUpdateChecked(true);
                    return;
                }
                Resources resources = this.view.getResources();
                String pkgName = this.view.getPackageName();
                int id = resources.getIdentifier(StringDecoder2.decode(new byte[]{}, 95), StringDecoder2.decode(new byte[]{}, 190), pkgName);
                if (id > 0) {
                    UpdateDialogManager.showCustomDialog(this.manager, this.view, id, this.bar, alertMode);
                } else {
                    // No custom layout found: build the dialog from the bundled one.
                    LinearLayout viewroot = (LinearLayout) LayoutInflater.from(this.view).inflate(R.layout.e4j, null);
                    ImageView appIcon = (ImageView) viewroot.findViewById(R.id.knk);
                    TextView tittle = (TextView) viewroot.findViewById(R.id.tv_tittle);
                    TextView desc = (TextView) viewroot.findViewById(R.id.tv_desc);
                    TextView leftBtn = (TextView) viewroot.findViewById(R.id.tv_left_btn);
                    TextView rightBtn = (TextView) viewroot.findViewById(R.id.tv_right_btn);
                    ProgressBar progressBar = (ProgressBar) viewroot.findViewById(R.id.tv_bar);
                    Dialog cachedialog = new Dialog(this.view, R.style.w7b);
                    cachedialog.requestWindowFeature(1);
                    cachedialog.setCancelable(false);
                    int W = TextViewHelper.dpToPx(this.view, 300.0f);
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
                    appIcon.setImageDrawable(this.view.getPackageManager().getApplicationIcon(this.view.getApplicationInfo()));
                    tittle.setText(StringDecoder2.decode(new byte[]{}, 52));
                    desc.setMovementMethod(ScrollingMovementMethod.getInstance());
                    desc.setText(UpdateDialogManager.getUpdateConfig(this.manager).getDescription());
                    String file;
                    if (alertMode == 1) {
                        String versionName = this.bar.getVersionName();
                        file = LayoutCache.getString(StringDecoder2.decode(new byte[]{}, 19), versionName, "");
                        if (TextUtils.isEmpty(file) || !new File(file).exists()) {
                            if (this.bar.isDownloading()) {
                                this.bar.setDownloaded(false);
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 204));
                            } else {
                                this.bar.setDownloaded(false);
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 250));
                            }
                        } else {
                            this.bar.setDownloaded(true);
                            leftBtn.setText(StringDecoder2.decode(new byte[]{}, 105));
                            leftBtn.setTag(file);
                            progressBar.setProgress(100);
                        }
                        leftBtn.setOnClickListener(new ConfirmCacheClickListener(this, leftBtn, tittle, progressBar, alertMode));
                        rightBtn.setText(StringDecoder2.decode(new byte[]{}, 54));
                        rightBtn.setOnClickListener(new ExitAppClickListener(this, alertMode));
                    } else if (alertMode == 2) {
                        String versionName2 = this.bar.getVersionName();
                        file = LayoutCache.getString(StringDecoder2.decode(new byte[]{}, 150), versionName2, "");
                        if (TextUtils.isEmpty(file) || !new File(file).exists()) {
                            if (this.bar.isDownloading()) {
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 79));
                                this.bar.setDownloaded(false);
                            } else {
                                leftBtn.setText(StringDecoder.decode(new byte[]{}, 150));
                                this.bar.setDownloaded(false);
                            }
                        } else {
                            progressBar.setProgress(100);
                            leftBtn.setText(StringDecoder2.decode(new byte[]{}, 70));
                            this.bar.setDownloaded(true);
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
