/*
 * Creates, edits and deletes tours, routes, checkpoints and folders in the local tour database,
 * always off the calling thread. Each public method wraps its work in a Runnable on
 * AsyncTask.THREAD_POOL_EXECUTOR and writes inside one database transaction. Edits to rows that
 * already have an API id are marked DIRTY, and every write stamps updatedAt. Most tour-related
 * writes then bump the owning tour's editedAt through a further background task, and all writes
 * request a backend sync. The optional callback runs last, on the pool thread, usually with the
 * row read back from the database after the transaction has committed.
 */
package ch.slf.whiteriskmobile.components.tour.service;

import android.content.Context;
import android.os.AsyncTask;

import androidx.annotation.Nullable;

import ch.slf.whiteriskmobile.components.map.ui.arcgis.ArcGisGeoJSONUtil;
import ch.slf.whiteriskmobile.components.map.ui.arcgis.GeoJSONException;
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;
import ch.slf.whiteriskmobile.components.tour.service.sync.SyncAdapter;
import ch.slf.whiteriskmobile.core.common.Callback;
import ch.slf.whiteriskmobile.core.common.Value;
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString;
import ch.evlalix.whiteriskmobileapiclient.model.NewFolder;
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute;
import ch.evlalix.whiteriskmobileapiclient.model.NewTour;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.PolylineBuilder;
import com.esri.arcgisruntime.geometry.SpatialReferences;

public class TourService {
    private static final String TAG = TourService.class.getSimpleName();
    /**
     * Lazily created by getInstance; holds no Context, because every method takes one as a
     * parameter.
     */
    private static TourService instance;

    // singleton pattern is used since there is only one TourService needed for the whole application
    // has no context, since the context can be passed via the function parameters.
    // it is ensured that this does not create any memory leak, since the context is not saved
    private TourService() {
        // Empty
    }

    /**
     * Wipes every table of the tour database on a pool thread; nothing reports when it finishes.
     */
    public void ensureCleanedUpAsync(Context context) {
        Runnable ensureCleanedUp = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            database.clearAllTables();
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(ensureCleanedUp);
    }

    public static TourService getInstance() {
        if (TourService.instance == null) {
            TourService.instance = new TourService();
        }
        return TourService.instance;
    }

    /**
     * Inserts a tour with defaults and, when an area is given, a main route drawn inside that
     * area, both in one transaction so the tour never exists without its route. The callback
     * receives the tour re-read by its generated id.
     */
    public void createTour(Context context, String name, @Nullable Envelope area,
                           @Nullable Callback<Tour> callback) {
        Runnable createTour = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            // The generated id must leave the transaction lambda, which cannot assign a captured
            // local, so a mutable Value holder carries it out.
            Value<Long> tourId = new Value<>();
            database.runInTransaction(() -> {
                tourId.setValue(database.getTourDao().create(initializeTourObject(name)));
                if (area != null) {
                    Route route = initializeRouteObject(tourId.getValue(), area, null, true);
                    database.getRouteDao().create(route);
                }
            });
            if (callback != null)
                callback.execute(database.getTourDao().readById(tourId.getValue()));
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(createTour);
    }

    /**
     * Sets or clears the folder id on the passed object, then hands it to updateTour, which
     * persists it, stamps it, requests sync and then calls the callback on its own pool task.
     */
    public void moveTour(Context context, Tour tour, @Nullable Folder targetFolder, @Nullable Callback<Void> callback) {
        Runnable moveTour = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            database.runInTransaction(() -> {
                tour.setFolderId(targetFolder == null ? null : targetFolder.getId());
                updateTour(context, tour, callback);
            });
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(moveTour);
    }

    /**
     * Marks the tour DIRTY only if the backend already knows it (API id set); a tour that has
     * never been synced keeps its state.
     */
    public void updateTour(Context context, Tour tour, @Nullable Callback<Void> callback) {
        Runnable updateTour = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            database.runInTransaction(() -> {
                if (tour.getApiId() != null) {
                    tour.setState(EntityState.DIRTY);
                }
                tour.setUpdatedAt(System.currentTimeMillis());
                // The stored row is read before the update below overwrites it; reading after
                // would always see equal values and never invalidate the profile.
                Tour old = database.getTourDao().readById(tour.getId());
                // Example: if tour mode changes from ST to another mode, or upDownEqual flips, or
                // there is no stored row, the main route's profile is flagged as not up to date
                // and saved.
                if (old == null || tour.getTourMode() != old.getTourMode() || tour.isUpDownEqual() != old.isUpDownEqual()) {
                    Route route = database.getRouteDao().readMainByTourId(tour.getId());
                    if (route != null && route.getProfile() != null) {
                        route.getProfile().setUpToDate(false);
                        database.getRouteDao().update(route);
                    }
                }
                database.getTourDao().update(tour);
            });
            setTourEditedAtToNow(context, tour.getId());
            syncWithBackend(context);
            if (callback != null)
                callback.execute(null);
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(updateTour);
    }

    /**
     * Deletes participants, cruxes and routes of the tour, then the tour row itself, inside one
     * transaction so a failure rolls back all of them.
     */
    public void deleteTour(Context context, Tour tour, @Nullable Callback<Void> callback) {
        Runnable deleteTour = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            database.runInTransaction(() -> {
                database.getParticipantDao().deleteByTour(tour.getId());
                database.getCruxDao().deleteByTour(tour.getId());
                database.getRouteDao().deleteByTour(tour.getId());
                database.getTourDao().delete(tour.getId());
            });
            syncWithBackend(context);
            if (callback != null) {
                callback.execute(null);
            }
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(deleteTour);
    }

    /**
     * Parses the track GeoJSON into a line string inside the transaction, so a parse failure stops
     * the insert; the route type is MAIN or ALTERNATIVE according to the flag.
     */
    public void addRoute(Context context, Tour tour, String trackGeoJson, boolean main,
                         @Nullable Callback<Route> callback) {
        Runnable addRoute = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            Value<Long> routeId = new Value<>();
            database.runInTransaction(() -> {
                GeoJsonLineString lineString = ArcGisGeoJSONUtil.toGeoJsonLineString(trackGeoJson);
                Route route = initializeRouteObject(tour.getId(), null, lineString, main);
                route.setRouteType(main ? NewRoute.RouteTypeEnum.MAIN : NewRoute.RouteTypeEnum.ALTERNATIVE);
                routeId.setValue(database.getRouteDao().create(route));
            });
            setTourEditedAtToNow(context, tour.getId());
            syncWithBackend(context);
            if (callback != null)
                callback.execute(database.getRouteDao().readById(routeId.getValue()));
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(addRoute);
    }

    /**
     * Stamps the passed route object and marks it DIRTY only when it already has an API id; this
     * runs outside the transaction and changes the caller's object.
     */
    public void updateRoute(Context context, Route route,
                            @Nullable Callback<Route> callback) {
        Runnable updateRoute = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            if (route.getApiId() != null) {
                route.setState(EntityState.DIRTY);
            }
            route.setUpdatedAt(System.currentTimeMillis());
            // The route update and the permanent removal of that route's stored danger sections
            // commit together.
            TourDatabase.getInstance(context).runInTransaction(() -> {
                database.getRouteDao().update(route);
                database.getDangerSectionDAO().deletePermanentlyByRouteId(route.getId());
            });
            setTourEditedAtToNow(context, route.getTourId());
            syncWithBackend(context);
            if (callback != null)
                callback.execute(database.getRouteDao().readById(route.getId()));
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(updateRoute);
    }

    public void addCheckpoint(Context context, Tour tour, String checkpointGeoJson,
                              String customName, @Nullable Callback<Crux> callback) {
        Runnable addCheckpoint = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            Value<Long> cruxId = new Value<>();
            database.runInTransaction(() -> {
                // Both numeric fields of the new crux start at 30; the point comes from parsing
                // the checkpoint GeoJSON.
                Integer defaultValue = 30;
                Crux crux = new Crux(0L, null, System.currentTimeMillis(), EntityState.NEW,
                        ArcGisGeoJSONUtil.toGeoJsonPoint(checkpointGeoJson), null, defaultValue, defaultValue,
                        false, customName, tour.getId());
                cruxId.setValue(database.getCruxDao().create(crux));
            });
            setTourEditedAtToNow(context, tour.getId());
            syncWithBackend(context);
            if (callback != null)
                callback.execute(database.getCruxDao().readById(cruxId.getValue()));
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(addCheckpoint);
    }

    /**
     * New folders start in state NEW with updatedAt set to now; the callback gets the row re-read
     * by its generated id.
     */
    public void createFolder(Context context, String name, NewFolder.FolderTypeEnum type, @Nullable Callback<Folder> callback) {
        Runnable createFolder = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            Value<Long> folderId = new Value<>();
            database.runInTransaction(() -> {
                Folder folder = new Folder();
                folder.setState(EntityState.NEW);
                folder.setName(name);
                folder.setFolderType(type);
                folder.setUpdatedAt(System.currentTimeMillis());
                folderId.setValue(database.getFolderDao().create(folder));
            });
            syncWithBackend(context);
            if (callback != null)
                callback.execute(database.getFolderDao().readById(folderId.getValue()));
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(createFolder);
    }

    /**
     * Unlike the other writers, this updates the folder row directly without an explicit
     * transaction and does not touch any tour's editedAt.
     */
    public void updateFolder(Context context, Folder folder, @Nullable Callback<Void> callback) {
        Runnable updateFolder = () -> {
            if (folder.getApiId() != null) {
                folder.setState(EntityState.DIRTY);
            }
            folder.setUpdatedAt(System.currentTimeMillis());
            TourDatabase.getInstance(context).getFolderDao().update(folder);
            syncWithBackend(context);
            if (callback != null)
                callback.execute(null);
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(updateFolder);
    }

    /**
     * Removes the folder's tours and tracks before the folder row, all in one transaction.
     */
    public void deleteFolder(Context context, Folder folder, @Nullable Callback<Void> callback) {
        Runnable deleteFolder = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            database.runInTransaction(() -> {
                database.getTourDao().deleteByFolder(folder.getId());
                database.getTrackDao().deleteByFolder(folder.getId());
                database.getFolderDao().delete(folder.getId());
            });
            syncWithBackend(context);
            if (callback != null)
                callback.execute(null);
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(deleteFolder);
    }

    /**
     * Positional constructor: id 0 for a new row, state NEW, tour mode ST, a numeric field 1.0,
     * two boolean flags false, and the three trailing timestamps all set to now.
     */
    private Tour initializeTourObject(String name) {
        return new Tour(
                0,
                null,
                null,
                EntityState.NEW,
                name,
                null,
                null,
                NewTour.TourModeEnum.ST,
                null,
                null,
                false,
                1.0,
                false,
                null,
                null,
                null,
                null,
                null,
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                null
                );
    }

    /**
     * Either builds a straight placeholder track inside the given extent or uses the supplied line
     * string; when extent is non-null, any trackGeoJson argument is replaced.
     */
    private Route initializeRouteObject(
            long tourId,
            @Nullable Envelope extent,
            @Nullable GeoJsonLineString trackGeoJson,
            boolean main) {
        // if we have a map extent we create a straight route within the existing extent

        if (extent != null) {
            // Projecting to WGS84 makes the centre and size below degrees, matching the WGS84
            // polyline built from them.
            extent = (Envelope) GeometryEngine.project(extent, SpatialReferences.getWgs84());
            Point extentCenter = extent.getCenter();
            double extentQuarterWidth = extent.getWidth() / 4;
            double extentHundredthHeight = extent.getHeight() / 100;
            PolylineBuilder trackBuilder = new PolylineBuilder(SpatialReferences.getWgs84());
            // The line runs from a quarter width left of the centre to a quarter width right,
            // tilted slightly by one hundredth of the height. Example: centre (8, 46), width 0.8,
            // height 0.4 gives points (7.8, 45.996) and (8.2, 46.004).
            trackBuilder.addPoint(extentCenter.getX() - extentQuarterWidth, extentCenter.getY() - extentHundredthHeight);
            trackBuilder.addPoint(extentCenter.getX() + extentQuarterWidth, extentCenter.getY() + extentHundredthHeight);
            Polyline trackPolyLine = trackBuilder.toGeometry();
            try {
                trackGeoJson = ArcGisGeoJSONUtil.toGeoJsonLineString(trackPolyLine);
            } catch (GeoJSONException e) {
                // A GeoJSON conversion failure becomes unchecked so it can escape the enclosing
                // transaction lambda and abort it.
                throw new RuntimeException(e);
            }
        }

        Route route;
        route = new Route(
                0,
                null,
                System.currentTimeMillis(),
                EntityState.NEW,
                (main ? NewRoute.RouteTypeEnum.MAIN : NewRoute.RouteTypeEnum.ALTERNATIVE),
                null,
                trackGeoJson,
                null,
                null,
                tourId);
        return route;
    }

    /**
     * Queued as a separate pool task, so it commits after the caller's transaction but possibly
     * after the caller's callback has already run.
     */
    private void setTourEditedAtToNow(Context context, long tourId) {
        Runnable setTourEditedAtToNow = () -> {
            TourDatabase database = TourDatabase.getInstance(context);
            database.runInTransaction(() -> {
                Tour tour = TourDatabase.getInstance(context).getTourDao().readById(tourId);
                if (tour == null) {
                    return;
                }
                tour.setEditedAt(System.currentTimeMillis());
                database.getTourDao().update(tour);
            });
        };
        AsyncTask.THREAD_POOL_EXECUTOR.execute(setTourEditedAtToNow);
    }

    private void syncWithBackend(Context context) {
        // The false argument is passed straight through to SyncAdapter.requestSync.
        SyncAdapter.requestSync(context, false);
    }
}
