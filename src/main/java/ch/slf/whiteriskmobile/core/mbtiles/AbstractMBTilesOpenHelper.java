/*
 * Opens, migrates or creates SQLCipher MBTiles databases and caches one MBTiles handle per key.
 * getMBTiles is the entry point: on a miss or a closed handle it calls openOrCreate. openOrCreate
 * loads the native libraries, asks the subclass for the file, and picks the password from the
 * storage setting. It then either opens an existing file and upgrades it step by step to
 * LATEST_DB_VERSION, or builds a fresh schema seeded with the subclass's metadata. The cache map
 * is only touched inside the synchronized getMBTiles.
 */
package ch.slf.whiteriskmobile.core.mbtiles;

import android.content.Context;

import ch.slf.whiteriskmobile.components.map.service.MapSettings;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Superclass for all {@link MBTiles}-providers. Keeps at most one opened database per key.
 * Subclasses need to implement {@link #buildMetadata(Object)} for describing a new database and
 * {@link #getDatabaseLocationByKey(Object)} for locating a database using a given key object.
 *
 * Having multiple databases for one key is not supported by this implementation.
 */
public abstract class AbstractMBTilesOpenHelper<T_KEY> {

    /**
     * Version written into new files and reached step by step by openMBTiles; raising it needs a
     * matching upgrade block there and a matching schema in createNewMBTiles.
     */
    public static final int LATEST_DB_VERSION = 2;

    /**
     * Used as the database password only when the storage setting reports that data is saved on
     * the SD card.
     */
    public static final String DB_PASSWORD = "<DB_PASSWORD>";

    /**
     * Holds at most one handle per key; a closed handle is replaced on the next lookup rather than
     * removed.
     */
    private final Map<T_KEY, MBTiles> mbtiles = new HashMap<>();

    protected AbstractMBTilesOpenHelper() {

    }

    /**
     * Retrieves the mbtiles database for the given key object. If it is not already opened, or if
     * it has been closed, opens or creates the database
     *
     * @param context used for loading the SQLite database
     * @param key key for identifying the database
     * @return a readable {@link MBTiles} database for the given {@code key}
     */
    public final synchronized MBTiles getMBTiles(Context context, T_KEY key) {
        // A missing key and a closed handle both lead to a reopen, so a caller that closed its
        // MBTiles gets a new one on the next call; put overwrites the stale entry.
        if(!mbtiles.containsKey(key) || mbtiles.get(key).isClosed()) {
            mbtiles.put(key, openOrCreate(context, key));
        }
        return mbtiles.get(key);
    }

    private MBTiles openOrCreate(Context context, T_KEY key) {
        // The native SQLCipher libraries must be loaded before any database can be opened.
        SQLiteDatabase.loadLibs(context);
        File location = getDatabaseLocationByKey(key);

        String password = "";
        // The setting is read on every open, so the password follows the current storage choice,
        // not the one in force when the file was created.
        if(MapSettings.INSTANCE.getSavedOnSdCard(context)) password = DB_PASSWORD;

        // Whether the file exists is the only test that decides between opening with upgrades and
        // creating a new schema.
        if(location.exists()) {
            return openMBTiles(location, password);
        }
        else {
            return createNewMBTiles(context, key, location, password);
        }
    }

    /**
     *
     * @param context           used for loading the SQLite database and the storage setting
     * @param key               used to locate the database
     * @return the database's version or null if there is no database matching the given key
     */
    public Integer getDatabaseVersion(Context context, T_KEY key) {

        // Repeats openOrCreate's library loading, location and password steps. It only reads the
        // stored schema version and closes the database at once, without caching or migrating, so
        // a file still at version 0 or 1 reports that version.
        SQLiteDatabase.loadLibs(context);

        File location = getDatabaseLocationByKey(key);

        String password = "";
        if(MapSettings.INSTANCE.getSavedOnSdCard(context)) password = DB_PASSWORD;

        if(location.exists()){
            SQLiteDatabase db = SQLiteDatabase.openDatabase(location.getPath(), password, null, SQLiteDatabase.OPEN_READWRITE);
            int version = db.getVersion();
            db.close();
            return version;
        }

        else {
            // Null separates a missing file from an existing file whose version is 0.
            return null;
        }
    }

    private MBTiles openMBTiles(File location, String password) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(location.getPath(), password, null, SQLiteDatabase.OPEN_READWRITE);

        // This first handle serves only to read the metadata whose version the 0-to-1 step stamps
        // onto existing tiles; a new handle over the same database is returned at the end.
        MBTiles mbTiles = new MBTiles(db);

        // read existing metadata to migrate from version to version
        MBTilesMetadata metadata = mbTiles.getMetadata();

        // switch the journal mode to write-ahead logging
        db.enableWriteAheadLogging();

        // Handle upgrade from 0 to 1
        if(db.getVersion() == 0) {
            db.beginTransaction();
            try {
                // Add version column to the tiles
                db.execSQL("ALTER TABLE tiles ADD COLUMN tile_version integer");
                // Set the version of all existing tiles
                db.execSQL("UPDATE tiles SET tile_version = " + metadata.getVersion());
                // Create index on the version property
                db.execSQL("CREATE INDEX IF NOT EXISTS tile_version_index on tiles (tile_version)");
                // The version is set inside the transaction, so a failing statement rolls back
                // both the schema change and the version bump, and the next open retries this
                // step.
                db.setVersion(1);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
        // Handle upgrade from 1 to 2
        if(db.getVersion() == 1) {
            // The upgrade checks are separate ifs in ascending order. A version 0 file passes
            // through both: the block above leaves it at 1, this check then sees 1, and it ends at
            // 2. A version 2 file skips both.
            db.beginTransaction();
            try {

                // Create index on tiles without data
                db.execSQL("CREATE INDEX IF NOT EXISTS tile_data_index on tiles (tile_data) WHERE length(tile_data) IS NULL");

                db.setVersion(2);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        return new MBTiles(db);
    }

    private MBTiles createNewMBTiles(Context context, T_KEY key, File location, String password) {
        // Metadata is built before the file is opened, so if the subclass throws here no database
        // file is created.
        MBTilesMetadata metadata = buildMetadata(key);

        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(location, password, null);
        db.enableWriteAheadLogging();

        // make database auto-vacuum on commit
        db.execSQL("PRAGMA auto_vacuum = full");
        // Set this databases version to LATEST_DB_VERSION
        db.setVersion(LATEST_DB_VERSION);
        // Create table for holding the map tiles
        db.execSQL("CREATE TABLE tiles (zoom_level integer, tile_column integer, tile_row integer, tile_data blob, tile_version integer)");
        // Create unique index on the tile coordinates
        db.execSQL("CREATE UNIQUE INDEX tile_index on tiles (zoom_level, tile_column, tile_row)");
        // Create index on the version property
        db.execSQL("CREATE INDEX tile_version_index on tiles (tile_version)");
        // length(tile_data) is NULL exactly when tile_data is NULL, so this partial index covers
        // only tile rows that have no data yet; openMBTiles adds the same index when upgrading
        // from 1 to 2.
        db.execSQL("CREATE INDEX tile_data_index on tiles (tile_data) WHERE length(tile_data) IS NULL");

        // Write basic metadata
        db.execSQL("CREATE TABLE metadata (name text, value text)");

        // Values are bound as parameters. Enum names are stored lowercased, and fromCursor
        // uppercases them again for valueOf. Bounds are written with toString and read back with
        // Region.fromString.
        db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", new Object[]{MBTilesMetadata.DB_NAME, metadata.getName()});
        db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", new Object[]{MBTilesMetadata.DB_FORMAT, metadata.getFormat().name().toLowerCase()});
        db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", new Object[]{MBTilesMetadata.DB_BOUNDS, metadata.getBounds().toString()});
        // Zoom levels and, below, the version are bound as numbers into the text value column, and
        // fromCursor reads them back with getInt.
        db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", new Object[]{MBTilesMetadata.DB_MINZOOM, metadata.getMinZoom()});
        db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", new Object[]{MBTilesMetadata.DB_MAXZOOM, metadata.getMaxZoom()});
        db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", new Object[]{MBTilesMetadata.DB_ATTRIBUTION, metadata.getAttribution()});
        db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", new Object[]{MBTilesMetadata.DB_DESCRIPTION, metadata.getDescription()});
        db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", new Object[]{MBTilesMetadata.DB_TYPE, metadata.getType().name().toLowerCase()});
        db.execSQL("INSERT INTO metadata (name, value) VALUES (?, ?)", new Object[]{MBTilesMetadata.DB_VERSION, metadata.getVersion()});

        // Create handler for this database
        MBTiles mbTiles = new MBTiles(db);

        // Allow descendants to do further initialization of new databases
        onNewMBTilesCreated(context, key, mbTiles);

        // A new file never goes through openMBTiles, because it is already created at
        // LATEST_DB_VERSION with every index the upgrades would add.
        return mbTiles;

    }

    /**
     * Constructs a {@link MBTilesMetadata} with each member set
     * @param key The key of the database
     */
    protected abstract MBTilesMetadata buildMetadata(T_KEY key);

    /**
     * Gets the absolute {@link File} where the database for the given key should be situated.
     * Does not guarantee the file or its parent folders do exist
     * @param key object for identifying the database
     * @return database file
     */
    protected abstract File getDatabaseLocationByKey(T_KEY key);

    /**
     * No-op hook, called once per newly created file after schema and metadata are written and
     * before getMBTiles caches the handle; subclasses override it to act on the new database.
     */
    protected void onNewMBTilesCreated(Context context, T_KEY key, MBTiles mbtiles) {

    }
}
