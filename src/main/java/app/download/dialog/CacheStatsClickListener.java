/*
 * Click handler that reports an analytics event tagged with the mode, passes the state's path to
 * the manager's callback if one is set, and then dismisses the dialog. The event name and the
 * parameter key depend on whether the state is in skip mode.
 */
package app.download.dialog;

import android.app.Dialog;
import android.view.View;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

import app.core.callback.DialogCallback;

import java.util.HashMap;
import java.util.Map;

import com.talmetec.AnalyticsHelper;

/**
 * 上报事件后通知回调并关闭对话框
 */
public class CacheStatsClickListener implements View.OnClickListener {
    
    /**
     * 持有外部类的引用
     */
    public final CacheDialogHandler handler;
    
    /**
     * 模式
     */
    public final int mode;
    
    /**
     * 对话框
     */
    public final Dialog dialog;
    
    /**
     * 构造函数，初始化所有成员变量
     */
    public CacheStatsClickListener(CacheDialogHandler handler, int mode, Dialog dialog) {
        this.handler = handler;
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String eventName;
        {
            Map<String, Object> params;
            // Skip mode and normal mode each pick their own event name and key, but the parameter
            // value is the mode in both cases.
            if (handler.state.isSkipMode()) {
                params = new HashMap<>();
                params.put(StringDecoder2.decode(new byte[]{}, 225), mode);
                eventName = StringDecoder2.decode(new byte[]{}, 155);
            } else {
                params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 200), mode);
                eventName = StringDecoder2.decode(new byte[]{}, 2);
            }
            AnalyticsHelper.trackEvent(eventName, params);
        }
        DialogCallback callback = handler.manager.callback;
        // The callback is optional: when none is set, the dialog still closes.
        if (callback != null) callback.applyMode(handler.state.getPath());
        dialog.dismiss();
    }
}
