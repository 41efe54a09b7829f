/*
 * Builds a Rect that describes the notch inset for the current screen rotation, starting from a
 * system dimension resource that is looked up by name. getStatusBarRect turns that resource into a
 * pixel height, using 0 when it is missing. It then passes the height to getCutoutRect, which
 * reads the display rotation to choose the edge. Here hasNotch returns false, and the subclasses
 * override it.
 */
package app.ads.reflect

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import ResourceStrings.StringDecoder
import ResourceStrings.StringDecoder2
import java.lang.reflect.InvocationTargetException

open class CutoutProvider {

    // 按系统尺寸资源取高度，再换算成刘海区域
    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getStatusBarRect(context: Context): Rect {
        // 资源不存在时 getIdentifier() 返回 0
        val resourceId =
            context.resources.getIdentifier(
                StringDecoder.decode(byteArrayOf(), 172),
                StringDecoder2.decode(byteArrayOf(), 248),
                StringDecoder2.decode(byteArrayOf(), 41)
            )
        // With a height of 0, every branch of getCutoutRect yields an all-zero Rect.
        val height = if (resourceId > 0) {
            context.resources.getDimensionPixelOffset(resourceId)
        } else {
            0
        }
        return getCutoutRect(context, height)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun hasNotch(context: Context): Boolean {
        // The declared exceptions let overriding reflection code propagate them.
        return false
    }

    // 根据屏幕旋转方向获取刘海的位置和大小
    fun getCutoutRect(context: Context, cutoutHeight: Int): Rect {
        val orientation = (context.getSystemService(StringDecoder2.decode(byteArrayOf(), 83)) as WindowManager).defaultDisplay.rotation

        // Rect arguments are left, top, right, bottom, so height 80 at ROTATION_90 gives Rect(80,
        // 0, 0, 0); ROTATION_180 falls to else.
        return when (orientation) {
            Surface.ROTATION_0 -> Rect(0, cutoutHeight, 0, 0)
            Surface.ROTATION_90 -> Rect(cutoutHeight, 0, 0, 0)
            Surface.ROTATION_270 -> {
                Rect(0, 0, cutoutHeight, 0)
            }
            else -> Rect(0, 0, 0, 0)
        }
    }
}
