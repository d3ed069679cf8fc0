/*
 * Stores and reads rows of the SQLite table `track_point` (as MIGRATION_1_2 created it) through
 * Room, with the SQL that TrackPointDao declares.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.slf.whiteriskmobile.components.tour.persistence.db.model.TrackPoint;

import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write runs in its own transaction through __insert, __handle or the deleteAll coroutine,
 * and commits only when the statement completes. The blocking entry points first run Room's guard
 * against blocking calls inside a suspending transaction; createSingle and updateCompletable defer
 * the same helpers until subscription. Insert and update bind all seven columns through __bind,
 * and reads build a pooled RoomSQLiteQuery in __acquire and map its rows in __query. Points carry
 * no sync flags, so deletePermanently and deleteAll remove rows outright, and getAllTrackPoints
 * keeps one query for as long as its LiveData lives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackPointDao_Impl implements TrackPointDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TrackPoint> __insertionAdapterOfTrackPoint;

  private final EntityDeletionOrUpdateAdapter<TrackPoint> __deletionAdapterOfTrackPoint;

  private final EntityDeletionOrUpdateAdapter<TrackPoint> __updateAdapterOfTrackPoint;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrackPointDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrackPoint = new EntityInsertionAdapter<TrackPoint>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns the key, returned by
        // insertAndReturnId; a non-zero id is inserted as given, and with OR ABORT a clash throws
        // and rolls back __insert.
        return "INSERT OR ABORT INTO `track_point` (`id`,`latitude`,`longitude`,`altitude`,`time`,`speed`,`accuracy`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoint value) {
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfTrackPoint = new EntityDeletionOrUpdateAdapter<TrackPoint>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `track_point` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoint value) {
        // Only the key is bound; an id with no row deletes nothing.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTrackPoint = new EntityDeletionOrUpdateAdapter<TrackPoint>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `track_point` SET `id` = ?,`latitude` = ?,`longitude` = ?,`altitude` = ?,`time` = ?,`speed` = ?,`accuracy` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TrackPoint value) {
        __bind(stmt, value);
        // Parameter 8 repeats the id as the WHERE key, so a point keeps its id: id 12 is bound at
        // 1 and at 8.
        stmt.bindLong(8, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the table at once; the statement takes no parameters.
        return "DELETE FROM track_point";
      }
    };
  }

  // Binds the 7 columns in table order; the insert and the update share it.
  private void __bind(SupportSQLiteStatement stmt, TrackPoint value) {
    stmt.bindLong(1, value.getId());
    stmt.bindDouble(2, value.getLatitude());
    stmt.bindDouble(3, value.getLongitude());
    stmt.bindDouble(4, value.getAltitude());
    // time is bound as an integer, the column getAllTrackPoints sorts by.
    stmt.bindLong(5, value.getTime());
    stmt.bindDouble(6, value.getSpeed());
    stmt.bindDouble(7, value.getAccuracy());
  }

  private TrackPoint __entityCursorConverter_TrackPoint(Cursor _cursor) {
    // Each column index is looked up by name for every row; a missing column makes
    // getColumnIndexOrThrow throw IllegalArgumentException.
    return new TrackPoint(
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "id")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "latitude")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "longitude")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "altitude")),
        _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "time")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "speed")),
        _cursor.getDouble(CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy")));
  }

  // Runs the bound query and maps every row; the caller releases the statement.
  private List<TrackPoint> __query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized to the row count; no rows give an empty list, never null.
      final List<TrackPoint> _result = new ArrayList<TrackPoint>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_TrackPoint(_cursor));
      }
      return _result;
    } finally {
      // The finally frees the cursor even when a row fails to convert.
      _cursor.close();
    }
  }

  private List<TrackPoint> __queryBlocking(String _sql, Long... _args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, _args);
    __db.assertNotSuspendingTransaction();
    try {
      return __query(_statement);
    } finally {
      // Returns the statement to Room's pool once every row is mapped.
      _statement.release();
    }
  }

  private static RoomSQLiteQuery __acquire(String _sql, Long... _args) {
    // Statements are pooled by argument count, so each acquire needs a matching release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    // SQLite parameters count from 1 and the array from 0: readById(3) binds 3 at parameter 1.
    for (int _argIndex = 1; _argIndex <= _args.length; _argIndex++) {
      if (_args[_argIndex - 1] == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _args[_argIndex - 1]);
      }
    }
    return _statement;
  }

  private long __insert(TrackPoint entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTrackPoint.insertAndReturnId(entity);
      // Reached only without an exception; otherwise endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Shared by update and deletePermanently; the Void result lets Completable.fromCallable wrap it.
  private Void __handle(EntityDeletionOrUpdateAdapter<TrackPoint> _adapter, TrackPoint entity) {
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
  public long create(final TrackPoint entity) {
    __db.assertNotSuspendingTransaction();
    return __insert(entity);
  }

  @Override
  public Single<Long> createSingle(final TrackPoint entity) {
    // Nothing runs until subscription, and each subscription inserts another row.
    return Single.fromCallable(() -> __insert(entity));
  }

  @Override
  public void update(final TrackPoint entity) {
    __db.assertNotSuspendingTransaction();
    // Matched by id; when no row has it, nothing is written.
    __handle(__updateAdapterOfTrackPoint, entity);
  }

  @Override
  public Completable updateCompletable(final TrackPoint entity) {
    return Completable.fromCallable(() -> __handle(__updateAdapterOfTrackPoint, entity));
  }

  @Override
  public void deletePermanently(final TrackPoint entity) {
    __db.assertNotSuspendingTransaction();
    __handle(__deletionAdapterOfTrackPoint, entity);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    // true makes Room run the callable in a transaction on its coroutine executor; the Object
    // result follows the Kotlin suspend-function convention.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public TrackPoint readById(final long id) {
    final List<TrackPoint> _result = __queryBlocking("SELECT * FROM track_point WHERE id = ?", id);
    // An id without a row gives null; only the first matching row is returned.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public LiveData<List<TrackPoint>> getAllTrackPoints() {
    // Acquired once and reused by every re-run; points come back in ascending time.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM track_point ORDER BY time");
    // The query re-runs whenever a write invalidates the track_point table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"track_point"}, false, new Callable<List<TrackPoint>>() {
      @Override
      public List<TrackPoint> call() throws Exception {
        return __query(_statement);
      }

      @Override
      protected void finalize() {
        // The pooled statement goes back only when the callable is garbage collected.
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
