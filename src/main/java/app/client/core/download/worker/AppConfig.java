package app.client.core.download.worker;

// A download event the worker posts on the EventBus: type 0 start, 1 progress, 2 done, 3 error.
public class AppConfig {
    public final long appId;
    public final int type;
    public int progress;
    public long length;
    public String message;

    /** Error: code and message. */
    public AppConfig(long appId, int type, int progress, String message) {
        this(appId, type, message);
        this.progress = progress;
    }

    /** Start and progress: percent and bytes written. */
    public AppConfig(long appId, int type, int progress, long length) {
        this(appId, type, null);
        this.progress = progress;
        this.length = length;
    }

    /** Done: the file's path. */
    public AppConfig(long appId, int type, String message) {
        this.appId = appId;
        this.type = type;
        this.message = message;
    }
}
