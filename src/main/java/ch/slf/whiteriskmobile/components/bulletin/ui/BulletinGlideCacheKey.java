/*
 * Glide signature key that ties cached teaser images to a bulletin validity string, so the cache
 * key changes with the validity. A null or empty validity becomes the current time in
 * milliseconds, making each such key unique.
 */
package ch.slf.whiteriskmobile.components.bulletin.ui;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

class BulletinGlideCacheKey implements Key {

    private String validity;

    BulletinGlideCacheKey(String validity) {
        this.validity = validity == null || validity.equals("") ? String.valueOf(System.currentTimeMillis()) : validity;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(validity.getBytes());
    }

    @Override
    public int hashCode() {
        return validity.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BulletinGlideCacheKey) {
            return validity.equals(((BulletinGlideCacheKey) o).validity);
        }
        return false;
    }
}
