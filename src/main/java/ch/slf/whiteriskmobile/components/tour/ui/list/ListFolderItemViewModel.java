/*
 * Backs a single folder row. It exposes the folder name for binding, fires requestActionTrigger on
 * long-click so the row owner can offer actions, and renames or deletes the folder through
 * TourService. Both edits post refreshDataTrigger from their completion callbacks, which signals
 * the owner to reload.
 */
package ch.slf.whiteriskmobile.components.tour.ui.list;

import android.app.Application;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder;
import ch.slf.whiteriskmobile.components.tour.service.TourService;
import ch.slf.whiteriskmobile.core.lifecycle.TriggerLiveData;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;

public class ListFolderItemViewModel extends EvlaLixViewModel {

    private final MutableLiveData<Folder> folder = new MutableLiveData<>();
    /**
     * A null folder maps to a null name, so the row can bind before a folder is set.
     */
    private final LiveData<String> name = Transformations.map(folder, input -> input == null ? null : input.getName());
    private final TriggerLiveData requestActionTrigger = new TriggerLiveData();
    private final TriggerLiveData refreshDataTrigger = new TriggerLiveData();

    public ListFolderItemViewModel(Application application) {
        super(application);
    }

    /**
     * Returning true consumes the long-click, so no ordinary click follows.
     */
    public boolean onLongClick(View v) {
        requestActionTrigger.fire();
        return true;
    }

    public void renameFolder(String newName) {
        Folder renamedFolder = folder.getValue();
        // Changes the folder object held in the LiveData in place without notifying observers. The
        // shown name changes only after the refresh reloads data. A folder must be set first.
        renamedFolder.setName(newName);

        // postFire rather than fire lets the completion callback signal from any thread.
        TourService.getInstance().updateFolder(getApplication(), renamedFolder, folder -> refreshDataTrigger.postFire());
    }

    public void deleteFolder() {
        Folder deletedFolder = folder.getValue();

        // The folder is passed as held; unlike the tour row, there is no null check here.
        TourService.getInstance().deleteFolder(getApplication(), deletedFolder, result -> refreshDataTrigger.postFire());
    }

    public MutableLiveData<Folder> getFolder() {
        return folder;
    }

    public LiveData<String> getName() {
        return name;
    }

    public TriggerLiveData getRequestActionTrigger() {
        return requestActionTrigger;
    }

    public TriggerLiveData getRefreshDataTrigger() {
        return refreshDataTrigger;
    }

}
