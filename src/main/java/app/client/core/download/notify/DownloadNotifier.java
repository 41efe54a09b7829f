/*
 * Shows download status in the status bar with one notification per URL, keyed by url.hashCode(),
 * so each later call for that URL replaces the earlier one. The constructor keeps the application
 * context and, on API 26 and above, creates a low-importance channel. builder picks the matching
 * constructor and titles the notification with the URL's last path segment. notifyStart shows a
 * bar at 0, notifyProgress an ongoing bar, and notifyComplete a dismissable finished notification.
 */
package app.client.core.download.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;

import java.io.File;

// Status-bar notifications of the download worker: started, progress, complete (one per URL).
public class DownloadNotifier {
    private static final String CHANNEL = "download";
    private static DownloadNotifier instance;
    private final Context context;
    private final NotificationManager manager;

    private DownloadNotifier(Context context) {
        // The application context outlives any Activity that is passed in, so the singleton holds
        // no screen.
        this.context = context.getApplicationContext();
        this.manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 a notification needs a channel; IMPORTANCE_LOW shows it without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, CHANNEL, NotificationManager.IMPORTANCE_LOW));
        }
    }

    public static synchronized DownloadNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadNotifier(context);
        }
        return instance;
    }

    /** size and checksum are those the worker was given; type and source are not shown. */
    public void notifyStart(String size, String checksum, String url, int type, int source) {
        // Only the URL is used, and the bar starts at 0 of 100.
        notifyProgress(0, url);
    }

    public void notifyProgress(int progress, String url) {
        // URLs with equal hash codes share one id and overwrite each other; ongoing keeps the
        // notification from being swiped away until notifyComplete replaces it.
        manager.notify(url.hashCode(), builder(url).setSmallIcon(android.R.drawable.stat_sys_download)
            .setProgress(100, progress, false).setOngoing(true).build());
    }

    public void notifyComplete(File file, String url) {
        manager.notify(url.hashCode(), builder(url).setSmallIcon(android.R.drawable.stat_sys_download_done)
            .setContentText(file.getName()).setAutoCancel(true).build());
    }

    private Notification.Builder builder(String url) {
        Notification.Builder builder = Build.VERSION.SDK_INT >= 26
            ? new Notification.Builder(context, CHANNEL) : new Notification.Builder(context);
        // A URL without a path gives a null segment, and so no title.
        return builder.setContentTitle(Uri.parse(url).getLastPathSegment());
    }
}
