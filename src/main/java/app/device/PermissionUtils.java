/*
 * Checks and requests Android runtime permissions and inspects the permissions requested in the
 * app's manifest. The API level decides whether hasPermission uses the support-library check or
 * the PackageManager check, and hasAllPermissions runs hasPermission on each name in turn.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * 运行时权限工具类
 * 提供权限检查和请求功能
 */
@SuppressWarnings({"unused", "deprecation"})
public class PermissionUtils {

    /**
     * 检查是否有指定权限
     *
     * @param context    上下文
     * @param permission 权限名称
     * @return 是否有权限
     */
    public static boolean hasPermission(Context context, String permission) {
        // From API 23 ContextCompat checks the calling process; earlier versions ask
        // PackageManager about this package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED;
        }
        return context.getPackageManager().checkPermission(
                permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 请求权限
     *
     * @param activity    Activity
     * @param permissions 权限数组
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        // Null or empty input returns without requesting anything.
        if (permissions == null || permissions.length <= 0) {
            return;
        }
        try {
            // The request code is fixed at 1, so the activity's result callback sees 1 for every
            // request sent from here; exceptions from the call are swallowed.
            ActivityCompat.requestPermissions(activity, permissions, 1);
        } catch (Exception e) {
            // 忽略异常
        }
    }

    /**
     * 检查AndroidManifest是否声明了权限
     *
     * @param context    上下文
     * @param permission 权限名称
     * @return 是否声明
     */
    @SuppressWarnings("SameParameterValue")
    public static boolean hasManifestPermission(Context context, String permission) {
        try {
            String[] permissions = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions == null) {
                return false;
            }
            for (String item : permissions) {
                // Matching uses contains, not equality, so a short name such as CAMERA matches
                // android.permission.CAMERA and any other declared name holding that text.
                if (item.contains(permission)) {
                    return true;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // 忽略
        }
        return false;
    }

    /**
     * 检查是否为动态权限（Android 6.0+）
     */
    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 检查所有权限状态
     *
     * @param context     上下文
     * @param permissions 权限字符串数组
     * @return 是否全部授权
     */
    public static boolean hasAllPermissions(Context context, String... permissions) {
        // With no arguments the loop never runs and the result is true; a null array throws on
        // iteration.
        for (String permission : permissions) {
            if (!hasPermission(context, permission)) {
                return false;
            }
        }
        return true;
    }
}
