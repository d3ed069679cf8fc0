/*
 * Serves the tour data through content URIs under one authority and routes each call by a
 * UriMatcher code. The profile lives in a private SharedPreferences file and is returned as a
 * ProfileCursor. Map-layer versions are handed to LayerVersionService, and every other path maps
 * to a table of TourDatabase. query, update and delete first run extendSelection, which adds an
 * _id or id filter when the URI ends in a numeric segment, and then switch on the same match code;
 * insert accepts only collection URIs. onCreate must run first, because the profile methods use
 * the preferences it opens.
 */
package ch.slf.whiteriskmobile.components.tour.service.content;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQueryBuilder;

import ch.slf.whiteriskmobile.components.map.service.layer.LayerVersionService;
import ch.slf.whiteriskmobile.components.tour.persistence.db.TourDatabase;

public class TourContentProvider extends ContentProvider {

    public static final String AUTHORITY = "ch.slf.whiteriskmobile.tour.provider";
    private static final String PROFILE_PREFERENCES = AUTHORITY + ":PROFILE";

    /**
     * Maps each registered path to one of the codes below; anything else yields NO_MATCH and falls
     * through to each switch's default.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    /**
     * Codes come in pairs: the plain code addresses a whole table, and the _ID code addresses one
     * row whose number is the last path segment. Profile, sync results and map layers have no
     * single-row form.
     */
    private static final int CODE_PROFILE = 1;
    private static final int CODE_TOUR = 2;
    private static final int CODE_TOUR_ID = 3;
    private static final int CODE_PARTICIPANT = 4;
    private static final int CODE_PARTICIPANT_ID = 5;
    private static final int CODE_FOLDER = 6;
    private static final int CODE_FOLDER_ID = 7;
    private static final int CODE_CHECKPOINT = 8;
    private static final int CODE_CHECKPOINT_ID = 9;
    private static final int CODE_ROUTE = 10;
    private static final int CODE_ROUTE_ID = 11;
    private static final int CODE_SYNC_RESULT = 12;
    private static final int CODE_MAPLAYER = 13;
    private static final int CODE_TRACK = 14;
    private static final int CODE_TRACK_ID = 15;

    static {
        URI_MATCHER.addURI(AUTHORITY, "profile", CODE_PROFILE);
        URI_MATCHER.addURI(AUTHORITY, "tours", CODE_TOUR);
        URI_MATCHER.addURI(AUTHORITY, "tours/#", CODE_TOUR_ID);
        URI_MATCHER.addURI(AUTHORITY, "tracks", CODE_TRACK);
        URI_MATCHER.addURI(AUTHORITY, "tracks/#", CODE_TRACK_ID);
        URI_MATCHER.addURI(AUTHORITY, "participants", CODE_PARTICIPANT);
        URI_MATCHER.addURI(AUTHORITY, "participants/#", CODE_PARTICIPANT_ID);
        URI_MATCHER.addURI(AUTHORITY, "folders", CODE_FOLDER);
        URI_MATCHER.addURI(AUTHORITY, "folders/#", CODE_FOLDER_ID);
        URI_MATCHER.addURI(AUTHORITY, "cruxes", CODE_CHECKPOINT);
        URI_MATCHER.addURI(AUTHORITY, "cruxes/#", CODE_CHECKPOINT_ID);
        URI_MATCHER.addURI(AUTHORITY, "routes", CODE_ROUTE);
        URI_MATCHER.addURI(AUTHORITY, "routes/#", CODE_ROUTE_ID);
        URI_MATCHER.addURI(AUTHORITY, "syncResults", CODE_SYNC_RESULT);
        URI_MATCHER.addURI(AUTHORITY, "maplayers", CODE_MAPLAYER);
    }

    /**
     * Opened once in onCreate and holding the four ProfileContract keys written by this class.
     */
    private SharedPreferences profilePreferences;

    @Override
    public boolean onCreate() {
        // MODE_PRIVATE limits the file to this app, and deriving the name from the authority keeps
        // it apart from other preference files.
        profilePreferences = getContext().getSharedPreferences(PROFILE_PREFERENCES, Context.MODE_PRIVATE);
        return true;
    }

    @Nullable @Override
    public Cursor query(@NonNull final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        // Computed before the match so that every table case receives the row filter; the profile
        // case ignores it.
        String extendedSelection = extendSelection(uri, selection);
        switch (URI_MATCHER.match(uri)) {
            case CODE_PROFILE: return queryProfile();
            case CODE_TOUR: case CODE_TOUR_ID: return databaseQuery("tour", projection, extendedSelection, selectionArgs, sortOrder);
            case CODE_PARTICIPANT: case CODE_PARTICIPANT_ID: return databaseQuery("participant", projection, extendedSelection, selectionArgs, sortOrder);
            case CODE_FOLDER: case CODE_FOLDER_ID: return databaseQuery("folder", projection, extendedSelection, selectionArgs, sortOrder);
            case CODE_CHECKPOINT: case CODE_CHECKPOINT_ID: return databaseQuery("crux", projection, extendedSelection, selectionArgs, sortOrder);
            case CODE_ROUTE: case CODE_ROUTE_ID: return databaseQuery("route", projection, extendedSelection, selectionArgs, sortOrder);
            case CODE_SYNC_RESULT: return databaseQuery("sync_result", projection, extendedSelection, selectionArgs, sortOrder);
            case CODE_TRACK: case CODE_TRACK_ID: return databaseQuery("track", projection, extendedSelection, selectionArgs, sortOrder);
            // Unmatched URIs and maplayers return null instead of a cursor.
            default: return null;
        }
    }

    private Cursor queryProfile() {
        // The _id key alone decides whether a profile exists: without it an empty cursor with
        // count 0 is returned, even if email or licence keys remain. With it, any absent key reads
        // as null.
        if (!profilePreferences.contains(ProfileContract._ID)) {
            return new ProfileCursor();
        } else {
            return new ProfileCursor(
                    profilePreferences.getString(ProfileContract._ID, null),
                    profilePreferences.getString(ProfileContract.EMAIL, null),
                    profilePreferences.getString(ProfileContract.LICENSE_NAME, null),
                    profilePreferences.getString(ProfileContract.LICENSE_EXPIRE, null));
        }
    }

    private Cursor databaseQuery(final String table, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        // The builder assembles a SELECT on the given table: a null projection selects all columns
        // and a null sortOrder adds no ORDER BY. Selection arguments stay bound parameters instead
        // of becoming SQL text.
        SupportSQLiteQuery query = SupportSQLiteQueryBuilder
                .builder(table)
                .columns(projection)
                .selection(selection, selectionArgs)
                .orderBy(sortOrder)
                .create();
        TourDatabase database = TourDatabase.getInstance(getContext());
        // Reads go through the database's query method, while insert, update and delete below use
        // the open helper's writable database directly.
        return database.query(query);
    }

    @Nullable @Override
    public Uri insert(@NonNull final Uri uri, @NonNull final ContentValues values) {
        switch (URI_MATCHER.match(uri)) {
            // Inserting a profile is the same as updating it: only the supplied keys are
            // overwritten, and the profile URI itself is returned.
            case CODE_PROFILE: {
                update(uri, values, null, null);
                return uri;
            }
            case CODE_TOUR: databaseInsert("tour", values); break;
            case CODE_PARTICIPANT: databaseInsert("participant", values); break;
            case CODE_FOLDER: databaseInsert("folder", values); break;
            case CODE_CHECKPOINT: databaseInsert("crux", values); break;
            case CODE_ROUTE: databaseInsert("route", values); break;
            case CODE_SYNC_RESULT: insertSyncResult(values); break;
            case CODE_TRACK: databaseInsert("track", values); break;
        }
        // Table inserts return no row URI, so callers get null in every case, and an unmatched URI
        // is ignored.
        return null;
    }

    private void insertSyncResult(final ContentValues values) {
        TourDatabase database = TourDatabase.getInstance(getContext());
        // The sync-result DAO's cleanup always runs before the new row is inserted.
        database.getSyncResultDao().cleanup();
        databaseInsert("sync_result", values);
    }

    private void databaseInsert(final String table, final ContentValues values) {
        SupportSQLiteOpenHelper openHelper = TourDatabase.getInstance(getContext()).getOpenHelper();
        // CONFLICT_FAIL makes a constraint violation fail the insert instead of replacing or
        // ignoring the existing row.
        SupportSQLiteDatabase database = openHelper.getWritableDatabase();
        //noinspection ConstantConditions
        database.insert(table, SQLiteDatabase.CONFLICT_FAIL, values);
    }

    @Override
    public int delete(@NonNull final Uri uri, final String selection, final String[] selectionArgs) {
        String extendedSelection = extendSelection(uri, selection);
        switch (URI_MATCHER.match(uri)) {
            case CODE_PROFILE: return deleteProfile();
            case CODE_TOUR: case CODE_TOUR_ID: return databaseDelete("tour", extendedSelection, selectionArgs);
            case CODE_PARTICIPANT: case CODE_PARTICIPANT_ID: return databaseDelete("participant", extendedSelection, selectionArgs);
            case CODE_FOLDER: case CODE_FOLDER_ID: return databaseDelete("folder", extendedSelection, selectionArgs);
            case CODE_CHECKPOINT: case CODE_CHECKPOINT_ID: return databaseDelete("crux", extendedSelection, selectionArgs);
            case CODE_ROUTE: case CODE_ROUTE_ID: return databaseDelete("route", extendedSelection, selectionArgs);
            case CODE_TRACK: case CODE_TRACK_ID: return databaseDelete("track", extendedSelection, selectionArgs);
            // syncResults and maplayers also land here and report 0 rows deleted.
            default: return 0;
        }
    }

    private int deleteProfile() {
        // apply writes asynchronously, so this method cannot tell whether a profile existed; it
        // always reports one row removed.
        profilePreferences.edit()
                .remove(ProfileContract._ID)
                .remove(ProfileContract.EMAIL)
                .remove(ProfileContract.LICENSE_NAME)
                .remove(ProfileContract.LICENSE_EXPIRE)
                .apply();
        return 1;
    }

    private int databaseDelete(final String table, final String selection, final String[] selectionArgs) {
        SupportSQLiteOpenHelper openHelper = TourDatabase.getInstance(getContext()).getOpenHelper();
        SupportSQLiteDatabase database = openHelper.getWritableDatabase();
        // Returns the number of rows deleted. An empty selection, which extendSelection gives for
        // a plain table URI with no caller selection, deletes every row of the table.
        return database.delete(table, selection, selectionArgs);
    }

    @Override
    public int update(@NonNull final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        String extendedSelection = extendSelection(uri, selection);
        switch (URI_MATCHER.match(uri)) {
            case CODE_PROFILE: return updateProfile(values);
            case CODE_TOUR: case CODE_TOUR_ID: return databaseUpdate("tour", values, extendedSelection, selectionArgs);
            case CODE_PARTICIPANT: case CODE_PARTICIPANT_ID: return databaseUpdate("participant", values, extendedSelection, selectionArgs);
            case CODE_FOLDER: case CODE_FOLDER_ID: return databaseUpdate("folder", values, extendedSelection, selectionArgs);
            case CODE_CHECKPOINT: case CODE_CHECKPOINT_ID: return databaseUpdate("crux", values, extendedSelection, selectionArgs);
            case CODE_ROUTE: case CODE_ROUTE_ID: return databaseUpdate("route", values, extendedSelection, selectionArgs);
            case CODE_TRACK: case CODE_TRACK_ID: return databaseUpdate("track", values, extendedSelection, selectionArgs);
            // maplayers is reachable only through update, and the selection is ignored there.
            case CODE_MAPLAYER: return updateMaplayer(values);
            default: return 0;
        }
    }

    private int updateProfile(final ContentValues values) {
        SharedPreferences.Editor editor = profilePreferences.edit();
        // Only keys present in values are written, so an update carrying just EMAIL leaves the id
        // and licence fields untouched. A key present with a null value goes through
        // putString(null), which removes it; removing _id this way makes queryProfile report no
        // profile.
        if (values.containsKey(ProfileContract._ID)) {
            editor.putString(ProfileContract._ID, values.getAsString(ProfileContract._ID)); }
        if (values.containsKey(ProfileContract.EMAIL)) {
            editor.putString(ProfileContract.EMAIL, values.getAsString(ProfileContract.EMAIL)); }
        if (values.containsKey(ProfileContract.LICENSE_NAME)) {
            editor.putString(ProfileContract.LICENSE_NAME, values.getAsString(ProfileContract.LICENSE_NAME)); }
        if (values.containsKey(ProfileContract.LICENSE_EXPIRE)) {
            editor.putString(ProfileContract.LICENSE_EXPIRE, values.getAsString(ProfileContract.LICENSE_EXPIRE)); }
        editor.apply();
        // Always reports one row changed, even if no profile key was supplied.
        return 1;
    }

    private int updateMaplayer(final ContentValues values) {
        // Forwards the layer name and version from values to LayerVersionService; nothing is
        // written to the tour database, and the count is always 1.
        LayerVersionService
                .getInstance()
                .updateVersion(getContext(), values.getAsString(MaplayerContract.NAME), values.getAsLong(MaplayerContract.VERSION));
        return 1;
    }

    private int databaseUpdate(final String table, final ContentValues values, final String selection, final String[] selectionArgs) {
        SupportSQLiteOpenHelper openHelper = TourDatabase.getInstance(getContext()).getOpenHelper();
        // CONFLICT_FAIL makes a constraint violation fail the update, and the return value is the
        // number of rows changed.
        SupportSQLiteDatabase database = openHelper.getWritableDatabase();
        //noinspection ConstantConditions
        return database.update(table, SQLiteDatabase.CONFLICT_FAIL, values, selection, selectionArgs);
    }

    /**
     * Turns a null selection into an empty string and appends a row filter for _ID codes, leaving
     * other selections unchanged. Example: tours/42 with a null selection gives "_id = 42", and
     * tracks/7 gives "id = 7".
     */
    public String extendSelection(@NonNull final Uri uri, final String selection) {
        String extendedSelection = selection == null ? "" : selection;
        String prefix = extendedSelection.isEmpty() ? "" : "(" + extendedSelection + ") AND ";
        switch (URI_MATCHER.match(uri)) {
            case CODE_TOUR_ID:
                extendedSelection = prefix + BaseColumns._ID + " = " + uri.getLastPathSegment();
                break;
            case CODE_PARTICIPANT_ID:
                extendedSelection = prefix + BaseColumns._ID + " = " + uri.getLastPathSegment();
                break;
            case CODE_FOLDER_ID:
                extendedSelection = prefix + BaseColumns._ID + " = " + uri.getLastPathSegment();
                break;
            case CODE_CHECKPOINT_ID:
                extendedSelection = prefix + BaseColumns._ID + " = " + uri.getLastPathSegment();
                break;
            case CODE_ROUTE_ID:
                extendedSelection = prefix + BaseColumns._ID + " = " + uri.getLastPathSegment();
                break;
            case CODE_TRACK_ID:
                // Tracks are keyed by a column named id, not BaseColumns._ID, so their filter uses
                // that name.
                extendedSelection = prefix + "id = " + uri.getLastPathSegment();
                break;
        }
        return extendedSelection;
    }

    @Nullable @Override
    public String getType(@NonNull final Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

}
