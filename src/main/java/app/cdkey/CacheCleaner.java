/*
 * Passes redemption requests and their results on to the shared ClassMapRegistry.dateParser, and
 * keeps one lazily created instance. redeem first calls start on the parser with the context and
 * data, then calls request with the current state. If the parser is null, redeem only logs a
 * notice and onResult does nothing.
 */
package app.cdkey;

import android.content.Context;

import app.device.Logger2;
import app.registry.classmap.ClassMapRegistry;
import app.registry.classmap.callback.RequestCallback;
import app.util.decoder.StringDecoder;
import app.util.decoder.StringDecoder2;

/**
 * 兑换控制器
 * <p>
 * 将兑换请求转交给 {@link ClassMapRegistry#dateParser} 处理
 */
public class CacheCleaner {

    public static CacheCleaner instance;
    public int state;
    public String cdKey;

    /**
     * 获取单例实例
     *
     * @return 实例
     */
    public static CacheCleaner getInstance() {
        // The instance is built on the first call and returned unchanged after that.
        if (instance == null) {
            instance = new CacheCleaner();
        }
        return instance;
    }

    public CacheCleaner() {
        StringDecoder2.decode(new byte[]{}, 102);
        // 100 is the value that redeem later passes to request, unless a caller has changed the
        // public field.
        this.state = 100;
        this.cdKey = null;
    }

    /**
     * 发起兑换请求
     *
     * @param context 上下文
     * @param data    兑换数据
     */
    public void redeem(Context context, String data) {
        if (ClassMapRegistry.dateParser != null) {
            ClassMapRegistry.dateParser.start(context, data);
            // The callback given here is an anonymous RequestCallback that overrides nothing.
            ClassMapRegistry.dateParser.request(state, new RequestCallback() {
            });
        } else {
            Logger2.logNotice(StringDecoder.decode(new byte[]{}, 241), StringDecoder.decode(new byte[]{}, 169));
        }
    }

    /**
     * 兑换结果回调
     *
     * @param success 是否成功
     * @param data    结果数据
     */
    public void onResult(boolean success, String data) {
        if (ClassMapRegistry.dateParser != null) {
            ClassMapRegistry.dateParser.notifyResult(success, data);
        }
    }

    /**
     * 获取兑换口令
     *
     * @return 兑换口令
     */
    public String getCdKey() {
        // This class only ever assigns null here, so any other value comes from outside code
        // writing the public field.
        return cdKey;
    }

    /**
     * 设置回调监听器（不做任何处理）
     *
     * @param listener 监听器
     */
    public void setListener(Listener listener) {
    }

    /**
     * 兑换回调接口
     */
    public interface Listener {
    }
}
