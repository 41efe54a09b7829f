/*
 * Reads notch data through reflection: a class is loaded by name from the context's class loader,
 * and its no-argument methods are invoked for a flag and a size array. getStatusBarRect passes the
 * derived size to getCutoutRect, and hasNotch reports the flag alone.
 */
package app.ads.reflect

import android.content.Context
import android.graphics.Rect
import app.ads.util.StringDecoder
import app.ads.util.StringDecoder2

/**
 * 反射获取缺口屏属性
 */
class ReflectiveCutoutProvider : CutoutProvider() {
    override fun getStatusBarRect(activity: Context): Rect {
        // Stays 0 when the flag is false or any step throws, including a size array shorter than
        // two entries, so getCutoutRect then gets 0.
        var status = 0
        try {
            val cls = activity.classLoader.loadClass(StringDecoder2.bannerLimit(emptyArray<Byte>().toByteArray(), 253))
            val hasFlag = (cls.getMethod(StringDecoder.decode(emptyArray<Byte>().toByteArray(), 105)).invoke(cls) ?: throw NullPointerException(
                    StringDecoder.decode(emptyArray<Byte>().toByteArray(), 71))) as Boolean
            // The size array is always queried; its second entry is used only when the flag is set
            val sizes = (cls.getMethod(StringDecoder.decode(emptyArray<Byte>().toByteArray(), 136)).invoke(cls) ?: throw NullPointerException(
                    StringDecoder.decode(emptyArray<Byte>().toByteArray(), 211))) as IntArray
            if (hasFlag) {
                // Example: a size array of [100, 80] with the flag set gives 80.
                status = sizes[1].toString().toInt()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return getCutoutRect(activity, status)
    }

    override fun hasNotch(context: Context) = hasReflectiveFlag(context)

    fun hasReflectiveFlag(activity: Context): Boolean {
        val cls: Class<*> = try {
            activity.classLoader.loadClass(StringDecoder2.bannerLimit(emptyArray<Byte>().toByteArray(), 93))
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            return false
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            return false
        }
        // Only ClassNotFoundException and NoSuchMethodException are caught; a null result throws
        // NullPointerException, and that and other invocation errors reach the caller.
        return try {
            (cls.getMethod(StringDecoder.decode(emptyArray<Byte>().toByteArray(), 68)).invoke(cls) ?: throw NullPointerException(
                StringDecoder.decode(emptyArray<Byte>().toByteArray(), 87))) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
            false
        }
    }
}
