/*
 * Decodes a Bitmap from a raw resource, returning null on any exception instead of throwing it.
 */
package app.device;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;

import java.io.IOException;
import java.io.InputStream;

/**
 * 图片加载工具类
 * 用于从R.raw资源加载Bitmap图片
 */
@SuppressWarnings("unused")
public final class BitmapLoader {

    /**
     * 从R.raw加载Bitmap
     */
    public static Bitmap decodeRawResource(Resources res, int resId) {
        InputStream is = null;
        Bitmap bitmap = null;
        // An unknown resource id or a failed decode ends here with bitmap still null, because
        // exceptions are swallowed.
        try {
            TypedValue value = new TypedValue();
            is = res.openRawResource(resId, value);
            bitmap = BitmapFactory.decodeStream(is);
        } catch (Exception e) {
            // 忽略
        } finally {
            // Closing happens in finally, so the stream is released whether decoding worked or
            // not; close errors are ignored.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // 忽略
                }
            }
        }
        return bitmap;
    }
}
