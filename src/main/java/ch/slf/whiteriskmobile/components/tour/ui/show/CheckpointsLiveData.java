/*
 * Keeps the checkpoint (Crux) array of a tour in sync with a tour LiveData. Each tour change
 * stores the tour and reloads its cruxes from the tour database on a background pool. The reloaded
 * array is posted back. Callers can also drop single entries locally or force a reload.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

class CheckpointsLiveData extends MediatorLiveData<Crux[]> {

    private final Context context;
    /**
     * Last tour received from the source; refresh reads it when the background task runs, not when
     * it is queued.
     */
    private Tour tour;

    CheckpointsLiveData(Context context, LiveData<Tour> tourLiveData) {
        this.context = context;
        this.addSource(tourLiveData, this::tourChanged);
    }

    private void tourChanged(@Nullable final Tour tour) {
        this.tour = tour;

        refresh();
    }

    /**
     * Changes only the in-memory array, not the database, so the next refresh brings a removed
     * crux back if it is still stored. List.remove drops the first element equal to the argument;
     * an unknown crux leaves the array unchanged but still emits a new copy.
     */
    public void remove(Crux crux) {
        Crux[] value = getValue();
        if (value == null) {
            return;
        }

        List<Crux> cruxes = new ArrayList<>(Arrays.asList(value));
        cruxes.remove(crux);

        setValue(cruxes.toArray(new Crux[0]));
    }

    /**
     * Uses postValue because the query runs off the main thread. A null tour posts null instead of
     * querying.
     */
    public void refresh() {
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {

            final Tour current = tour;
            if (current == null) {
                postValue(null);
                return;
            }

            Crux[] value = TourDatabase.getInstance(context).getCruxDao().readByTourId(current.getId());

            postValue(value);
        });
    }

}
