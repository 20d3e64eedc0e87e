/*
 * Shows and cancels a progress notification built from a custom RemoteViews layout. All static
 * methods share one lazily created NotificationManager through ensureManager, and fresh ids come
 * from an atomic counter. showProgress clamps progress to 0..1, fills the layout, builds the
 * notification, registers a low-importance channel named after the package on Android O and later,
 * then posts under the given id. Calling it again with the same id updates that notification in
 * place, and cancel with the id removes it.
 */
package com.gardavan.hifun.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import com.gardavan.hifun.HiFunApp;
import com.gardavan.hifun.R;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationHelper {
    private static volatile NotificationManager notificationManager;
    /**
     * Starts at 666, so the first id returned is 667; incrementAndGet keeps ids distinct across
     * threads.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(666);

    public static int nextNotificationId() {
        return idCounter.incrementAndGet();
    }

    public static void showProgress(final int notificationId, String fileName, final String transferSpeed, float progress, final PendingIntent pendingIntent) {
        try {
            ensureManager();
            // Clamps to 0..1, so for example 1.3 becomes 1.0 and -0.2 becomes 0.0, keeping the bar
            // within 0..100.
            if (progress < 0)
                progress = 0.0f;

            if (progress > 1.0f) {
                progress = 1.0f;
            }

            RemoteViews remoteView = new RemoteViews(HiFunApp.getAppContext().getPackageName(), R.layout.notification_progress_layout);
            remoteView.setTextViewText(R.id.name, fileName);
            remoteView.setTextViewText(R.id.speed, transferSpeed);
            // The cast truncates toward zero: 0.456 gives 45.6, shown as 45 on a bar whose maximum
            // is 100.
            int finishedProgress = (int) (progress * 100);
            remoteView.setProgressBar(R.id.download_progress, 100, finishedProgress, false);
            // The text gets the unrounded percentage as a Float, 45.6 for 0.456, and its
            // formatting is left to the has_download_process resource.
            String hasDownloadProcessStr = HiFunApp.getAppContext().getString(R.string.has_download_process, Float.valueOf(progress * 100));
            remoteView.setTextViewText(R.id.progress_text, hasDownloadProcessStr);

            Notification.Builder builder = new Notification.Builder(HiFunApp.getAppContext());
            builder.setTicker(fileName);
            builder.setWhen(System.currentTimeMillis());
            builder.setSmallIcon(R.drawable.ic_launcher);
            builder.setOngoing(true);//设置不可清除
            builder.setAutoCancel(true);
            builder.setContent(remoteView);
            builder.setContentIntent(pendingIntent);
            // Channels exist only from Android O; the id used here is the package name, the same
            // id as the channel created below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                builder.setChannelId(HiFunApp.getAppContext().getPackageName());
            }
            Notification notification = builder.build();

            // Runs on every call; creating an existing channel with its original values performs
            // no operation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel mChannel = new NotificationChannel(HiFunApp.getAppContext().getPackageName(), "upgrade", importance);
                notificationManager.createNotificationChannel(mChannel);
            }
            // Assigns rather than ORs, so FLAG_ONGOING_EVENT ends up as the notification's only
            // flag.
            notification.flags = Notification.FLAG_ONGOING_EVENT;
            notificationManager.notify(notificationId, notification);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Has no catch, unlike showProgress, so a failure here reaches the caller.
     */
    public static void cancel(int notificationId) {
        ensureManager();
        notificationManager.cancel(notificationId);
    }

    private void release() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully
     * assigned manager, and the lock keeps two threads from both fetching it.
     */
    private static void ensureManager() {
        if (notificationManager == null) {
            synchronized (NotificationHelper.class) {
                if (notificationManager == null) {
                    notificationManager = (NotificationManager) HiFunApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
                }
            }
        }
    }
}
