/*
 * Loads the per-region details of one bulletin map from files/bulletin/<map id>. Each dstN.html
 * file becomes a region keyed by its base name and paired with a gk image path, and the folder
 * also gives an overall plot image. Validity is copied from the BulletinMap rather than read from
 * disk.
 */
package ch.slf.whiteriskmobile.components.bulletin.data;

import android.content.Context;

import ch.slf.whiteriskmobile.core.util.StringHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class BulletinMapDetails  {
    private String validity;
    private final Map<String, BulletinMapDetailRegion> regions;
    private final File plotFile;

    private BulletinMapDetails(String validity, Map<String, BulletinMapDetailRegion> regions, File plotFile) {
        this.validity = validity;
        this.regions = regions;
        this.plotFile = plotFile;
    }

    public String getValidity() {
        return validity;
    }

    public Map<String, BulletinMapDetailRegion> getRegions() {
        return regions;
    }

    public BulletinMapDetailRegion getRegion(String name) {
        return regions.get(name);
    }

    public File getPlotFile(){
        return plotFile;
    }

    /**
     * Throws IOException when a region HTML file cannot be read. Image paths are only built here
     * and never checked, so callers must handle files that are missing.
     */
    public static BulletinMapDetails fromMap(Context context, BulletinMap map) throws IOException{
        final File bulletinDir = new File(context.getFilesDir().getAbsolutePath(), "bulletin");

        final File mapFolder = new File(bulletinDir, String.valueOf(map.getId()));

        Map<String, BulletinMapDetailRegion> regions = new HashMap<>();

        // Accepts only names like dst1.html or dst42.html: "dst", one or more digits, then .html.
        Pattern namePattern = Pattern.compile("dst[0-9]+\\.html");

        File[] regionFiles = mapFolder.listFiles((file, s) -> namePattern.matcher(s).matches());
        if (regionFiles == null) {
            throw new IOException("Cannot list map folder " + mapFolder.getAbsolutePath());
        }

        for(File regionFile : regionFiles) {
            // For example dst3.html becomes the region name and map key dst3.
            String name = regionFile.getName().replace(".html", "");
            // For map id 2 and region dst3, this builds gk2_dst3_a_1.png in the same folder.
            String mapFile = String.format("gk%d_%s_a_1.png", map.getId(), name);

            String text = StringHelper.readInInputStream(new FileInputStream(regionFile));

            File regionMap = new File(regionFile.getParentFile(), mapFile);

            // Keys are unique because they come from distinct file names in one folder; the
            // HashMap keeps no order of regions.
            regions.put(name, new BulletinMapDetailRegion(name, text, regionMap));
        }

        // For map id 1, this points to gk1_plot_0.png in the map folder.
        File plotFile = new File(mapFolder, String.format("gk%d_plot_0.png", map.getId()));

        return new BulletinMapDetails(map.getValidity(), regions, plotFile);
    }
}
