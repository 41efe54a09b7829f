/*
 * Click handler that logs an analytics event carrying the mode. It lets the manager's callback, if
 * set, apply the state's path, and then finishes the activity and ends the process.
 */
package app.download.dialog;

import android.view.View;

import com.talmetec.AnalyticsHelper;

import java.util.HashMap;
import java.util.Map;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

import app.core.callback.DialogCallback;

/**
 * 退出应用点击监听器
 */
public class ExitAppClickListener implements View.OnClickListener {
    
    /**
     * 持有外部类的引用
     */
    public final CacheDialogHandler handler;
    
    /**
     * 模式
     */
    public final int mode;
    
    /**
     * 构造函数，初始化所有成员变量
     */
    public ExitAppClickListener(CacheDialogHandler handler, int mode) {
        this.handler = handler;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        String eventName;
        {
            Map<String, Object> params;
            // Skip mode selects a different parameter key and event name, while the mode value
            // stays the same.
            if (handler.state.isSkipMode()) {
                params = new HashMap<>();
                params.put(StringDecoder.decode(new byte[]{}, 123), mode);
                eventName = StringDecoder.decode(new byte[]{}, 172);
            } else {
                params = new HashMap<>();
                params.put(StringDecoder2.decode(new byte[]{}, 165), mode);
                eventName = StringDecoder2.decode(new byte[]{}, 82);
            }
            AnalyticsHelper.trackEvent(eventName, params);
        }
        DialogCallback callback = handler.manager.callback;
        if (callback != null) callback.applyMode(handler.state.getPath());
        // The event and the callback run before this point because System.exit(0) terminates the
        // whole process, so nothing placed after it would execute.
        handler.activity.finish();
        System.exit(0);
    }
}
