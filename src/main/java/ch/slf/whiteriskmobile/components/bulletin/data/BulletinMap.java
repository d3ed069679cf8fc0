/*
 * One danger map of a bulletin: its one-based id (also the name of its folder in the bulletin),
 * its title and the bulletin's validity. Serializable, so it travels as an intent extra.
 */
package ch.slf.whiteriskmobile.components.bulletin.data;

import java.io.Serializable;

public class BulletinMap implements Serializable {
    private final int id;
    private final String title;
    private final String validity;

    public BulletinMap(int id, String title, String validity) {
        this.id = id;
        this.title = title;
        this.validity = validity;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getValidity() {
        return validity;
    }
}
