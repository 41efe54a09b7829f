// Stand-in for the vendor SDK's resource lookup by name: resolves names in the app's own resources.
package com.xiaomi.gamecenter.sdk.utils;

import android.content.Context;

public class ResourceUtils {
    private static int find(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return find(context, name, "layout");
    }

    public static int getColorId(Context context, String name) {
        return find(context, name, "color");
    }

    public static int getId(Context context, String name) {
        return find(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return find(context, name, "drawable");
    }
}
