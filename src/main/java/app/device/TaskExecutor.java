/*
 * A single process-wide Executor that sends work either to a cached thread pool, where tasks may
 * run in parallel, or to one single-thread executor, where tasks run one at a time in the order
 * they were submitted.
 */
package app.device;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background executors: a shared pool (execute) and one serial worker (executeSerial). */
public final class TaskExecutor implements Executor {

    private static final TaskExecutor instance = new TaskExecutor();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final ExecutorService serial = Executors.newSingleThreadExecutor();

    private TaskExecutor() {
    }

    /**
     * getInstance, instance and getExecutor all return the same object.
     */
    public static TaskExecutor getInstance() {
        return instance;
    }

    public static TaskExecutor instance() {
        return instance;
    }

    public static Executor getExecutor() {
        return instance;
    }

    @Override
    public void execute(Runnable task) {
        pool.execute(task);
    }

    public void executeSerial(Runnable task) {
        serial.execute(task);
    }
}
