/*
 * Picks the directory that holds one MBTiles file per layer definition. It also supplies the base
 * helper with each file's path, its initial metadata and a seeding step for newly created
 * databases. The constructor defaults to "mapcache" under the internal files directory. It moves
 * to removable external storage only when write permission is granted and the saved setting asks
 * for it, and rewrites the setting to match the outcome. New databases for two overlays get the
 * base layer's tiles announced. Every new database gets preview tiles copied from the app assets.
 */
package ch.slf.whiteriskmobile.components.map.service.layer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import ch.slf.whiteriskmobile.components.map.service.LayerDefinition;
import ch.slf.whiteriskmobile.components.map.service.MapSettings;
import ch.slf.whiteriskmobile.components.map.service.ZoomLevel;
import ch.slf.whiteriskmobile.core.common.XYZ;
import ch.slf.whiteriskmobile.core.crashreporting.CrashReporting;
import ch.slf.whiteriskmobile.core.exception.EvlaLixRuntimeException;
import ch.slf.whiteriskmobile.core.mbtiles.AbstractMBTilesOpenHelper;
import ch.slf.whiteriskmobile.core.mbtiles.MBTiles;
import ch.slf.whiteriskmobile.core.mbtiles.MBTilesLayerType;
import ch.slf.whiteriskmobile.core.mbtiles.MBTilesMetadata;
import ch.slf.whiteriskmobile.core.util.FileUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

/**
 * Builds connections to MBTiles databases, creating them if needed.
 */
public class MBTilesOpenHelper extends AbstractMBTilesOpenHelper<LayerDefinition> {

    private File baseDir;

    /**
     * Creates a MBTilesOpenHelper
     *
     * @param context app context
     */
    public MBTilesOpenHelper(Context context) {
        this.baseDir = new File(context.getFilesDir(), "mapcache");
        // Without write permission the setting is forced off, so the external-storage branch below
        // is skipped.
        boolean permissionGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            MapSettings.INSTANCE.setSavedOnSdCard(context, false);
        }
        if (MapSettings.INSTANCE.getSavedOnSdCard(context)) {
            // Cleared first and set back only when a removable directory is found, so afterwards
            // the setting tells whether one was chosen. If several are removable, the last one
            // wins.
            MapSettings.INSTANCE.setSavedOnSdCard(context, false);
            for (File file : context.getExternalFilesDirs(Environment.DIRECTORY_DOCUMENTS)) {
                if (file != null) {
                    try {
                        // isExternalStorageRemovable throws IllegalArgumentException for a path
                        // that is not on a known storage device. That entry is logged and skipped.
                        if (Environment.isExternalStorageRemovable(file)) {
                            this.baseDir = new File(file, "mapcache");
                            MapSettings.INSTANCE.setSavedOnSdCard(context, true);
                        }
                    } catch (IllegalArgumentException e) {
                        CrashReporting.log(e);
                    }
                }
            }
        }
        // A missing directory that cannot be created aborts construction with a runtime exception.
        if (!this.baseDir.exists() && !this.baseDir.mkdirs()) {
            throw new EvlaLixRuntimeException(String.format("Failed to create directory %s", this.baseDir.getAbsolutePath()));
        }
    }

    /**
     * Returns the location of the database where layerDefinition is cached.
     *
     * @param layerDefinition describes layer
     * @return database location
     */
    @Override
    protected File getDatabaseLocationByKey(LayerDefinition layerDefinition) {
        // One file per layer, named after the technical name with an .mbtiles extension.
        return new File(this.baseDir, String.format("%s.mbtiles", layerDefinition.getTechnicalName()));
    }

    /**
     * Builds the initial attributes of the database table metadata.
     *
     * @param layerDefinition describes layer
     * @return metadata object
     */
    @Override
    protected MBTilesMetadata buildMetadata(LayerDefinition layerDefinition) {
        ZoomLevel[] zoomLevels = layerDefinition.getMatrixSet().getZoomLevels();
        // Min and max are taken over the level ids. With no levels they stay Integer.MAX_VALUE and
        // Integer.MIN_VALUE.
        int minZoom = Integer.MAX_VALUE;
        int maxZoom = Integer.MIN_VALUE;
        for (ZoomLevel zoomLevel: zoomLevels) {
            int zoom = zoomLevel.getId();
            if (zoom < minZoom) minZoom = zoom;
            if (zoom > maxZoom) maxZoom = zoom;
        }
        // The layer type comes from the enum constant's name: a "_BASE" suffix means base layer,
        // anything else overlay.
        return new MBTilesMetadata(
                layerDefinition.getTechnicalName(),
                layerDefinition.getImageFormat(),
                layerDefinition.getMatrixSet().getWgs84Bounds(),
                minZoom,
                maxZoom,
                layerDefinition.getAttribution(),
                "No description provided",
                layerDefinition.name().endsWith("_BASE") ? MBTilesLayerType.BASELAYER : MBTilesLayerType.OVERLAY, -1L);
    }

    @Override
    protected void onNewMBTilesCreated(Context context, LayerDefinition layerDefinition, MBTiles mbTiles) {
        try {
            // Ski pistes and wildlife protection areas: announce the tiles the base layer has,
            // from the visible zoom level up to this layer's maximum zoom level
            if (layerDefinition == LayerDefinition.SWITZERLAND_OVERLAY_SKIPISTES || layerDefinition == LayerDefinition.SWITZERLAND_OVERLAY_WILDTIERSCHUTZGEBIETE) {
                // Opens the base layer through a fresh helper, which repeats the storage-directory
                // choice. Its tiles are only announced here, so they stay pending until
                // downloaded.
                MBTiles baseLayerMbTiles = new MBTilesOpenHelper(context).getMBTiles(context, LayerDefinition.SWITZERLAND_BASE);
                for (int zoom = layerDefinition.getVisibleFromZoom(); zoom <= mbTiles.getMetadata().getMaxZoom(); zoom++) {
                    mbTiles.announceTiles(baseLayerMbTiles.getTiles(zoom));
                }
            }
            // Add preview tiles from the assets
            String previewRoot = "basetiles/" + mbTiles.getMetadata().getName();
            // Assets are laid out as basetiles/<layer name>/<z>/<x>/<y>.<ext>. Directory names
            // must parse as integers, and a NumberFormatException is not caught by the IOException
            // handler.
            for (String zoomDir : context.getAssets().list(previewRoot)) {
                int zoom = Integer.valueOf(zoomDir);
                String zoomPath = previewRoot + "/" + zoomDir;
                for (String xDir : context.getAssets().list(zoomPath)) {
                    int x = Integer.valueOf(xDir);
                    String xPath = zoomPath + "/" + xDir;
                    for (String yFileName : context.getAssets().list(xPath)) {
                        // The row comes from the file name's part before the first dot.
                        int y = Integer.valueOf(yFileName.split("\\.")[0]);
                        String tilePath = xPath + "/" + yFileName;
                        XYZ tile = new XYZ(x, y, zoom);
                        Set<XYZ> tiles = new HashSet<>();
                        tiles.add(tile);
                        byte[] tileData = FileUtil.toByteArray(context.getAssets().open(tilePath));
                        // Each tile is announced before its data is set, one tile at a time.
                        mbTiles.announceTiles(tiles);
                        mbTiles.setTile(tile, tileData);
                    }
                }
            }
        } catch (IOException e) {
            // An I/O failure ends seeding at that point, and tiles already written stay in the
            // database.
            CrashReporting.log(e);
        }
    }

}
