package app.core.base.util.common;

import android.content.Context;

import java.util.Arrays;

/** Tells whether an asset may be read: it must be shipped with the app. */
public class AdManager2 {

    public static boolean isAllowed(String name, Context context) {
        try {
            return Arrays.asList(context.getAssets().list("")).contains(name);
        } catch (Exception e) {
            return false;
        }
    }
}
