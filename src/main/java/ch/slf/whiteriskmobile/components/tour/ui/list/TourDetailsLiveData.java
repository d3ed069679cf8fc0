/*
 * Builds a one-line summary such as "12.3km, 1h 30min" for whichever tour the given LiveData
 * holds, recomputing it on every change. The main route is loaded from the tour database on a
 * worker thread, and its stored profile is turned back into a string and parsed by ProfileReader.
 * The distance and the total duration are read at the profile's last point, and the duration is
 * scaled by the tour's speed factor. The text is posted back, or "-" when no profile could be
 * read.
 */
package ch.slf.whiteriskmobile.components.tour.ui.list;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import ch.slf.whiteriskmobile.components.tour.persistence.db.Converters;
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;
import ch.slf.whiteriskmobile.components.tour.service.ProfileReader;

import java.util.Locale;

import org.json.JSONException;

/**
 * Observes the current tour to calculate its details (distance and time) from its main route.
 */
class TourDetailsLiveData extends MediatorLiveData<String> {

    private static final String TAG = TourDetailsLiveData.class.getSimpleName();
    private final Context context;
    private int generation;

    /**
     * Registers the tour as the only source, so each emitted tour triggers a new calculation.
     */
    public TourDetailsLiveData(Context context, LiveData<Tour> tour) {
        this.context = context;
        addSource(tour, this::onTourChanged);
    }

    /**
     * Called on the main thread by MediatorLiveData, so a null tour can clear the value directly
     * with setValue.
     */
    private void onTourChanged(final Tour tour) {
        final int requestId = ++generation;
        if (tour == null) {
            setValue(null);
            return;
        }

        // The database read and JSON parsing run on the shared AsyncTask pool so the main thread
        // is not blocked.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            Integer distance = null;
            Long duration = null;

            // Read route from db (profile)
            Route route = TourDatabase.getInstance(context).getRouteDao().readMainByTourId(tour.getId());
            ProfileReader profileReader = null;
            // Any missing link in route, profile or representation leaves profileReader null,
            // which later yields the "-" text.
            if (route != null && route.getProfile() != null && route.getProfile().getRepresentation() != null) {
                try {
                    profileReader = ProfileReader.fromString(new Converters().profileFeatureCollectionToString(route.getProfile().getRepresentation()), true);
                    // Both the distance and the total duration below are read after moving to the
                    // last point.
                    profileReader.moveToLast();
                } catch (JSONException ex) {
                    Log.w(TAG, "Failed to read profile", ex);
                }
            }

            // Calculate distance/duration from last point, divided by speedFactor
            StringBuilder detailsText = new StringBuilder();
            distance = profileReader == null ? null : Math.round(profileReader.getDistance());
            if (distance != null) {
                // The distance is treated as metres, rounded, then shown with one decimal in the
                // default locale, e.g. 12345 gives "12.3km".
                detailsText.append(String.format(Locale.getDefault(), "%.1fkm", distance / 1000.0f));
            }

            // A zero speed factor is replaced by 1.0 so the duration is never divided by zero.
            double speedFactor = tour.getSpeedFactor() == 0.0 ? 1.0 : tour.getSpeedFactor();
            // For example, a total of 7200 with a speed factor of 1.5 becomes 4800.
            duration = profileReader == null ? null : Math.round(profileReader.getTotalDuration() / speedFactor);
            if (duration != null) {
                if (distance != null) {
                    detailsText.append(", ");
                }
                // The duration is treated as seconds. For 5430, this gives 1 hour, and 5430 % 3600
                // / 60 gives 30 minutes, so "1h 30min".
                detailsText.append(duration / 3600L); // hours
                detailsText.append("h ");
                detailsText.append(duration % 3600L / 60L); // minutes
                detailsText.append("min");
            }

            if (detailsText.length() == 0) {
                detailsText.append("-");
            }

            // The result is handed to the main thread and only applied if no newer tour arrived.
            final String text = detailsText.toString();
            new Handler(Looper.getMainLooper()).post(() -> {
                if (requestId == generation) {
                    setValue(text);
                }
            });
        });
    }

}
