/*
 * Stores and reads rows of the SQLite table `sync_result` through Room. Start and end times go
 * through the OffsetDateTime converters, so they are stored as UTC ISO text.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import ch.slf.whiteriskmobile.components.tour.persistence.db.Converters;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.SyncResult;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SyncResultDao_Impl implements SyncResultDao {
  private final RoomDatabase __db;

  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<SyncResult> __insertionAdapterOfSyncResult;

  private final SharedSQLiteStatement __preparedStmtOfCleanup;

  public SyncResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSyncResult = new EntityInsertionAdapter<SyncResult>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is bound through nullif as NULL, so the database assigns the key and
        // insertAndReturnId returns the new row id. A row that keeps a nonzero id already in the
        // table makes OR ABORT fail the insert.
        return "INSERT OR ABORT INTO `sync_result` (`_id`,`start_time`,`end_time`,`manual`,`error_code`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SyncResult value) {
        // Parameters follow the column list above, 1-based: id, start, end, manual, error code.
        stmt.bindLong(1, value.getId());
        final String _tmp = __converters.offsetDateTimeToString(value.getStartTime());
        // A null from the converter is bound as SQL NULL rather than passed to bindString.
        if (_tmp == null) stmt.bindNull(2); else stmt.bindString(2, _tmp);
        final String _tmp_1 = __converters.offsetDateTimeToString(value.getEndTime());
        if (_tmp_1 == null) stmt.bindNull(3); else stmt.bindString(3, _tmp_1);
        // The flag is stored as 1 or 0, and readLatest turns any nonzero value back into true.
        stmt.bindLong(4, value.isManual() ? 1 : 0);
        stmt.bindLong(5, value.getErrorCode());
      }
    };
    this.__preparedStmtOfCleanup = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM sync_result WHERE _id < (SELECT MAX(_id) FROM sync_result)";
      }
    };
  }

  @Override
  public long create(final SyncResult syncResult) {
    // A blocking call, so Room checks that it is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfSyncResult.insertAndReturnId(syncResult);
      // Marking success before endTransaction commits the row. If the insert throws, this line is
      // skipped and endTransaction rolls the insert back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public SyncResult readLatest() {
    // The pooled query takes no arguments and picks the row with the highest id. For ids 3, 7 and
    // 9 it returns row 9.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM sync_result ORDER BY _id DESC LIMIT 1", 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // An empty table yields no first row, so the caller gets null instead of an exception.
      if (!_cursor.moveToFirst()) {
        return null;
      }
      // Both time columns may be NULL, so their indices are kept to check isNull before reading
      // the string.
      final int _cursorIndexOfStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "start_time");
      final int _cursorIndexOfEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "end_time");
      return new SyncResult(
          _cursor.getLong(CursorUtil.getColumnIndexOrThrow(_cursor, "_id")),
          __converters.offsetDateTimeFromString(_cursor.isNull(_cursorIndexOfStartTime) ? null : _cursor.getString(_cursorIndexOfStartTime)),
          __converters.offsetDateTimeFromString(_cursor.isNull(_cursorIndexOfEndTime) ? null : _cursor.getString(_cursorIndexOfEndTime)),
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "manual")) != 0,
          _cursor.getInt(CursorUtil.getColumnIndexOrThrow(_cursor, "error_code")));
    } finally {
      // The cursor is closed before the query goes back to the pool, on success and on exception
      // alike.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void cleanup() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfCleanup.acquire();
    // Delete and commit share the transaction, so a failing delete leaves every row in place.
    __db.beginTransaction();
    try {
      // Deletes every row whose id is below the current maximum. For ids 3, 7 and 9, rows 3 and 7
      // go and 9 stays. On an empty table MAX is NULL, the comparison is never true and nothing is
      // deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The shared statement is handed back only after the transaction ends, so the next cleanup
      // can reuse it.
      __preparedStmtOfCleanup.release(_stmt);
    }
  }

  // Converters are instantiated directly above, so nothing needs to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
