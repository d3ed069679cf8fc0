/*
 * Stores and loads Route objects in the route table through Room, with blocking methods and RxJava
 * and LiveData wrappers over the same SQL. Writes go through three entity adapters (insert, delete
 * by _id, full-row update) and three shared UPDATE statements. Each write runs in its own
 * transaction on the RoomDatabase held in __db. Reads open a cursor, find column indexes by name
 * and rebuild each Route field by field, passing state, route type, path and profile text through
 * one shared Converters instance. Deletion is usually soft: rows get state 'DELETED', and most
 * reads then leave them out.
 */
package ch.slf.whiteriskmobile.components.tour.persistence.db.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EmptyResultSetException;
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
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.EntityState;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.Route;
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.RouteProfile;
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString;
import ch.evlalix.whiteriskmobileapiclient.model.NewRoute;
import ch.evlalix.whiteriskmobileapiclient.model.ProfileFeatureCollection;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Every adapter and shared statement is built once in the constructor against the database passed
 * in. All later calls reuse them, so one instance serves any number of reads and writes on that
 * database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RouteDao_Impl implements RouteDao {
  // Every cursor, transaction and shared statement in this class is tied to this database. The
  // LiveData read also takes its invalidation tracker from it.
  private final RoomDatabase __db;

  // Builds the INSERT that create and createSingle use. It binds all eleven route columns,
  // including the two columns holding the embedded profile.
  private final EntityInsertionAdapter<Route> __insertionAdapterOfRoute;

  // Builds the DELETE keyed only by _id. Only the Route's id is read when binding; every other
  // field of the passed object is ignored.
  private final EntityDeletionOrUpdateAdapter<Route> __deletionAdapterOfRoute;

  // Builds the UPDATE that rewrites every column of the row whose _id equals the Route's id. It
  // needs twelve bindings because the id appears once in SET and once in WHERE.
  private final EntityDeletionOrUpdateAdapter<Route> __updateAdapterOfRoute;

  // Soft-deletes one route by _id. The row stays in the table, so readAllDeletedRoutes can still
  // return it later.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Soft-deletes every route of one tour in a single UPDATE keyed by tour_id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByTour;

  // Clears the profile flag on a tour's MAIN routes. It is only used by
  // outDateProfileByTourIdCompletable.
  private final SharedSQLiteStatement __preparedStmtOfOutDateProfileByTourIdCompletable;

  public RouteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind method below fills placeholders 1 to 11 in the same column order as the INSERT
    // text. Adding or reordering a column means changing the SQL, this binder and the update
    // binder together.
    this.__insertionAdapterOfRoute = new EntityInsertionAdapter<Route>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so SQLite picks a fresh _id for a new Route.
        // Any other id is inserted as given, and OR ABORT makes a clash with an existing key fail
        // the statement. Example: id 0 becomes NULL and a new key is assigned; id 7 with row 7
        // already present aborts the insert.
        return "INSERT OR ABORT INTO `route` (`_id`,`api_id`,`updated_at`,`state`,`route_type`,`route_color`,`route_path`,`is_completely_in_ch`,`tour_id`,`profile_up_to_date`,`profile_representation`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Route value) {
        // The id is a primitive long, so it is always bound. An unsaved Route is expected to carry
        // 0 here, which the nullif in the SQL turns into an auto-assigned key.
        stmt.bindLong(1, value.getId());
        // apiId is a nullable Long. Null is written as SQL NULL so that readers can return null
        // again instead of 0.
        if (value.getApiId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getApiId());
        }
        stmt.bindLong(3, value.getUpdatedAt());
        // State is stored as text produced by the converter. The literals 'DELETED', 'NEW',
        // 'SYNCED' and 'DIRTY' in this class's queries only match if the converter writes those
        // exact strings.
        final String _tmp = __converters.entityStateToString(value.getState());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, _tmp);
        }
        // Route type is likewise stored as converter text. The 'MAIN' filters in the read and
        // outdate queries depend on that text.
        final String _tmp_1 = __converters.routeTypeToString(value.getRouteType());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        // The colour string is written as it is, with null kept as NULL.
        if (value.getRouteColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRouteColor());
        }
        // The path geometry is stored as one text value made by the converter. A null result from
        // the converter becomes NULL.
        final String _tmp_2 = __converters.routePathToString(value.getRoutePath());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // Keeps three states for the nullable Boolean: null stays NULL, true becomes 1 and false
        // becomes 0. Readers map 0 back to false, any other number to true, and NULL to null.
        final Integer _tmp_3;
        if (value.isCompletelyInCh() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isCompletelyInCh() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        // tourId is a primitive and is always bound, so every stored route carries a tour_id. The
        // tour-based queries and soft deletes select on that value.
        stmt.bindLong(9, value.getTourId());
        // The embedded profile spans two columns. A missing profile writes NULL into both, which
        // is exactly the test readers use to rebuild a null profile. A present profile writes its
        // flag as 1 or 0 and its representation as converter text, or NULL.
        final RouteProfile _tmpProfile = value.getProfile();
        if (_tmpProfile != null) {
          stmt.bindLong(10, _tmpProfile.getUpToDate() ? 1L : 0L);
          final String _tmp_4 = __converters.profileFeatureCollectionToString(_tmpProfile.getRepresentation());
          if (_tmp_4 == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmp_4);
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    // Used by deletePermanently. The DELETE matches on _id alone, so a Route whose id is not in
    // the table changes nothing and raises no error.
    this.__deletionAdapterOfRoute = new EntityDeletionOrUpdateAdapter<Route>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `route` WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Route value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Used by update and updateCompletable. OR ABORT makes a constraint failure abort the
    // statement so the exception reaches the caller.
    this.__updateAdapterOfRoute = new EntityDeletionOrUpdateAdapter<Route>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `route` SET `_id` = ?,`api_id` = ?,`updated_at` = ?,`state` = ?,`route_type` = ?,`route_color` = ?,`route_path` = ?,`is_completely_in_ch` = ?,`tour_id` = ?,`profile_up_to_date` = ?,`profile_representation` = ? WHERE `_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Route value) {
        // Placeholder 1 sets _id to the same id used in the WHERE clause, so the key never changes
        // through this path.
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
        final String _tmp_1 = __converters.routeTypeToString(value.getRouteType());
        if (_tmp_1 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp_1);
        }
        if (value.getRouteColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getRouteColor());
        }
        final String _tmp_2 = __converters.routePathToString(value.getRoutePath());
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isCompletelyInCh() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isCompletelyInCh() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_3);
        }
        stmt.bindLong(9, value.getTourId());
        final RouteProfile _tmpProfile = value.getProfile();
        if (_tmpProfile != null) {
          stmt.bindLong(10, _tmpProfile.getUpToDate() ? 1L : 0L);
          final String _tmp_4 = __converters.profileFeatureCollectionToString(_tmpProfile.getRepresentation());
          if (_tmp_4 == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmp_4);
          }
        } else {
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // Placeholder 12 selects the row to rewrite. If no row has this id, nothing is written and
        // no error is raised; the route is not inserted.
        stmt.bindLong(12, value.getId());
      }
    };
    // Each SharedSQLiteStatement compiles its SQL once and hands the same statement out through
    // acquire. Callers must release it after use so the next caller can take it again.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The soft delete only changes the state column; the other columns of the row stay as they
        // were. Calling it twice on the same id leaves the row as after the first call.
        final String _query = "UPDATE route SET state = 'DELETED' WHERE _id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByTour = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Marks the routes of the tour with any state, including rows that already carry
        // 'DELETED'.
        final String _query = "UPDATE route SET state = 'DELETED' WHERE tour_id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfOutDateProfileByTourIdCompletable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only non-deleted MAIN routes of the tour are touched. The flag is set to 0 whether it
        // was NULL, 0 or 1, so a route with no profile at all stops having two NULL profile
        // columns.
        final String _query = "UPDATE route SET profile_up_to_date = 0 WHERE tour_id = ? AND route_type = 'MAIN' AND state <> 'DELETED'";
        return _query;
      }
    };
  }

  // Java runs field initializers before the constructor body, so this instance exists before any
  // adapter's bind method can use it. The same Converters object serves every write and read in
  // this class.
  private final Converters __converters = new Converters();

  // The returned value is the rowid SQLite gives the new row. Example: a Route with id 0 inserted
  // into a table whose largest _id is 12 usually returns 13. A Route with id 40 returns 40.
  @Override
  public long create(final Route entity) {
    // Room's check that this blocking call is not made inside a suspending transaction. It runs on
    // the caller's thread before any work is done.
    __db.assertNotSuspendingTransaction();
    // A transaction wraps even this single statement. If insertAndReturnId throws, the finally
    // block ends the transaction without the success mark, so nothing is committed.
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfRoute.insertAndReturnId(entity);
      // Only this mark makes endTransaction commit. Any exception thrown before it leaves the
      // insert rolled back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // The insert is deferred. Nothing touches the database until the Single is subscribed, and each
  // new subscription runs the insert again and returns another new id.
  @Override
  public Single<Long> createSingle(final Route entity) {
    return Single.fromCallable(new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // Boxed as Long because Callable must return an object. Unboxing the primitive result
          // cannot produce null.
          final Long _result = __insertionAdapterOfRoute.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Physically removes the row. This is the only method here that does so; delete(long) and
  // deleteByTour only change state.
  @Override
  public void deletePermanently(final Route entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE. The number of removed rows it yields is not used.
      __deletionAdapterOfRoute.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Writes back every field of the passed Route, including state and profile. The caller must pass
  // a fully loaded object: for example, a Route read through readAllForOverlay has null apiId and
  // profile, and updating it writes NULL into those columns.
  @Override
  public void update(final Route entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the update statement with this route's values; the count of changed rows is
      // discarded.
      __updateAdapterOfRoute.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deferred version of update. The write happens on whatever thread subscribes, once per
  // subscription, and an exception surfaces as the Completable's error.
  @Override
  public Completable updateCompletable(final Route entity) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfRoute.handle(entity);
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
        }
      }
    });
  }

  // Soft delete by id. The shared statement is acquired and bound before the transaction begins,
  // and released only after the transaction has ended.
  @Override
  public void delete(final long id) {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the single precompiled statement for this SQL. It must be released in
    // every path, which the finally block below does even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // The count of changed rows is ignored, so an unknown id completes silently with nothing
      // changed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction. This keeps the statement reserved until the
      // transaction's work is over, and then lets the next delete reuse it.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Deferred soft delete. It runs the same statement and transaction order as delete(long) on the
  // subscribing thread.
  @Override
  public Completable deleteCompletable(final long id) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        // The shared statement is acquired inside the callable, so each subscription takes and
        // releases its own turn with it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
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

  // Soft-deletes every route of the tour in one statement inside one transaction, so either all
  // matching rows change or none do.
  @Override
  public void deleteByTour(final long tourId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTour.acquire();
    int _argIndex = 1;
    // The tour id is bound before the transaction starts. Binding does not touch table data, so
    // only the execute step needs the transaction.
    _stmt.bindLong(_argIndex, tourId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByTour.release(_stmt);
    }
  }

  // Deferred form of deleteByTour. It changes nothing until subscribed and repeats the whole
  // update on each subscription.
  @Override
  public Completable deleteByTourCompletable(final long tourId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTour.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, tourId);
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

  // Forces the tour's MAIN profiles to read as not up to date. Worked case: a MAIN route whose
  // profile columns are both NULL gets profile_up_to_date 0. The next read no longer sees two
  // NULLs, so it builds a RouteProfile with upToDate false and whatever the converter returns for
  // a NULL representation.
  @Override
  public Completable outDateProfileByTourIdCompletable(final long tourId) {
    return Completable.fromCallable(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfOutDateProfileByTourIdCompletable.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, tourId);
        __db.beginTransaction();
        try {
          // The number of rows changed is not reported. A tour with no MAIN route, or only deleted
          // ones, completes normally with nothing changed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfOutDateProfileByTourIdCompletable.release(_stmt);
        }
      }
    });
  }

  // Returns every route row with only the columns an overlay needs. There is no WHERE clause, so
  // routes in every state, 'DELETED' included, are returned; callers must filter by getState
  // themselves.
  @Override
  public Route[] readAllForOverlay() {
    // Only seven columns are selected, so api_id, is_completely_in_ch and both profile columns are
    // never read here.
    final String _sql = "SELECT _id, updated_at, state, route_type, route_color, route_path, tour_id FROM route";
    // The 0 is the number of bind arguments, since this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name instead of position, and a missing column throws at once
      // rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
      final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      // getCount fixes the array length before the loop, and _index fills slots 0 to n-1 in cursor
      // order. An empty table yields an empty array, never null.
      final Route[] _result = new Route[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmp;
        // A NULL state is passed to the converter as null, so the Route's state is whatever the
        // converter returns for null.
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        final EntityState _tmpState;
        _tmpState = __converters.entityStateFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
        }
        final NewRoute.RouteTypeEnum _tmpRouteType;
        _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
        final String _tmpRouteColor;
        if (_cursor.isNull(_cursorIndexOfRouteColor)) {
          _tmpRouteColor = null;
        } else {
          _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRoutePath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
        }
        final GeoJsonLineString _tmpRoutePath;
        _tmpRoutePath = __converters.routePathFromString(_tmp_2);
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        // Constructor order differs from column order: tourId is the last argument and the profile
        // comes just before it. The three nulls stand for apiId, isCompletelyInCh and profile,
        // which this query does not select.
        _result[_index] = new Route(_tmpId,null,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,null,null,_tmpTourId);
        _index ++;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a converter throws during
      // mapping.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists the soft-deleted routes with all columns, so the caller receives complete objects
  // including apiId and profile.
  @Override
  public Route[] readAllDeletedRoutes() {
    // SELECT * is safe against column order because every value below is fetched through an index
    // looked up by name.
    final String _sql = "SELECT * FROM route WHERE state = 'DELETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
      final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
      final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
      final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
      final Route[] _result = new Route[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final Long _tmpApiId;
        // api_id is checked for NULL before getLong, because reading a NULL as a long would give 0
        // instead of null.
        if (_cursor.isNull(_cursorIndexOfApiId)) {
          _tmpApiId = null;
        } else {
          _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
        }
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        final EntityState _tmpState;
        _tmpState = __converters.entityStateFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
        }
        final NewRoute.RouteTypeEnum _tmpRouteType;
        _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
        final String _tmpRouteColor;
        if (_cursor.isNull(_cursorIndexOfRouteColor)) {
          _tmpRouteColor = null;
        } else {
          _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRoutePath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
        }
        final GeoJsonLineString _tmpRoutePath;
        _tmpRoutePath = __converters.routePathFromString(_tmp_2);
        final Boolean _tmpIsCompletelyInCh;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
        }
        // Rebuilds the nullable Boolean: NULL gives null, 0 gives false, and any other integer
        // gives true (2 would also read as true).
        _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        final RouteProfile _tmpProfile;
        // The profile is null only when both profile columns are NULL. One non-NULL column is
        // enough to build a RouteProfile; a row with flag 1 and a NULL representation yields a
        // profile that is up to date but holds the converter's result for null.
        if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
          _tmpProfile = null;
        } else {
          final boolean _tmpUpToDate;
          // The stored flag is an integer: 1 reads as true and 0 as false.
          _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfRepresentation)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
          }
          final ProfileFeatureCollection _tmpRepresentation;
          // The representation text goes to the converter even when it is null, so the converter
          // decides what a missing representation becomes.
          _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
          _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
        }
        // Same argument order as every reader here: id, apiId, updatedAt, state, routeType,
        // routeColor, routePath, isCompletelyInCh, profile, tourId.
        _result[_index] = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists routes whose state is 'NEW', with all columns. The mapping below is identical to
  // readAllDeletedRoutes.
  @Override
  public Route[] readAllNewRoutes() {
    // Only an exact text match on 'NEW' counts. A NULL state or any other text is left out.
    final String _sql = "SELECT * FROM route WHERE state = 'NEW'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
      final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
      final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
      final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
      final Route[] _result = new Route[_cursor.getCount()];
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        final EntityState _tmpState;
        _tmpState = __converters.entityStateFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
        }
        final NewRoute.RouteTypeEnum _tmpRouteType;
        _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
        final String _tmpRouteColor;
        if (_cursor.isNull(_cursorIndexOfRouteColor)) {
          _tmpRouteColor = null;
        } else {
          _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRoutePath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
        }
        final GeoJsonLineString _tmpRoutePath;
        _tmpRoutePath = __converters.routePathFromString(_tmp_2);
        final Boolean _tmpIsCompletelyInCh;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
        }
        _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        final RouteProfile _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
          _tmpProfile = null;
        } else {
          final boolean _tmpUpToDate;
          _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfRepresentation)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
          }
          final ProfileFeatureCollection _tmpRepresentation;
          _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
          _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
        }
        _result[_index] = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Lists routes in either of two states in one pass. The result holds no fixed order between
  // 'SYNCED' and 'DIRTY' rows.
  @Override
  public Route[] readAllSyncedOrDirtyRoutes() {
    // The two conditions are joined by OR with no other filter, so soft-deleted and 'NEW' rows
    // never appear here.
    final String _sql = "SELECT * FROM route WHERE state = 'SYNCED' OR state = 'DIRTY'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
      final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
      final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
      final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
      final Route[] _result = new Route[_cursor.getCount()];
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        final EntityState _tmpState;
        _tmpState = __converters.entityStateFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
        }
        final NewRoute.RouteTypeEnum _tmpRouteType;
        _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
        final String _tmpRouteColor;
        if (_cursor.isNull(_cursorIndexOfRouteColor)) {
          _tmpRouteColor = null;
        } else {
          _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRoutePath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
        }
        final GeoJsonLineString _tmpRoutePath;
        _tmpRoutePath = __converters.routePathFromString(_tmp_2);
        final Boolean _tmpIsCompletelyInCh;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
        }
        _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        final RouteProfile _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
          _tmpProfile = null;
        } else {
          final boolean _tmpUpToDate;
          _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfRepresentation)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
          }
          final ProfileFeatureCollection _tmpRepresentation;
          _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
          _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
        }
        _result[_index] = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up one live route by local id. It returns null both for an unknown id and for a route
  // that has been soft-deleted.
  @Override
  public Route readById(final long id) {
    // Because deleted rows are excluded, readById(5) returns null right after delete(5), even
    // though row 5 is still in the table.
    final String _sql = "SELECT * FROM route WHERE _id = ? AND state <> 'DELETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
      final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
      final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
      final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
      final Route _result;
      // _id identifies one row, so at most one row comes back. When there is none, the method
      // returns null instead of throwing.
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        final EntityState _tmpState;
        _tmpState = __converters.entityStateFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
        }
        final NewRoute.RouteTypeEnum _tmpRouteType;
        _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
        final String _tmpRouteColor;
        if (_cursor.isNull(_cursorIndexOfRouteColor)) {
          _tmpRouteColor = null;
        } else {
          _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRoutePath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
        }
        final GeoJsonLineString _tmpRoutePath;
        _tmpRoutePath = __converters.routePathFromString(_tmp_2);
        final Boolean _tmpIsCompletelyInCh;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
        }
        _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        final RouteProfile _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
          _tmpProfile = null;
        } else {
          final boolean _tmpUpToDate;
          _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfRepresentation)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
          }
          final ProfileFeatureCollection _tmpRepresentation;
          _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
          _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
        }
        _result = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Rx version of readById. A missing or deleted route ends the Maybe with completion and no
  // value, not an error.
  @Override
  public Maybe<Route> readByIdMaybe(final long id) {
    final String _sql = "SELECT * FROM route WHERE _id = ? AND state <> 'DELETED'";
    // The statement is acquired and bound when this method is called, not when subscribed. Every
    // subscription reuses the same bound query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Under RxJava's Maybe.fromCallable, a null return completes the Maybe empty instead of
    // emitting or signalling an error.
    return Maybe.fromCallable(new Callable<Route>() {
      @Override
      public Route call() throws Exception {
        // The query runs on whatever thread subscribes, each time the Maybe is subscribed.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
          final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
          final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
          final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
          final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
          final Route _result;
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            final EntityState _tmpState;
            _tmpState = __converters.entityStateFromString(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRouteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
            }
            final NewRoute.RouteTypeEnum _tmpRouteType;
            _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
            final String _tmpRouteColor;
            if (_cursor.isNull(_cursorIndexOfRouteColor)) {
              _tmpRouteColor = null;
            } else {
              _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoutePath)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
            }
            final GeoJsonLineString _tmpRoutePath;
            _tmpRoutePath = __converters.routePathFromString(_tmp_2);
            final Boolean _tmpIsCompletelyInCh;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
            }
            _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            final RouteProfile _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
              _tmpProfile = null;
            } else {
              final boolean _tmpUpToDate;
              _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfRepresentation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
              }
              final ProfileFeatureCollection _tmpRepresentation;
              _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
              _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
            }
            _result = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound for later subscriptions and
          // is released in finalize.
          _cursor.close();
        }
      }

      // Release is left to the callable's finalizer. The pooled query returns to Room's pool only
      // once the callable is garbage-collected, not after each run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Looks up a live route by the api_id value stored with it. If more than one non-deleted row
  // shares that value, the first row the cursor returns is used, and that order is unspecified.
  @Override
  public Route readByApiId(final long apiId) {
    // A route that has never been given an api_id has NULL there, and NULL never equals a bound
    // number, so such routes are never found by this method.
    final String _sql = "SELECT * FROM route WHERE api_id = ? AND state <> 'DELETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, apiId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
      final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
      final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
      final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
      final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
      final Route _result;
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        final EntityState _tmpState;
        _tmpState = __converters.entityStateFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
        }
        final NewRoute.RouteTypeEnum _tmpRouteType;
        _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
        final String _tmpRouteColor;
        if (_cursor.isNull(_cursorIndexOfRouteColor)) {
          _tmpRouteColor = null;
        } else {
          _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRoutePath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
        }
        final GeoJsonLineString _tmpRoutePath;
        _tmpRoutePath = __converters.routePathFromString(_tmp_2);
        final Boolean _tmpIsCompletelyInCh;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
        }
        _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        final RouteProfile _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
          _tmpProfile = null;
        } else {
          final boolean _tmpUpToDate;
          _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfRepresentation)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
          }
          final ProfileFeatureCollection _tmpRepresentation;
          _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
          _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
        }
        _result = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // All non-deleted routes of a tour, returned as an array. It is empty when the tour has none.
  @Override
  public Route[] readByTourId(final long tourId) {
    // No ORDER BY is given, so element order is whatever SQLite returns. Use the LiveData or
    // Observable variant when a stable order by _id is needed.
    final String _sql = "SELECT * FROM route WHERE tour_id = ? AND state <> 'DELETED'";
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
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
      final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
      final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
      final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
      // The array is sized from the row count before the loop and filled in cursor order.
      final Route[] _result = new Route[_cursor.getCount()];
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        final EntityState _tmpState;
        _tmpState = __converters.entityStateFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
        }
        final NewRoute.RouteTypeEnum _tmpRouteType;
        _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
        final String _tmpRouteColor;
        if (_cursor.isNull(_cursorIndexOfRouteColor)) {
          _tmpRouteColor = null;
        } else {
          _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRoutePath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
        }
        final GeoJsonLineString _tmpRoutePath;
        _tmpRoutePath = __converters.routePathFromString(_tmp_2);
        final Boolean _tmpIsCompletelyInCh;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
        }
        _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        final RouteProfile _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
          _tmpProfile = null;
        } else {
          final boolean _tmpUpToDate;
          _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfRepresentation)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
          }
          final ProfileFeatureCollection _tmpRepresentation;
          _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
          _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
        }
        _result[_index] = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deferred list of a tour's live routes. The list is never null, so a tour without routes yields
  // an empty list rather than an error.
  @Override
  public Single<List<Route>> readByTourIdSingle(final long tourId) {
    final String _sql = "SELECT * FROM route WHERE tour_id = ? AND state <> 'DELETED'";
    // As in readByIdMaybe, the query is bound once at call time and reused by every subscription
    // of the returned Single.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    return RxRoom.createSingle(new Callable<List<Route>>() {
      @Override
      public List<Route> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
          final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
          final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
          final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
          final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
          // The initial capacity matches the row count, so adding every row never grows the list.
          final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Route _item;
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            final EntityState _tmpState;
            _tmpState = __converters.entityStateFromString(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRouteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
            }
            final NewRoute.RouteTypeEnum _tmpRouteType;
            _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
            final String _tmpRouteColor;
            if (_cursor.isNull(_cursorIndexOfRouteColor)) {
              _tmpRouteColor = null;
            } else {
              _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoutePath)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
            }
            final GeoJsonLineString _tmpRoutePath;
            _tmpRoutePath = __converters.routePathFromString(_tmp_2);
            final Boolean _tmpIsCompletelyInCh;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
            }
            _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            final RouteProfile _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
              _tmpProfile = null;
            } else {
              final boolean _tmpUpToDate;
              _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfRepresentation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
              }
              final ProfileFeatureCollection _tmpRepresentation;
              _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
              _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
            }
            _item = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Releases the shared query only when the callable is collected, since later subscriptions
      // still use it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Observable array of a tour's live routes in ascending _id order. It is recomputed whenever the
  // route table changes while the LiveData is observed.
  @Override
  public LiveData<Route[]> readByTourIdLiveData(final long tourId) {
    // The newlines and indentation inside the string mean nothing to SQLite. The ORDER BY _id
    // gives each emission the same row order, unlike readByTourId.
    final String _sql = "\n"
            + "        SELECT * FROM route \n"
            + "        WHERE tour_id = ? AND state <> 'DELETED'\n"
            + "        ORDER BY _id\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    // The tracker watches only the route table. Writes to other tables do not rerun this query,
    // even if they relate to these routes. The false argument means the query is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"route"}, false, new Callable<Route[]>() {
      @Override
      public Route[] call() throws Exception {
        // This callable runs again on every invalidation, each time with the statement bound here
        // once.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
          final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
          final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
          final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
          final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
          final Route[] _result = new Route[_cursor.getCount()];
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            final EntityState _tmpState;
            _tmpState = __converters.entityStateFromString(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRouteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
            }
            final NewRoute.RouteTypeEnum _tmpRouteType;
            _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
            final String _tmpRouteColor;
            if (_cursor.isNull(_cursorIndexOfRouteColor)) {
              _tmpRouteColor = null;
            } else {
              _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoutePath)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
            }
            final GeoJsonLineString _tmpRoutePath;
            _tmpRoutePath = __converters.routePathFromString(_tmp_2);
            final Boolean _tmpIsCompletelyInCh;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
            }
            _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            final RouteProfile _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
              _tmpProfile = null;
            } else {
              final boolean _tmpUpToDate;
              _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfRepresentation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
              }
              final ProfileFeatureCollection _tmpRepresentation;
              _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
              _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
            }
            _result[_index] = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
            _index ++;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Rx stream of a tour's live routes ordered by _id. It emits once on subscription and again
  // after each change to the route table until disposed.
  @Override
  public Observable<List<Route>> readByTourIdObservable(final long tourId) {
    final String _sql = "\n"
            + "        SELECT * FROM route \n"
            + "        WHERE tour_id = ? AND state <> 'DELETED'\n"
            + "        ORDER BY _id\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    // Watches only the route table, and the false argument means each re-query runs outside a
    // transaction. Every emission is a new list built from a fresh cursor.
    return RxRoom.createObservable(__db, false, new String[]{"route"}, new Callable<List<Route>>() {
      @Override
      public List<Route> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
          final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
          final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
          final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
          final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
          final List<Route> _result = new ArrayList<Route>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Route _item;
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            final EntityState _tmpState;
            _tmpState = __converters.entityStateFromString(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRouteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
            }
            final NewRoute.RouteTypeEnum _tmpRouteType;
            _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
            final String _tmpRouteColor;
            if (_cursor.isNull(_cursorIndexOfRouteColor)) {
              _tmpRouteColor = null;
            } else {
              _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoutePath)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
            }
            final GeoJsonLineString _tmpRoutePath;
            _tmpRoutePath = __converters.routePathFromString(_tmp_2);
            final Boolean _tmpIsCompletelyInCh;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
            }
            _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            final RouteProfile _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
              _tmpProfile = null;
            } else {
              final boolean _tmpUpToDate;
              _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfRepresentation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
              }
              final ProfileFeatureCollection _tmpRepresentation;
              _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
              _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
            }
            _item = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Fetches the tour's MAIN route, or null when it has none that is live. If several live MAIN
  // routes exist for the tour, only the first row read is returned.
  @Override
  public Route readMainByTourId(final long tourId) {
    // Both filters must hold: route_type text 'MAIN' and a state other than 'DELETED'. A route
    // whose type column is NULL never matches.
    final String _sql = "SELECT * FROM route WHERE tour_id = ? AND route_type = 'MAIN' AND state <> 'DELETED'";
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
      final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
      final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
      final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
      final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
      final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
      final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
      final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
      final Route _result;
      // Only the first row is mapped and any further rows are ignored.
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
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfState);
        }
        final EntityState _tmpState;
        _tmpState = __converters.entityStateFromString(_tmp);
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfRouteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
        }
        final NewRoute.RouteTypeEnum _tmpRouteType;
        _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
        final String _tmpRouteColor;
        if (_cursor.isNull(_cursorIndexOfRouteColor)) {
          _tmpRouteColor = null;
        } else {
          _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
        }
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfRoutePath)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
        }
        final GeoJsonLineString _tmpRoutePath;
        _tmpRoutePath = __converters.routePathFromString(_tmp_2);
        final Boolean _tmpIsCompletelyInCh;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
        }
        _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
        final long _tmpTourId;
        _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
        final RouteProfile _tmpProfile;
        if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
          _tmpProfile = null;
        } else {
          final boolean _tmpUpToDate;
          _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfRepresentation)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
          }
          final ProfileFeatureCollection _tmpRepresentation;
          _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
          _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
        }
        _result = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Single version of readMainByTourId. Where the blocking method returns null, this one fails the
  // Single.
  @Override
  public Single<Route> readMainByTourIdSingle(final long tourId) {
    final String _sql = "SELECT * FROM route WHERE tour_id = ? AND route_type = 'MAIN' AND state <> 'DELETED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tourId);
    // The query is bound here once and runs again on each subscription, on the subscribing thread.
    return RxRoom.createSingle(new Callable<Route>() {
      @Override
      public Route call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
          final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
          final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfRouteType = CursorUtil.getColumnIndexOrThrow(_cursor, "route_type");
          final int _cursorIndexOfRouteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "route_color");
          final int _cursorIndexOfRoutePath = CursorUtil.getColumnIndexOrThrow(_cursor, "route_path");
          final int _cursorIndexOfIsCompletelyInCh = CursorUtil.getColumnIndexOrThrow(_cursor, "is_completely_in_ch");
          final int _cursorIndexOfTourId = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_id");
          final int _cursorIndexOfUpToDate = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_up_to_date");
          final int _cursorIndexOfRepresentation = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_representation");
          final Route _result;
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
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfState)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfState);
            }
            final EntityState _tmpState;
            _tmpState = __converters.entityStateFromString(_tmp);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfRouteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfRouteType);
            }
            final NewRoute.RouteTypeEnum _tmpRouteType;
            _tmpRouteType = __converters.routeTypeFromString(_tmp_1);
            final String _tmpRouteColor;
            if (_cursor.isNull(_cursorIndexOfRouteColor)) {
              _tmpRouteColor = null;
            } else {
              _tmpRouteColor = _cursor.getString(_cursorIndexOfRouteColor);
            }
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfRoutePath)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfRoutePath);
            }
            final GeoJsonLineString _tmpRoutePath;
            _tmpRoutePath = __converters.routePathFromString(_tmp_2);
            final Boolean _tmpIsCompletelyInCh;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsCompletelyInCh)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsCompletelyInCh);
            }
            _tmpIsCompletelyInCh = _tmp_3 == null ? null : _tmp_3 != 0;
            final long _tmpTourId;
            _tmpTourId = _cursor.getLong(_cursorIndexOfTourId);
            final RouteProfile _tmpProfile;
            if (_cursor.isNull(_cursorIndexOfUpToDate) && _cursor.isNull(_cursorIndexOfRepresentation)) {
              _tmpProfile = null;
            } else {
              final boolean _tmpUpToDate;
              _tmpUpToDate = _cursor.getInt(_cursorIndexOfUpToDate) != 0;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfRepresentation)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfRepresentation);
              }
              final ProfileFeatureCollection _tmpRepresentation;
              _tmpRepresentation = __converters.profileFeatureCollectionFromString(_tmp_4);
              _tmpProfile = new RouteProfile(_tmpUpToDate,_tmpRepresentation);
            }
            _result = new Route(_tmpId,_tmpApiId,_tmpUpdatedAt,_tmpState,_tmpRouteType,_tmpRouteColor,_tmpRoutePath,_tmpIsCompletelyInCh,_tmpProfile,_tmpTourId);
          } else {
            _result = null;
          }
          // A Single cannot emit null, so a missing MAIN route becomes an EmptyResultSetException
          // carrying the SQL text, delivered as the Single's error.
          if (_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Counts the danger_section rows whose route_id points at this route. The join does not look at
  // the route's state, so a soft-deleted route is still counted.
  @Override
  public int countDangerSectionsOfRoute(final long routeId) {
    // The inner join needs both sides. An unknown routeId, or one with no matching sections, gives
    // a count of 0. COUNT(*) with no GROUP BY always returns exactly one row.
    final String _sql = "\n"
            + "        SELECT COUNT(*) FROM danger_section d \n"
            + "            INNER JOIN route r ON r._id = d.route_id\n"
            + "        WHERE r._id = ?\n"
            + "        ORDER By d.id\n"
            + "    ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, routeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // The count is the only column, so it is read by position 0 rather than by name.
        _result = _cursor.getInt(0);
      } else {
        // Reached only if the cursor has no row at all. In that case the method still reports
        // zero.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list. The only converter used here is the Converters object this class
  // creates in its own field, so nothing has to be supplied from outside.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
