/*
 * Logs a message when a broadcast's action matches either of two decoded action strings, picking
 * the message by comparing the action with a third decoded string. Any other action is ignored.
 */
package com.xiaomi.onetrack.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.onetrack.util.Logger2;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

/**
 * 广播接收器，收到指定的两种广播时记录日志
 */
public final class ActionLogReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        // Both names are decoded on every broadcast.
        if (action.equals(StringDecoder2.decode(new byte[]{}, 127)) ||
                action.equals(StringDecoder2.decode(new byte[]{}, 132))) {
            // 根据广播类型选择日志内容
            String value = action.equals(StringDecoder.timer(new byte[]{}, 151)) ?
                    StringDecoder2.decode(new byte[]{}, 13) :
                    StringDecoder2.decode(new byte[]{}, 238);
            // The tag is decoded here, and the message is whichever value the conditional above
            // picked.
            Logger2.log(StringDecoder2.decode(new byte[]{}, 110), value);
        }
    }
}
