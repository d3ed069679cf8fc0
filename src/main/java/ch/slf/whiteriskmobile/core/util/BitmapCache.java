/*
 * Keeps bitmaps in memory keyed by string and evicts the least recently used one first.
 */
package ch.slf.whiteriskmobile.core.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class BitmapCache {

	private LruCache<String, Bitmap> mMemoryCache;
 	private static BitmapCache bitmapCache;
	
	protected BitmapCache() {
		// With the default sizeOf, each entry counts as one, so at most 20 bitmaps are held.
		mMemoryCache = new LruCache<String, Bitmap>(20);
	}

}
