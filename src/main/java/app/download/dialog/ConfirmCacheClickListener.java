/*
 * Click handler that acts on the state's mode without dismissing any dialog. Mode 0 calls the
 * manager's confirmCache directly. Modes 1 and 2 try the app market or the state's path as a URL,
 * and call confirmCache only if that attempt returns false. Other modes stop without further
 * action.
 */
package app.download.dialog;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adid.util.DeviceInfo;

import app.device.Logger2;
import app.device.TextHelper;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

/**
 * 点击后按模式尝试打开应用市场或链接，未打开时交给管理器处理
 */
public class ConfirmCacheClickListener implements View.OnClickListener {
    
    /**
     * 持有外部类的引用
     */
    public final CacheDialogHandler handler;
    
    /**
     * 文本视图
     */
    public final TextView textView;
    
    /**
     * 视图
     */
    public final TextView view;
    
    /**
     * 进度条
     */
    public final ProgressBar bar;
    
    /**
     * 模式
     */
    public final int mode;
    
    /**
     * 构造函数，初始化所有成员变量
     */
    public ConfirmCacheClickListener(CacheDialogHandler handler, TextView textView, 
                                     TextView view, ProgressBar bar, int mode) {
        this.handler = handler;
        this.textView = textView;
        this.view = view;
        this.bar = bar;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        String path = handler.state.getPath();
        // This value comes from the path through TextHelper.replace with an empty replacement. It
        // is passed only to the confirmCache call.
        String replaced = TextHelper.replace(StringDecoder2.decode(new byte[]{}, 248), path, "");
        if (handler.state.getMode() != 0) {
            if (handler.state.getMode() == 1) {
                Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 10), StringDecoder.decode(new byte[]{}, 53));
                // The package name is read before DeviceInfo is initialized, and openMarket
                // receives this activity's own package.
                String packageName = handler.activity.getPackageName();
                DeviceInfo.initialize(handler.activity);
                if (DeviceInfo.openMarket(packageName)) return;
            } else if (handler.state.getMode() == 2) {
                Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 40), StringDecoder2.decode(new byte[]{}, 135));
                if (DeviceInfo.openUrl(handler.state.getPath())) return;
            } else {
                // Modes other than 0, 1 and 2 end the click here, and confirmCache is not reached.
                return;
            }
        }
        // This line is reached for mode 0, or when opening the market or the URL returned false.
        // Both text views and the progress bar are handed to the manager.
        handler.manager.confirmCache(handler.activity, replaced, handler.state, textView, view, bar, mode);
    }
}
