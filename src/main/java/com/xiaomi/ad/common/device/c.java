/*
 * Offers a check that two values read through l.a are both non-empty, and returns the identifier
 * cached by the d singleton.
 */
package com.xiaomi.ad.common.device;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.ad.common.util.l;

import app.ads.util.text.codec.StringDecoder;

public class c extends a {
    public static final String a = null;
    public static final String b = null;

    public static boolean a() {
        return !TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[]{}, 141)))
                && !TextUtils.isEmpty(l.a(StringDecoder.decode(new byte[]{}, 27)));
    }

    @Override
    public String a(Context context) {
        return d.b(context).a();
    }
}
