package app.core.app.base.task;

/** A task handed to an executor. */
public abstract class AbstractRunnable implements Runnable {
}
