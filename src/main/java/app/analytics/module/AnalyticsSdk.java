package app.analytics.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * 数据分析管理类
 */
public abstract class AnalyticsSdk {
    /**
     * activity统计onCreate
     */
    public abstract void onCreate(Activity mainActivity);

    /**
     * 处理Activity返回结果
     */
    public abstract void onActivityResult(Activity mainActivity, int requestCode, int resultCode, Intent data);

    /**
     * activity统计onResume
     */
    public abstract void onResume(Activity mainActivity);

    /**
     * activity统计onPause
     */
    public abstract void onPause(Activity mainActivity);

    /**
     * activity统计onDestroy
     */
    public abstract void onDestroy(Activity mainActivity);

    /**
     * 初始化
     */
    public abstract boolean init(Context context);

    /**
     * 自定义事件
     */
    public abstract void event(Context context, String appID);

    /**
     * 自定义事件
     */
    public abstract void event(Context context, String appID, String value);

    /**
     * 自定义事件
     */
    public abstract void event(Context context, String appID, HashMap<String, String> params);
    /**
     * 自定义事件，默认不处理
     */
    public void trackEvent(Context context, String eventName, HashMap<String, String> map){

      }


    /**
     * 完成订单的事件统计
     */
    public abstract void pay(double money, double coin, int level);


    /**
     * 完成订单的事件统计
     */
    public abstract void pay(double price, String goodsName, int volume, double dDiscount, int nGiftFlag);

}
