/*
 * Stores and reads rows of the SQLite table `tour` through Room, in the manner of the CruxDao and
 * RouteDao implementations: the sync state lives in the state column, deletion is soft (state
 * 'DELETED') and the reads leave deleted tours out, except readByIdIncludeDeleted and
 * readAllDeletedTours. Writes run in their own transaction; deferred Rx and LiveData reads keep
 * their bound query until the callable is finalized.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.slf.whiteriskmobile.components.tour.persistence.db.Converters;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Tour;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class TourDao_Impl implements TourDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  // Inserts a Tour with all 22 columns and returns the new row id.
  private final EntityInsertionAdapter<Tour> __insertionAdapterOfTour;

  // Removes the whole row by _id, unlike the state update in delete(id).
  private final EntityDeletionOrUpdateAdapter<Tour> __deletionAdapterOfTour;

  // Rewrites every column of the row matched by _id.
  private final EntityDeletionOrUpdateAdapter<Tour> __updateAdapterOfTour;

  // Compiled once and reused by delete and deleteCompletable. __execute binds the id each time.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Shared by deleteByFolder. It clears the folder link and leaves the tour rows in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFolder;

  public TourDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTour = new EntityInsertionAdapter<Tour>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new tour gets a database-assigned key. INSERT OR
        // ABORT fails the statement when the id is already taken.
        return "INSERT OR ABORT INTO `tour` (`_id`,`api_id`,`access_token`,`state`,`name`,`tour_date`,`start_time`,`tour_mode`,`share_url`,`note`,`up_down_equal`,`speed_factor`,`danger_section_detection_enabled`,`distance`,`duration`,`elevationGain`,`elevationLoss`,`highpoint`,`created_at`,`updated_at`,`edited_at`,`folder_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tour value) {
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfTour = new EntityDeletionOrUpdateAdapter<Tour>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `tour` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tour value) {
        // Only the id is bound. The other fields of the passed Tour play no part in which row is
        // removed.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTour = new EntityDeletionOrUpdateAdapter<Tour>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `tour` SET `_id` = ?,`api_id` = ?,`access_token` = ?,`state` = ?,`name` = ?,`tour_date` = ?,`start_time` = ?,`tour_mode` = ?,`share_url` = ?,`note` = ?,`up_down_equal` = ?,`speed_factor` = ?,`danger_section_detection_enabled` = ?,`distance` = ?,`duration` = ?,`elevationGain` = ?,`elevationLoss` = ?,`highpoint` = ?,`created_at` = ?,`updated_at` = ?,`edited_at` = ?,`folder_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tour value) {
        __bind(stmt, value);
        // Parameter 23 is the WHERE _id. The SET list also writes _id with the same value, so the
        // row keeps its key. An id matching no row updates nothing and raises no error.
        stmt.bindLong(23, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A tour deleted this way still exists, so readByIdIncludeDeleted and readAllDeletedTours
        // can still return it.
        return "UPDATE tour SET state = 'DELETED' WHERE _id = ?";
      }
    };
    this.__preparedStmtOfDeleteByFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // For folder 4, every tour with folder_id 4 gets folder_id NULL, and their state does not
        // change.
        return "UPDATE tour SET folder_id = NULL WHERE folder_id = ?";
      }
    };
  }

  // Binds the 22 columns in table order; the insert and the update share it.
  private void __bind(SupportSQLiteStatement stmt, Tour value) {
    stmt.bindLong(1, value.getId());
    if (value.getApiId() == null) stmt.bindNull(2); else stmt.bindLong(2, value.getApiId());
    if (value.getAccessToken() == null) stmt.bindNull(3); else stmt.bindString(3, value.getAccessToken());
    final String _tmp = __converters.entityStateToString(value.getState());
    if (_tmp == null) stmt.bindNull(4); else stmt.bindString(4, _tmp);
    // The name and the id and time columns are bound without null checks, so the model must always
    // supply them.
    stmt.bindString(5, value.getName());
    if (value.getTourDate() == null) stmt.bindNull(6); else stmt.bindString(6, value.getTourDate());
    if (value.getStartTime() == null) stmt.bindNull(7); else stmt.bindString(7, value.getStartTime());
    final String _tmp_1 = __converters.tourModeToString(value.getTourMode());
    if (_tmp_1 == null) stmt.bindNull(8); else stmt.bindString(8, _tmp_1);
    if (value.getShareURL() == null) stmt.bindNull(9); else stmt.bindString(9, value.getShareURL());
    if (value.getNote() == null) stmt.bindNull(10); else stmt.bindString(10, value.getNote());
    // Stored as 1 or 0. The converter below reads any nonzero value back as true.
    stmt.bindLong(11, value.isUpDownEqual() ? 1 : 0);
    stmt.bindDouble(12, value.getSpeedFactor());
    final Boolean _tmp_2 = value.getDangerSectionDetectionEnabled();
    // This nullable Boolean keeps three states: NULL, 0 or 1.
    if (_tmp_2 == null) stmt.bindNull(13); else stmt.bindLong(13, _tmp_2 ? 1 : 0);
    if (value.getDistance() == null) stmt.bindNull(14); else stmt.bindDouble(14, value.getDistance());
    if (value.getDuration() == null) stmt.bindNull(15); else stmt.bindDouble(15, value.getDuration());
    if (value.getElevationGain() == null) stmt.bindNull(16); else stmt.bindDouble(16, value.getElevationGain());
    if (value.getElevationLoss() == null) stmt.bindNull(17); else stmt.bindDouble(17, value.getElevationLoss());
    if (value.getHighpoint() == null) stmt.bindNull(18); else stmt.bindDouble(18, value.getHighpoint());
    stmt.bindLong(19, value.getCreatedAt());
    stmt.bindLong(20, value.getUpdatedAt());
    stmt.bindLong(21, value.getEditedAt());
    if (value.getFolderId() == null) stmt.bindNull(22); else stmt.bindLong(22, value.getFolderId());
  }

  // Column indices are looked up by name on every call, and __query calls this once per row. A
  // missing column makes getColumnIndexOrThrow throw.
  private Tour __entityCursorConverter_Tour(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
    final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfTourDate = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_date");
    final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
    final int _cursorIndexOfTourMode = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_mode");
    final int _cursorIndexOfShareURL = CursorUtil.getColumnIndexOrThrow(_cursor, "share_url");
    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
    final int _cursorIndexOfIsUpDownEqual = CursorUtil.getColumnIndexOrThrow(_cursor, "up_down_equal");
    final int _cursorIndexOfSpeedFactor = CursorUtil.getColumnIndexOrThrow(_cursor, "speed_factor");
    final int _cursorIndexOfDangerSectionDetectionEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_detection_enabled");
    final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
    final int _cursorIndexOfElevationGain = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationGain");
    final int _cursorIndexOfElevationLoss = CursorUtil.getColumnIndexOrThrow(_cursor, "elevationLoss");
    final int _cursorIndexOfHighpoint = CursorUtil.getColumnIndexOrThrow(_cursor, "highpoint");
    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
    final int _cursorIndexOfEditedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "edited_at");
    final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
    // Read as an Integer first so NULL stays null. Then 0 maps to false and any other value, such
    // as 2, to true.
    final Integer _tmp = _cursor.isNull(_cursorIndexOfDangerSectionDetectionEnabled) ? null : _cursor.getInt(_cursorIndexOfDangerSectionDetectionEnabled);
    return new Tour(
        _cursor.getLong(_cursorIndexOfId),
        _cursor.isNull(_cursorIndexOfApiId) ? null : _cursor.getLong(_cursorIndexOfApiId),
        _cursor.isNull(_cursorIndexOfAccessToken) ? null : _cursor.getString(_cursorIndexOfAccessToken),
        __converters.entityStateFromString(_cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState)),
        _cursor.getString(_cursorIndexOfName),
        _cursor.isNull(_cursorIndexOfTourDate) ? null : _cursor.getString(_cursorIndexOfTourDate),
        _cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getString(_cursorIndexOfStartTime),
        __converters.tourModeFromString(_cursor.isNull(_cursorIndexOfTourMode) ? null : _cursor.getString(_cursorIndexOfTourMode)),
        _cursor.isNull(_cursorIndexOfShareURL) ? null : _cursor.getString(_cursorIndexOfShareURL),
        _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote),
        _cursor.getInt(_cursorIndexOfIsUpDownEqual) != 0,
        _cursor.getDouble(_cursorIndexOfSpeedFactor),
        _tmp == null ? null : _tmp != 0,
        _cursor.isNull(_cursorIndexOfDistance) ? null : _cursor.getDouble(_cursorIndexOfDistance),
        _cursor.isNull(_cursorIndexOfDuration) ? null : _cursor.getDouble(_cursorIndexOfDuration),
        _cursor.isNull(_cursorIndexOfElevationGain) ? null : _cursor.getDouble(_cursorIndexOfElevationGain),
        _cursor.isNull(_cursorIndexOfElevationLoss) ? null : _cursor.getDouble(_cursorIndexOfElevationLoss),
        _cursor.isNull(_cursorIndexOfHighpoint) ? null : _cursor.getDouble(_cursorIndexOfHighpoint),
        _cursor.getLong(_cursorIndexOfCreatedAt),
        _cursor.getLong(_cursorIndexOfUpdatedAt),
        _cursor.getLong(_cursorIndexOfEditedAt),
        _cursor.isNull(_cursorIndexOfFolderId) ? null : _cursor.getLong(_cursorIndexOfFolderId));
  }

  // Runs the bound query and maps every row; the caller releases the statement.
  private List<Tour> __query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from the row count, so adding the rows needs no regrowth.
      final List<Tour> _result = new ArrayList<Tour>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Tour(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Builds, runs and releases a query on the calling thread. The finally block returns the
  // statement to the pool even if mapping a row throws.
  private List<Tour> __queryBlocking(String _sql, Long... _args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, _args);
    __db.assertNotSuspendingTransaction();
    try {
      return __query(_statement);
    } finally {
      _statement.release();
    }
  }

  // SQL parameters are 1-based, so argument k goes to index k+1. With no arguments the query is
  // acquired with a count of 0 and nothing is bound.
  private static RoomSQLiteQuery __acquire(String _sql, Long... _args) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    for (int _argIndex = 1; _argIndex <= _args.length; _argIndex++) {
      if (_args[_argIndex - 1] == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _args[_argIndex - 1]);
      }
    }
    return _statement;
  }

  // The callable may run many times, since LiveData and Observable rerun it when the tour table
  // changes, so the bound statement is kept. It is released only when the callable is finalized.
  // No row gives null, which ends a Maybe empty.
  private Callable<Tour> __first(final RoomSQLiteQuery _statement) {
    return new Callable<Tour>() {
      @Override
      public Tour call() throws Exception {
        final List<Tour> _result = __query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
  }

  // Binds the single long argument at index 1, then runs the update in its own transaction. An
  // exception skips setTransactionSuccessful, so the change is rolled back.
  private void __execute(SharedSQLiteStatement _shared, long _arg) {
    final SupportSQLiteStatement _stmt = _shared.acquire();
    _stmt.bindLong(1, _arg);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _shared.release(_stmt);
    }
  }

  // Shared by create and createSingle. The insert is committed before its row id is returned.
  private long __insert(Tour entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTour.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns null as Void so the same helper can back the Completable callables.
  private Void __handle(EntityDeletionOrUpdateAdapter<Tour> _adapter, Tour entity) {
    __db.beginTransaction();
    try {
      _adapter.handle(entity);
      __db.setTransactionSuccessful();
      return null;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public long create(final Tour tour) {
    __db.assertNotSuspendingTransaction();
    return __insert(tour);
  }

  @Override
  public Single<Long> createSingle(final Tour tour) {
    // Nothing is inserted until the Single is subscribed, and the insert runs on the subscribing
    // thread.
    return Single.fromCallable(() -> __insert(tour));
  }

  @Override
  public void update(final Tour tour) {
    __db.assertNotSuspendingTransaction();
    __handle(__updateAdapterOfTour, tour);
  }

  @Override
  public Completable updateCompletable(final Tour tour) {
    // The update runs only on subscription. The Completable completes once the transaction
    // commits.
    return Completable.fromCallable(() -> __handle(__updateAdapterOfTour, tour));
  }

  @Override
  public void deletePermanently(final Tour tour) {
    __db.assertNotSuspendingTransaction();
    // A hard delete. Afterwards not even readByIdIncludeDeleted finds the tour.
    __handle(__deletionAdapterOfTour, tour);
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // For a tour 5 in state SYNCED: afterwards its state is DELETED, readById(5) returns null and
    // readAllDeletedTours includes it.
    __execute(__preparedStmtOfDelete, id);
  }

  @Override
  public Completable deleteCompletable(final long id) {
    // Deferred like the other Rx writes: nothing changes until subscription.
    return Completable.fromCallable(() -> {
      __execute(__preparedStmtOfDelete, id);
      return null;
    });
  }

  @Override
  public void deleteByFolder(final long folderId) {
    __db.assertNotSuspendingTransaction();
    __execute(__preparedStmtOfDeleteByFolder, folderId);
  }

  @Override
  public Tour readById(final long id) {
    // Returns the first matching row, or null when the id is missing or the tour is marked
    // deleted.
    final List<Tour> _result = __queryBlocking("SELECT * FROM tour WHERE _id = ? AND state <> 'DELETED'", id);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public Tour readByIdIncludeDeleted(final long id) {
    // The only single-row read without the state filter.
    final List<Tour> _result = __queryBlocking("SELECT * FROM tour WHERE _id = ?", id);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public Maybe<Tour> readByIdMaybe(final long id) {
    // The query is bound now but runs on subscription. A missing or deleted tour completes the
    // Maybe without a value.
    return Maybe.fromCallable(__first(__acquire("SELECT * FROM tour WHERE _id = ? AND state <> 'DELETED'", id)));
  }

  @Override
  public Observable<Tour> readByIdObservable(final long id) {
    // Rebuilt whenever Room reports a change to the tour table. The false flag means the query is
    // not wrapped in a transaction.
    return RxRoom.createObservable(__db, false, new String[] {"tour"}, __first(__acquire("SELECT * FROM tour WHERE _id = ? AND state <> 'DELETED'", id)));
  }

  @Override
  public LiveData<Tour> readByIdLiveData(final long id) {
    // Observes the tour table and rebinds nothing: the id fixed here is used for every refresh.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tour"}, false, __first(__acquire("SELECT * FROM tour WHERE _id = ? AND state <> 'DELETED'", id)));
  }

  @Override
  public LiveData<Tour> readByApiIdLiveData(final long apiId) {
    // Looks a tour up by api_id, and there is no ORDER BY to choose between rows that share one.
    return __db.getInvalidationTracker().createLiveData(new String[] {"tour"}, false, __first(__acquire("SELECT * FROM tour WHERE api_id = ? AND state <> 'DELETED'", apiId)));
  }

  @Override
  public Tour readByApiId(final long apiId) {
    final List<Tour> _result = __queryBlocking("SELECT * FROM tour WHERE api_id = ? AND state <> 'DELETED'", apiId);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public Tour[] readAllNewTours() {
    // Only state NEW matches, so tours in any other state or with a NULL state are left out.
    return __queryBlocking("SELECT * FROM tour WHERE state = 'NEW'").toArray(new Tour[0]);
  }

  @Override
  public Tour[] readAllDeletedTours() {
    return __queryBlocking("SELECT * FROM tour WHERE state = 'DELETED'").toArray(new Tour[0]);
  }

  @Override
  public Tour[] readAllSyncedOrDirtyTours() {
    // Together with readAllNewTours and readAllDeletedTours, this splits the tours by state.
    return __queryBlocking("SELECT * FROM tour WHERE state = 'SYNCED' OR state = 'DIRTY'").toArray(new Tour[0]);
  }

  @Override
  public Tour[] readAll() {
    // A row with a NULL state is left out as well, since NULL <> 'DELETED' is not true in SQL.
    return __queryBlocking("SELECT * FROM tour WHERE state <> 'DELETED'").toArray(new Tour[0]);
  }

  @Override
  public LiveData<Tour[]> readAllLiveData() {
    // Acquired once when the LiveData is built. Every invalidation reruns the same statement until
    // the callable is finalized.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM tour WHERE state <> 'DELETED'");
    return __db.getInvalidationTracker().createLiveData(new String[] {"tour"}, false, new Callable<Tour[]>() {
      @Override
      public Tour[] call() throws Exception {
        return __query(_statement).toArray(new Tour[0]);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // The converters are created inside this class, so none has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
