/*
 * Calls, by reflection, a method on a class whose name is resolved at runtime through
 * ConfigResolver, passing the stored Activity as its only argument. setActivity must be called
 * before launch, because launch dereferences activityRef outside the try block. The weak reference
 * can hand back null if the Activity has already been collected, and that null is then passed to
 * the method.
 */
package app.cdkey.activity;

import android.app.Activity;
import android.text.TextUtils;

import java.lang.ref.WeakReference;

import app.core.config.ConfigResolver;
import app.device.Logger2;
import app.util.decoder.StringDecoder;
import app.util.decoder.StringDecoder2;

/**
 * 通过反射启动组件的入口（单例）
 */
public class ActivityLauncher {

    /**
     * 实例（单例）
     */
    public static ActivityLauncher instance;

    /**
     * Activity 引用（弱引用，防止内存泄漏）
     */
    public WeakReference<Activity> activityRef;

    /**
     * 获取单例对象
     * <p>
     * 同步保证线程安全
     *
     * @return ActivityLauncher 实例
     */
    public static ActivityLauncher getInstance() {
        // Locking on the class object means that two threads making the first call at the same
        // time still end up with a single shared instance.
        synchronized (ActivityLauncher.class) {
            if (instance == null) {
                instance = new ActivityLauncher();
            }
            return instance;
        }
    }

    /**
     * 启动入口
     * <p>
     * 运行时解析类名和方法名，以 Activity 为参数反射调用
     */
    public void launch() {
        // 从弱引用获取 Activity
        Activity activity = activityRef.get();

        // Every failure below is caught and logged rather than thrown to the caller: a class that
        // cannot be found, a constructor without arguments that is missing or not accessible, an
        // absent method, or an exception raised by the invoked method.
        try {
            // 打印日志
            Logger2.logWarning(StringDecoder2.decode(new byte[]{}, 159), StringDecoder2.decode(new byte[]{}, 55));

            // 解析类名并加载类
            Class<?> cdKeyClass = Class.forName(ConfigResolver.getInstance().decrypt(StringDecoder2.decode(new byte[]{}, 169)));

            // 创建实例
            Object instance = cdKeyClass.newInstance();

            // 获取方法
            Class[] paramTypes = new Class[]{Activity.class};
            // This single-element array matches paramTypes, so getMethod looks up a public method
            // that takes exactly one Activity.
            Object[] args = new Object[]{activity};

            // 解析方法名，为空时使用默认方法名
            String redeemMethodName = ConfigResolver.getInstance().resolve(StringDecoder2.decode(new byte[]{}, 1), StringDecoder.decode(new byte[]{}, 194));
            // The fixed name below is used whenever resolve returns null or an empty string.
            if (TextUtils.isEmpty(redeemMethodName)) {
                redeemMethodName = StringDecoder2.decode(new byte[]{}, 97);
            }

            // 反射调用方法
            cdKeyClass.getMethod(redeemMethodName, paramTypes)
                    .invoke(instance, args);

        } catch (Exception e) {
            // 异常捕获并打印日志
            Logger2.logError(StringDecoder2.decode(new byte[]{}, 165), StringDecoder.decode(new byte[]{}, 47), e);
        }
    }

    /**
     * 设置 Activity
     *
     * @param activity 当前的 Activity
     */
    public void setActivity(Activity activity) {
        // Each call replaces the earlier reference, so launch always uses the most recently set
        // Activity.
        this.activityRef = new WeakReference<>(activity);
    }
}
