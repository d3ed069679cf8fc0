/*
 * Maps DangerSection objects to rows of the danger_section SQLite table and back through Room, per
 * section, per route or for a whole tour. Writes use adapters and shared statements built once in
 * the constructor, and each write runs in its own transaction: at once for the blocking methods,
 * at subscription time for the RxJava ones. Reads rebuild each object column by column and turn
 * text columns into an enum, a path and lists through one shared Converters. LiveData and
 * Observable reads rerun when their tables change, so their pooled query stays bound until its
 * callable is finalized.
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
import ch.slf.whiteriskmobile.components.tour.persistence.db.model.DangerSection;
import ch.evlalix.whiteriskmobileapiclient.model.Aspect;
import ch.evlalix.whiteriskmobileapiclient.model.GeoJsonLineString;
import ch.evlalix.whiteriskmobileapiclient.model.NewDangerSection.DangerIncreasesEnum;
import ch.evlalix.whiteriskmobileapiclient.model.NewDangerSection.DangerReductionsEnum;
import ch.evlalix.whiteriskmobileapiclient.model.NewDangerSection.DangerSectionTypeEnum;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * The Dao 'dangerSection' crud methods
 */
public final class DangerSectionDAO_Impl implements DangerSectionDAO {
    /**
     * Database handle shared by every adapter, shared statement and query below. Each write opens
     * and ends its own transaction on it, and each read runs its cursor through it, so all members
     * of this class see the same connection state.
     */
    private final RoomDatabase __db;

    /**
     * Insert adapter built once and used by both create and createSingle. The column list in its
     * SQL and the bind indexes 1 to 19 in its binder must stay in the same order, or values land
     * in the wrong columns without any error.
     */
    private final EntityInsertionAdapter<DangerSection> __insertionAdapterOfDangerSection;

    /**
     * One Converters instance shared by the insert and update binders and by every reader. It
     * turns the section type, path and list fields into text for storage and back on read, so a
     * change to one of its formats affects writing and reading at once and must stay readable for
     * rows already stored.
     */
    private final Converters __converters = new Converters();

    /**
     * Delete adapter that matches rows by id alone; every other field of the passed section is
     * ignored when it deletes.
     */
    private final EntityDeletionOrUpdateAdapter<DangerSection> __deletionAdapterOfDangerSection;

    /**
     * Update adapter that rewrites all nineteen columns of the row whose id matches the passed
     * section.
     */
    private final EntityDeletionOrUpdateAdapter<DangerSection> __updateAdapterOfDangerSection;

    /**
     * Reusable compiled statement for deleting by route. Callers must pair acquire with release,
     * or later calls cannot reuse it and have to compile a new statement each time.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePermanentlyByRouteId;

    /**
     * Reusable compiled statement for the tour-wide delete; only the Completable tour delete uses
     * it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeletePermanentlyByTourIdCompletable;

    /**
     * Only stores the database and builds the adapters and shared statements; their SQL comes from
     * createQuery and is compiled when a statement is first acquired, so no SQL runs here.
     */
    public DangerSectionDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        // OR ABORT makes a constraint violation fail the insert with an exception instead of
        // replacing or skipping the row; the caller's transaction is then ended without being
        // marked successful, so nothing from that call is kept.
        this.__insertionAdapterOfDangerSection = new EntityInsertionAdapter<DangerSection>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) stores an id of 0 as NULL, so SQLite chooses the row id itself; any
                // other id is written as given. Example: a section built with id 0 gets a fresh
                // id, which create returns, while a section built with id 42 is written with id
                // 42.
                return "INSERT OR ABORT INTO `danger_section` (`id`,`api_id`,`danger_section_type`,`danger_section_path`,`min_elevation`,`max_elevation`,`max_slope_angle`,`avg_slope_angle`,`danger_section_aspects`,`danger_increases`,`danger_reductions`,`danger_rating`,`danger_rating_scaled`,`danger_level`,`fall_consequence`,`burial_consequence`,`release_area_potential`,`remote_release_potential`,`route_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DangerSection value) {
                // Bind indexes follow the INSERT column list one for one: 1 is id, 2 is api_id and
                // so on up to 19 for route_id.
                stmt.bindLong(1, value.getId());
                // api_id is a nullable Long, so null must go through bindNull; passing it straight
                // to bindLong would unbox null and throw a NullPointerException.
                if (value.getApiId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getApiId());
                }
                final String _tmp;
                // The converter's text output decides the stored value: a null result becomes SQL
                // NULL, anything else is stored as text. The readers pass that text back through
                // the matching converter.
                _tmp = __converters.dangerSectionTypeEnumToString(value.getDangerSectionType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final String _tmp_1;
                // The path is kept as one text value; reads call routePathFromString on the same
                // column, so routePathToString and routePathFromString must round-trip.
                _tmp_1 = __converters.routePathToString(value.getDangerSectionPath());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                // The two elevations and two slope angles are primitive values and are bound
                // without a null check; bindLong widens them to long.
                stmt.bindLong(5, value.getMinElevation());
                stmt.bindLong(6, value.getMaxElevation());
                stmt.bindLong(7, value.getMaxSlopeAngle());
                stmt.bindLong(8, value.getAvgSlopeAngle());
                final String _tmp_2;
                // Aspects, danger increases and danger reductions are each flattened into a single
                // text column. Whether an empty list is stored as empty text or as NULL depends
                // only on the converter.
                _tmp_2 = __converters.aspectToString(value.getDangerSectionAspects());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = __converters.dangerIncreaseListToString(value.getDangerIncreases());
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = __converters.dangerReductionListToString(value.getDangerReductions());
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_4);
                }
                // Nullable Double values are bound as REAL, and a null is kept as SQL NULL so the
                // readers can return null again instead of 0.0.
                if (value.getDangerRating() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindDouble(12, value.getDangerRating());
                }
                if (value.getDangerRatingScaled() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindDouble(13, value.getDangerRatingScaled());
                }
                // Danger level is a nullable whole number, so it uses bindLong when present and
                // NULL otherwise.
                if (value.getDangerLevel() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getDangerLevel());
                }
                if (value.getFallConsequence() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindDouble(15, value.getFallConsequence());
                }
                if (value.getBurialConsequence() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindDouble(16, value.getBurialConsequence());
                }
                if (value.getReleaseAreaPotential() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindDouble(17, value.getReleaseAreaPotential());
                }
                if (value.getRemoteReleasePotential() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindDouble(18, value.getRemoteReleasePotential());
                }
                // route_id is a primitive and always bound. The route delete and both tour queries
                // find sections through this value alone.
                stmt.bindLong(19, value.getRouteId());
            }
        };
        // Binds only the id. A section whose id has no row deletes nothing and raises no error.
        this.__deletionAdapterOfDangerSection = new EntityDeletionOrUpdateAdapter<DangerSection>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `danger_section` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DangerSection value) {
                stmt.bindLong(1, value.getId());
            }
        };
        // Used by update and updateCompletable; shares its column order and null rules with the
        // insert binder above.
        this.__updateAdapterOfDangerSection = new EntityDeletionOrUpdateAdapter<DangerSection>(__db) {
            @Override
            public String createQuery() {
                // SET also writes id, with the same value the WHERE clause matches, so a row keeps
                // its key. A section whose id was changed before update addresses a different row
                // or none at all.
                return "UPDATE OR ABORT `danger_section` SET `id` = ?,`api_id` = ?,`danger_section_type` = ?,`danger_section_path` = ?,`min_elevation` = ?,`max_elevation` = ?,`max_slope_angle` = ?,`avg_slope_angle` = ?,`danger_section_aspects` = ?,`danger_increases` = ?,`danger_reductions` = ?,`danger_rating` = ?,`danger_rating_scaled` = ?,`danger_level` = ?,`fall_consequence` = ?,`burial_consequence` = ?,`release_area_potential` = ?,`remote_release_potential` = ?,`route_id` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DangerSection value) {
                // Indexes 1 to 19 repeat the insert binder exactly. A new column has to be added
                // to both binders and to every reader, in the same position.
                stmt.bindLong(1, value.getId());
                if (value.getApiId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.getApiId());
                }
                final String _tmp;
                _tmp = __converters.dangerSectionTypeEnumToString(value.getDangerSectionType());
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp);
                }
                final String _tmp_1;
                _tmp_1 = __converters.routePathToString(value.getDangerSectionPath());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp_1);
                }
                stmt.bindLong(5, value.getMinElevation());
                stmt.bindLong(6, value.getMaxElevation());
                stmt.bindLong(7, value.getMaxSlopeAngle());
                stmt.bindLong(8, value.getAvgSlopeAngle());
                final String _tmp_2;
                _tmp_2 = __converters.aspectToString(value.getDangerSectionAspects());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, _tmp_2);
                }
                final String _tmp_3;
                _tmp_3 = __converters.dangerIncreaseListToString(value.getDangerIncreases());
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_3);
                }
                final String _tmp_4;
                _tmp_4 = __converters.dangerReductionListToString(value.getDangerReductions());
                if (_tmp_4 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_4);
                }
                if (value.getDangerRating() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindDouble(12, value.getDangerRating());
                }
                if (value.getDangerRatingScaled() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindDouble(13, value.getDangerRatingScaled());
                }
                if (value.getDangerLevel() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindLong(14, value.getDangerLevel());
                }
                if (value.getFallConsequence() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindDouble(15, value.getFallConsequence());
                }
                if (value.getBurialConsequence() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindDouble(16, value.getBurialConsequence());
                }
                if (value.getReleaseAreaPotential() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindDouble(17, value.getReleaseAreaPotential());
                }
                if (value.getRemoteReleasePotential() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindDouble(18, value.getRemoteReleasePotential());
                }
                stmt.bindLong(19, value.getRouteId());
                // Index 20 fills the WHERE id = ? slot from the same getter as index 1, which is
                // why an update never moves a row to a new id.
                stmt.bindLong(20, value.getId());
            }
        };
        this.__preparedStmtOfDeletePermanentlyByRouteId = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every section of one route. A route with no sections, or an id that
                // matches no route, leaves the table unchanged.
                final String _query = "DELETE FROM danger_section WHERE route_id = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeletePermanentlyByTourIdCompletable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The subquery walks danger_section.route_id to route._id and route.tour_id to
                // tour._id and keeps only the sections of the tour given. Example: if tour 7 has
                // routes 3 and 4, the sections of both routes are removed while sections of route
                // 5 on tour 8 stay. A section whose route or tour row is missing is never matched.
                final String _query = "\n"
                        + "        DELETE FROM danger_section WHERE id IN\n"
                        + "        (SELECT d.id FROM danger_section d\n"
                        + "            INNER JOIN route r ON r._id = d.route_id\n"
                        + "            INNER JOIN tour t ON t._id = r.tour_id\n"
                        + "        WHERE t._id = ?)\n"
                        + "    ";
                return _query;
            }
        };
    }

    // ---------------------------------------------------------- //
    // CRUD
    // ---------------------------------------------------------- //

    @Override
    public long create(final DangerSection dangerSection) {
        // Throws when this thread is already inside a suspending Room transaction, where a
        // blocking transaction could not run correctly.
        __db.assertNotSuspendingTransaction();
        // Begin, mark successful, then end in finally: if the insert throws, success is never
        // marked and endTransaction rolls the insert back before the exception reaches the caller.
        __db.beginTransaction();
        try {
            // The returned value is the row id SQLite reports for the new row, which for a section
            // with id 0 is the key SQLite chose.
            long _result = __insertionAdapterOfDangerSection.insertAndReturnId(dangerSection);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Single<Long> createSingle(final DangerSection dangerSection) {
        // The insert is deferred until subscription and runs again on every subscription, so
        // subscribing twice inserts twice. It runs on the subscriber's thread, emits the row id,
        // and delivers a failed insert as onError.
        return Single.fromCallable(new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    long _result = __insertionAdapterOfDangerSection.insertAndReturnId(dangerSection);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    @Override
    public void deletePermanently(final DangerSection dangerSection) {
        // Runs inside its own transaction like create. handle returns how many rows were removed,
        // but that count is dropped, so a caller cannot tell whether the section existed.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfDangerSection.handle(dangerSection);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final DangerSection dangerSection) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The count of updated rows is dropped, so updating a section that was never inserted
            // writes nothing and reports nothing.
            __updateAdapterOfDangerSection.handle(dangerSection);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Completable updateCompletable(final DangerSection dangerSection) {
        // Deferred until subscription and repeated on every subscription. The Callable must return
        // null because its type is Void; Completable ignores the value, completes on success and
        // turns an exception into onError.
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                __db.beginTransaction();
                try {
                    __updateAdapterOfDangerSection.handle(dangerSection);
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                }
            }
        });
    }

    // ---------------------------------------------------------- //
    // CRUD utility
    // ---------------------------------------------------------- //

    @Override
    public void deletePermanentlyByRouteId(final long routeId) {
        __db.assertNotSuspendingTransaction();
        // acquire hands out the shared compiled statement, or a new one when another caller still
        // holds it; the route id is bound before the transaction begins.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePermanentlyByRouteId.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, routeId);
        __db.beginTransaction();
        try {
            // executeUpdateDelete reports the number of deleted rows, which is not used here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            // The transaction is ended first and the statement released in the same finally, so it
            // goes back for reuse even when the delete throws.
            __db.endTransaction();
            __preparedStmtOfDeletePermanentlyByRouteId.release(_stmt);
        }
    }

    @Override
    public Completable deletePermanentlyByRouteIdCompletable(final long routeId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Acquiring inside call means the statement is taken only when someone subscribes,
                // and each subscription binds it afresh and deletes again.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePermanentlyByRouteId.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, routeId);
                __db.beginTransaction();
                try {
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeletePermanentlyByRouteId.release(_stmt);
                }
            }
        });
    }

    @Override
    public Completable deletePermanentlyByTourIdCompletable(final long tourId) {
        return Completable.fromCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Same acquire, bind, transaction and release order as the route delete; the only
                // parameter is the tour id used by the subquery.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePermanentlyByTourIdCompletable.acquire();
                int _argIndex = 1;
                _stmt.bindLong(_argIndex, tourId);
                __db.beginTransaction();
                try {
                    // All matching sections of the tour are deleted by this one statement inside
                    // the transaction, so a failure removes none of them.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return null;
                } finally {
                    __db.endTransaction();
                    __preparedStmtOfDeletePermanentlyByTourIdCompletable.release(_stmt);
                }
            }
        });
    }

    @Override
    public LiveData<DangerSection[]> readByTourIdLiveData(final long tourId) {
        // Selects only d.*, so the cursor holds exactly the danger_section columns the lookups
        // below expect and no route or tour column can clash by name. ORDER By d.id returns the
        // sections in ascending id order on every run.
        final String _sql = "\n"
                + "        SELECT d.* FROM danger_section d \n"
                + "            INNER JOIN route r ON r._id = d.route_id\n"
                + "            INNER JOIN tour t ON t._id = r.tour_id\n"
                + "        WHERE t._id = ?\n"
                + "        ORDER By d.id\n"
                + "    ";
        // The query is taken from Room's pool with one argument slot and bound once here; every
        // later refresh of the LiveData reuses this same bound query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tourId);
        // While the LiveData is active, any write to danger_section, route or tour reruns the
        // callable, so moving a route to another tour also refreshes the result. The false flag
        // runs the query outside a transaction.
        return __db.getInvalidationTracker().createLiveData(new String[] {"danger_section","route","tour"}, false, new Callable<DangerSection[]>() {
            @Override
            public DangerSection[] call() throws Exception {
                // The cursor is opened without a copy and without a cancellation signal, and the
                // finally below closes it even when mapping a row throws.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up once per run, not per row. A missing column
                    // throws IllegalArgumentException before any row is read.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
                    final int _cursorIndexOfDangerSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_type");
                    final int _cursorIndexOfDangerSectionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_path");
                    final int _cursorIndexOfMinElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "min_elevation");
                    final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
                    final int _cursorIndexOfMaxSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "max_slope_angle");
                    final int _cursorIndexOfAvgSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_slope_angle");
                    final int _cursorIndexOfDangerSectionAspects = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_aspects");
                    final int _cursorIndexOfDangerIncreases = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_increases");
                    final int _cursorIndexOfDangerReductions = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_reductions");
                    final int _cursorIndexOfDangerRating = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_rating");
                    final int _cursorIndexOfDangerRatingScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_rating_scaled");
                    final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
                    final int _cursorIndexOfFallConsequence = CursorUtil.getColumnIndexOrThrow(_cursor, "fall_consequence");
                    final int _cursorIndexOfBurialConsequence = CursorUtil.getColumnIndexOrThrow(_cursor, "burial_consequence");
                    final int _cursorIndexOfReleaseAreaPotential = CursorUtil.getColumnIndexOrThrow(_cursor, "release_area_potential");
                    final int _cursorIndexOfRemoteReleasePotential = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_release_potential");
                    final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "route_id");
                    // The array is sized from the row count and _index fills it in cursor order,
                    // so every slot is filled once. A tour with no sections yields an empty array,
                    // never null.
                    final DangerSection[] _result = new DangerSection[_cursor.getCount()];
                    int _index = 0;
                    while(_cursor.moveToNext()) {
                        final DangerSection _item;
                        final long _tmpId;
                        // id and route_id are read as primitives; a NULL stored there would read
                        // back as 0.
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpApiId;
                        // Nullable columns are checked with isNull first so that SQL NULL becomes
                        // Java null instead of the 0 a plain getLong would give.
                        if (_cursor.isNull(_cursorIndexOfApiId)) {
                            _tmpApiId = null;
                        } else {
                            _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
                        }
                        final DangerSectionTypeEnum _tmpDangerSectionType;
                        final String _tmp;
                        // Text columns meant for the converters are read as null when empty in
                        // SQL, and that null is passed on to the converter, which alone decides
                        // what a missing type, path or list becomes.
                        if (_cursor.isNull(_cursorIndexOfDangerSectionType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDangerSectionType);
                        }
                        _tmpDangerSectionType = __converters.stringToDangerSectionTypeEnum(_tmp);
                        final GeoJsonLineString _tmpDangerSectionPath;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionPath)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDangerSectionPath);
                        }
                        _tmpDangerSectionPath = __converters.routePathFromString(_tmp_1);
                        final int _tmpMinElevation;
                        // Elevations and slope angles are read with getInt, matching the int
                        // values the binders widened to long.
                        _tmpMinElevation = _cursor.getInt(_cursorIndexOfMinElevation);
                        final int _tmpMaxElevation;
                        _tmpMaxElevation = _cursor.getInt(_cursorIndexOfMaxElevation);
                        final int _tmpMaxSlopeAngle;
                        _tmpMaxSlopeAngle = _cursor.getInt(_cursorIndexOfMaxSlopeAngle);
                        final int _tmpAvgSlopeAngle;
                        _tmpAvgSlopeAngle = _cursor.getInt(_cursorIndexOfAvgSlopeAngle);
                        final List<Aspect> _tmpDangerSectionAspects;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionAspects)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfDangerSectionAspects);
                        }
                        _tmpDangerSectionAspects = __converters.stringToAspect(_tmp_2);
                        final List<DangerIncreasesEnum> _tmpDangerIncreases;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDangerIncreases)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfDangerIncreases);
                        }
                        _tmpDangerIncreases = __converters.stringToDangerIncreaseList(_tmp_3);
                        final List<DangerReductionsEnum> _tmpDangerReductions;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfDangerReductions)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfDangerReductions);
                        }
                        _tmpDangerReductions = __converters.stringToDangerReductionList(_tmp_4);
                        final Double _tmpDangerRating;
                        // Each Double and the Integer danger level follow the same isNull check,
                        // so a value stored as NULL by the binder comes back as null.
                        if (_cursor.isNull(_cursorIndexOfDangerRating)) {
                            _tmpDangerRating = null;
                        } else {
                            _tmpDangerRating = _cursor.getDouble(_cursorIndexOfDangerRating);
                        }
                        final Double _tmpDangerRatingScaled;
                        if (_cursor.isNull(_cursorIndexOfDangerRatingScaled)) {
                            _tmpDangerRatingScaled = null;
                        } else {
                            _tmpDangerRatingScaled = _cursor.getDouble(_cursorIndexOfDangerRatingScaled);
                        }
                        final Integer _tmpDangerLevel;
                        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
                            _tmpDangerLevel = null;
                        } else {
                            _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
                        }
                        final Double _tmpFallConsequence;
                        if (_cursor.isNull(_cursorIndexOfFallConsequence)) {
                            _tmpFallConsequence = null;
                        } else {
                            _tmpFallConsequence = _cursor.getDouble(_cursorIndexOfFallConsequence);
                        }
                        final Double _tmpBurialConsequence;
                        if (_cursor.isNull(_cursorIndexOfBurialConsequence)) {
                            _tmpBurialConsequence = null;
                        } else {
                            _tmpBurialConsequence = _cursor.getDouble(_cursorIndexOfBurialConsequence);
                        }
                        final Double _tmpReleaseAreaPotential;
                        if (_cursor.isNull(_cursorIndexOfReleaseAreaPotential)) {
                            _tmpReleaseAreaPotential = null;
                        } else {
                            _tmpReleaseAreaPotential = _cursor.getDouble(_cursorIndexOfReleaseAreaPotential);
                        }
                        final Double _tmpRemoteReleasePotential;
                        if (_cursor.isNull(_cursorIndexOfRemoteReleasePotential)) {
                            _tmpRemoteReleasePotential = null;
                        } else {
                            _tmpRemoteReleasePotential = _cursor.getDouble(_cursorIndexOfRemoteReleasePotential);
                        }
                        final long _tmpRouteId;
                        _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                        // Arguments are passed in the DangerSection constructor's parameter order,
                        // which is also the INSERT column order; swapping two values of the same
                        // type here would compile and silently mix up fields.
                        _item = new DangerSection(_tmpId,_tmpApiId,_tmpDangerSectionType,_tmpDangerSectionPath,_tmpMinElevation,_tmpMaxElevation,_tmpMaxSlopeAngle,_tmpAvgSlopeAngle,_tmpDangerSectionAspects,_tmpDangerIncreases,_tmpDangerReductions,_tmpDangerRating,_tmpDangerRatingScaled,_tmpDangerLevel,_tmpFallConsequence,_tmpBurialConsequence,_tmpReleaseAreaPotential,_tmpRemoteReleasePotential,_tmpRouteId);
                        _result[_index] = _item;
                        _index ++;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query goes back to the pool only when this callable is garbage
                // collected, because the LiveData may rerun the same bound query at any time;
                // releasing it after one run would let the pool hand it to another query.
                _statement.release();
            }
        });
    }

    @Override
    public Observable<List<DangerSection>> readByTourIdObservable(final long tourId) {
        // Same join, filter and ordering as the LiveData read; only the container and the way
        // refreshes are delivered differ.
        final String _sql = "\n"
                + "        SELECT d.* FROM danger_section d \n"
                + "            INNER JOIN route r ON r._id = d.route_id\n"
                + "            INNER JOIN tour t ON t._id = r.tour_id\n"
                + "        WHERE t._id = ?\n"
                + "        ORDER By d.id\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tourId);
        // Emits the current list on subscription and again after each change to danger_section,
        // route or tour; the stream does not complete on its own. A tour without sections emits an
        // empty list.
        return RxRoom.createObservable(__db, false, new String[]{"danger_section","route","tour"}, new Callable<List<DangerSection>>() {
            @Override
            public List<DangerSection> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
                    final int _cursorIndexOfDangerSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_type");
                    final int _cursorIndexOfDangerSectionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_path");
                    final int _cursorIndexOfMinElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "min_elevation");
                    final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
                    final int _cursorIndexOfMaxSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "max_slope_angle");
                    final int _cursorIndexOfAvgSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_slope_angle");
                    final int _cursorIndexOfDangerSectionAspects = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_aspects");
                    final int _cursorIndexOfDangerIncreases = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_increases");
                    final int _cursorIndexOfDangerReductions = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_reductions");
                    final int _cursorIndexOfDangerRating = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_rating");
                    final int _cursorIndexOfDangerRatingScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_rating_scaled");
                    final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
                    final int _cursorIndexOfFallConsequence = CursorUtil.getColumnIndexOrThrow(_cursor, "fall_consequence");
                    final int _cursorIndexOfBurialConsequence = CursorUtil.getColumnIndexOrThrow(_cursor, "burial_consequence");
                    final int _cursorIndexOfReleaseAreaPotential = CursorUtil.getColumnIndexOrThrow(_cursor, "release_area_potential");
                    final int _cursorIndexOfRemoteReleasePotential = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_release_potential");
                    final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "route_id");
                    // The list is presized from the row count and filled by appending, so its
                    // order is the cursor's ascending id order.
                    final List<DangerSection> _result = new ArrayList<DangerSection>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DangerSection _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpApiId;
                        if (_cursor.isNull(_cursorIndexOfApiId)) {
                            _tmpApiId = null;
                        } else {
                            _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
                        }
                        final DangerSectionTypeEnum _tmpDangerSectionType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDangerSectionType);
                        }
                        _tmpDangerSectionType = __converters.stringToDangerSectionTypeEnum(_tmp);
                        final GeoJsonLineString _tmpDangerSectionPath;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionPath)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDangerSectionPath);
                        }
                        _tmpDangerSectionPath = __converters.routePathFromString(_tmp_1);
                        final int _tmpMinElevation;
                        _tmpMinElevation = _cursor.getInt(_cursorIndexOfMinElevation);
                        final int _tmpMaxElevation;
                        _tmpMaxElevation = _cursor.getInt(_cursorIndexOfMaxElevation);
                        final int _tmpMaxSlopeAngle;
                        _tmpMaxSlopeAngle = _cursor.getInt(_cursorIndexOfMaxSlopeAngle);
                        final int _tmpAvgSlopeAngle;
                        _tmpAvgSlopeAngle = _cursor.getInt(_cursorIndexOfAvgSlopeAngle);
                        final List<Aspect> _tmpDangerSectionAspects;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionAspects)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfDangerSectionAspects);
                        }
                        _tmpDangerSectionAspects = __converters.stringToAspect(_tmp_2);
                        final List<DangerIncreasesEnum> _tmpDangerIncreases;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDangerIncreases)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfDangerIncreases);
                        }
                        _tmpDangerIncreases = __converters.stringToDangerIncreaseList(_tmp_3);
                        final List<DangerReductionsEnum> _tmpDangerReductions;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfDangerReductions)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfDangerReductions);
                        }
                        _tmpDangerReductions = __converters.stringToDangerReductionList(_tmp_4);
                        final Double _tmpDangerRating;
                        if (_cursor.isNull(_cursorIndexOfDangerRating)) {
                            _tmpDangerRating = null;
                        } else {
                            _tmpDangerRating = _cursor.getDouble(_cursorIndexOfDangerRating);
                        }
                        final Double _tmpDangerRatingScaled;
                        if (_cursor.isNull(_cursorIndexOfDangerRatingScaled)) {
                            _tmpDangerRatingScaled = null;
                        } else {
                            _tmpDangerRatingScaled = _cursor.getDouble(_cursorIndexOfDangerRatingScaled);
                        }
                        final Integer _tmpDangerLevel;
                        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
                            _tmpDangerLevel = null;
                        } else {
                            _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
                        }
                        final Double _tmpFallConsequence;
                        if (_cursor.isNull(_cursorIndexOfFallConsequence)) {
                            _tmpFallConsequence = null;
                        } else {
                            _tmpFallConsequence = _cursor.getDouble(_cursorIndexOfFallConsequence);
                        }
                        final Double _tmpBurialConsequence;
                        if (_cursor.isNull(_cursorIndexOfBurialConsequence)) {
                            _tmpBurialConsequence = null;
                        } else {
                            _tmpBurialConsequence = _cursor.getDouble(_cursorIndexOfBurialConsequence);
                        }
                        final Double _tmpReleaseAreaPotential;
                        if (_cursor.isNull(_cursorIndexOfReleaseAreaPotential)) {
                            _tmpReleaseAreaPotential = null;
                        } else {
                            _tmpReleaseAreaPotential = _cursor.getDouble(_cursorIndexOfReleaseAreaPotential);
                        }
                        final Double _tmpRemoteReleasePotential;
                        if (_cursor.isNull(_cursorIndexOfRemoteReleasePotential)) {
                            _tmpRemoteReleasePotential = null;
                        } else {
                            _tmpRemoteReleasePotential = _cursor.getDouble(_cursorIndexOfRemoteReleasePotential);
                        }
                        final long _tmpRouteId;
                        _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                        _item = new DangerSection(_tmpId,_tmpApiId,_tmpDangerSectionType,_tmpDangerSectionPath,_tmpMinElevation,_tmpMaxElevation,_tmpMaxSlopeAngle,_tmpAvgSlopeAngle,_tmpDangerSectionAspects,_tmpDangerIncreases,_tmpDangerReductions,_tmpDangerRating,_tmpDangerRatingScaled,_tmpDangerLevel,_tmpFallConsequence,_tmpBurialConsequence,_tmpReleaseAreaPotential,_tmpRemoteReleasePotential,_tmpRouteId);
                        // Rows are appended one by one; no row is skipped, so the list size equals
                        // the row count.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released on finalization for the same reason as in the LiveData read: every
                // re-emission reuses this bound query.
                _statement.release();
            }
        });
    }

    @Override
    public Single<List<DangerSection>> readByTourIdSingle(final long tourId) {
        // Same query as the two observed reads, but run only once per subscription.
        final String _sql = "\n"
                + "        SELECT d.* FROM danger_section d \n"
                + "            INNER JOIN route r ON r._id = d.route_id\n"
                + "            INNER JOIN tour t ON t._id = r.tour_id\n"
                + "        WHERE t._id = ?\n"
                + "        ORDER By d.id\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, tourId);
        // One-shot read with no table tracking; later writes do not cause another emission. The
        // list is never null, so a tour without sections succeeds with an empty list instead of an
        // error.
        return RxRoom.createSingle(new Callable<List<DangerSection>>() {
            @Override
            public List<DangerSection> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
                    final int _cursorIndexOfDangerSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_type");
                    final int _cursorIndexOfDangerSectionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_path");
                    final int _cursorIndexOfMinElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "min_elevation");
                    final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
                    final int _cursorIndexOfMaxSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "max_slope_angle");
                    final int _cursorIndexOfAvgSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_slope_angle");
                    final int _cursorIndexOfDangerSectionAspects = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_aspects");
                    final int _cursorIndexOfDangerIncreases = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_increases");
                    final int _cursorIndexOfDangerReductions = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_reductions");
                    final int _cursorIndexOfDangerRating = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_rating");
                    final int _cursorIndexOfDangerRatingScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_rating_scaled");
                    final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
                    final int _cursorIndexOfFallConsequence = CursorUtil.getColumnIndexOrThrow(_cursor, "fall_consequence");
                    final int _cursorIndexOfBurialConsequence = CursorUtil.getColumnIndexOrThrow(_cursor, "burial_consequence");
                    final int _cursorIndexOfReleaseAreaPotential = CursorUtil.getColumnIndexOrThrow(_cursor, "release_area_potential");
                    final int _cursorIndexOfRemoteReleasePotential = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_release_potential");
                    final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "route_id");
                    // Filled the same way as the Observable list: presized, then appended in id
                    // order.
                    final List<DangerSection> _result = new ArrayList<DangerSection>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final DangerSection _item;
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpApiId;
                        if (_cursor.isNull(_cursorIndexOfApiId)) {
                            _tmpApiId = null;
                        } else {
                            _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
                        }
                        final DangerSectionTypeEnum _tmpDangerSectionType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDangerSectionType);
                        }
                        _tmpDangerSectionType = __converters.stringToDangerSectionTypeEnum(_tmp);
                        final GeoJsonLineString _tmpDangerSectionPath;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionPath)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDangerSectionPath);
                        }
                        _tmpDangerSectionPath = __converters.routePathFromString(_tmp_1);
                        final int _tmpMinElevation;
                        _tmpMinElevation = _cursor.getInt(_cursorIndexOfMinElevation);
                        final int _tmpMaxElevation;
                        _tmpMaxElevation = _cursor.getInt(_cursorIndexOfMaxElevation);
                        final int _tmpMaxSlopeAngle;
                        _tmpMaxSlopeAngle = _cursor.getInt(_cursorIndexOfMaxSlopeAngle);
                        final int _tmpAvgSlopeAngle;
                        _tmpAvgSlopeAngle = _cursor.getInt(_cursorIndexOfAvgSlopeAngle);
                        final List<Aspect> _tmpDangerSectionAspects;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionAspects)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfDangerSectionAspects);
                        }
                        _tmpDangerSectionAspects = __converters.stringToAspect(_tmp_2);
                        final List<DangerIncreasesEnum> _tmpDangerIncreases;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDangerIncreases)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfDangerIncreases);
                        }
                        _tmpDangerIncreases = __converters.stringToDangerIncreaseList(_tmp_3);
                        final List<DangerReductionsEnum> _tmpDangerReductions;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfDangerReductions)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfDangerReductions);
                        }
                        _tmpDangerReductions = __converters.stringToDangerReductionList(_tmp_4);
                        final Double _tmpDangerRating;
                        if (_cursor.isNull(_cursorIndexOfDangerRating)) {
                            _tmpDangerRating = null;
                        } else {
                            _tmpDangerRating = _cursor.getDouble(_cursorIndexOfDangerRating);
                        }
                        final Double _tmpDangerRatingScaled;
                        if (_cursor.isNull(_cursorIndexOfDangerRatingScaled)) {
                            _tmpDangerRatingScaled = null;
                        } else {
                            _tmpDangerRatingScaled = _cursor.getDouble(_cursorIndexOfDangerRatingScaled);
                        }
                        final Integer _tmpDangerLevel;
                        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
                            _tmpDangerLevel = null;
                        } else {
                            _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
                        }
                        final Double _tmpFallConsequence;
                        if (_cursor.isNull(_cursorIndexOfFallConsequence)) {
                            _tmpFallConsequence = null;
                        } else {
                            _tmpFallConsequence = _cursor.getDouble(_cursorIndexOfFallConsequence);
                        }
                        final Double _tmpBurialConsequence;
                        if (_cursor.isNull(_cursorIndexOfBurialConsequence)) {
                            _tmpBurialConsequence = null;
                        } else {
                            _tmpBurialConsequence = _cursor.getDouble(_cursorIndexOfBurialConsequence);
                        }
                        final Double _tmpReleaseAreaPotential;
                        if (_cursor.isNull(_cursorIndexOfReleaseAreaPotential)) {
                            _tmpReleaseAreaPotential = null;
                        } else {
                            _tmpReleaseAreaPotential = _cursor.getDouble(_cursorIndexOfReleaseAreaPotential);
                        }
                        final Double _tmpRemoteReleasePotential;
                        if (_cursor.isNull(_cursorIndexOfRemoteReleasePotential)) {
                            _tmpRemoteReleasePotential = null;
                        } else {
                            _tmpRemoteReleasePotential = _cursor.getDouble(_cursorIndexOfRemoteReleasePotential);
                        }
                        final long _tmpRouteId;
                        _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                        _item = new DangerSection(_tmpId,_tmpApiId,_tmpDangerSectionType,_tmpDangerSectionPath,_tmpMinElevation,_tmpMaxElevation,_tmpMaxSlopeAngle,_tmpAvgSlopeAngle,_tmpDangerSectionAspects,_tmpDangerIncreases,_tmpDangerReductions,_tmpDangerRating,_tmpDangerRatingScaled,_tmpDangerLevel,_tmpFallConsequence,_tmpBurialConsequence,_tmpReleaseAreaPotential,_tmpRemoteReleasePotential,_tmpRouteId);
                        _result.add(_item);
                    }
                    // The non-null list is returned even when empty, which keeps the Single on its
                    // success path.
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Each call to readByTourIdSingle acquires its own pooled query, which is returned
                // when its callable is finalized.
                _statement.release();
            }
        });
    }

    @Override
    public LiveData<DangerSection> readById(final long dangerSectionId) {
        // Selects every column of a single section by id, with no join.
        final String _sql = "\n"
                + "       SELECT * FROM danger_section \n"
                + "       WHERE id = ?\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dangerSectionId);
        // Only danger_section is tracked, so changes to route or tour rows never refresh this
        // LiveData; any write to danger_section reruns the lookup.
        return __db.getInvalidationTracker().createLiveData(new String[] {"danger_section"}, false, new Callable<DangerSection>() {
            @Override
            public DangerSection call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
                    final int _cursorIndexOfDangerSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_type");
                    final int _cursorIndexOfDangerSectionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_path");
                    final int _cursorIndexOfMinElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "min_elevation");
                    final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
                    final int _cursorIndexOfMaxSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "max_slope_angle");
                    final int _cursorIndexOfAvgSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_slope_angle");
                    final int _cursorIndexOfDangerSectionAspects = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_aspects");
                    final int _cursorIndexOfDangerIncreases = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_increases");
                    final int _cursorIndexOfDangerReductions = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_reductions");
                    final int _cursorIndexOfDangerRating = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_rating");
                    final int _cursorIndexOfDangerRatingScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_rating_scaled");
                    final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
                    final int _cursorIndexOfFallConsequence = CursorUtil.getColumnIndexOrThrow(_cursor, "fall_consequence");
                    final int _cursorIndexOfBurialConsequence = CursorUtil.getColumnIndexOrThrow(_cursor, "burial_consequence");
                    final int _cursorIndexOfReleaseAreaPotential = CursorUtil.getColumnIndexOrThrow(_cursor, "release_area_potential");
                    final int _cursorIndexOfRemoteReleasePotential = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_release_potential");
                    final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "route_id");
                    final DangerSection _result;
                    // Only the first row is read. When no row has this id, the LiveData receives
                    // null, so after deletePermanently an observer gets null rather than a stale
                    // section.
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpApiId;
                        if (_cursor.isNull(_cursorIndexOfApiId)) {
                            _tmpApiId = null;
                        } else {
                            _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
                        }
                        final DangerSectionTypeEnum _tmpDangerSectionType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDangerSectionType);
                        }
                        _tmpDangerSectionType = __converters.stringToDangerSectionTypeEnum(_tmp);
                        final GeoJsonLineString _tmpDangerSectionPath;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionPath)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDangerSectionPath);
                        }
                        _tmpDangerSectionPath = __converters.routePathFromString(_tmp_1);
                        final int _tmpMinElevation;
                        _tmpMinElevation = _cursor.getInt(_cursorIndexOfMinElevation);
                        final int _tmpMaxElevation;
                        _tmpMaxElevation = _cursor.getInt(_cursorIndexOfMaxElevation);
                        final int _tmpMaxSlopeAngle;
                        _tmpMaxSlopeAngle = _cursor.getInt(_cursorIndexOfMaxSlopeAngle);
                        final int _tmpAvgSlopeAngle;
                        _tmpAvgSlopeAngle = _cursor.getInt(_cursorIndexOfAvgSlopeAngle);
                        final List<Aspect> _tmpDangerSectionAspects;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionAspects)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfDangerSectionAspects);
                        }
                        _tmpDangerSectionAspects = __converters.stringToAspect(_tmp_2);
                        final List<DangerIncreasesEnum> _tmpDangerIncreases;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDangerIncreases)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfDangerIncreases);
                        }
                        _tmpDangerIncreases = __converters.stringToDangerIncreaseList(_tmp_3);
                        final List<DangerReductionsEnum> _tmpDangerReductions;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfDangerReductions)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfDangerReductions);
                        }
                        _tmpDangerReductions = __converters.stringToDangerReductionList(_tmp_4);
                        final Double _tmpDangerRating;
                        if (_cursor.isNull(_cursorIndexOfDangerRating)) {
                            _tmpDangerRating = null;
                        } else {
                            _tmpDangerRating = _cursor.getDouble(_cursorIndexOfDangerRating);
                        }
                        final Double _tmpDangerRatingScaled;
                        if (_cursor.isNull(_cursorIndexOfDangerRatingScaled)) {
                            _tmpDangerRatingScaled = null;
                        } else {
                            _tmpDangerRatingScaled = _cursor.getDouble(_cursorIndexOfDangerRatingScaled);
                        }
                        final Integer _tmpDangerLevel;
                        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
                            _tmpDangerLevel = null;
                        } else {
                            _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
                        }
                        final Double _tmpFallConsequence;
                        if (_cursor.isNull(_cursorIndexOfFallConsequence)) {
                            _tmpFallConsequence = null;
                        } else {
                            _tmpFallConsequence = _cursor.getDouble(_cursorIndexOfFallConsequence);
                        }
                        final Double _tmpBurialConsequence;
                        if (_cursor.isNull(_cursorIndexOfBurialConsequence)) {
                            _tmpBurialConsequence = null;
                        } else {
                            _tmpBurialConsequence = _cursor.getDouble(_cursorIndexOfBurialConsequence);
                        }
                        final Double _tmpReleaseAreaPotential;
                        if (_cursor.isNull(_cursorIndexOfReleaseAreaPotential)) {
                            _tmpReleaseAreaPotential = null;
                        } else {
                            _tmpReleaseAreaPotential = _cursor.getDouble(_cursorIndexOfReleaseAreaPotential);
                        }
                        final Double _tmpRemoteReleasePotential;
                        if (_cursor.isNull(_cursorIndexOfRemoteReleasePotential)) {
                            _tmpRemoteReleasePotential = null;
                        } else {
                            _tmpRemoteReleasePotential = _cursor.getDouble(_cursorIndexOfRemoteReleasePotential);
                        }
                        final long _tmpRouteId;
                        _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                        _result = new DangerSection(_tmpId,_tmpApiId,_tmpDangerSectionType,_tmpDangerSectionPath,_tmpMinElevation,_tmpMaxElevation,_tmpMaxSlopeAngle,_tmpAvgSlopeAngle,_tmpDangerSectionAspects,_tmpDangerIncreases,_tmpDangerReductions,_tmpDangerRating,_tmpDangerRatingScaled,_tmpDangerLevel,_tmpFallConsequence,_tmpBurialConsequence,_tmpReleaseAreaPotential,_tmpRemoteReleasePotential,_tmpRouteId);
                    } else {
                        // The null value here is what observers see for a missing or deleted
                        // section.
                        _result = null;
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

    @Override
    public Maybe<DangerSection> readByIdMaybe(final long dangerSectionId) {
        final String _sql = "\n"
                + "       SELECT * FROM danger_section \n"
                + "       WHERE id = ?\n"
                + "    ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, dangerSectionId);
        // A null return from the callable ends the Maybe with onComplete and no value, so a
        // missing id is reported as empty rather than as an error. There is no table tracking, and
        // the bound query is reused by every subscription.
        return Maybe.fromCallable(new Callable<DangerSection>() {
            @Override
            public DangerSection call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfApiId = CursorUtil.getColumnIndexOrThrow(_cursor, "api_id");
                    final int _cursorIndexOfDangerSectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_type");
                    final int _cursorIndexOfDangerSectionPath = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_path");
                    final int _cursorIndexOfMinElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "min_elevation");
                    final int _cursorIndexOfMaxElevation = CursorUtil.getColumnIndexOrThrow(_cursor, "max_elevation");
                    final int _cursorIndexOfMaxSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "max_slope_angle");
                    final int _cursorIndexOfAvgSlopeAngle = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_slope_angle");
                    final int _cursorIndexOfDangerSectionAspects = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_section_aspects");
                    final int _cursorIndexOfDangerIncreases = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_increases");
                    final int _cursorIndexOfDangerReductions = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_reductions");
                    final int _cursorIndexOfDangerRating = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_rating");
                    final int _cursorIndexOfDangerRatingScaled = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_rating_scaled");
                    final int _cursorIndexOfDangerLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "danger_level");
                    final int _cursorIndexOfFallConsequence = CursorUtil.getColumnIndexOrThrow(_cursor, "fall_consequence");
                    final int _cursorIndexOfBurialConsequence = CursorUtil.getColumnIndexOrThrow(_cursor, "burial_consequence");
                    final int _cursorIndexOfReleaseAreaPotential = CursorUtil.getColumnIndexOrThrow(_cursor, "release_area_potential");
                    final int _cursorIndexOfRemoteReleasePotential = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_release_potential");
                    final int _cursorIndexOfRouteId = CursorUtil.getColumnIndexOrThrow(_cursor, "route_id");
                    final DangerSection _result;
                    // Same single-row rule as readById: the first matching row is mapped and any
                    // further rows are ignored.
                    if(_cursor.moveToFirst()) {
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        final Long _tmpApiId;
                        if (_cursor.isNull(_cursorIndexOfApiId)) {
                            _tmpApiId = null;
                        } else {
                            _tmpApiId = _cursor.getLong(_cursorIndexOfApiId);
                        }
                        final DangerSectionTypeEnum _tmpDangerSectionType;
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfDangerSectionType);
                        }
                        _tmpDangerSectionType = __converters.stringToDangerSectionTypeEnum(_tmp);
                        final GeoJsonLineString _tmpDangerSectionPath;
                        final String _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionPath)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfDangerSectionPath);
                        }
                        _tmpDangerSectionPath = __converters.routePathFromString(_tmp_1);
                        final int _tmpMinElevation;
                        _tmpMinElevation = _cursor.getInt(_cursorIndexOfMinElevation);
                        final int _tmpMaxElevation;
                        _tmpMaxElevation = _cursor.getInt(_cursorIndexOfMaxElevation);
                        final int _tmpMaxSlopeAngle;
                        _tmpMaxSlopeAngle = _cursor.getInt(_cursorIndexOfMaxSlopeAngle);
                        final int _tmpAvgSlopeAngle;
                        _tmpAvgSlopeAngle = _cursor.getInt(_cursorIndexOfAvgSlopeAngle);
                        final List<Aspect> _tmpDangerSectionAspects;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDangerSectionAspects)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfDangerSectionAspects);
                        }
                        _tmpDangerSectionAspects = __converters.stringToAspect(_tmp_2);
                        final List<DangerIncreasesEnum> _tmpDangerIncreases;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDangerIncreases)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfDangerIncreases);
                        }
                        _tmpDangerIncreases = __converters.stringToDangerIncreaseList(_tmp_3);
                        final List<DangerReductionsEnum> _tmpDangerReductions;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfDangerReductions)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfDangerReductions);
                        }
                        _tmpDangerReductions = __converters.stringToDangerReductionList(_tmp_4);
                        final Double _tmpDangerRating;
                        if (_cursor.isNull(_cursorIndexOfDangerRating)) {
                            _tmpDangerRating = null;
                        } else {
                            _tmpDangerRating = _cursor.getDouble(_cursorIndexOfDangerRating);
                        }
                        final Double _tmpDangerRatingScaled;
                        if (_cursor.isNull(_cursorIndexOfDangerRatingScaled)) {
                            _tmpDangerRatingScaled = null;
                        } else {
                            _tmpDangerRatingScaled = _cursor.getDouble(_cursorIndexOfDangerRatingScaled);
                        }
                        final Integer _tmpDangerLevel;
                        if (_cursor.isNull(_cursorIndexOfDangerLevel)) {
                            _tmpDangerLevel = null;
                        } else {
                            _tmpDangerLevel = _cursor.getInt(_cursorIndexOfDangerLevel);
                        }
                        final Double _tmpFallConsequence;
                        if (_cursor.isNull(_cursorIndexOfFallConsequence)) {
                            _tmpFallConsequence = null;
                        } else {
                            _tmpFallConsequence = _cursor.getDouble(_cursorIndexOfFallConsequence);
                        }
                        final Double _tmpBurialConsequence;
                        if (_cursor.isNull(_cursorIndexOfBurialConsequence)) {
                            _tmpBurialConsequence = null;
                        } else {
                            _tmpBurialConsequence = _cursor.getDouble(_cursorIndexOfBurialConsequence);
                        }
                        final Double _tmpReleaseAreaPotential;
                        if (_cursor.isNull(_cursorIndexOfReleaseAreaPotential)) {
                            _tmpReleaseAreaPotential = null;
                        } else {
                            _tmpReleaseAreaPotential = _cursor.getDouble(_cursorIndexOfReleaseAreaPotential);
                        }
                        final Double _tmpRemoteReleasePotential;
                        if (_cursor.isNull(_cursorIndexOfRemoteReleasePotential)) {
                            _tmpRemoteReleasePotential = null;
                        } else {
                            _tmpRemoteReleasePotential = _cursor.getDouble(_cursorIndexOfRemoteReleasePotential);
                        }
                        final long _tmpRouteId;
                        _tmpRouteId = _cursor.getLong(_cursorIndexOfRouteId);
                        _result = new DangerSection(_tmpId,_tmpApiId,_tmpDangerSectionType,_tmpDangerSectionPath,_tmpMinElevation,_tmpMaxElevation,_tmpMaxSlopeAngle,_tmpAvgSlopeAngle,_tmpDangerSectionAspects,_tmpDangerIncreases,_tmpDangerReductions,_tmpDangerRating,_tmpDangerRatingScaled,_tmpDangerLevel,_tmpFallConsequence,_tmpBurialConsequence,_tmpReleaseAreaPotential,_tmpRemoteReleasePotential,_tmpRouteId);
                    } else {
                        // null here is what turns into an empty Maybe.
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Every subscription shares this bound query, so it is returned to the pool only
                // when the callable is finalized.
                _statement.release();
            }
        });
    }

    /**
     * Returns an empty list because the only Converters this class uses is created by its own
     * field initializer, so nothing has to be supplied from outside.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
