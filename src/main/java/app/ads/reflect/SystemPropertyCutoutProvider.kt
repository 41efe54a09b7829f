/*
 * Answers a CutoutProvider's questions about the status bar and a notch from a resource looked up
 * by name and from a reflected call. getStatusBarRect reads that resource's height and passes it
 * to getCutoutRect, or falls back to the parent's answer when the height is zero. hasNotch calls
 * getProperty, which invokes a two-string method on the class named by className, and compares the
 * result with a fixed string.
 */
package app.ads.reflect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.ads.util.StringDecoder
import app.ads.util.StringDecoder2

/**
 * 厂商APIs
 */
class SystemPropertyCutoutProvider : CutoutProvider() {

    /**
     * Decoded once per instance; getProperty loads the class of this name again on every call.
     */
    @JvmField
    val className = StringDecoder2.bannerLimit(emptyArray<Byte>().toByteArray(), 139)

    override fun getStatusBarRect(activity: Context): Rect {
        val resourceId: Int = activity.resources.getIdentifier(
            StringDecoder.decode(emptyArray<Byte>().toByteArray(),
                235), StringDecoder.decode(emptyArray<Byte>().toByteArray(), 206),
            StringDecoder2.bannerLimit(emptyArray<Byte>().toByteArray(), 132)
        )
        val statusBarSize: Int
        // getIdentifier returns 0 when no resource matches, so only a positive id is read, and a
        // missing resource counts as height 0.
        statusBarSize = if (resourceId > 0) {
            activity.resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        // Height 0, from a missing resource or one sized 0, hands the question to CutoutProvider's
        // own getStatusBarRect.
        return if (statusBarSize != 0) getCutoutRect(activity, statusBarSize) else super.getStatusBarRect(activity)
    }

    override fun hasNotch(context: Context): Boolean {
        val ret: String = getProperty(StringDecoder2.bannerLimit(emptyArray<Byte>().toByteArray(), 34),
            StringDecoder2.bannerLimit(emptyArray<Byte>().toByteArray(), 29)
        )
        // True only on an exact match; any failed lookup returns defaultValue, which then decides
        // the answer.
        if (StringDecoder2.bannerLimit(emptyArray<Byte>().toByteArray(), 124) == ret) {
            return true
        }
        return false
    }

    @SuppressLint("PrivateApi")
    fun getProperty(key: String, defaultValue: String): String {
        return try {
            try {
                val c = Class.forName(className)
                // The method is found by name with two String parameters and invoked with the
                // Class object as its receiver.
                val get = c.getMethod(StringDecoder2.bannerLimit(emptyArray<Byte>().toByteArray(), 214), *arrayOf<Class<*>>(String::class.java, String::class.java))
                (get.invoke(c, *arrayOf<Any>(key, defaultValue)) ?: throw NullPointerException(StringDecoder.decode(emptyArray<Byte>().toByteArray(),
                    205))) as String
            } catch (e: Exception) {
                e.printStackTrace()
                defaultValue
            }
        } catch (t: Throwable) {
            defaultValue
        }
    }
}
