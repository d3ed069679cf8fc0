/*
 * Room database for tour data, kept as one lazily built instance per process. Callers get it
 * through getInstance and then reach tables through the DAO getters. deleteDatabase removes the
 * file and drops the cached instance, so the next getInstance builds a fresh one. runInTransaction
 * lets a callback run several DAO calls against this database as one transaction.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.CruxDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.DangerSectionDAO;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.FolderDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.ParticipantDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.RouteDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.SyncResultDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TourDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TrackDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TrackPointDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.SyncResult;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Track;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.TrackPoint;

@Database(entities = {Tour.class, Participant.class, Route.class, Crux.class, DangerSection.class, Folder.class,
        SyncResult.class, Track.class, TrackPoint.class}, version = 5)
@TypeConverters(Converters.class)
public abstract class TourDatabase extends RoomDatabase {

    /**
     * Both the builder and deleteDatabase use this name, so both act on the same file.
     */
    private static final String DATABASE_FILE_NAME = "database_tour";

    public abstract TourDao getTourDao();

    public abstract ParticipantDao getParticipantDao();

    public abstract RouteDao getRouteDao();

    public abstract CruxDao getCruxDao();

    public abstract TrackDao getTrackDao();

    public abstract TrackPointDao getTrackPointDao();

    public abstract FolderDao getFolderDao();

    public abstract SyncResultDao getSyncResultDao();

    public abstract DangerSectionDAO getDangerSectionDAO();

    /**
     * Wraps Room's Runnable form. The callback receives this database, and Room commits only if
     * the callback returns without throwing.
     */
    public void runInTransaction(TransactionCallback transaction) {
        super.runInTransaction(() -> transaction.run(this));
    }

    private static TourDatabase instance = null;

    /**
     * synchronized so two threads calling at once cannot build two instances. Only the 1→2, 2→3
     * and 4→5 steps are registered. An upgrade that needs any other step, such as from version 3,
     * makes the destructive fallback drop and recreate every table, losing stored rows.
     * Multi-instance invalidation tells other instances on the same file when tables change.
     */
    public static synchronized TourDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room
                    .databaseBuilder(context,
                            TourDatabase.class, DATABASE_FILE_NAME)
                    .enableMultiInstanceInvalidation()
                    .addMigrations(MIGRATION_1_2)
                    .addMigrations(MIGRATION_2_3)
                    .addMigrations(MIGRATION_4_5)
                    .fallbackToDestructiveMigration()
                    .build();
        }

        return instance;
    }

    /**
     * Clearing instance first makes the next getInstance build a new database. The result is
     * Context.deleteDatabase's report of whether the file was removed.
     */
    public static boolean deleteDatabase(Context context) {
        if (instance != null) {
            instance.close();
        }
        instance = null;
        return context.deleteDatabase(DATABASE_FILE_NAME);
    }

    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // IF NOT EXISTS lets this step run without error when the tables already exist. The
            // column definitions must match the entity schema that Room checks after migrating.
            database.execSQL("CREATE TABLE IF NOT EXISTS `track` (`id` INTEGER PRIMARY KEY AUTOINCREMENT " +
                    "NOT NULL, `api_id` INTEGER, `folder_id` INTEGER, `name` TEXT NOT NULL, " +
                    "`geojson` TEXT NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, " +
                    "`updated_at` TEXT)");

            database.execSQL("CREATE TABLE IF NOT EXISTS `track_point` (`id` INTEGER PRIMARY KEY AUTOINCREMENT " +
                    "NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, " +
                    "`time` INTEGER NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL)");

        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite needs a default to add a NOT NULL column, so every existing Folder row gets
            // 'TOUR'.
            database.execSQL("ALTER TABLE `Folder` ADD COLUMN `folder_type` VARCHAR(20) NOT NULL DEFAULT 'TOUR';");
        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // ON DELETE CASCADE on route_id removes a route's danger sections when its route row
            // is deleted. The index below serves lookups and those cascades by route_id.
            database.execSQL("CREATE TABLE IF NOT EXISTS `danger_section` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `api_id` INTEGER, `danger_section_type` TEXT NOT NULL, `danger_section_path` TEXT NOT NULL, `min_elevation` INTEGER NOT NULL, `max_elevation` INTEGER NOT NULL, `max_slope_angle` INTEGER NOT NULL, `avg_slope_angle` INTEGER NOT NULL, `danger_section_aspects` TEXT NOT NULL, `danger_increases` TEXT NOT NULL, `danger_reductions` TEXT NOT NULL, `danger_rating` REAL, `danger_rating_scaled` REAL, `danger_level` INTEGER, `fall_consequence` REAL, `burial_consequence` REAL, `release_area_potential` REAL, `remote_release_potential` REAL, `route_id` INTEGER NOT NULL, FOREIGN KEY(`route_id`) REFERENCES `route`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE );");
            database.execSQL("CREATE INDEX IF NOT EXISTS `index_danger_section_route_id` ON `danger_section` (`route_id`)");
        }
    };

    public interface TransactionCallback {

        void run(TourDatabase database);
    }
}
