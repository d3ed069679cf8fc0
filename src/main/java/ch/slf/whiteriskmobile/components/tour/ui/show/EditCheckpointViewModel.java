/*
 * Edits one checkpoint (Crux) through LiveData fields bound to the screen. setCrux converts stored
 * values into a local 0–100 slider scale. saveCheckpointData converts them back and writes them
 * into the same crux. Changes to danger level or favorable-slope trigger a derived danger value,
 * and delete and move clicks are relayed as triggers.
 */
package ch.slf.whiteriskmobile.components.tour.ui.show;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import ch.slf.whiteriskmobile.R;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux;
import ch.slf.whiteriskmobile.core.common.DistanceUtil;
import ch.slf.whiteriskmobile.core.lifecycle.TriggerLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

import java.util.Locale;

public class EditCheckpointViewModel extends EvlaLixViewModel {

    private Crux crux;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean demo = false;

    private final TriggerLiveData deleteTrigger = new TriggerLiveData();
    private final TriggerLiveData moveTrigger = new TriggerLiveData();

    private final MutableLiveData<Integer> slopeAngle = new MutableLiveData<>();
    private final MutableLiveData<Integer> dangerLevel = new MutableLiveData<>();
    private final MutableLiveData<Boolean> favorableSlope = new MutableLiveData<>();
    private final MutableLiveData<Integer> dangerLevelWithFavorableSlope = new MutableLiveData<>();
    private final MutableLiveData<String> checkpointAltitude = new MutableLiveData<>();
    private final MutableLiveData<String> checkpointNote = new MutableLiveData<>();
    /**
     * Degrees derived from the 0–100 slider value in slopeAngle.
     */
    private final LiveData<Integer> actualSlopeAngle;

    private final LiveData<String> slopeAngleText;

    // kept so the observer can be removed again in onCleared
    private Observer dataChangedObserver;

    public EditCheckpointViewModel(@NonNull Application application) {
        super(application);

        // Starting with false lets dataChanged produce a derived danger value as soon as a danger
        // level arrives, without waiting for the user to touch the switch.
        if (favorableSlope.getValue() == null) {
            favorableSlope.setValue(false);
        }

        // Slider to degrees: round(s / 5) + 25, so 0 gives 25, 50 gives 35 and 100 gives 45; an
        // unset slider shows 35.
        this.actualSlopeAngle = Transformations.map(slopeAngle, s -> s == null ? 35 : Math.round((float) s / 5) + 25);
        this.slopeAngleText = Transformations.map(actualSlopeAngle, s -> s == null ? null : String.format(Locale.getDefault(), "%d°", s));

        // observeForever is used because a view model has no lifecycle owner; the observer must be
        // removed in onCleared or it outlives the view model.
        this.dataChangedObserver = s -> dataChanged();

        favorableSlope.observeForever(dataChangedObserver);
        dangerLevel.observeForever(dataChangedObserver);
    }

    @Override
    protected void onCleared() {
        if (dataChangedObserver != null) {
            favorableSlope.removeObserver(dataChangedObserver);
            dangerLevel.removeObserver(dataChangedObserver);
        }

        super.onCleared();
    }

    /**
     * Fields whose crux value is null keep their previous value rather than being cleared. The
     * altitude is truncated to an int before formatting with the localized unit.
     */
    public void setCrux(Crux crux) {
        this.crux = crux;

        if (crux.getElevation() != null) {
            checkpointAltitude.setValue(DistanceUtil.altitudeToString(crux.getElevation().intValue(), getApplication().getString(R.string.map_altitude_unit)));
        }

        if (crux.getNote() != null) {
            checkpointNote.setValue(crux.getNote());
        }

        favorableSlope.setValue(crux.isFavorableSlope());

        if (crux.getSlopeAngle() != null) {
            this.slopeAngle.setValue(toLocalSlopeAngle(crux.getSlopeAngle()));
        }
        if (crux.getDangerLevel() != null) {
            this.dangerLevel.setValue(toLocalDangerLevel(crux.getDangerLevel()));
        }
    }

    /**
     * Requires setCrux to have been called first. The same crux instance is modified and returned.
     * The altitude is never written back, and null fields leave the crux's values untouched.
     */
    Crux saveCheckpointData() {
        if (checkpointNote.getValue() != null) {
            crux.setNote(checkpointNote.getValue());
        }

        if (favorableSlope.getValue() != null) {
            crux.setFavorableSlope(favorableSlope.getValue());
        }

        if (slopeAngle.getValue() != null) {
            crux.setSlopeAngle(toApiSlopeAngle(slopeAngle.getValue()));
        }

        if (dangerLevel.getValue() != null) {
            crux.setDangerLevel(toApiDangerLevel(dangerLevel.getValue()));
        }

        return crux;
    }

    /**
     * On the slider scale, a favorable slope lowers the danger by 25 points, clamped at 0. For
     * example, 60 becomes 35 and 20 becomes 0; an unfavorable slope passes the level through
     * unchanged.
     */
    private void dataChanged() {
        if (favorableSlope.getValue() == null || dangerLevel.getValue() == null ) {
            return;
        }

        if (favorableSlope.getValue()) {
            if (dangerLevel.getValue() - 25 > 0) {
                dangerLevelWithFavorableSlope.setValue(dangerLevel.getValue() - 25);
            }
            else {
                dangerLevelWithFavorableSlope.setValue(0);
            }

        }
        else {
            dangerLevelWithFavorableSlope.setValue(dangerLevel.getValue());
        }
    }

    /**
     * Degrees to slider: 25–45° map linearly onto 0–100, and values outside that range are
     * clamped. For example, 30° gives round(5 × 5) = 25.
     */
    private int toLocalSlopeAngle(int slopeAngle) {
        if (slopeAngle < 25) {
            return 0;
        }
        else if (slopeAngle > 45) {
            return 100;
        }
        else {
            return Math.round((slopeAngle - 25) * 5f);
        }
    }

    /**
     * Inverse of toLocalSlopeAngle: 25 gives round(5 + 25) = 30°.
     */
    private int toApiSlopeAngle(int slopeAngle) {
        return Math.round(slopeAngle / 5f + 25);
    }

    /**
     * Values below 10 give 0; otherwise each unit above 10 adds 100/39 points. So 20 gives
     * round(25.64) = 26 and 49 gives 100.
     */
    private int toLocalDangerLevel(int dangerLevel) {
        if (dangerLevel < 10) {
            return 0;
        }
        else {
            return Math.round((dangerLevel - 10) * (100f / 39));
        }
    }

    /**
     * Inverse of toLocalDangerLevel: 26 gives round(10.14 + 10) = 20, so a stored 20 survives the
     * round trip.
     */
    private int toApiDangerLevel(int dangerLevel) {
        return Math.round(dangerLevel / (100f / 39) + 10);
    }

    /**
     * Observers of getDeleteTrigger and getMoveTrigger carry out the actual delete or move.
     */
    public void onClickDelete(View view) {
        deleteTrigger.fire();
    }

    public void onClickMove(View view) {
        moveTrigger.fire();
    }

    public LiveData<Integer> getDeleteTrigger() {
        return deleteTrigger;
    }

    public LiveData<Integer> getMoveTrigger() {
        return moveTrigger;
    }

    public MutableLiveData<Integer> getSlopeAngle() {
        return slopeAngle;
    }

    public LiveData<String> getSlopeAngleText() {
        return slopeAngleText;
    }

    public MutableLiveData<Integer> getDangerLevel() {
        return dangerLevel;
    }

    public MutableLiveData<Integer> getDangerLevelWithFavorableSlope() {
        return dangerLevelWithFavorableSlope;
    }

    public MutableLiveData<Boolean> getFavorableSlope() {
        return favorableSlope;
    }

    public MutableLiveData<String> getCheckpointAltitude() {
        return checkpointAltitude;
    }

    public MutableLiveData<String> getCheckpointNote() {
        return checkpointNote;
    }

    public boolean isDemo() {
        return demo;
    }

    public void setDemo(boolean demo) {
        this.demo = demo;
    }
}
