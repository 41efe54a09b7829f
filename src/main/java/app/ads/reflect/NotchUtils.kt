/*
 * Works out whether the activity's screen has a notch and the part of the window's visible frame
 * that the notch leaves free. Newer API levels read the platform DisplayCutout from the decor
 * view's root insets. API levels from O up to that cutoff use a CutoutProvider chosen by device
 * brand. Older versions report no notch and zero insets.
 */
package app.ads.reflect

import android.app.Activity
import android.graphics.Rect
import android.os.Build
import android.view.DisplayCutout
import androidx.annotation.RequiresApi
import app.ads.util.StringDecoder
import app.ads.util.StringDecoder2

object NotchUtils {

    /**
     * 是否有刘海屏
     */
    @JvmStatic
    fun hasNotch(activity: Activity): Boolean {
        return when {
            // Android P 以上，系统提供的API
            Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> {
                getDisplayCutout(activity) != null
            }
            // Android O 到 P，需要各个厂商提供的API
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                getNotchImpl().hasNotch(activity)
            }
            else -> {
                false
            }
        }
    }

    /**
     * 获取 SafeRect
     *
     * 注意：此SafeRect已经去除了状态栏的高度
     */
    @JvmStatic
    fun getSafeAreaRect(activity: Activity): Rect {
        // The visible display frame is the starting area, and the notch insets chosen below only
        // ever shrink it.
        val rect = getWindowVisibleFrame(activity)
        val notchRect: Rect
        notchRect = when {
            // Android P 以上，系统提供的API
            Build.VERSION.SDK_INT > Build.VERSION_CODES.P -> {
                getNotchRectOnPie(activity)
            }
            // Android O 到 P，需要各个厂商提供的API
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                getNotchRectOnOreo(activity)
            }
            else -> {
                Rect(0, 0, 0, 0)
            }
        }
        // Each inset moves its own edge inward, so a frame of (0, 72, 1080, 2340) with insets (0,
        // 80, 0, 0) becomes (0, 152, 1080, 2340).
        rect.left += notchRect.left
        rect.top += notchRect.top
        rect.right -= notchRect.right
        rect.bottom -= notchRect.bottom
        return rect
    }

    fun getWindowVisibleFrame(activity: Activity): Rect {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        return rect
    }

    /**
     * 用于android O 到 P 获取刘海rect
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getNotchRectOnOreo(activity: Activity): Rect {
        val impl = getNotchImpl()
        // When the provider reports no notch, the empty Rect gives zero insets, so the visible
        // frame stays unchanged.
        return if (impl.hasNotch(activity)) {
            impl.getStatusBarRect(activity)
        } else Rect()

    }

    /**
     * android Pie官方提供了获取刘海的api
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun getDisplayCutout(activity: Activity): DisplayCutout? {
        // rootWindowInsets is null while the decor view is not attached, so a call made that early
        // reports no cutout.
        return activity.window.decorView.rootWindowInsets?.displayCutout
    }

    /**
     * 按手机品牌选择厂商的刘海实现
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getNotchImpl(): CutoutProvider {
        // The brand is upper-cased and then compared with each decoded name in turn. Any brand
        // that matches none of them gets the base CutoutProvider.
        return when (getBrand().uppercase()) {
            StringDecoder2.decode(byteArrayOf(),151) -> {
                SystemPropertyCutoutProvider()
            }
            StringDecoder.decode(byteArrayOf(),26) -> {
                ReflectiveCutoutProvider()
            }
            StringDecoder2.decode(byteArrayOf(),88) -> {
                NotchReflectChecker()
            }
            StringDecoder.decode(byteArrayOf(),44) -> {
                FeatureCutoutProvider()
            }
            else->CutoutProvider()
        }
    }

    /**
     * 用于所有手机获取品牌
     */
    fun getBrand(): String {
        return Build.BRAND
    }

    /**
     * android Pie官方提供了获取刘海的api
     */
    @RequiresApi(Build.VERSION_CODES.P)
    fun getNotchRectOnPie(activity: Activity): Rect {
        val displayCutout = getDisplayCutout(activity)
        // A missing cutout yields zero insets on all four sides.
        return if (displayCutout == null) {
            Rect()
        } else Rect(
            displayCutout.safeInsetLeft,
            displayCutout.safeInsetTop,
            displayCutout.safeInsetRight,
            displayCutout.safeInsetBottom
        )

    }

}
