package app.ads.sdk.data.task;

/** A file to download: where from, the line shown while it runs, and how it is run and shown. */
public class DownloadTask {
    public int priority;
    public int flags;
    public int mode;
    public int visibility;
    public String summary;
    public String actionUrl;
}
