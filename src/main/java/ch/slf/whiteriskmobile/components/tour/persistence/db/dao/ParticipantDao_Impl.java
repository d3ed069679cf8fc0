/*
 * Stores and reads rows of the SQLite table `participant` through Room, in the manner of the
 * CruxDao implementation: the sync state lives in the state column, delete and deleteByTour mark
 * rows 'DELETED', and every read but readAllDeleted leaves such rows out.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao;

import android.database.Cursor;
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
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Participant;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Maps Participant objects to the participant table and back, with each write in its own
 * transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ParticipantDao_Impl implements ParticipantDao {
  private final RoomDatabase __db;

  // Converts the entity state enum to and from the text in the state column.
  private final Converters __converters = new Converters();

  private final EntityInsertionAdapter<Participant> __insertionAdapterOfParticipant;

  private final EntityDeletionOrUpdateAdapter<Participant> __deletionAdapterOfParticipant;

  private final EntityDeletionOrUpdateAdapter<Participant> __updateAdapterOfParticipant;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByTour;

  public ParticipantDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // An id of 0 becomes NULL through nullif, so SQLite assigns a fresh _id that create returns; a
    // nonzero duplicate id makes OR ABORT fail.
    this.__insertionAdapterOfParticipant = new EntityInsertionAdapter<Participant>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `participant` (`_id`,`api_id`,`state`,`name`,`email`,`phone`,`leader`,`note`,`updated_at`,`tour_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Participant value) {
        __bind(stmt, value);
      }
    };
    // Removes the row itself, unlike delete(long), which only sets state.
    this.__deletionAdapterOfParticipant = new EntityDeletionOrUpdateAdapter<Participant>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `participant` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Participant value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Rewrites every column of the row whose _id is bound again at position 11; an unknown id
    // updates nothing and raises no error.
    this.__updateAdapterOfParticipant = new EntityDeletionOrUpdateAdapter<Participant>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `participant` SET `_id` = ?,`api_id` = ?,`state` = ?,`name` = ?,`email` = ?,`phone` = ?,`leader` = ?,`note` = ?,`updated_at` = ?,`tour_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Participant value) {
        __bind(stmt, value);
        stmt.bindLong(11, value.getId());
      }
    };
    // Compiled once and reused by delete and deleteCompletable.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE participant SET state = 'DELETED' WHERE _id = ?";
      }
    };
    // Compiled once and reused by deleteByTour and deleteByTourCompletable.
    this.__preparedStmtOfDeleteByTour = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE participant SET state = 'DELETED' WHERE tour_id = ?";
      }
    };
  }

  // Binds the 10 columns in table order; the insert and the update share it.
  private void __bind(SupportSQLiteStatement stmt, Participant value) {
    // Positions 1–10 must match the column order shared by the insert and the update query.
    stmt.bindLong(1, value.getId());
    if (value.getApiId() == null) stmt.bindNull(2); else stmt.bindLong(2, value.getApiId());
    final String _tmp = __converters.entityStateToString(value.getState());
    if (_tmp == null) stmt.bindNull(3); else stmt.bindString(3, _tmp);
    // name and tour_id are NOT NULL columns and are bound without a null check.
    stmt.bindString(4, value.getName());
    if (value.getEmail() == null) stmt.bindNull(5); else stmt.bindString(5, value.getEmail());
    if (value.getPhone() == null) stmt.bindNull(6); else stmt.bindString(6, value.getPhone());
    // The boolean is stored as 1 or 0 and read back as true for any nonzero value.
    stmt.bindLong(7, value.isLeader() ? 1 : 0);
    if (value.getNote() == null) stmt.bindNull(8); else stmt.bindString(8, value.getNote());
    stmt.bindLong(9, value.getUpdatedAt());
    stmt.bindLong(10, value.getTourId());
  }

  // Columns are found by name, so SELECT * works in any column order; a missing column throws.
  private Participant __entityCursorConverter_Participant(Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
    final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
    final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
    final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
    final int _cursorIndexOfIsLeader = CursorUtil.getColumnIndexOrThrow(_cursor, "leader");
    final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
    final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
    // The arguments must follow the order of Participant's constructor parameters.
    return new Participant(
        _cursor.getLong(_cursorIndexOfId),
        _cursor.isNull(_cursorIndexOfApiId) ? null : _cursor.getLong(_cursorIndexOfApiId),
        __converters.entityStateFromString(_cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState)),
        _cursor.getString(_cursorIndexOfName),
        _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail),
        _cursor.isNull(_cursorIndexOfPhone) ? null : _cursor.getString(_cursorIndexOfPhone),
        _cursor.getInt(_cursorIndexOfIsLeader) != 0,
        _cursor.isNull(_cursorIndexOfNote) ? null : _cursor.getString(_cursorIndexOfNote),
        _cursor.getLong(_cursorIndexOfUpdatedAt),
        _cursor.getLong(_cursorIndexOfTourId));
  }

  // Runs the bound query and maps every row; the caller releases the statement.
  private List<Participant> __query(RoomSQLiteQuery _statement) {
    // Opens the cursor without copying it and closes it in finally, even if mapping a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<Participant> _result = new ArrayList<Participant>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(__entityCursorConverter_Participant(_cursor));
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  private List<Participant> __queryBlocking(String _sql, Long... _args) {
    // The statement is released in finally, so it goes back to Room's pool on both success and
    // failure.
    final RoomSQLiteQuery _statement = __acquire(_sql, _args);
    __db.assertNotSuspendingTransaction();
    try {
      return __query(_statement);
    } finally {
      _statement.release();
    }
  }

  // Numbers parameters from 1 and binds null arguments as NULL.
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

  // Wraps a bound query as a callable that yields the first row or null. Maybe.fromCallable turns
  // a null into an empty completion, so readByIdMaybe completes without a value when nothing
  // matches.
  private Callable<Participant> __first(final RoomSQLiteQuery _statement) {
    return new Callable<Participant>() {
      @Override
      public Participant call() throws Exception {
        final List<Participant> _result = __query(_statement);
        return _result.isEmpty() ? null : _result.get(0);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    };
  }

  // The number of changed rows is ignored: an unknown id or a tour without participants changes
  // nothing and raises no error.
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

  // Without setTransactionSuccessful, endTransaction rolls the insert back, so a failed insert
  // leaves no partial row.
  private long __insert(Participant entity) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfParticipant.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Returns Void so the call fits Completable.fromCallable in updateCompletable.
  private Void __handle(EntityDeletionOrUpdateAdapter<Participant> _adapter, Participant entity) {
    __db.beginTransaction();
    try {
      _adapter.handle(entity);
      __db.setTransactionSuccessful();
      return null;
    } finally {
      __db.endTransaction();
    }
  }

  // Executes on the calling thread; createSingle defers the same insert until subscription.
  @Override
  public long create(final Participant entity) {
    __db.assertNotSuspendingTransaction();
    return __insert(entity);
  }

  @Override
  public Single<Long> createSingle(final Participant entity) {
    return Single.fromCallable(() -> __insert(entity));
  }

  @Override
  public void update(final Participant entity) {
    __db.assertNotSuspendingTransaction();
    __handle(__updateAdapterOfParticipant, entity);
  }

  @Override
  public Completable updateCompletable(final Participant entity) {
    return Completable.fromCallable(() -> __handle(__updateAdapterOfParticipant, entity));
  }

  @Override
  public void deletePermanently(final Participant entity) {
    __db.assertNotSuspendingTransaction();
    __handle(__deletionAdapterOfParticipant, entity);
  }

  // Only marks the row: afterwards it is still returned by readAllDeleted, and no other read
  // returns it.
  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    __execute(__preparedStmtOfDelete, id);
  }

  // The update runs on each subscription, on the subscriber's thread.
  @Override
  public Completable deleteCompletable(final long id) {
    return Completable.fromCallable(() -> {
      __execute(__preparedStmtOfDelete, id);
      return null;
    });
  }

  // Marks every participant of the tour at once: a tour with three rows has all three set to
  // DELETED, including any that already were.
  @Override
  public void deleteByTour(final long tourId) {
    __db.assertNotSuspendingTransaction();
    __execute(__preparedStmtOfDeleteByTour, tourId);
  }

  // Deferred like deleteCompletable; nothing changes until the Completable is subscribed.
  @Override
  public Completable deleteByTourCompletable(final long tourId) {
    return Completable.fromCallable(() -> {
      __execute(__preparedStmtOfDeleteByTour, tourId);
      return null;
    });
  }

  // Returns null both for a missing id and for a row marked DELETED.
  @Override
  public Participant readById(final long id) {
    final List<Participant> _result = __queryBlocking("SELECT * FROM participant WHERE _id = ? AND state <> 'DELETED'", id);
    return _result.isEmpty() ? null : _result.get(0);
  }

  // The statement is bound when this method is called, but the query runs only when the Maybe is
  // subscribed.
  @Override
  public Maybe<Participant> readByIdMaybe(final long id) {
    return Maybe.fromCallable(__first(__acquire("SELECT * FROM participant WHERE _id = ? AND state <> 'DELETED'", id)));
  }

  // api_id is not unique in the schema, so with duplicates this returns whichever row SQLite
  // yields first.
  @Override
  public Participant readByApiId(final long apiId) {
    final List<Participant> _result = __queryBlocking("SELECT * FROM participant WHERE api_id = ? AND state <> 'DELETED'", apiId);
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Returns an empty array when the tour has no participants that are not deleted.
  @Override
  public Participant[] readByTourId(final long tourId) {
    return __queryBlocking("SELECT * FROM participant WHERE tour_id = ? AND state <> 'DELETED'", tourId).toArray(new Participant[0]);
  }

  // The callable always returns a list, so the Single emits an empty list rather than an error
  // when the tour has no participants.
  @Override
  public Single<List<Participant>> readByTourIdSingle(final long tourId) {
    final RoomSQLiteQuery _statement = __acquire("SELECT * FROM participant WHERE tour_id = ? AND state <> 'DELETED'", tourId);
    return RxRoom.createSingle(new Callable<List<Participant>>() {
      @Override
      public List<Participant> call() throws Exception {
        return __query(_statement);
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Participant[] readAll() {
    return __queryBlocking("SELECT * FROM participant WHERE state <> 'DELETED'").toArray(new Participant[0]);
  }

  // state is NOT NULL here, so every row falls into exactly one of the state-based reads that
  // follow or is left out by them explicitly.
  @Override
  public Participant[] readAllNew() {
    return __queryBlocking("SELECT * FROM participant WHERE state = 'NEW'").toArray(new Participant[0]);
  }

  @Override
  public Participant[] readAllDeleted() {
    return __queryBlocking("SELECT * FROM participant WHERE state = 'DELETED'").toArray(new Participant[0]);
  }

  // The rows that already exist on the server side of the sync, as opposed to NEW ones.
  @Override
  public Participant[] readAllDirtyOrSynced() {
    return __queryBlocking("SELECT * FROM participant WHERE state = 'SYNCED' OR state = 'DIRTY'").toArray(new Participant[0]);
  }

  // Empty because this class creates its own Converters instead of receiving them from the
  // database.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
