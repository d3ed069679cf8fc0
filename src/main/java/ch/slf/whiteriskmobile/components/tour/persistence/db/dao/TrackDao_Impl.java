/*
 * Stores and reads rows of the SQLite table `track` through Room. Unlike the tour tables, tracks
 * keep their sync flags in the dirty and deleted columns that MIGRATION_1_2 created, so the SQL
 * here is the one TrackDao declares.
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

import ch.slf.whiteriskmobile.components.tour.persistence.db.Converters;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Track;

import io.reactivex.Completable;
import io.reactivex.Single;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each write runs in its own transaction, which commits only when the statement completes and
 * rolls back otherwise. The blocking entry points first run Room's guard against blocking calls
 * inside a suspending transaction; createSingle and updateCompletable defer the same helpers until
 * subscription, and deleteAll runs as a coroutine. Insert and update share __bind, while
 * delete(id) and deleteByFolder reuse pooled shared statements through __execute. Reads bind Long
 * arguments or NULL in __acquire and map every cursor row through __query; readById releases its
 * query at once, while getAllTracks keeps its query for as long as its LiveData lives.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TrackDao_Impl implements TrackDao {
  private final RoomDatabase __db;

  // One Converters instance serves both __bind and the cursor conversion, so updated_at is written
  // and parsed by the same pair of methods.
  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

  private final EntityDeletionOrUpdateAdapter<Track> __deletionAdapterOfTrack;

  private final EntityDeletionOrUpdateAdapter<Track> __updateAdapterOfTrack;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByFolder;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TrackDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so the database assigns the key, whose rowid
        // insertAndReturnId returns; any other id is inserted as given, and with OR ABORT a clash
        // throws, which rolls back __insert's transaction.
        return "INSERT OR ABORT INTO `track` (`id`,`api_id`,`folder_id`,`name`,`geojson`,`dirty`,`deleted`,`updated_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Track value) {
        __bind(stmt, value);
      }
    };
    this.__deletionAdapterOfTrack = new EntityDeletionOrUpdateAdapter<Track>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `track` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Track value) {
        // Only the key is bound, so the other fields of the passed Track play no part; an id with
        // no row deletes nothing and raises no error.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTrack = new EntityDeletionOrUpdateAdapter<Track>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `track` SET `id` = ?,`api_id` = ?,`folder_id` = ?,`name` = ?,`geojson` = ?,`dirty` = ?,`deleted` = ?,`updated_at` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Track value) {
        __bind(stmt, value);
        // Parameter 9 is the WHERE key and takes the same id as parameter 1, so a row keeps its
        // id: a Track with id 5 binds 5 at both places.
        stmt.bindLong(9, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The row stays and is only flagged deleted and dirty; rows whose api_id is NULL are not
        // matched, so delete(id) leaves such a track unchanged.
        return "UPDATE track SET deleted = 1, dirty = 1 WHERE api_id IS NOT NULL AND id = ?";
      }
    };
    this.__preparedStmtOfDeleteByFolder = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Tracks are kept: they only lose their folder, and tracks of other folders stay
        // untouched.
        return "UPDATE track SET folder_id = null WHERE folder_id = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unlike delete(id), this removes every row outright, whatever its flags.
        return "DELETE FROM track";
      }
    };
  }

  // Binds the 8 columns in table order; the insert and the update share it.
  private void __bind(SupportSQLiteStatement stmt, Track value) {
    stmt.bindLong(1, value.getId());
    // api_id and folder_id are nullable Longs; they are unboxed only after the null check, and an
    // absent value becomes SQL NULL.
    if (value.getApiId() == null) stmt.bindNull(2); else stmt.bindLong(2, value.getApiId());
    if (value.getFolderId() == null) stmt.bindNull(3); else stmt.bindLong(3, value.getFolderId());
    stmt.bindString(4, value.getName());
    stmt.bindString(5, value.getGeojson());
    // Booleans are stored as 1 or 0, which the cursor conversion reads back with != 0.
    stmt.bindLong(6, value.getDirty() ? 1 : 0);
    stmt.bindLong(7, value.getDeleted() ? 1 : 0);
    final String _tmp = __converters.offsetDateTimeToString(value.getUpdatedAt());
    // A null result of the converter is stored as SQL NULL.
    if (_tmp == null) stmt.bindNull(8); else stmt.bindString(8, _tmp);
  }

  private Track __entityCursorConverter_Track(Cursor _cursor) {
    // Indexes are looked up by name for each row, so the column order of SELECT * does not matter;
    // a missing column makes getColumnIndexOrThrow throw IllegalArgumentException.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
    final int _cursorIndexOfFolderId = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfGeojson = CursorUtil.getColumnIndexOrThrow(_cursor, "geojson");
    final int _cursorIndexOfDirty = CursorUtil.getColumnIndexOrThrow(_cursor, "dirty");
    final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
    // dirty and deleted become true for any non-zero value; a NULL updated_at reaches the
    // converter as null instead of being read with getString.
    return new Track(
        _cursor.getLong(_cursorIndexOfId),
        _cursor.isNull(_cursorIndexOfApiId) ? null : _cursor.getLong(_cursorIndexOfApiId),
        _cursor.isNull(_cursorIndexOfFolderId) ? null : _cursor.getLong(_cursorIndexOfFolderId),
        _cursor.getString(_cursorIndexOfName),
        _cursor.getString(_cursorIndexOfGeojson),
        _cursor.getInt(_cursorIndexOfDirty) != 0,
        _cursor.getInt(_cursorIndexOfDeleted) != 0,
        __converters.offsetDateTimeFromString(_cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getString(_cursorIndexOfUpdatedAt)));
  }

  // Runs the bound query and maps every row; the caller releases the statement.
  private List<Track> __query(RoomSQLiteQuery _statement) {
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count up front; a query without rows gives an empty list,
      // never null.
      final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Track(_cursor));
      }
      return _result;
    } finally {
      // The finally frees the cursor even when converting a row throws.
      _cursor.close();
    }
  }

  private List<Track> __queryBlocking(String _sql, Long... _args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, _args);
    __db.assertNotSuspendingTransaction();
    try {
      return __query(_statement);
    } finally {
      // Returns the statement to Room's pool; the list already holds all mapped rows.
      _statement.release();
    }
  }

  private static RoomSQLiteQuery __acquire(String _sql, Long... _args) {
    // Room pools statements by argument count, so each acquire needs a matching release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _args.length);
    // SQLite parameters count from 1 and the array from 0: readById(7) binds 7 at parameter 1.
    for (int _argIndex = 1; _argIndex <= _args.length; _argIndex++) {
      if (_args[_argIndex - 1] == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _args[_argIndex - 1]);
      }
    }
    return _statement;
  }

  private void __execute(SharedSQLiteStatement _shared, long _arg) {
    // The compiled statement is reused across calls and is handed back in the finally after the
    // transaction ends, also when the update fails.
    final SupportSQLiteStatement _stmt = _shared.acquire();
    _stmt.bindLong(1, _arg);
    __db.beginTransaction();
    try {
      // The count of changed rows is ignored, so an id or folder without rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      _shared.release(_stmt);
    }
  }

  private long __insert(Track entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfTrack.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Shared by update and deletePermanently; the Void result lets Completable.fromCallable wrap it.
  private Void __handle(EntityDeletionOrUpdateAdapter<Track> _adapter, Track entity) {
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
  public long create(final Track entity) {
    __db.assertNotSuspendingTransaction();
    return __insert(entity);
  }

  @Override
  public Single<Long> createSingle(final Track entity) {
    // Nothing runs until subscription, and each subscription inserts another row, on the
    // subscriber's thread.
    return Single.fromCallable(() -> __insert(entity));
  }

  @Override
  public void update(final Track entity) {
    __db.assertNotSuspendingTransaction();
    // Matched by id; when no row has it, nothing is written.
    __handle(__updateAdapterOfTrack, entity);
  }

  @Override
  public Completable updateCompletable(final Track entity) {
    // Runs the update anew on each subscription.
    return Completable.fromCallable(() -> __handle(__updateAdapterOfTrack, entity));
  }

  @Override
  public void deletePermanently(final Track entity) {
    __db.assertNotSuspendingTransaction();
    __handle(__deletionAdapterOfTrack, entity);
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    __execute(__preparedStmtOfDelete, id);
  }

  @Override
  public void deleteByFolder(final long folderId) {
    __db.assertNotSuspendingTransaction();
    __execute(__preparedStmtOfDeleteByFolder, folderId);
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
  public Track readById(final long id) {
    final List<Track> _result = __queryBlocking("SELECT * FROM track WHERE id = ?", id);
    // An id without a row gives null, so callers must handle null; only the first matching row is
    // returned.
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public LiveData<List<Track>> getAllTracks() {
    // Acquired once and reused by every re-run of the LiveData, so it is not released here.
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM track");
    // The query re-runs whenever the track table is invalidated by a write; rows flagged deleted
    // are included, as the SQL does not filter them.
    return __db.getInvalidationTracker().createLiveData(new String[] {"track"}, false, new Callable<List<Track>>() {
      @Override
      public List<Track> call() throws Exception {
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
