/*
 * Runs the task at once when called on the main looper's thread, and otherwise hands it to
 * TaskScheduler, so main-thread callers run it synchronously.
 */
package app.device;

import android.os.Looper;

/**
 * 线程切换工具类
 * 用于将任务调度到主线程执行
 */
@SuppressWarnings("unused")
public class ThreadUtils {

    /**
     * 在主线程执行任务
     *
     * @param task 要执行的任务
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            TaskScheduler.schedule(task);
        }
    }
}
