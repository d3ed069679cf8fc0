/*
 * Holds the descriptive rows of an MBTiles file's metadata table. Subclasses of the open helper
 * build one through the public constructor to seed a new file, where each field becomes a
 * name/value row under the DB_ keys. fromCursor does the reverse: it starts from an instance of
 * nulls and -1 and applies one private setter per recognised row name. Setters are private, so an
 * instance cannot be changed once built or read.
 */
package ch.slf.whiteriskmobile.core.mbtiles;

import android.database.Cursor;
import android.util.Log;

import ch.slf.whiteriskmobile.core.common.Region;

import com.esri.arcgisruntime.arcgisservices.TileInfo;

/**
 * Class containing various information about a certain MBTiles-database's origin. This is stored
 * in the "metadata"-table of the database.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class MBTilesMetadata {

    // Row names in the metadata table, shared by the inserts in AbstractMBTilesOpenHelper and the
    // switch in fromCursor; renaming one stops rows in existing files from being recognised.
    static final String DB_NAME = "name";
    static final String DB_FORMAT = "format";
    static final String DB_BOUNDS = "bounds";

    static final String DB_MINZOOM = "minzoom";
    static final String DB_MAXZOOM = "maxzoom";

    static final String DB_ATTRIBUTION = "attribution";
    static final String DB_DESCRIPTION = "description";

    static final String DB_TYPE = "type";
    static final String DB_VERSION = "version";

    private static final String TAG = MBTilesMetadata.class.getSimpleName();

    private String name;
    // Read back by uppercasing the stored text before valueOf, so the stored name must match a
    // constant regardless of case.
    private TileInfo.ImageFormat format;
    // Written with its toString and read back through Region.fromString.
    private Region bounds;
    // Holds -1 after fromCursor when the table had no row for this zoom level; the same holds for
    // maxZoom and version.
    private int minZoom;
    private int maxZoom;
    private String attribution;
    private String description;
    private MBTilesLayerType type;
    private long version;

    /**
     * Constructs a new {@link MBTilesMetadata} with no values set
     */
    private MBTilesMetadata() {
        // Every field starts as null or -1, so any row missing from the table leaves that starting
        // value in the result of fromCursor.
        this(null, null,  null, -1, -1, null, null, null, -1);
    }

    /**
     * Constructs a new {@link MBTilesMetadata} with the given values
     *
     * @param name the name of the tileset
     * @param format the {@link TileInfo.ImageFormat} of each tile
     * @param bounds the coverage of the tileset
     * @param minZoom the minimum zoom level
     * @param maxZoom the maximum zoom level
     * @param attribution the tileset's attribution
     * @param description the tileset's description
     * @param type the tileset's layer type
     * @param version the tileset's version
     */
    public MBTilesMetadata(String name, TileInfo.ImageFormat format,
                           Region bounds, int minZoom, int maxZoom,
                           String attribution, String description,
                           MBTilesLayerType type, long version) {
        this.name = name;
        this.format = format;
        this.bounds = bounds;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.attribution = attribution;
        this.description = description;
        this.type = type;
        this.version = version;
    }

    /**
     * Gets the name
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the name
     * @param name the name
     */
    private void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the format
     * @return the format
     */
    public TileInfo.ImageFormat getFormat() {
        return format;
    }

    /**
     * Sets the format
     * @param format the format
     */
    private void setFormat(TileInfo.ImageFormat format) {
        this.format = format;
    }

    /**
     * Gets the bounds
     * @return the bounds
     */
    public Region getBounds() {
        return bounds;
    }

    /**
     * Sets the bounds
     * @param bounds the bounds
     */
    private void setBounds(Region bounds) {
        this.bounds = bounds;
    }

    /**
     * Gets the minimum zoom level
     * @return the minimum zoom level
     */
    public int getMinZoom() {
        return minZoom;
    }

    /**
     * Sets the minimum zoom level
     * @param minZoom the minimum zoom level
     */
    private void setMinZoom(int minZoom) {
        this.minZoom = minZoom;
    }

    /**
     * Gets the maximum zoom level
     * @return the maximum zoom level
     */
    public int getMaxZoom() {
        return maxZoom;
    }

    /**
     * Sets the maximum zoom level
     * @param maxZoom the maximum zoom level
     */
    private void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    /**
     * Gets the attribution
     * @return the attribution
     */
    public String getAttribution() {
        return attribution;
    }

    /**
     * Sets the attribution
     * @param attribution the attribution
     */
    private void setAttribution(String attribution) {
        this.attribution = attribution;
    }

    /**
     * Gets the description
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Sets the description
     * @param description the description
     */
    private void setDescription(String description) {
        this.description = description;
    }

    public MBTilesLayerType getType() {
        return type;
    }

    private void setType(MBTilesLayerType type) {
        this.type = type;
    }

    public long getVersion() {
        return version;
    }

    private void setVersion(long version) {
        this.version = version;
    }

    /**
     * Fills a new {@link MBTilesMetadata} with the values of the remaining rows of the given
     * {@link Cursor}. The cursor is moved past its last row
     * @param cursor the cursor to extract the metadata from
     * @return the extracted {@link MBTilesMetadata}
     */
    static MBTilesMetadata fromCursor(Cursor cursor) {
        MBTilesMetadata metadata = new MBTilesMetadata();
        // Column 0 is the row name and column 1 its value. For example, a row (maxzoom, 16) sets
        // maxZoom to 16, and a later row with the same name overwrites the earlier value.
        while(cursor.moveToNext()) {
            // A null name in column 0 throws NullPointerException, because a Java switch on a null
            // String does.
            switch (cursor.getString(0)) {
                case MBTilesMetadata.DB_NAME:
                    metadata.setName(cursor.getString(1));
                    break;
                case MBTilesMetadata.DB_FORMAT:
                    // Uppercasing lets the lowercase value written at creation match the constant;
                    // a name that matches no constant throws IllegalArgumentException from valueOf
                    // and ends the read.
                    metadata.setFormat(TileInfo.ImageFormat.valueOf(cursor.getString(1).toUpperCase()));
                    break;
                case MBTilesMetadata.DB_BOUNDS:
                    metadata.setBounds(Region.fromString(cursor.getString(1)));
                    break;
                case MBTilesMetadata.DB_MINZOOM:
                    metadata.setMinZoom(cursor.getInt(1));
                    break;
                case MBTilesMetadata.DB_MAXZOOM:
                    metadata.setMaxZoom(cursor.getInt(1));
                    break;
                case MBTilesMetadata.DB_ATTRIBUTION:
                    metadata.setAttribution(cursor.getString(1));
                    break;
                case MBTilesMetadata.DB_DESCRIPTION:
                    metadata.setDescription(cursor.getString(1));
                    break;
                case MBTilesMetadata.DB_TYPE:
                    // Same uppercasing as for format, so "overlay" maps to OVERLAY; any other type
                    // name throws IllegalArgumentException.
                    metadata.setType(MBTilesLayerType.valueOf(cursor.getString(1).toUpperCase()));
                    break;
                case MBTilesMetadata.DB_VERSION:
                    metadata.setVersion(cursor.getLong(1));
                    break;
                default:
                    // Unknown row names are only logged, so extra rows in the table do not stop
                    // the other fields from being read.
                    Log.w(TAG, String.format("Unknown metadata key %s", cursor.getString(0)));
            }
        }
        return metadata;
    }

}
