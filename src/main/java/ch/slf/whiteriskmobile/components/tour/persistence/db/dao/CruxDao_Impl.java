/*
 * Stores and reads rows of the SQLite table `crux` through Room, where each Crux belongs to a tour
 * through tour_id. Writes go through adapters and shared statements built once in the constructor.
 * Each write runs in its own transaction that is marked successful only after the statement
 * returns, so a throw rolls it back. Deletion is soft by default: delete and deleteByTour set
 * state to 'DELETED', the reads by id, api id and tour skip such rows, readAllDeletedCruxes lists
 * them, and only deletePermanently removes a row. Every read maps columns to a Crux the same way
 * and comes in a blocking form or as a deferred RxJava, LiveData or Observable variant that runs
 * only when subscribed or observed.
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
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Crux;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState;
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonPoint;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements CruxDao on top of the one RoomDatabase passed to the constructor. The adapters and
 * shared statements below are created once and reused by every call, so the instance holds no
 * per-call state beyond what each method acquires and releases itself.
 */
public final class CruxDao_Impl implements CruxDao {
  /**
   * Database every statement is compiled against and every transaction begins on. The blocking
   * methods call assertNotSuspendingTransaction on it before touching the database; the deferred
   * variants do not.
   */
  private final RoomDatabase __db;

  /**
   * Single Converters instance used by both binders and all readers. Binding and reading must stay
   * symmetric: text written by entityStateToString or pointToString is later handed to
   * entityStateFromString or pointFromString, so changing one side alone would corrupt round
   * trips.
   */
  private final Converters __converters = new Converters();

  /**
   * Insert adapter shared by create and createSingle. It compiles its INSERT once and binds all
   * eleven columns from a Crux for each call.
   */
  private final EntityInsertionAdapter<Crux> __insertionAdapterOfCrux;

  /**
   * Delete adapter used only by deletePermanently. Unlike delete(long), it removes the row
   * outright instead of marking it.
   */
  private final EntityDeletionOrUpdateAdapter<Crux> __deletionAdapterOfCrux;

  /**
   * Update adapter used by update and updateCompletable. It rewrites every column of the row whose
   * _id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<Crux> __updateAdapterOfCrux;

  /**
   * Reusable soft-delete-by-id statement. Callers must acquire it, bind the id and release it in a
   * finally block, so the compiled statement can be handed to the next caller.
   */
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  /**
   * Reusable soft-delete-by-tour statement. It follows the same acquire, bind and release
   * discipline as the per-id statement and can mark many rows in one call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTour;

  public CruxDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCrux = new EntityInsertionAdapter<Crux>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders follow the column list in order, and bind below must fill them
        // in the same order. nullif(?, 0) turns an id of 0 into NULL, so a Crux that still has id
        // 0 is not stored with a literal key of 0. A NULL in that column is left for SQLite to
        // fill. OR ABORT makes a constraint conflict throw and undo this statement.
        return "INSERT OR ABORT INTO `crux` (`_id`,`api_id`,`updated_at`,`state`,`position`,`elevation`,`slope_angle`,`danger_level`,`is_favorable_slope`,`note`,`tour_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Crux value) {
        // Position 1 feeds the nullif above: for example, id 0 becomes NULL and a new key is
        // chosen, while id 42 is inserted as 42 and conflicts if 42 already exists.
        stmt.bindLong(1, value.getId());
        // api_id is a nullable Long, so a missing value is bound as SQL NULL rather than unboxed,
        // which would throw.
        if (value.getApiId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getApiId());
        }
        stmt.bindLong(3, value.getUpdatedAt());
        // The state is stored as the text the converter returns. A null result, for example from a
        // null state, is bound as NULL so the row can still be written.
        final String _tmp = __converters.entityStateToString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Position is stored as the converter's text form. Readers pass that same text back to
        // pointFromString, and a null from the converter is stored as NULL.
        final String _tmp_1 = __converters.pointToString(value.getPosition());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // Elevation, slope angle and danger level are nullable Integers. Each one is bound as NULL
        // when absent and as a long otherwise, and the readers turn NULL back into null.
        if (value.getElevation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getElevation());
        }
        if (value.getSlopeAngle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSlopeAngle());
        }
        if (value.getDangerLevel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDangerLevel());
        }
        // SQLite has no boolean type, so the flag is stored as 1 or 0. The readers treat any
        // nonzero value as true.
        final int _tmp_2 = value.isFavorableSlope() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNote());
        }
        // tour_id is a primitive long and is always bound. It is the key that deleteByTour and the
        // tour queries filter on.
        stmt.bindLong(11, value.getTourId());
      }
    };
    this.__deletionAdapterOfCrux = new EntityDeletionOrUpdateAdapter<Crux>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so every other field of the passed Crux is ignored. A
        // Crux with the right id and stale data still deletes the row.
        return "DELETE FROM `crux` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Crux value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfCrux = new EntityDeletionOrUpdateAdapter<Crux>(__db) {
      @Override
      public String createQuery() {
        // Every column is overwritten, including _id, and the WHERE clause selects the row by the
        // same id. Fields that are null on the entity become NULL in the row, so a partial Crux
        // erases stored values.
        return "UPDATE OR ABORT `crux` SET `_id` = ?,`api_id` = ?,`updated_at` = ?,`state` = ?,`position` = ?,`elevation` = ?,`slope_angle` = ?,`danger_level` = ?,`is_favorable_slope` = ?,`note` = ?,`tour_id` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Crux value) {
        // The binding mirrors the insert adapter for positions 1 to 11. The insert's nullif is
        // absent here, so id 0 is bound as a plain 0.
        stmt.bindLong(1, value.getId());
        if (value.getApiId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getApiId());
        }
        stmt.bindLong(3, value.getUpdatedAt());
        final String _tmp = __converters.entityStateToString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        final String _tmp_1 = __converters.pointToString(value.getPosition());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getElevation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getElevation());
        }
        if (value.getSlopeAngle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getSlopeAngle());
        }
        if (value.getDangerLevel() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getDangerLevel());
        }
        final int _tmp_2 = value.isFavorableSlope() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        if (value.getNote() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getNote());
        }
        stmt.bindLong(11, value.getTourId());
        // Position 12 is the WHERE key, taken from the same getId as position 1, so the key never
        // changes through this statement. For example, id 7 runs SET _id = 7 … WHERE _id = 7. If
        // no row has id 7, nothing is written and no error is raised.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Soft delete: the row stays and only its state becomes 'DELETED'. The reads that exclude
        // that state stop returning it, and readAllDeletedCruxes starts returning it.
        final String _query = "UPDATE crux SET state = 'DELETED' WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTour = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks every crux of one tour as deleted in a single statement. A tour with no cruxes
        // changes nothing and is not an error.
        final String _query = "UPDATE crux SET state = 'DELETED' WHERE tour_id = ?";
        return _query;
      }
    };
  }

  @Override
  public long create(final Crux crux) {
    // Guards against calling this blocking method from inside a Room suspending transaction before
    // any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the inserted row, which is the id the database assigned when the Crux
      // had id 0. If OR ABORT fires, this throws before setTransactionSuccessful, and
      // endTransaction in the finally rolls back.
      long _result = __insertionAdapterOfCrux.insertAndReturnId(crux);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // endTransaction always runs, and it commits only if setTransactionSuccessful was reached
      // first; otherwise the insert is undone.
      __db.endTransaction();
    }
  }

  @Override
  public Single<Long> createSingle(final Crux crux) {
    // Nothing runs until subscription, and each new subscription performs a further insert of the
    // same Crux. The work happens on whatever scheduler the subscriber uses, and there is no
    // assertNotSuspendingTransaction check here.
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // The same transaction pattern as create, so a failed insert reaches the subscriber as an
        // error with nothing written.
        __db.beginTransaction();
        try {
          long _result = __insertionAdapterOfCrux.insertAndReturnId(crux);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void deletePermanently(final Crux crux) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this entity's id. The affected-row count is discarded, so
      // deleting a Crux that is not stored completes silently.
      __deletionAdapterOfCrux.handle(crux);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Crux crux) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rewrites the row whose _id equals crux.getId(). The count of changed rows is discarded, so
      // callers cannot tell whether a row existed.
      __updateAdapterOfCrux.handle(crux);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Completable updateCompletable(final Crux crux) {
    // The callable returns null only to satisfy Callable<Void>. Completable.fromCallable discards
    // the value and signals completion, or an error if the update throws.
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfCrux.handle(crux);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired and bound before the transaction begins. The finally block
    // below must release it even when the update throws, or the compiled statement is not returned
    // for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    _stmt.bindLong(1, id);
    __db.beginTransaction();
    try {
      // executeUpdateDelete runs the UPDATE that sets state to 'DELETED'. An id with no row, or
      // one already deleted, simply updates zero or one row without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The order is end transaction, then release statement. Both steps sit in finally, so a
      // failed soft delete still rolls back and frees the statement.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public Completable deleteCompletable(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // Acquired inside the callable, so each subscription takes and returns the shared
        // statement on its own.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDelete.release(_stmt);
        }
      }
    });
  }

  @Override
  public void deleteByTour(final long tourId) {
    // Blocking soft delete of all cruxes with this tour_id. It uses the same acquire, bind,
    // transaction and release order as delete(long).
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTour.acquire();
    _stmt.bindLong(1, tourId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTour.release(_stmt);
    }
  }

  @Override
  public Completable deleteByTourCompletable(final long tourId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The deferred form of deleteByTour. Nothing is marked until the Completable is
        // subscribed, and every subscription repeats the update.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTour.acquire();
        _stmt.bindLong(1, tourId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteByTour.release(_stmt);
        }
      }
    });
  }

  @Override
  public Crux[] readAll() {
    // Returns every crux not marked deleted, across all tours. Without ORDER BY, SQL leaves the
    // row order unspecified.
    final String _sql = "SELECT * FROM crux WHERE state <> 'DELETED'";
    // The second argument is the number of bind parameters, zero here. The statement is released
    // in the finally block once the cursor is consumed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly on the database. false asks for no copy of the cursor and null gives
    // no cancellation signal, so the cursor must be closed here.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query. getColumnIndexOrThrow throws if a
      // column is missing, so SELECT * must keep returning every name listed here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
      final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
      final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
      final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      // The array is sized from the cursor's row count and filled in cursor order, so an empty
      // table yields a zero-length array, never null.
      final Crux[] _result = new Crux[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpApiId;
        // Nullable columns are tested with isNull first, because getLong on a NULL would give 0
        // and turn "no api id" into api id 0.
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final EntityState _tmpState;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        // A NULL state column reaches the converter as null. Whatever entityStateFromString
        // returns for null becomes the Crux's state.
        _tmpState = __converters.entityStateFromString(_tmp);
        final GeoJsonPoint _tmpPosition;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
        }
        // Position text goes back through pointFromString, the counterpart of the pointToString
        // used when binding.
        _tmpPosition = __converters.pointFromString(_tmp_1);
        final Integer _tmpElevation;
        if (_cursor.isNull(_cursorIndexOfElevation)) {
          _tmpElevation = null;
        } else {
          _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
        }
        final Integer _tmpSlopeAngle;
        if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
          _tmpSlopeAngle = null;
        } else {
          _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
        }
        final Integer _tmpDangerLevel;
        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
          _tmpDangerLevel = null;
        } else {
          _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
        }
        final boolean _tmpIsFavorableSlope;
        final int _tmp_2;
        // Reads the stored 1 or 0 and maps any nonzero value to true. For example, 1 gives true
        // and 0 gives false.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
        _tmpIsFavorableSlope = _tmp_2 != 0;
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        // The constructor arguments must follow the Crux constructor's parameter order. Adding or
        // reordering a field requires matching changes in every reader and both binders.
        _result[_index] = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
        _index++;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen in finally, so a converter or
      // column-lookup failure still frees both.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Crux[] readAllDeletedCruxes() {
    // The counterpart to the soft-delete filters: it lists only rows whose state is exactly
    // 'DELETED', across all tours.
    final String _sql = "SELECT * FROM crux WHERE state = 'DELETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
      final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
      final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
      final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      // Mapping is identical to readAll. Only the WHERE clause differs, so the same column-name
      // and converter rules apply.
      final Crux[] _result = new Crux[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpApiId;
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final EntityState _tmpState;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _tmpState = __converters.entityStateFromString(_tmp);
        final GeoJsonPoint _tmpPosition;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
        }
        _tmpPosition = __converters.pointFromString(_tmp_1);
        final Integer _tmpElevation;
        if (_cursor.isNull(_cursorIndexOfElevation)) {
          _tmpElevation = null;
        } else {
          _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
        }
        final Integer _tmpSlopeAngle;
        if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
          _tmpSlopeAngle = null;
        } else {
          _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
        }
        final Integer _tmpDangerLevel;
        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
          _tmpDangerLevel = null;
        } else {
          _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
        }
        final boolean _tmpIsFavorableSlope;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
        _tmpIsFavorableSlope = _tmp_2 != 0;
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        _result[_index] = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Crux[] readAllNewCruxes() {
    // Selects rows whose state is exactly 'NEW', across all tours, in unspecified order.
    final String _sql = "SELECT * FROM crux WHERE state = 'NEW'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
      final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
      final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
      final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final Crux[] _result = new Crux[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpApiId;
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final EntityState _tmpState;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _tmpState = __converters.entityStateFromString(_tmp);
        final GeoJsonPoint _tmpPosition;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
        }
        _tmpPosition = __converters.pointFromString(_tmp_1);
        final Integer _tmpElevation;
        if (_cursor.isNull(_cursorIndexOfElevation)) {
          _tmpElevation = null;
        } else {
          _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
        }
        final Integer _tmpSlopeAngle;
        if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
          _tmpSlopeAngle = null;
        } else {
          _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
        }
        final Integer _tmpDangerLevel;
        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
          _tmpDangerLevel = null;
        } else {
          _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
        }
        final boolean _tmpIsFavorableSlope;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
        _tmpIsFavorableSlope = _tmp_2 != 0;
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        _result[_index] = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Crux[] readAllSyncedOrDirtyCruxes() {
    // Selects rows in state 'NEW' or 'DIRTY'. Rows in any other state, including 'DELETED', are
    // left out.
    final String _sql = "SELECT * FROM crux WHERE state = 'NEW' OR state = 'DIRTY'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
      final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
      final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
      final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      // Same array-building loop as the other multi-row reads. No matching rows gives an empty
      // array.
      final Crux[] _result = new Crux[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpApiId;
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final EntityState _tmpState;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _tmpState = __converters.entityStateFromString(_tmp);
        final GeoJsonPoint _tmpPosition;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
        }
        _tmpPosition = __converters.pointFromString(_tmp_1);
        final Integer _tmpElevation;
        if (_cursor.isNull(_cursorIndexOfElevation)) {
          _tmpElevation = null;
        } else {
          _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
        }
        final Integer _tmpSlopeAngle;
        if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
          _tmpSlopeAngle = null;
        } else {
          _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
        }
        final Integer _tmpDangerLevel;
        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
          _tmpDangerLevel = null;
        } else {
          _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
        }
        final boolean _tmpIsFavorableSlope;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
        _tmpIsFavorableSlope = _tmp_2 != 0;
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        _result[_index] = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Crux readById(final long id) {
    // Looks a crux up by primary key but hides it if it is soft-deleted. A deleted id and a
    // missing id both give null.
    final String _sql = "SELECT * FROM crux WHERE _id = ? AND state <> 'DELETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is the id. Parameter indexes in SQLite bind calls start at 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
      final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
      final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
      final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final Crux _result;
      // Only the first row is read. With _id as the lookup there is at most one match, and an
      // empty cursor falls through to null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpApiId;
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final EntityState _tmpState;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _tmpState = __converters.entityStateFromString(_tmp);
        final GeoJsonPoint _tmpPosition;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
        }
        _tmpPosition = __converters.pointFromString(_tmp_1);
        final Integer _tmpElevation;
        if (_cursor.isNull(_cursorIndexOfElevation)) {
          _tmpElevation = null;
        } else {
          _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
        }
        final Integer _tmpSlopeAngle;
        if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
          _tmpSlopeAngle = null;
        } else {
          _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
        }
        final Integer _tmpDangerLevel;
        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
          _tmpDangerLevel = null;
        } else {
          _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
        }
        final boolean _tmpIsFavorableSlope;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
        _tmpIsFavorableSlope = _tmp_2 != 0;
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        _result = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
      } else {
        // Callers of the blocking read must handle null for both absent and deleted rows.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Maybe<Crux> readByIdMaybe(final long id) {
    // The query is bound once when the Maybe is created, and that same bound statement is reused
    // on every subscription.
    final String _sql = "SELECT * FROM crux WHERE _id = ? AND state <> 'DELETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // A null from this callable makes Maybe.fromCallable complete empty instead of emitting. So a
    // missing or deleted crux shows up as completion without a value, not as an error.
    return Maybe.fromCallable(new Callable<Crux>() {
      @Override
      public Crux call() throws Exception {
        // Runs on the subscriber's scheduler with no assertNotSuspendingTransaction check. Only
        // the cursor is closed per call; the statement lives on for later subscriptions.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
          final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
          final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
          final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          final Crux _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpApiId;
            if (_cursor.isNull(_cursorIndexOfApiId)) {
              _tmpApiId = null;
            } else {
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final EntityState _tmpState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            _tmpState = __converters.entityStateFromString(_tmp);
            final GeoJsonPoint _tmpPosition;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
            }
            _tmpPosition = __converters.pointFromString(_tmp_1);
            final Integer _tmpElevation;
            if (_cursor.isNull(_cursorIndexOfElevation)) {
              _tmpElevation = null;
            } else {
              _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
            }
            final Integer _tmpSlopeAngle;
            if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
              _tmpSlopeAngle = null;
            } else {
              _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
            }
            final Integer _tmpDangerLevel;
            if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
              _tmpDangerLevel = null;
            } else {
              _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
            }
            final boolean _tmpIsFavorableSlope;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
            _tmpIsFavorableSlope = _tmp_2 != 0;
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            _result = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when this callable is garbage collected, because
      // subscriptions may re-run the query and need the bound statement until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Crux readByApiId(final long apiId) {
    // Lookup by api_id, skipping soft-deleted rows. If several non-deleted rows share an api_id,
    // only the first the cursor returns is mapped.
    final String _sql = "SELECT * FROM crux WHERE api_id = ? AND state <> 'DELETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The api id is bound as a long, so this method cannot look up rows whose api_id is NULL.
    _statement.bindLong(_argIndex, apiId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
      final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
      final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
      final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final Crux _result;
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpApiId;
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final EntityState _tmpState;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _tmpState = __converters.entityStateFromString(_tmp);
        final GeoJsonPoint _tmpPosition;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
        }
        _tmpPosition = __converters.pointFromString(_tmp_1);
        final Integer _tmpElevation;
        if (_cursor.isNull(_cursorIndexOfElevation)) {
          _tmpElevation = null;
        } else {
          _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
        }
        final Integer _tmpSlopeAngle;
        if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
          _tmpSlopeAngle = null;
        } else {
          _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
        }
        final Integer _tmpDangerLevel;
        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
          _tmpDangerLevel = null;
        } else {
          _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
        }
        final boolean _tmpIsFavorableSlope;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
        _tmpIsFavorableSlope = _tmp_2 != 0;
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        _result = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
      } else {
        // Null when no non-deleted crux has this api id.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Crux[] readByTourId(final long tourId) {
    // Blocking list of one tour's cruxes, excluding soft-deleted ones, in unspecified order.
    final String _sql = "SELECT * FROM crux WHERE tour_id = ? AND state <> 'DELETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
      final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
      final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
      final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
      final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      // Zero matches give an empty array, so callers can iterate without a null check.
      final Crux[] _result = new Crux[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpApiId;
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final EntityState _tmpState;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        _tmpState = __converters.entityStateFromString(_tmp);
        final GeoJsonPoint _tmpPosition;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfPosition)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
        }
        _tmpPosition = __converters.pointFromString(_tmp_1);
        final Integer _tmpElevation;
        if (_cursor.isNull(_cursorIndexOfElevation)) {
          _tmpElevation = null;
        } else {
          _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
        }
        final Integer _tmpSlopeAngle;
        if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
          _tmpSlopeAngle = null;
        } else {
          _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
        }
        final Integer _tmpDangerLevel;
        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
          _tmpDangerLevel = null;
        } else {
          _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
        }
        final boolean _tmpIsFavorableSlope;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
        _tmpIsFavorableSlope = _tmp_2 != 0;
        final String _tmpNote;
        if (_cursor.isNull(_cursorIndexOfNote)) {
          _tmpNote = null;
        } else {
          _tmpNote = _cursor.getString(_cursorIndexOfNote);
        }
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        _result[_index] = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
        _index++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Single<List<Crux>> readByTourIdSingle(final long tourId) {
    // Same filter as readByTourId but with no ORDER BY, delivered once through a Single when
    // subscribed.
    final String _sql = "SELECT * FROM crux WHERE tour_id = ? AND state <> 'DELETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    // RxRoom.createSingle runs the callable on subscription. The callable always returns a list,
    // so a tour without cruxes succeeds with an empty list.
    return RxRoom.createSingle(new Callable<List<Crux>>() {
      @Override
      public List<Crux> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
          final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
          final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
          final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          // Capacity is preset from the row count. The list grows only through add, so its size
          // equals the number of non-deleted cruxes for the tour.
          final List<Crux> _result = new ArrayList<Crux>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Crux _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpApiId;
            if (_cursor.isNull(_cursorIndexOfApiId)) {
              _tmpApiId = null;
            } else {
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final EntityState _tmpState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            _tmpState = __converters.entityStateFromString(_tmp);
            final GeoJsonPoint _tmpPosition;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
            }
            _tmpPosition = __converters.pointFromString(_tmp_1);
            final Integer _tmpElevation;
            if (_cursor.isNull(_cursorIndexOfElevation)) {
              _tmpElevation = null;
            } else {
              _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
            }
            final Integer _tmpSlopeAngle;
            if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
              _tmpSlopeAngle = null;
            } else {
              _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
            }
            final Integer _tmpDangerLevel;
            if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
              _tmpDangerLevel = null;
            } else {
              _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
            }
            final boolean _tmpIsFavorableSlope;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
            _tmpIsFavorableSlope = _tmp_2 != 0;
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            _item = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // As with the Maybe, the shared bound statement is released only when the callable is
      // collected, because each subscription re-queries with it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Crux[]> readByTourIdLiveData(final long tourId) {
    // Unlike the other tour reads, rows come back sorted by ascending _id, so observers see a
    // stable order between emissions.
    final String _sql = "\n"
            + "        SELECT * FROM crux\n"
            + "        WHERE tour_id = ? AND state <> 'DELETED'\n"
            + "        ORDER BY _id\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    // The LiveData watches the "crux" table and re-runs the callable while observed whenever that
    // table changes. Any crux write, even for another tour, triggers a fresh query. false means
    // the query does not run inside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"crux"}, false, new Callable<Crux[]>() {
      @Override
      public Crux[] call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
          final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
          final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
          final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          // Each re-run builds a new array from scratch, so observers receive a fresh snapshot
          // rather than an updated one.
          final Crux[] _result = new Crux[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpApiId;
            if (_cursor.isNull(_cursorIndexOfApiId)) {
              _tmpApiId = null;
            } else {
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final EntityState _tmpState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            _tmpState = __converters.entityStateFromString(_tmp);
            final GeoJsonPoint _tmpPosition;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
            }
            _tmpPosition = __converters.pointFromString(_tmp_1);
            final Integer _tmpElevation;
            if (_cursor.isNull(_cursorIndexOfElevation)) {
              _tmpElevation = null;
            } else {
              _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
            }
            final Integer _tmpSlopeAngle;
            if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
              _tmpSlopeAngle = null;
            } else {
              _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
            }
            final Integer _tmpDangerLevel;
            if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
              _tmpDangerLevel = null;
            } else {
              _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
            }
            final boolean _tmpIsFavorableSlope;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
            _tmpIsFavorableSlope = _tmp_2 != 0;
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            _result[_index] = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
            _index++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Released when the LiveData's callable is collected, because every invalidation re-executes
      // this same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Observable<List<Crux>> readByTourIdObservable(final long tourId) {
    final String _sql = "\n"
            + "        SELECT * FROM crux\n"
            + "        WHERE tour_id = ? AND state <> 'DELETED'\n"
            + "        ORDER BY _id\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    // The Observable emits the current list on subscription and again after each change to the
    // "crux" table. Like the LiveData, it re-queries for changes that do not touch this tour.
    return RxRoom.createObservable(__db, false, new String[] {"crux"}, new Callable<List<Crux>>() {
      @Override
      public List<Crux> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "elevation");
          final int _cursorIndexOfSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "slope_angle");
          final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
          final int _cursorIndexOfIsFavorableSlope = CursorUtil.getColumnIndexOrThrow(_cursor, "is_favorable_slope");
          final int _cursorIndexOfNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          // Results are ordered by _id from the query, and the list preserves that order.
          final List<Crux> _result = new ArrayList<Crux>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Crux _item;
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final Long _tmpApiId;
            if (_cursor.isNull(_cursorIndexOfApiId)) {
              _tmpApiId = null;
            } else {
              _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
            }
            final long _tmpUpdatedAt;
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
            final EntityState _tmpState;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            _tmpState = __converters.entityStateFromString(_tmp);
            final GeoJsonPoint _tmpPosition;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfPosition)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfPosition);
            }
            _tmpPosition = __converters.pointFromString(_tmp_1);
            final Integer _tmpElevation;
            if (_cursor.isNull(_cursorIndexOfElevation)) {
              _tmpElevation = null;
            } else {
              _tmpElevation = _cursor.getInt(_cursorIndexOfElevation);
            }
            final Integer _tmpSlopeAngle;
            if (_cursor.isNull(_cursorIndexOfSlopeAngle)) {
              _tmpSlopeAngle = null;
            } else {
              _tmpSlopeAngle = _cursor.getInt(_cursorIndexOfSlopeAngle);
            }
            final Integer _tmpDangerLevel;
            if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
              _tmpDangerLevel = null;
            } else {
              _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
            }
            final boolean _tmpIsFavorableSlope;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsFavorableSlope);
            _tmpIsFavorableSlope = _tmp_2 != 0;
            final String _tmpNote;
            if (_cursor.isNull(_cursorIndexOfNote)) {
              _tmpNote = null;
            } else {
              _tmpNote = _cursor.getString(_cursorIndexOfNote);
            }
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            _item = new Crux(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpPosition,_tmpElevation,_tmpSlopeAngle,_tmpDangerLevel,_tmpIsFavorableSlope,_tmpNote,_tmpTourId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The shared bound statement outlives single emissions and is freed only when the callable
      // is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns an empty list because the only converter used is constructed in the field above, not
   * supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
