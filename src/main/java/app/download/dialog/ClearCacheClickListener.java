/*
 * Click handler that closes the dialog first and then acts on the state's mode. Mode 0 goes
 * straight to the manager's refreshCache. Modes 1 and 2 try to open the app market or the state's
 * path as a URL, and call refreshCache only if that attempt returns false. Any other mode does
 * nothing more after the dismiss.
 */
package app.download.dialog;

import android.app.Dialog;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.adid.util.DeviceInfo;

import app.device.Logger2;
import app.device.TextHelper;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

/**
 * 点击后关闭对话框，按模式尝试打开应用市场或链接，未打开时交给管理器处理
 */
public class ClearCacheClickListener implements View.OnClickListener {
    
    /**
     * 持有外部类的引用
     */
    public final CacheDialogHandler handler;
    
    /**
     * 对话框
     */
    public final Dialog dialog;
    
    /**
     * 文本视图
     */
    public final TextView textView;
    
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
    public ClearCacheClickListener(CacheDialogHandler handler, Dialog dialog, 
                                   TextView textView, ProgressBar bar, int mode) {
        this.handler = handler;
        this.dialog = dialog;
        this.textView = textView;
        this.bar = bar;
        this.mode = mode;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        String path = handler.state.getPath();
        // This value comes from the state's path through TextHelper.replace with an empty
        // replacement. It is computed before the mode check and used only by the refreshCache
        // call.
        String replaced = TextHelper.replace(StringDecoder.decode(new byte[]{}, 95), path, "");
        if (handler.state.getMode() != 0) {
            if (handler.state.getMode() == 1) {
                Logger2.logNotice(StringDecoder2.decode(new byte[]{}, 219), StringDecoder.decode(new byte[]{}, 44));
                // DeviceInfo is initialized with the activity before the market is opened for this
                // app's own package name.
                DeviceInfo.initialize(handler.activity);
                if (DeviceInfo.openMarket(handler.activity.getPackageName())) return;
            } else if (handler.state.getMode() == 2) {
                Logger2.logNotice(StringDecoder.decode(new byte[]{}, 150), StringDecoder2.decode(new byte[]{}, 48));
                if (DeviceInfo.openUrl(handler.state.getPath())) return;
            } else {
                // Modes other than 0, 1 and 2 return here, so the manager is not called.
                return;
            }
        }
        handler.manager.refreshCache(handler.activity, replaced, handler.state, textView, bar, mode);
    }
}
