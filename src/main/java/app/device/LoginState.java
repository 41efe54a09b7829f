/*
 * Finds the name of the current process and decides whether it is the app's main process, whose
 * name equals the package name. getProcessName tries three lookups in order: reflection, then a
 * file read, then the ActivityManager process list. It moves to the next lookup only when the
 * previous one gave an empty string. The reflection and file lookups catch their failures and
 * return an empty string.
 */
package app.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.List;

import app.ads.util.StringDecoder;
import app.ads.util.StringDecoder2;

public final class LoginState {

    /**
     * 根据Pid获取当前进程的名字，一般就是当前app的包名
     *
     * @return 返回进程的名字
     */
    public static String getRunningProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context
                .getSystemService(StringDecoder2.decode(new byte[]{}, 2));
        // A null list, or no entry whose pid matches, gives an empty string.
        List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        if (runningApps == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }


    /**
     * 通过获取当前进程名称判断当前进程是否是主进程（UI进程）
     *
     * @return true表示主进程
     */
    public static boolean isMainProcess(Context context) {
        String processName = getProcessName(context);
        // An empty name, the result when all three lookups fail, is reported as not main.
        return context.getPackageName().equals(processName)
                && processName.length() > 0;
    }

    public static String readProcessNameFromFile() {
        String processName = StringDecoder2.decode(new byte[]{}, 215);
        FileInputStream cmdIn = null;
        try {
            cmdIn = new FileInputStream(processName);
            int length = 256;
            byte[] buffer = new byte[length];
            int count = 0;
            int curByte;
            // Reads one byte at a time and stops at a zero byte, at end of stream (read returns
            // -1) or once 256 bytes are stored, so a trailing terminator never enters the name.
            while ((curByte = cmdIn.read()) > 0 && count < length) {
                buffer[count++] = (byte) curByte;
            }
            // The charset name comes from a decoded string; when nothing was read the result is an
            // empty string.
            return count > 0 ? new String(buffer, 0, count, StringDecoder.decode(new byte[]{}, 200)) : "";
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                cmdIn.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String getProcessName(Context context) {
        String name = getProcessNameByReflection(context);
        if (name.isEmpty()) {
            name = readProcessNameFromFile();
            if (name.isEmpty()) {
                name = getRunningProcessName(context);
            }
        }
        return name;
    }

    public static String getProcessNameByReflection(Context context) {
        String name = "";
        String className = StringDecoder2.decode(new byte[]{}, 212);
        @SuppressLint("PrivateApi")
        Class<?> activityThread;
        try {
            // Passing false loads the class without running its static initialiser; a missing
            // class returns the empty name.
            activityThread = Class.forName(className, false, Application.class.getClassLoader());
        } catch (Throwable e) {
            e.printStackTrace();
            return name;
        }
        String methodName = StringDecoder.decode(new byte[]{}, 208);
        try {
            Method getProcessName = activityThread.getDeclaredMethod(methodName);
            getProcessName.setAccessible(true);
            // invoke(null) calls the method as a static method with no arguments; a null or
            // non-String result leaves the name empty, as does any reflective failure.
            Object result = getProcessName.invoke(null);
            if (result instanceof String) {
                name = (String) result;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return name;
    }


}
