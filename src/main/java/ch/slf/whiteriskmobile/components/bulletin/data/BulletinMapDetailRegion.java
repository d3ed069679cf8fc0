/*
 * Immutable holder for one bulletin region: its name, its HTML text, and the region map image
 * file, which is not checked to exist.
 */
package ch.slf.whiteriskmobile.components.bulletin.data;

import java.io.File;

public class BulletinMapDetailRegion {
    private String name;
    private final String text;
    private final File regionMap;

    BulletinMapDetailRegion(String name, String text, File regionMap) {
        this.name = name;
        this.text = text;
        this.regionMap = regionMap;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public File getRegionMap() {
        return regionMap;
    }
}
