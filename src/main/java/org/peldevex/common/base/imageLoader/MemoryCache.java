/*
 * In-memory bitmap cache keyed by URL. Each bitmap is held through a SoftReference so the garbage
 * collector can reclaim it under memory pressure, and the map is synchronized and kept in access
 * order.
 */
package org.peldevex.common.base.imageLoader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public class MemoryCache {
	private Map<String, SoftReference<Bitmap>> cache = Collections
			.synchronizedMap(new LinkedHashMap<String, SoftReference<Bitmap>>(
					10, 1.5f, true));

	/**
	 * @param url
	 * @return
	 */
	public Bitmap get(String url) {
		if (!cache.containsKey(url)) {
			return null;
		} else {
			SoftReference<Bitmap> bitmapReference = cache.get(url);
			// A key that is present can still yield null once its bitmap has been reclaimed.
			return bitmapReference.get();
		}
	}

	/**
	 * @param url
	 * @param bitmap
	 */
	public void put(String url, Bitmap bitmap) {
		cache.put(url, new SoftReference<Bitmap>(bitmap));
	}

	public void clear() {
		cache.clear();
	}

}
