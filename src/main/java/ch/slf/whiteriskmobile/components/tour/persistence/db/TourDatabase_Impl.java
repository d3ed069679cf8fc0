/*
 * The Room implementation of TourDatabase that Room.databaseBuilder looks up by name. It opens
 * database_tour at version 5 through a RoomOpenHelper: a new file gets every table created from
 * TABLES, an older one runs the registered migrations (or, without a path, is rebuilt), and after
 * a migration each table is checked against TABLES. The tables are those the DAO implementations
 * and the migrations use; track, track_point and danger_section are exactly as the migrations
 * create them. The DAO getters hand out one lazily built instance each.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.CruxDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.CruxDao_Impl;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.DangerSectionDAO;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.DangerSectionDAO_Impl;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.FolderDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.FolderDao_Impl;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.ParticipantDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.ParticipantDao_Impl;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.RouteDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.RouteDao_Impl;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.SyncResultDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.SyncResultDao_Impl;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TourDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TourDao_Impl;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TrackDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TrackDao_Impl;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TrackPointDao;
import ch.slf.whiteriskmobile.components.tour.persistence.db.dao.TrackPointDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Room database class that owns the schema text in TABLES, the open and migrate callbacks, and
 * one instance of each DAO. createAllTables, dropAllTables, onValidateSchema and
 * createInvalidationTracker all walk TABLES, so a table added there reaches all four, but
 * clearAllTables names its tables itself and needs the same change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TourDatabase_Impl extends TourDatabase {
  // When an existing file is opened, RoomOpenHelper compares this value with the one
  // createAllTables wrote into room_master_table and refuses to open on a mismatch, so it has to
  // change whenever the schema in TABLES changes.
  private static final String IDENTITY_HASH = "132a7c7718cca1d25886d2b839398503";

  /**
   * Name and column definitions of every table, in CREATE TABLE syntax. createAllTables builds the
   * tables from them and onValidateSchema the expected TableInfo.
   */
  private static final String[][] TABLES = {
      {"tour", "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `api_id` INTEGER, `access_token` TEXT, `state` TEXT NOT NULL, `name` TEXT NOT NULL, `tour_date` TEXT, `start_time` TEXT, `tour_mode` TEXT NOT NULL, `share_url` TEXT, `note` TEXT, `up_down_equal` INTEGER NOT NULL, `speed_factor` REAL NOT NULL, `danger_section_detection_enabled` INTEGER, `distance` REAL, `duration` REAL, `elevationGain` REAL, `elevationLoss` REAL, `highpoint` REAL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `edited_at` INTEGER NOT NULL, `folder_id` INTEGER"},
      {"participant", "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `api_id` INTEGER, `state` TEXT NOT NULL, `name` TEXT NOT NULL, `email` TEXT, `phone` TEXT, `leader` INTEGER NOT NULL, `note` TEXT, `updated_at` INTEGER NOT NULL, `tour_id` INTEGER NOT NULL"},
      {"route", "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `api_id` INTEGER, `updated_at` INTEGER NOT NULL, `state` TEXT NOT NULL, `route_type` TEXT NOT NULL, `route_color` TEXT, `route_path` TEXT NOT NULL, `is_completely_in_ch` INTEGER, `tour_id` INTEGER NOT NULL, `profile_up_to_date` INTEGER, `profile_representation` TEXT"},
      {"crux", "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `api_id` INTEGER, `updated_at` INTEGER NOT NULL, `state` TEXT NOT NULL, `position` TEXT NOT NULL, `elevation` INTEGER, `slope_angle` INTEGER, `danger_level` INTEGER, `is_favorable_slope` INTEGER NOT NULL, `note` TEXT, `tour_id` INTEGER NOT NULL"},
      {"danger_section", "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `api_id` INTEGER, `danger_section_type` TEXT NOT NULL, `danger_section_path` TEXT NOT NULL, `min_elevation` INTEGER NOT NULL, `max_elevation` INTEGER NOT NULL, `max_slope_angle` INTEGER NOT NULL, `avg_slope_angle` INTEGER NOT NULL, `danger_section_aspects` TEXT NOT NULL, `danger_increases` TEXT NOT NULL, `danger_reductions` TEXT NOT NULL, `danger_rating` REAL, `danger_rating_scaled` REAL, `danger_level` INTEGER, `fall_consequence` REAL, `burial_consequence` REAL, `release_area_potential` REAL, `remote_release_potential` REAL, `route_id` INTEGER NOT NULL"},
      {"folder", "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `api_id` INTEGER, `name` TEXT, `folder_type` TEXT NOT NULL DEFAULT 'TOUR', `updated_at` INTEGER NOT NULL, `state` TEXT"},
      {"sync_result", "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `start_time` TEXT NOT NULL, `end_time` TEXT NOT NULL, `manual` INTEGER NOT NULL, `error_code` INTEGER NOT NULL"},
      {"track", "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `api_id` INTEGER, `folder_id` INTEGER, `name` TEXT NOT NULL, `geojson` TEXT NOT NULL, `dirty` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `updated_at` TEXT"},
      {"track_point", "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `altitude` REAL NOT NULL, `time` INTEGER NOT NULL, `speed` REAL NOT NULL, `accuracy` REAL NOT NULL"},
  };

  // The one foreign key and index of the schema, as MIGRATION_4_5 creates them.
  private static final String DANGER_SECTION_FOREIGN_KEY = ", FOREIGN KEY(`route_id`) REFERENCES `route`(`_id`) ON UPDATE NO ACTION ON DELETE CASCADE ";

  // Each DAO field starts null and is set once by its getter; volatile lets the getter's unlocked
  // first check see an instance another thread has already stored.
  private volatile TourDao _tourDao;

  private volatile ParticipantDao _participantDao;

  private volatile RouteDao _routeDao;

  private volatile CruxDao _cruxDao;

  private volatile TrackDao _trackDao;

  private volatile TrackPointDao _trackPointDao;

  private volatile FolderDao _folderDao;

  private volatile SyncResultDao _syncResultDao;

  private volatile DangerSectionDAO _dangerSectionDAO;

  // Builds the SQLite helper from the builder's configuration: the factory, file name and context
  // come from there, and the callback below decides creation, migration and validation.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 5 passed to Delegate is the schema version; a file at a lower version is carried up
    // through the migrations registered on the builder before the schema check runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Builds one CREATE TABLE per row of TABLES, e.g. "CREATE TABLE IF NOT EXISTS `folder`
        // (`_id` INTEGER ... `state` TEXT)". Only danger_section gets the foreign key clause
        // appended inside the parentheses.
        for (String[] _table : TABLES) {
          _db.execSQL("CREATE TABLE IF NOT EXISTS `" + _table[0] + "` (" + _table[1]
              + ("danger_section".equals(_table[0]) ? DANGER_SECTION_FOREIGN_KEY : "") + ")");
        }
        // Creates the index on route_id that onValidateSchema expects for danger_section.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_danger_section_route_id` ON `danger_section` (`route_id`)");
        // Room keeps the schema hash in this table; writing it here is what lets the next open
        // recognise the file as matching this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every table named in TABLES; RoomOpenHelper calls this when it falls back to
        // rebuilding the file instead of migrating, and then runs createAllTables.
        for (String[] _table : TABLES) {
          _db.execSQL("DROP TABLE IF EXISTS `" + _table[0] + "`");
        }
      }

      // Nothing has to happen after the tables are created.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the open connection in the base class before foreign keys and invalidation
        // tracking are set up on it.
        mDatabase = _db;
        _db.execSQL("PRAGMA foreign_keys = ON");
        // Sets up the tracker on this connection so observed queries learn of writes to the tables
        // named in createInvalidationTracker.
        internalInitInvalidationTracker(_db);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Runs before the migrations so they work on tables without Room's FTS sync triggers
        // attached.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Checks the tables in TABLES order and stops at the first one that differs, so the
        // message names only that table.
        for (String[] _table : TABLES) {
          final TableInfo _expected = __expectedTableInfo(_table[0], _table[1]);
          final TableInfo _existing = TableInfo.read(_db, _table[0]);
          // TableInfo equality compares the columns (name, type affinity, NOT NULL, primary key
          // position, default), the foreign keys and the indices. For example, a migration that
          // made folder.state NOT NULL would fail here, because TABLES declares it nullable.
          if (!_expected.equals(_existing)) {
            return new RoomOpenHelper.ValidationResult(false, _table[0] + ".\n Expected:\n" + _expected + "\n Found:\n" + _existing);
          }
        }
        // All tables match, so the file is accepted.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, IDENTITY_HASH);
    // The helper gets the same database name as the builder and this callback as its lifecycle
    // hook.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /**
   * Reads a column list as written in TABLES: each "`name` TYPE" with PRIMARY KEY, NOT NULL and
   * DEFAULT as given.
   */
  private static TableInfo __expectedTableInfo(String name, String columns) {
    // Keyed by column name, as TableInfo.read produces it, so the order of columns in TABLES does
    // not affect the comparison.
    final Map<String, TableInfo.Column> _columns = new HashMap<String, TableInfo.Column>();
    // Splitting on ", " works only while no single column definition contains ", ", e.g. inside a
    // DEFAULT text.
    for (String _definition : columns.split(", ")) {
      // The name is the text between the first pair of backticks: "`folder_type` TEXT ..." yields
      // folder_type.
      final String _name = _definition.substring(1, _definition.indexOf('`', 1));
      // Skips the name, its two backticks and the space. For folder_type, whose name is 11
      // characters long, the text from index 14 is "TEXT NOT NULL DEFAULT 'TOUR'", and its first
      // word is TEXT.
      final String _type = _definition.substring(_name.length() + 3).split(" ")[0];
      // Continuing the same example, " DEFAULT " is found, and the text 9 characters past it is
      // 'TOUR', quotes included, which is how SQLite reports the default. Columns without DEFAULT
      // get null.
      final int _default = _definition.indexOf(" DEFAULT ");
      // "`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL" becomes an INTEGER column that is not
      // null and has primary key position 1; every other column gets position 0.
      _columns.put(_name, new TableInfo.Column(_name, _type, _definition.contains("NOT NULL"),
          _definition.contains("PRIMARY KEY") ? 1 : 0, _default < 0 ? null : _definition.substring(_default + 9),
          TableInfo.CREATED_FROM_ENTITY));
    }
    final Set<TableInfo.ForeignKey> _foreignKeys = new HashSet<TableInfo.ForeignKey>();
    final Set<TableInfo.Index> _indices = new HashSet<TableInfo.Index>();
    // Only danger_section has a foreign key and an index; every other table expects both sets to
    // be empty.
    if ("danger_section".equals(name)) {
      // The arguments are the referenced table, ON DELETE (CASCADE), ON UPDATE (NO ACTION), the
      // local columns and the referenced columns, matching DANGER_SECTION_FOREIGN_KEY.
      _foreignKeys.add(new TableInfo.ForeignKey("route", "CASCADE", "NO ACTION", Arrays.asList("route_id"), Arrays.asList("_id")));
      // A non-unique, ascending index on route_id, the same one createAllTables builds.
      _indices.add(new TableInfo.Index("index_danger_section_route_id", false, Arrays.asList("route_id"), Arrays.asList("ASC")));
    }
    return new TableInfo(name, _columns, _foreignKeys, _indices);
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Takes the table names in TABLES order; the two empty maps mean there are no shadow tables
    // and no views to track.
    final String[] _tables = new String[TABLES.length];
    for (int _i = 0; _i < TABLES.length; _i++) {
      _tables[_i] = TABLES[_i][0];
    }
    return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), _tables);
  }

  @Override
  public void clearAllTables() {
    // true tells Room the schema has foreign keys, so it handles the constraints while it deletes
    // all rows. This list must name the same nine tables as TABLES.
    super.performClear(true, "tour", "participant", "route", "crux", "danger_section", "folder", "sync_result", "track", "track_point");
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the converter classes its implementation asks for; Room checks
    // these against the converters registered on the builder.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TourDao.class, TourDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ParticipantDao.class, ParticipantDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(RouteDao.class, RouteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CruxDao.class, CruxDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackDao.class, TrackDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TrackPointDao.class, TrackPointDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FolderDao.class, FolderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SyncResultDao.class, SyncResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DangerSectionDAO.class, DangerSectionDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are needed; the schema changes only through the migrations
    // registered on the builder.
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No automatic migrations exist.
    return Arrays.asList();
  }

  // Returns the stored instance without locking once it is set. Otherwise it locks and checks
  // again, so two threads that race here still end up sharing one TourDao_Impl.
  @Override
  public TourDao getTourDao() {
    if (_tourDao != null) {
      return _tourDao;
    }
    synchronized (this) {
      if (_tourDao == null) {
        _tourDao = new TourDao_Impl(this);
      }
      return _tourDao;
    }
  }

  @Override
  public ParticipantDao getParticipantDao() {
    if (_participantDao != null) {
      return _participantDao;
    }
    synchronized (this) {
      if (_participantDao == null) {
        _participantDao = new ParticipantDao_Impl(this);
      }
      return _participantDao;
    }
  }

  @Override
  public RouteDao getRouteDao() {
    if (_routeDao != null) {
      return _routeDao;
    }
    synchronized (this) {
      if (_routeDao == null) {
        _routeDao = new RouteDao_Impl(this);
      }
      return _routeDao;
    }
  }

  @Override
  public CruxDao getCruxDao() {
    if (_cruxDao != null) {
      return _cruxDao;
    }
    synchronized (this) {
      if (_cruxDao == null) {
        _cruxDao = new CruxDao_Impl(this);
      }
      return _cruxDao;
    }
  }

  @Override
  public TrackDao getTrackDao() {
    if (_trackDao != null) {
      return _trackDao;
    }
    synchronized (this) {
      if (_trackDao == null) {
        _trackDao = new TrackDao_Impl(this);
      }
      return _trackDao;
    }
  }

  @Override
  public TrackPointDao getTrackPointDao() {
    if (_trackPointDao != null) {
      return _trackPointDao;
    }
    synchronized (this) {
      if (_trackPointDao == null) {
        _trackPointDao = new TrackPointDao_Impl(this);
      }
      return _trackPointDao;
    }
  }

  @Override
  public FolderDao getFolderDao() {
    if (_folderDao != null) {
      return _folderDao;
    }
    synchronized (this) {
      if (_folderDao == null) {
        _folderDao = new FolderDao_Impl(this);
      }
      return _folderDao;
    }
  }

  @Override
  public SyncResultDao getSyncResultDao() {
    if (_syncResultDao != null) {
      return _syncResultDao;
    }
    synchronized (this) {
      if (_syncResultDao == null) {
        _syncResultDao = new SyncResultDao_Impl(this);
      }
      return _syncResultDao;
    }
  }

  // Same lazy pattern; every getter locks on this database, so building one DAO briefly holds back
  // the first call of the others.
  @Override
  public DangerSectionDAO getDangerSectionDAO() {
    if (_dangerSectionDAO != null) {
      return _dangerSectionDAO;
    }
    synchronized (this) {
      if (_dangerSectionDAO == null) {
        _dangerSectionDAO = new DangerSectionDAO_Impl(this);
      }
      return _dangerSectionDAO;
    }
  }
}
