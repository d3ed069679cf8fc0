/*
 * Android service that mirrors engine events in a foreground notification while downloads run and
 * stops itself once the queue is empty. Each start command counts one more job and prompts the
 * engine, and engine callbacks update the job counter, the tap target and the progress bar.
 * updateNotification throttles progress redraws to one per 500 ms, estimates the remaining time
 * from the job's start time and posts the result through startForeground. The service registers as
 * a listener in onCreate and unregisters in onDestroy.
 */
package ch.slf.whiteriskmobile.core.download;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.map.ui.offlinemanagement.OfflineManagementActivity;

import java.util.Locale;

/**
 * Monitors the {@link DownloadEngine} and display the status in a notification as long as work is available to prevent android from
 * killing the download processes.
 */
public class DownloadService extends Service implements DownloadEngineListener {

    private DownloadEngine engine;

    private static final int NOTIFICATION_ID = 666;

    private NotificationCompat.Builder notificationBuilder;
    /**
     * Counts start commands received by this service instance, one per scheduled job, and forms
     * the total in the "started/total" text.
     */
    private int jobsTotal;
    private int jobsStarted;
    private long lastUpdate;

    @Override
    public void onCreate() {

        engine = DownloadEngine.getInstance();
        engine.addListener(this);

        jobsTotal = 0;
        jobsStarted = 0;
        lastUpdate = 0l;

        // On Android 8 and later the notification only appears if a channel with this id exists.
        notificationBuilder = new NotificationCompat.Builder(this, "NOTIFICATION_CHANNEL_DOWNLOAD")
                .setSmallIcon(R.drawable.ic_logo_slf_white)
                .setContentTitle(getString(R.string.common_download_service_notification_title))
                .setTicker(getString(R.string.common_download_service_notification_ticker))
                .setOngoing(true)
                .setOnlyAlertOnce(true);

        // Forced, so the service goes to the foreground right after creation with an indeterminate
        // bar and "-" as job name.
        updateNotification(null, -1, -1, true); // display initial message

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        /*
         * Method called every time a new request has been sent.
         */
        jobsTotal++;
        engine.startWork(); // will ignore if there is currently another job being done
        // Not sticky: if the system kills the service it is not restarted until the next job is
        // scheduled.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        engine.removeListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // we do not support activty binding at the moment
        throw new UnsupportedOperationException("We do not provide any binding");
    }

    @Override
    public void onJobStart(DownloadJob currentJob) {
        jobsStarted++;

        Intent resultIntent = new Intent(this, OfflineManagementActivity.class);
        resultIntent.putExtra(OfflineManagementActivity.EXTRA_MAP, currentJob.getEvlaLixMap());
        // FLAG_UPDATE_CURRENT replaces the extras of the existing PendingIntent with request code
        // 0, so a tap opens the map of the latest started job.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(this, 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT));

        updateNotification(currentJob, -1, -1, true);
    }

    @Override
    public void onJobProgressUpdate(DownloadJob job, int current, int total) {
        updateNotification(job, current, total, false);
    }

    @Override
    public void onJobFinished(DownloadJob job, boolean success) {
        // 1 of 1 shows a full bar; with a known start time the estimate comes out as 0 s
        // remaining.
        updateNotification(job, 1, 1, true);
    }

    @Override
    public void onWorkFinished(DownloadJob currentJob) {
        // no more work -> we can also remove us from foreground as user should not be bothered
        stopSelf();
    }

    private void updateNotification(DownloadJob job, int current, int total, boolean forceUpdate) {
        // Progress updates within 500 ms of the last drawn one are dropped; start, finish and the
        // initial call always redraw.
        boolean showUpdate = forceUpdate || (System.currentTimeMillis() - lastUpdate) >= 500;
        if (!showUpdate) return;

        lastUpdate = System.currentTimeMillis();

        // Nota Bene: only executed each 500th ms

        String currentName = job == null ? "-" : job.getName();

        double progress = (double) current / total;
        String remaining = "";
        // A start time of 0 means onStart has not run yet, so no estimate is shown.
        if (job != null && job.getStartTime() != 0.0 && progress > 0) {
            // we know the start time and have progress -> we can estimate the remaining time
            double passedTime = System.currentTimeMillis() - job.getStartTime();
            // Linear extrapolation: 25% done after 60000 ms gives an estimated total of 240000 ms
            // and 180000 ms remaining.
            double totalTimeEst = 1.0 / progress * passedTime;
            double remainingMs = totalTimeEst - passedTime;
            remaining = formatTimeSpan((long) remainingMs);
        }

        // The bar is indeterminate while nothing is done yet, that is current 0 or the -1
        // placeholder.
        notificationBuilder
                .setSubText(remaining)
                .setContentText(String.format(Locale.getDefault(), "%d/%d: %s", jobsStarted, jobsTotal, currentName))
                .setProgress(total, current, current <= 0);

        // Calling startForeground again with the same id updates the shown notification and keeps
        // the service in the foreground.
        startForeground(NOTIFICATION_ID, notificationBuilder.build());
    }

    private String formatTimeSpan(long ms) {
        // Example: 3725000 ms is 3725 s, giving 1 h 2 m 5 s; hours are not wrapped.
        int totalSec = (int) (ms / 1000);
        int sec = totalSec % 60;
        int min = totalSec / 60 % 60;
        int hrs = totalSec / 3600;
        String remaining;
        if (hrs > 0) {
            remaining = String.format(Locale.getDefault(), "%d h %d m %d s %s",
                    hrs, min, sec, getApplication().getString(R.string.time_remaining));
        } else if (min > 0) {
            remaining = String.format(Locale.getDefault(), "%d m %d s %s",
                    min, sec, getApplication().getString(R.string.time_remaining));
        } else {
            remaining = String.format(Locale.getDefault(), "%d s %s",
                    sec, getApplication().getString(R.string.time_remaining));
        }
        return remaining;
    }
}
