package app.cdkey;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.util.decoder.StringDecoder2;

import com.fy.fgpk.mi.R;

/**
 * 兑换口令输入对话框
 * <p>
 * 提供用户输入兑换口令的对话框。
 * 支持通过回调接口通知调用方用户点击了确认按钮。
 */
public class CdKeyDialog extends Dialog implements View.OnClickListener {

    public LayoutInflater inflater;
    public ImageView confirmButton;  // hy7 - 确认按钮
    public ImageView dismissButton;   // dp9 - 关闭按钮
    public EditText cdKeyInput;      // t48 - 兑换码输入框
    public CdKeyCallback callback;

    /**
     * 兑换码回调接口
     * <p>
     * 调用方实现此接口来接收用户输入的兑换码
     */
    public interface CdKeyCallback {
        /**
         * 当用户点击确认按钮时调用
         *
         * @param cdKey 用户输入的兑换码
         */
        void startUseCDKey(String cdKey);
    }

    @Override
    public void onClick(View v) {
        // 播放透明度渐变动画
        ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0F, 1.0F})
                .setDuration(300L)
                .start();

        // 处理确认按钮点击
        if (v.getId() == R.id.hy7) {
            String cdKey = cdKeyInput.getText().toString();

            // 验证输入是否为空
            if (TextUtils.isEmpty(cdKey)) {
                // 口令为空，显示提示
                Toast.makeText(getContext(), StringDecoder2.decode(new byte[]{}, 69), Toast.LENGTH_SHORT).show();
                return;
            }

            // 调用回调
            if (callback != null) {
                callback.startUseCDKey(cdKey);
            }
        } else if (v.getId() == R.id.dp9) {
            // 处理关闭按钮点击
            dismiss();
        }
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param themeResId 主题资源 ID
     */
    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化 UI
        initViews();
        // 设置宽度为屏幕的 90%
        setWidthRatio(0.9F);
        // 允许点击外部关闭
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置弹窗宽度占屏幕的比例
     *
     * @param ratio 宽度比例（0-1）
     */
    public void setWidthRatio(float ratio) {
        // 获取当前 Window 对象
        Window window = getWindow();
        // 获取布局参数
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        // 获取屏幕宽度
        double screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // 设置高度为包裹内容
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // 将宽度设置为屏幕的百分比ratio
        params.width = (int) (screenWidth * ratio);
        // 设置 Window 对象
        window.setAttributes(params);
    }

    public void initViews() {
        // 获取当前 Context
        Context context = getContext();
        // 获取当前应用包名
        context.getPackageName();
        // 获取 LayoutInflater 服务
        inflater = (LayoutInflater) context.getSystemService(StringDecoder2.decode(new byte[]{}, 226));
        // 加载布局资源 lzv
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.lzv, null);
        // 获取关闭按钮 dp9 并存入 dismissButton
        dismissButton = view.findViewById(R.id.dp9);
        // 获取兑换码输入框 t48 并存入 cdKeyInput
        cdKeyInput = view.findViewById(R.id.t48);
        // 获取确认按钮 hy7 并存入 confirmButton
        confirmButton = view.findViewById(R.id.hy7);

        // 为确认按钮设置点击监听器
        confirmButton.setOnClickListener(this);
        // 为关闭按钮设置点击监听器
        dismissButton.setOnClickListener(this);
        // 设置布局为弹窗的内容视图
        setContentView(view);
        // 设置窗口背景为透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * 设置兑换码回调
     *
     * @param callback 回调接口
     */
    public void setCallback(CdKeyCallback callback) {
        this.callback = callback;
    }
}
