/*
 * Builds the tour list screen's data: a flat array of folders with each folder's matching tours
 * placed right after it, filtered by a lowercase search query, plus sync state derived from
 * SyncStatusLiveData. Reloads read the database on one background thread, in the order asked,
 * and post their results. A reload also runs automatically whenever a sync leaves the pending and
 * active states. The class also decides whether to show an auto-start settings hint and opens that
 * settings screen. Folder creation and manual sync requests go through TourService and
 * SyncAdapter.
 */
package ch.slf.whiteriskmobile.components.tour.ui.list;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.SyncResult;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;
import ch.slf.whiteriskmobile.components.tour.service.TourService;
import ch.slf.whiteriskmobile.components.tour.service.sync.SyncAdapter;
import ch.slf.whiteriskmobile.components.tour.ui.SyncStatusLiveData;
import ch.slf.whiteriskmobile.core.common.ArrayUtil;
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;
import ch.slf.whiteriskmobile.core.lifecycle.EvlaLixViewModel;
import ch.evlalix.whiteriskmobileapiclient.model.NewFolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ListViewModel extends EvlaLixViewModel {

    /**
     * Runs the reloads one after the other, in the order they were asked for.
     */
    private static final Executor RELOADS = Executors.newSingleThreadExecutor();

    private final LiveData<Boolean> syncing;
    private final LiveData<SyncResult> syncResult;
    private final SyncStatusLiveData syncStatus;
    private final Observer<SyncStatusLiveData.Status> syncFinishedObserver;
    private final MutableLiveData<Folder[]> folders = new MutableLiveData<>();
    private final MutableLiveData<Object[]> displayedItems = new MutableLiveData<>();
    /**
     * True only on three listed device manufacturers, and switched off once any stored tour has a
     * share URL.
     */
    private final MutableLiveData<Boolean> showAutoStartSettingsHint;

    /**
     * Always stored lowercased by applyFilter; the empty string matches every name.
     */
    private volatile String query = "";
    private final MutableLiveData<Integer> selectedTab = new MutableLiveData<>();


    public ListViewModel(Application application) {
        super(application);

        syncStatus = new SyncStatusLiveData(application);
        syncing = Transformations.map(syncStatus, input -> input != null && input.isActive());
        syncResult = Transformations.map(syncStatus, input -> input == null ? null : input.getResult());

        selectedTab.setValue(0);

        // Reloads after a sync finishes. Null, pending and active statuses are ignored, so each
        // completed sync causes one reload.
        syncFinishedObserver = syncStatus1 -> {
            if (syncStatus1 == null) return;
            if (syncStatus1.isPending()) return;
            if (syncStatus1.isActive()) return;

            refreshList();
        };
        syncStatus.observeForever(syncFinishedObserver);

        showAutoStartSettingsHint = new MutableLiveData<>();
        String manufacturer = Build.MANUFACTURER;
        // Set right away from the manufacturer name, then possibly cleared by the background scan
        // below.
        showAutoStartSettingsHint.setValue("xiaomi".equalsIgnoreCase(manufacturer)
                || "oppo".equalsIgnoreCase(manufacturer)
                || "vivo".equalsIgnoreCase(manufacturer));
        AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
            // The scan stops at the first tour with a share URL. postValue is needed because this
            // runs on a pool thread.
            Tour[] tours = ArrayUtil.reverse(TourDatabase.getInstance(getApplication()).getTourDao().readAll());
            for (Tour itTour : tours) {
                if (itTour.getShareURL() != null) {
                    showAutoStartSettingsHint.postValue(false);
                    break;
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        syncStatus.removeObserver(syncFinishedObserver);
        super.onCleared();
    }

    public void onRefreshTriggered(SwipeRefreshLayout view) {
        refresh();
    }

    public void refresh() {
        // Skips the request while any sync is running, so repeated taps do not queue duplicate
        // syncs.
        if (ContentResolver.getCurrentSyncs().size() > 0) {
            return;
        }

        SyncAdapter.requestSync(getApplication(), true);
    }

    public void refreshList() {
        final String query = this.query;
        RELOADS.execute(() -> {
            Folder[] folders = TourDatabase.getInstance(getApplication()).getFolderDao().readAllTourFolders();

            List<Object> displayedItems = new ArrayList<>();
            // All folders come first in database order and are always listed whatever the query.
            // Each matching tour is then inserted just after its folder.
            Collections.addAll(displayedItems, folders);
            for (Tour tour : ArrayUtil.reverse(TourDatabase.getInstance(getApplication()).getTourDao().readAll())) {
                Folder folder = getFolder(folders, tour.getFolderId());

                // A tour is kept when its folder's name or its own name contains the query. It is
                // inserted at indexOf(folder) + 1, so a tour without a folder gets -1 + 1 = 0, the
                // top. Tours are read reversed and each goes into the same slot, so tours A, B, C
                // of folder F read as C, B, A and end up F, A, B, C.
                if ((folder != null && folder.getName().toLowerCase().contains(query)) || tour.getName().toLowerCase().contains(query))
                    displayedItems.add(displayedItems.indexOf(folder) + 1, tour);
            }

            this.folders.postValue(folders);
            // Both results are posted from the pool thread; folders carries every folder,
            // unfiltered.
            this.displayedItems.postValue(displayedItems.toArray());
        });
    }

    public void applyFilter(String query) {
        // null is treated as an empty query, which shows everything.
        if (query == null) query = "";

        this.query = query.toLowerCase();
        refreshList();
    }

    private Folder getFolder(Folder[] folders, Long id) {
        if (id == null) return null;

        for (Folder folder : folders) {
            // Compares primitive long values, so the boxed id matches by number and not by
            // identity.
            if (folder.getId() == id.longValue()) return folder;
        }

        return null;
    }

    public void createFolder(String name) {
        // The list reloads once the service reports the new folder.
        TourService.getInstance().createFolder(getApplication(), name, NewFolder.FolderTypeEnum.TOUR, folder -> refreshList());
    }

    public void onClickSettings(View view) {
        try {
            Intent intent = new Intent();
            String manufacturer = android.os.Build.MANUFACTURER;
            if ("xiaomi".equalsIgnoreCase(manufacturer)) {

                intent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));

            } else if ("oppo".equalsIgnoreCase(manufacturer)) {

                intent.setComponent(new ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));

            } else if ("vivo".equalsIgnoreCase(manufacturer)) {

                intent.setComponent(new ComponentName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"));

            }

            // Starts an activity only when the package manager resolves at least one, so a missing
            // settings screen is skipped.
            List<ResolveInfo> list = view.getContext().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            if (list.size() > 0) {
                view.getContext().startActivity(intent);
            }

        } catch (Exception e) {
            // Any exception while resolving or starting the activity is reported and swallowed,
            // leaving the screen unchanged.
            CrashReporting.log(e);
        }

    }

    public LiveData<Boolean> getSyncing() {
        return syncing;
    }

    public LiveData<SyncResult> getSyncResult() {
        return syncResult;
    }

    public LiveData<Folder[]> getFolders() {
        return folders;
    }

    public MutableLiveData<Object[]> getDisplayedItems() {
        return displayedItems;
    }

    public MutableLiveData<Boolean> getShowAutoStartSettingsHint() {
        return showAutoStartSettingsHint;
    }

    public MutableLiveData<Integer> getSelectedTab() {
        return selectedTab;
    }

}
