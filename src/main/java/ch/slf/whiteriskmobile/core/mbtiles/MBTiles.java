/*
 * One MBTiles database: the tiles table (zoom_level, tile_column, tile_row, tile_data,
 * tile_version) and the metadata table (name, value) that AbstractMBTilesOpenHelper creates. A row
 * whose tile_data is NULL is an announced tile: it is to be downloaded (pending). Rows are keyed by
 * the tile's column and row as the matrix set counts them (row 0 at the top). Downloaded tiles are
 * queued in memory and written together by insertQueuedTiles, also whenever the queue is full.
 */
package ch.slf.whiteriskmobile.core.mbtiles;

import android.database.Cursor;

import ch.slf.whiteriskmobile.core.common.XYZ;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

public class MBTiles {

    private static final int QUEUE_SIZE = 100;
    private static final String INSERT_TILE = "INSERT OR REPLACE INTO tiles (zoom_level, tile_column, tile_row, tile_data, tile_version) VALUES (?, ?, ?, ?, ?)";
    private static final String WHERE_TILE = " WHERE zoom_level = ? AND tile_column = ? AND tile_row = ?";

    private final SQLiteDatabase db;
    private final List<Object[]> queuedTiles = new ArrayList<>();

    public MBTiles(SQLiteDatabase db) {
        this.db = db;
    }

    public boolean isClosed() {
        return !db.isOpen();
    }

    public MBTilesMetadata getMetadata() {
        try (Cursor cursor = db.rawQuery("SELECT name, value FROM metadata", null)) {
            return MBTilesMetadata.fromCursor(cursor);
        }
    }

    public void setVersion(long version) {
        db.execSQL("UPDATE metadata SET value = ? WHERE name = ?", new Object[]{version, MBTilesMetadata.DB_VERSION});
    }

    public byte[] getTile(XYZ tile) {
        try (Cursor cursor = db.rawQuery("SELECT tile_data FROM tiles" + WHERE_TILE, args(tile))) {
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        }
    }

    /**
     * Stores the tile's data at once, with the store's version.
     */
    public void setTile(XYZ tile, byte[] data) {
        db.execSQL(INSERT_TILE, new Object[]{tile.getZ(), tile.getX(), tile.getY(), data, getMetadata().getVersion()});
    }

    /**
     * Queues a downloaded tile with the version it was downloaded for.
     */
    public void queueTile(XYZ tile, byte[] data, long version) {
        boolean full;
        synchronized (queuedTiles) {
            queuedTiles.add(new Object[]{tile.getZ(), tile.getX(), tile.getY(), data, version});
            full = queuedTiles.size() >= QUEUE_SIZE;
        }
        if (full) insertQueuedTiles();
    }

    public void insertQueuedTiles() {
        List<Object[]> tiles;
        synchronized (queuedTiles) {
            tiles = new ArrayList<>(queuedTiles);
            queuedTiles.clear();
        }
        if (tiles.isEmpty() || isClosed()) return;
        db.beginTransaction();
        try {
            for (Object[] tile : tiles) db.execSQL(INSERT_TILE, tile);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * @return the tiles of the zoom level that hold data
     */
    public Set<XYZ> getTiles(int zoom) {
        return queryTiles("SELECT tile_column, tile_row, zoom_level FROM tiles WHERE tile_data IS NOT NULL AND zoom_level = ?", String.valueOf(zoom));
    }

    /**
     * @param zoom the zoom level, or null for all levels
     * @return the announced tiles that hold no data yet
     */
    public Set<XYZ> getAnnouncedTiles(Integer zoom) {
        String sql = "SELECT tile_column, tile_row, zoom_level FROM tiles WHERE tile_data IS NULL";
        return zoom == null ? queryTiles(sql) : queryTiles(sql + " AND zoom_level = ?", String.valueOf(zoom));
    }

    /**
     * Adds a row without data for each tile the store lacks.
     *
     * @return the given tiles that hold no data, which are still to be downloaded
     */
    public Set<XYZ> announceTiles(Set<XYZ> tiles) {
        Set<XYZ> toDownload = new HashSet<>();
        db.beginTransaction();
        try {
            for (XYZ tile : tiles) {
                db.execSQL("INSERT OR IGNORE INTO tiles (zoom_level, tile_column, tile_row) VALUES (?, ?, ?)", new Object[]{tile.getZ(), tile.getX(), tile.getY()});
                if (!isTileFullyAvailable(tile)) toDownload.add(tile);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return toDownload;
    }

    /**
     * @param zoom the zoom level, or null for all levels
     * @return the tiles holding data of a version older than the given one
     */
    public Set<XYZ> getOutdatedTiles(Integer zoom, long version) {
        String sql = "SELECT tile_column, tile_row, zoom_level FROM tiles WHERE tile_data IS NOT NULL AND tile_version < ?";
        return zoom == null ? queryTiles(sql, String.valueOf(version)) : queryTiles(sql + " AND zoom_level = ?", String.valueOf(version), String.valueOf(zoom));
    }

    public long getNumberOfOutdatedTiles(int zoom, long version) {
        return queryLong("SELECT count(*) FROM tiles WHERE tile_data IS NOT NULL AND tile_version < ? AND zoom_level = ?", String.valueOf(version), String.valueOf(zoom));
    }

    public boolean hasOutdatedTiles(long version) {
        return queryLong("SELECT EXISTS (SELECT 1 FROM tiles WHERE tile_data IS NOT NULL AND tile_version < ?)", String.valueOf(version)) == 1;
    }

    /**
     * @return true if the tile is announced or holds data
     */
    public boolean containsTile(XYZ tile) {
        return queryLong("SELECT count(*) FROM tiles" + WHERE_TILE, args(tile)) > 0;
    }

    /**
     * @return true if every tile holds data
     */
    public boolean containsTiles(Set<XYZ> tiles) {
        for (XYZ tile : tiles) {
            if (!isTileFullyAvailable(tile)) return false;
        }
        return true;
    }

    public int countAvailableTiles(int zoom) {
        return (int) queryLong("SELECT count(*) FROM tiles WHERE tile_data IS NOT NULL AND zoom_level = ?", String.valueOf(zoom));
    }

    /**
     * @return true if the tile holds data
     */
    public boolean isTileFullyAvailable(XYZ tile) {
        return queryLong("SELECT count(*) FROM tiles" + WHERE_TILE + " AND tile_data IS NOT NULL", args(tile)) > 0;
    }

    /**
     * @return the bytes of tile data stored
     */
    public long getMemoryUsage() {
        return queryLong("SELECT total(length(tile_data)) FROM tiles");
    }

    public boolean hasPendingTiles() {
        return queryLong("SELECT EXISTS (SELECT 1 FROM tiles WHERE tile_data IS NULL)") == 1;
    }

    public void deleteTiles(Set<XYZ> tiles) {
        db.beginTransaction();
        try {
            for (XYZ tile : tiles) {
                db.execSQL("DELETE FROM tiles" + WHERE_TILE, new Object[]{tile.getZ(), tile.getX(), tile.getY()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Drops all tile data; the rows stay, announced.
     */
    public void setAllTilesNull() {
        db.execSQL("UPDATE tiles SET tile_data = NULL");
    }

    /**
     * Closes the database and removes its file with the write-ahead log files.
     */
    public void delete() {
        synchronized (queuedTiles) {
            queuedTiles.clear();
        }
        String path = db.getPath();
        db.close();
        for (String suffix : new String[]{"", "-wal", "-shm", "-journal"}) {
            new File(path + suffix).delete();
        }
    }

    private static String[] args(XYZ tile) {
        return new String[]{String.valueOf(tile.getZ()), String.valueOf(tile.getX()), String.valueOf(tile.getY())};
    }

    private Set<XYZ> queryTiles(String sql, String... args) {
        Set<XYZ> tiles = new HashSet<>();
        try (Cursor cursor = db.rawQuery(sql, args)) {
            while (cursor.moveToNext()) tiles.add(new XYZ(cursor.getInt(0), cursor.getInt(1), cursor.getInt(2)));
        }
        return tiles;
    }

    private long queryLong(String sql, String... args) {
        try (Cursor cursor = db.rawQuery(sql, args)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }
}
