/*
 * Parses a server reply once into notices and a list of their priorities, sorts the priorities
 * from high to low, and shows the notices one at a time as full-screen dialogs on the current
 * activity that cannot be dismissed with back or an outside touch. showNext drives the sequence:
 * it picks the notice whose priority equals the highest remaining one and removes both from the
 * shared state. Then, on the main thread, it checks the notice's show type against counters in
 * preferences and either schedules showDialog or skips to the next notice by calling itself again.
 * The dialog's button either ends the app or calls showNext.
 */
package app.core.ui.dialog.notice;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fy.fgpk.mi.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.core.common.support.device.TextHelper;
import app.device.ThreadUtils;
import app.device.Logger2;
import app.device.TaskScheduler;
import app.core.common.support.stats.Analytics;
import app.core.common.support.stats.report.ScreenConfig;
import app.ads.sdk.SdkManager;
import app.core.common.config.screen.DisplayManager;
import app.resources.text.codec.StringCipher;
import app.resources.text.codec.StringDecoder2;

public class NoticeManager {

    /**
     * Notices not yet shown, keyed by a string read from each reply item; a later item with an
     * equal key replaces the earlier one, but its priority still joins priorities.
     */
    public HashMap<String, Notice> active = new HashMap<>();
    public Notice currentItem;
    /**
     * Holds priorities in reply order while parsing; showNext replaces it with the sorted list of
     * remaining priorities.
     */
    public List<Integer> priorities = new ArrayList<>();
    public Object[] idArray;
    /**
     * Remaining priorities, highest first after parsing; showNext drops the first entry each time
     * it picks a notice.
     */
    public Integer[] ids;
    public static String tag = StringDecoder2.decode(new byte[] {}, 44);
    public static NoticeManager instance;
    public Dialog noticeDialog;
    public Button confirmButton;
    public TextView titleView;
    public TextView messageView;
    /**
     * Set by the first parseResponse call, even one that parsed nothing, so later calls never add
     * the same notices again.
     */
    public boolean loaded;

    public static NoticeManager getInstance() {
        if (instance == null) {
            instance = new NoticeManager();
        }
        return instance;
    }

    public static String getTag() {
        return tag;
    }

    public static Dialog getDialog(NoticeManager t) {
        return t.noticeDialog;
    }

    /**
     * Finishes and removes every app task on API 21+, finishes the current activity if it is still
     * running, then ends the process with System.exit(0), so nothing after a call to this method
     * runs.
     */
    public final void killProcess() {
        Activity activity = SdkManager.getInstance().getCurrentActivity();
        ActivityManager activityManager = activity == null ? null : (ActivityManager)activity.getSystemService(StringDecoder2.decode(new byte[] {},
            220));
        if (activityManager != null && Build.VERSION.SDK_INT >= 21) {
            List<ActivityManager.AppTask> appTaskList = activityManager.getAppTasks();
            if (appTaskList != null) {
                for (ActivityManager.AppTask appTask : appTaskList) {
                    Logger2.logInfo(tag, StringDecoder2.decode(new byte[] {},
                        68)
                        + appTask.getTaskInfo());
                    appTask.finishAndRemoveTask();
                }
            }
        }
        // With no current activity, only System.exit runs.
        if (activity != null && !activity.isFinishing())
            activity.finish();
        System.exit(0);
    }

    public static void exitApp(NoticeManager str) {
        str.killProcess();
    }

    public static Notice getCurrentItem(NoticeManager str) {
        return str.currentItem;
    }

    /**
     * Does nothing when Analytics.eventSink is null; otherwise it sends the map under one fixed
     * event name.
     */
    public static void reportEvent(Context context, HashMap<String, String> infoMap) {
        ScreenConfig sink = Analytics.eventSink;
        if (sink != null)
            sink.onEvent(context, StringDecoder2.decode(new byte[] {},
                74), infoMap);
    }

    /**
     * Does nothing unless there is a current activity that is neither finishing nor destroyed on
     * API 17+, the level isDestroyed needs. It reports a show event, re-reads the orientation to
     * choose the layout, and builds a dialog that the back key and outside touches cannot close,
     * so the button is the only way out.
     */
    public void showDialog(final Notice item, final String str) {
        Activity activity = SdkManager.getInstance().getCurrentActivity();
        if (activity != null && Build.VERSION.SDK_INT >= 17 && activity != null &&
            !activity.isFinishing() && !activity.isDestroyed()) {
            HashMap<String, String> eventMap = new HashMap<>();
            eventMap.put(StringCipher.decode(new byte[] {},
                217), item.getId());
            eventMap.put(StringCipher.decode(new byte[] {},
                197), StringCipher.decode(new byte[] {},
                180));
            reportEvent(activity, eventMap);
            DisplayManager.getInstance().adjustWindow(activity);
            this.noticeDialog = new Dialog(activity, R.style.l2e);
            this.noticeDialog.setCancelable(false);
            this.noticeDialog.setCanceledOnTouchOutside(false);
            RelativeLayout relativeLayout;
            // Screen mode 0 (portrait) inflates one layout, and landscape inflates the other; both
            // must contain the same view ids found below.
            if (DisplayManager.getInstance().getScreenMode() == 0) {
                relativeLayout = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.k2v, null);
            } else {
                relativeLayout = (RelativeLayout)activity.getLayoutInflater().inflate(R.layout.jt3, null);
            }
            this.titleView = relativeLayout.findViewById(R.id.ztq);
            this.messageView = relativeLayout.findViewById(R.id.kza);
            this.confirmButton = relativeLayout.findViewById(R.id.qpz);
            this.titleView.setText(item.getTitle());
            this.messageView.setText(item.getMessage());
            // ScrollingMovementMethod lets a long title scroll inside its TextView.
            this.titleView.setMovementMethod(ScrollingMovementMethod.getInstance());
            // Button types other than 1 and 2 keep the layout's own button text, and a click on
            // them only cancels the dialog.
            if (item.getButtonType() == 1) {
                this.confirmButton.setText(R.string.gow);
            } else if (item.getButtonType() == 2) {
                this.confirmButton.setText(R.string.hor);
            }
            this.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 ends the process, so the cancel after it is never reached; type 2
                    // asks showNext for the next notice before this dialog is cancelled.
                    if (item.getButtonType() == 1) {
                        NoticeManager.exitApp(NoticeManager.this);
                    } else if (item.getButtonType() == 2) {
                        NoticeManager.this.showNext(str);
                    }
                    NoticeManager.getDialog(NoticeManager.this).cancel();
                }
            });
            this.noticeDialog.setContentView(relativeLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // The container's layout-file parameters are replaced: full width, wrapped height,
            // centered in the full-window content.
            LinearLayout linearLayout = relativeLayout.findViewById(R.id.ll_container);
            RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams1.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            layoutParams1.addRule(RelativeLayout.CENTER_IN_PARENT);
            linearLayout.setLayoutParams(layoutParams1);
            this.noticeDialog.show();
        }
    }

    /**
     * True only when str is non-empty, valid JSON whose text contains a fixed marker, and notices
     * remain in active. The JSON is parsed only to test the marker, and empty input logs a warning
     * and returns false.
     */
    public boolean hasActiveItems(String str) {
        if (!TextUtils.isEmpty(str)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(str);
                if (jsonObject.toString().contains(StringDecoder2.decode(new byte[] {},
                    154)))
                    return (!this.active.isEmpty());
                return false;
            } catch (JSONException e) {
                e.printStackTrace();
                return false;
            }
        }
        Logger2.logWarning(tag, StringCipher.decode(new byte[] {},
            89));
        return false;
    }

    /**
     * Casts each element, so every element must be an Integer or a ClassCastException is thrown;
     * for example, [3, 1] gives Integer[]{3, 1}.
     */
    public Integer[] toIntegerArray(Object[] param) {
        Integer[] ret = new Integer[param.length];
        for (int i = 0; i < param.length; i++)
            ret[i] = (Integer)param[i];
        return ret;
    }

    /**
     * Dismisses any open dialog, makes sure the reply is parsed (only the first call parses), then
     * uses the highest remaining priority, ids[0]. Example: with ids [5, 3, 1], a notice with
     * priority 5 is chosen and ids becomes [3, 1]. If no remaining notice has that priority, the
     * priority is still used up and nothing is shown.
     */
    public void showNext(final String str) {
        if (this.noticeDialog != null)
            this.noticeDialog.dismiss();
        parseResponse(str);
        // hasActiveItems comes first; it returns false when active is empty, so ids, which is null
        // when nothing was parsed, is not read.
        if (hasActiveItems(str) && this.ids.length > 0) {
            this.priorities = new ArrayList<>(Arrays.<Integer>asList(this.ids));
            this.currentItem = null;
            // The loop never breaks, so when several notices share the priority, the one the
            // HashMap visits last is chosen.
            for (Map.Entry<String, Notice> entry : this.active.entrySet()) {
                if (entry.getValue()
                    .getPriority() == this.priorities.get(0).intValue())
                    this.currentItem = entry.getValue();
            }
            Logger2.logInfo(tag, StringDecoder2.decode(new byte[] {},
                33) + this.priorities);
            this.priorities.remove(0);
            this.ids = toIntegerArray(this.priorities.toArray());
            Logger2.logInfo(tag, StringDecoder2.decode(new byte[] {},
                210) + this.ids);
            if (this.currentItem != null) {
                // Removing the notice from active makes hasActiveItems return false once every
                // notice has been taken, which ends the chain.
                this.active.remove(this.currentItem.getId());
                Logger2.logInfo(tag, StringDecoder2.decode(new byte[] {},
                    42) + this.currentItem
                    .getId() + StringDecoder2.decode(new byte[] {}, 70) +
                    this.currentItem.getShowType());
                // The show-type checks and any repeated showNext run on the main thread, and
                // currentItem is read when the runnable runs, not when it is posted.
                ThreadUtils.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Type 1001 is decided by a boolean flag keyed by the notice id: when the
                        // flag reads false, a flag is stored and the dialog is posted after 1000
                        // ms; otherwise the notice is skipped.
                        switch (getCurrentItem(NoticeManager.this).getShowType()) {
                            case 1001:
                                if (!TextHelper.getBoolean(NoticeManager.getTag(),
                                    StringCipher.decode(new byte[] {},
                                    193) +
                                    getCurrentItem(NoticeManager.this).getId(), false)) {
                                    TextHelper.putBoolean(NoticeManager.getTag(),
                                        StringCipher.decode(new byte[] {},
                                        223) +
                                        getCurrentItem(NoticeManager.this).getId(), true);
                                    TaskScheduler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            NoticeManager.this.showDialog(NoticeManager.getCurrentItem(NoticeManager.this), str);
                                        }
                                    }, 1000L);
                                    break;
                                }
                                // A skipped notice moves straight to the next priority;
                                // parseResponse returns at once because loaded is already set.
                                NoticeManager.this.showNext(str);
                                break;
                            case 1002: {
                                // Type 1002 stores the day of the year the notice was last shown
                                // and shows it when no day is stored (-1) or the stored day
                                // differs from today. Example: stored 45 and today 46 shows it,
                                // while stored 46 and today 46 skips it. Only the day number is
                                // compared, so the same day a year later counts as already shown.
                                int j = TextHelper.getInt(NoticeManager.getTag(), StringDecoder2.decode(new byte[] {}, 47) + NoticeManager.getCurrentItem(NoticeManager.this).getId(), -1);
                                int i = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
                                if (j == -1 || j != i) {
                                    TextHelper.putInt(NoticeManager.getTag(), StringDecoder2.decode(new byte[] {}, 211) + NoticeManager.getCurrentItem(NoticeManager.this).getId(), i);
                                    Logger2.logInfo(NoticeManager.getTag(), StringCipher.decode(new byte[] {}, 0) + TextHelper.getInt(NoticeManager.getTag(), StringCipher.decode(new byte[] {}, 214), 0));
                                    TaskScheduler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            NoticeManager.this.showDialog(NoticeManager.getCurrentItem(NoticeManager.this), str);
                                        }
                                    }, 1000L);
                                } else {
                                    NoticeManager.this.showNext(str);
                                }
                                break;
                            }
                            case 1003: {
                                // Type 1003 shows the notice while the stored count is below
                                // maxCount and adds one each time. With maxCount 3, it appears at
                                // counts 0, 1 and 2 and is skipped from the fourth time on.
                                final int count = TextHelper.getInt(NoticeManager.getTag(), StringDecoder2.decode(new byte[] {}, 220) + NoticeManager.getCurrentItem(NoticeManager.this).getId(), 0);
                                int i = count;
                                if (i < NoticeManager.getCurrentItem(NoticeManager.this).getMaxCount()) {
                                    TextHelper.putInt(NoticeManager.getTag(), StringCipher.decode(new byte[] {}, 176) + NoticeManager.getCurrentItem(NoticeManager.this).getId(), i + 1);
                                    Logger2.logInfo(NoticeManager.getTag(), StringCipher.decode(new byte[] {}, 104) + TextHelper.getInt(NoticeManager.getTag(), StringDecoder2.decode(new byte[] {}, 20) + NoticeManager.getCurrentItem(NoticeManager.this).getId(), 0));
                                    TaskScheduler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            NoticeManager.this.showDialog(NoticeManager.getCurrentItem(NoticeManager.this), str);
                                        }
                                    }, 1000L);
                                } else {
                                    NoticeManager.this.showNext(str);
                                }
                                break;
                            }
                            default:
                                // Any other show type ends the chain here: no dialog is shown and
                                // showNext is not called again.
                                break;
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs its body only on the first call. If the text is JSON that contains a marker, it reads
     * an array from a nested object and builds one Notice per element, with fixed defaults for
     * missing fields. A JSONException stops parsing, but notices already added stay in active.
     */
    public final void parseResponse(String str) {
        if (!this.loaded) {
            if (!TextUtils.isEmpty(str))
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    if (jsonObject.toString().contains(StringDecoder2.decode(new byte[] {
                        -12, -101, -4, -107, -5, -75, -38, -82, -57, -92,
                        -63
                    }, 152))) {
                        JSONArray jsonArray = jsonObject.optJSONObject(StringDecoder2.decode(new byte[] {}, 77)).optJSONArray(StringCipher.decode(new byte[] {}, 121));
                        Logger2.logInfo(tag, StringDecoder2.decode(new byte[] {}, 6) + jsonArray.length());
                        for (int i = 0; i < jsonArray.length(); i++) {
                            Notice notice = new Notice();
                            JSONObject itemJson = jsonArray.optJSONObject(i);
                            notice.setTitle(itemJson.optString(StringDecoder2.decode(new byte[] {},
                                230), StringDecoder2.decode(new byte[] {},
                                183)));
                            notice.setMessage(itemJson.optString(StringDecoder2.decode(new byte[] {},
                                39), ""));
                            notice.setId(itemJson.optString(StringDecoder2.decode(new byte[] {},
                                35), StringDecoder2.decode(new byte[] {},
                                69)));
                            notice.setButtonType(Integer.parseInt(itemJson.optString(StringCipher.decode(new byte[] {},
                                188), StringCipher.decode(new byte[] {},
                                146))));
                            int level = Integer.parseInt(itemJson.optString(StringDecoder2.decode(new byte[] {},
                                236), StringDecoder2.decode(new byte[] {},
                                98)));
                            notice.setShowType(level);
                            // maxCount is read only for show type 1003, the only type that uses
                            // it.
                            if (level == 1003)
                                notice.setMaxCount(Integer.parseInt(itemJson.optString(StringCipher.decode(new byte[] {},
                                    111), StringCipher.decode(new byte[] {},
                                    99))));
                            notice.setPriority(Integer.parseInt(itemJson.optString(StringCipher.decode(new byte[] {},
                                21), StringCipher.decode(new byte[] {},
                                93))));
                            this.active.put(itemJson.optString(StringDecoder2.decode(new byte[] {},
                                190), StringDecoder2.decode(new byte[] {},
                                138)), notice);
                            // The priority is parsed again from the item and added in reply order;
                            // ids is built from this list below.
                            this.priorities.add(Integer.valueOf(Integer.parseInt(itemJson.optString(StringDecoder2.decode(new byte[] {},
                                57), StringDecoder2.decode(new byte[] {},
                                152)))));
                        }
                        int j = 0;
                        // idArray keeps the unsorted priorities, and ids gets the same values,
                        // which the loop below sorts.
                        this.ids = toIntegerArray(idArray = this.priorities.toArray());
                        Logger2.logInfo(tag, StringDecoder2.decode(new byte[] {},
                        11) + this.idArray.length + StringCipher.decode(new byte[] {}, 220) + this.ids.length);
                        // sort the ids in descending order
                        while (j < this.ids.length) {
                            // After pass j, ids[j] holds the largest value of ids[j..]. Example:
                            // [2, 5, 3] becomes [5, 2, 3] after j=0, then [5, 3, 2] after j=1.
                            for (int k = j + 1; k < this.ids.length; k++) {
                                if (this.ids[j] < this.ids[k]) {
                                    int m = this.ids[j];
                                    this.ids[j] = this.ids[k];
                                    this.ids[k] = m;
                                }
                            }
                            j++;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            // loaded is set even when str was empty or not valid JSON, so a later call with a good
            // reply is ignored.
            this.loaded = true;
        }
    }
}
