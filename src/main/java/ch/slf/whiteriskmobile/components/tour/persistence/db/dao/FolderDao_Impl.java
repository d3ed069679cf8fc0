/*
 * Stores and reads rows of the SQLite table `folder` through Room, in the manner of the CruxDao
 * implementation: the sync state lives in the state column, delete marks a folder 'DELETED', and
 * every read but readAllDeletedFolders leaves such rows out. The folder type is stored as its API
 * value, TOUR or TRACK.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.slf.whiteriskmobile.components.tour.persistence.db.Converters;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Folder;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Maps Folder objects to the folder table and back, with each write in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FolderDao_Impl implements FolderDao {
  private final RoomDatabase __db;

  // Converts the folder type and entity state enums to and from the strings stored in folder_type
  // and state.
  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<Folder> __insertionAdapterOfFolder;

  private final EntityDeletionOrUpdateAdapter<Folder> __deletionAdapterOfFolder;

  private final EntityDeletionOrUpdateAdapter<Folder> __updateAdapterOfFolder;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public FolderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the next _id: a new Folder with
    // id 0 gets, e.g., 12, and create returns 12. A nonzero id that already exists makes OR ABORT
    // fail the insert.
    this.__insertionAdapterOfFolder = new EntityInsertionAdapter<Folder>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `folder` (`_id`,`api_id`,`name`,`folder_type`,`updated_at`,`state`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Folder value) {
        __bind(stmt, value);
      }
    };
    // A real DELETE by _id, unlike delete(long), which only marks the row.
    this.__deletionAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `folder` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Folder value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Writes all six columns of the row whose _id equals the entity's id, which is bound a second
    // time at position 7; no matching row means nothing changes and no error is raised.
    this.__updateAdapterOfFolder = new EntityDeletionOrUpdateAdapter<Folder>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `folder` SET `_id` = ?,`api_id` = ?,`name` = ?,`folder_type` = ?,`updated_at` = ?,`state` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Folder value) {
        __bind(stmt, value);
        stmt.bindLong(7, value.getId());
      }
    };
    // One compiled statement reused across calls to delete(long).
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE folder SET state = 'DELETED' WHERE _id = ?";
      }
    };
  }

  // Binds the 6 columns in table order; the insert and the update share it.
  private void __bind(SupportSQLiteStatement stmt, Folder value) {
    // Positions 1–6 must follow the column order of both the insert and the update query.
    stmt.bindLong(1, value.getId());
    if (value.getApiId() == null) stmt.bindNull(2); else stmt.bindLong(2, value.getApiId());
    if (value.getName() == null) stmt.bindNull(3); else stmt.bindString(3, value.getName());
    // folder_type is NOT NULL in the schema, so if this conversion yields null, the insert or
    // update fails.
    final String _tmp = __converters.folderTypeToString(value.getFolderType());
    if (_tmp == null) stmt.bindNull(4); else stmt.bindString(4, _tmp);
    stmt.bindLong(5, value.getUpdatedAt());
    final String _tmp_1 = __converters.entityStateToString(value.getState());
    if (_tmp_1 == null) stmt.bindNull(6); else stmt.bindString(6, _tmp_1);
  }

  // Looks columns up by name, so SELECT * works whatever the physical column order; a missing
  // column throws.
  private Folder __entityCursorConverter_Folder(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfFolderType = CursorUtil.getColumnIndexOrThrow(_cursor, "folder_type");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
    final Folder _entity = new Folder();
    _entity.setId(_cursor.getLong(_cursorIndexOfId));
    _entity.setApiId(_cursor.isNull(_cursorIndexOfApiId) ? null : _cursor.getLong(_cursorIndexOfApiId));
    _entity.setName(_cursor.isNull(_cursorIndexOfName) ? null : _cursor.getString(_cursorIndexOfName));
    // A NULL in the cell reaches the converter as null.
    _entity.setFolderType(__converters.folderTypeFromString(_cursor.isNull(_cursorIndexOfFolderType) ? null : _cursor.getString(_cursorIndexOfFolderType)));
    _entity.setUpdatedAt(_cursor.getLong(_cursorIndexOfUpdatedAt));
    _entity.setState(__converters.entityStateFromString(_cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState)));
    return _entity;
  }

  // Runs the bound query and maps every row; the caller releases the statement.
  private List<Folder> __query(RoomSQLiteQuery _statement) {
    // No copy of the cursor is made and no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count so the list does not grow while rows are added.
      final List<Folder> _result = new ArrayList<Folder>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Folder(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  // Releases the statement in finally, so it returns to Room's pool even when the query throws.
  private List<Folder> __queryBlocking(String _sql, Long... _args) {
    final RoomSQLiteQuery _statement = __acquire(_sql, _args);
    __db.assertNotSuspendingTransaction();
    try {
      return __query(_statement);
    } finally {
      _statement.release();
    }
  }

  // SQL parameters are numbered from 1. A null argument binds NULL, and "= NULL" matches no row,
  // so readById(null) returns null.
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

  // The update count is not checked: an id that matches no row passes silently.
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

  // If the insert throws, endTransaction runs without setTransactionSuccessful and the transaction
  // is rolled back.
  private long __insert(Folder entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfFolder.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns Void so the same method can serve as the callable for updateCompletable.
  private Void __handle(EntityDeletionOrUpdateAdapter<Folder> _adapter, Folder entity) {
    __db.beginTransaction();
    try {
      _adapter.handle(entity);
      __db.setTransactionSuccessful();
      return null;
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the insert on the caller's thread; createSingle does the same work only when the Single
  // is subscribed.
  @Override
  public long create(final Folder entity) {
    __db.assertNotSuspendingTransaction();
    return __insert(entity);
  }

  @Override
  public Single<Long> createSingle(final Folder entity) {
    return Single.fromCallable(() -> __insert(entity));
  }

  @Override
  public void update(final Folder entity) {
    __db.assertNotSuspendingTransaction();
    __handle(__updateAdapterOfFolder, entity);
  }

  @Override
  public Completable updateCompletable(final Folder entity) {
    return Completable.fromCallable(() -> __handle(__updateAdapterOfFolder, entity));
  }

  // Removes the row outright, so readAllDeletedFolders will not report it.
  @Override
  public void deletePermanently(final Folder entity) {
    __db.assertNotSuspendingTransaction();
    __handle(__deletionAdapterOfFolder, entity);
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    __execute(__preparedStmtOfDelete, id);
  }

  // Returns the first matching row, or null when the id is missing or the row is marked DELETED.
  @Override
  public Folder readById(final Long id) {
    final List<Folder> _result = __queryBlocking("SELECT * FROM folder WHERE _id = ? AND state <> 'DELETED'", id);
    return _result.isEmpty() ? null : _result.get(0);
  }

  // api_id has no unique constraint, so with duplicate values the row returned is whichever SQLite
  // yields first.
  @Override
  public Folder readByApiId(final Long apiId) {
    final List<Folder> _result = __queryBlocking("SELECT * FROM folder WHERE api_id = ? AND state <> 'DELETED'", apiId);
    return _result.isEmpty() ? null : _result.get(0);
  }

  @Override
  public Folder[] readAll() {
    return __queryBlocking("SELECT * FROM folder WHERE state <> 'DELETED'").toArray(new Folder[0]);
  }

  // folder_type holds converter strings, so this compares against the TRACK value stored there.
  @Override
  public Folder[] readAllTrackFolders() {
    return __queryBlocking("SELECT * FROM folder WHERE folder_type = 'TRACK' AND state <> 'DELETED'").toArray(new Folder[0]);
  }

  @Override
  public Folder[] readAllTourFolders() {
    return __queryBlocking("SELECT * FROM folder WHERE folder_type = 'TOUR' AND state <> 'DELETED'").toArray(new Folder[0]);
  }

  // state is nullable in folder. A row whose state is NULL fails both "= 'NEW'" and "<>
  // 'DELETED'", so none of these reads returns it.
  @Override
  public Folder[] readAllNewFolders() {
    return __queryBlocking("SELECT * FROM folder WHERE state = 'NEW'").toArray(new Folder[0]);
  }

  @Override
  public Folder[] readAllDeletedFolders() {
    return __queryBlocking("SELECT * FROM folder WHERE state = 'DELETED'").toArray(new Folder[0]);
  }

  // The rows that need to be sent as updates rather than as new creates.
  @Override
  public Folder[] readAllSyncedOrDirtyFolders() {
    return __queryBlocking("SELECT * FROM folder WHERE state = 'SYNCED' OR state = 'DIRTY'").toArray(new Folder[0]);
  }

  // Empty because this class creates its own Converters instead of asking the database for
  // converter instances.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
