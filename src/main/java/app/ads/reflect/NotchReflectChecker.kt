/*
 * Detects a notch by calling, through reflection, a method that takes one int on a class loaded by
 * name. A true result for either of two flags counts as a notch.
 */
package app.ads.reflect

import android.annotation.SuppressLint
import android.content.Context
import ResourceStrings.StringDecoder2
import java.lang.reflect.InvocationTargetException

/**
 * 使用反射检测刘海屏
 */
class NotchReflectChecker : CutoutProvider() {

    /**
     * Kotlin's infix or does not short-circuit, so both flags are always queried.
     */
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun hasNotch(context: Context): Boolean {
        // 两个标志位 32 和 8 任一为真即认为有刘海
        return readSystemFlag(32) or readSystemFlag(8)
    }

    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun readSystemFlag(flag: Int): Boolean {
        // Stays false when the class or method lookup fails. Errors thrown from invoke reach the
        // caller.
        var hasNotch = false
        try {
            val c =
                Class.forName(StringDecoder2.decode(byteArrayOf(), 20))
            val get = c.getMethod(
                StringDecoder2.decode(byteArrayOf(), 136),
                Int::class.java,
            )
            // Passing c as the receiver only works for a static method, whose receiver is ignored.
            hasNotch = get.invoke(c, flag) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return hasNotch
    }

}
