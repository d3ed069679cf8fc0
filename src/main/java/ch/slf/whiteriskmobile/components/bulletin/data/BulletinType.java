/*
 * Bulletin layout chosen from the number of maps in the bulletin.
 */
package ch.slf.whiteriskmobile.components.bulletin.data;

public enum BulletinType {
    TEXT_ONLY,
    ONE_MAP,
    TWO_MAPS,
}
