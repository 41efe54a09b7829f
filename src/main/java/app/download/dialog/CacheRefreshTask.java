/*
 * Runnable that, when run, asks UpdateDialogManager to refresh the cache dialog for the handler's
 * manager, activity, state and show flag.
 */
package app.download.dialog;

/**
 * 调用管理器刷新对话框的任务
 */
public class CacheRefreshTask implements Runnable {
    
    /**
     * 持有外部类的引用
     */
    public final CacheDialogHandler handler;
    
    /**
     * 构造函数，初始化成员变量
     * 
     * @param handler 缓存对话框处理器
     */
    public CacheRefreshTask(CacheDialogHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // The handler's fields are read when run executes, not when the task is built.
        UpdateDialogManager.refreshCacheDialog(handler.manager, handler.activity, handler.state, handler.showNow);
    }
}
