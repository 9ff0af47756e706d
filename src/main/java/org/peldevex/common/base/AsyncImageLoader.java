package org.peldevex.common.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.peldevex.common.base.imageLoader.ImageLoader;
import org.peldevex.common.base.imageLoader.MemoryCache;

/**
 * 异步加载图片：已加载的直接返回，否则后台下载后交给回调
 */
public class AsyncImageLoader {
	private static AsyncImageLoader instance = new AsyncImageLoader();
	private MemoryCache memoryCache = new MemoryCache();

	public static AsyncImageLoader getInstance() {
		return instance;
	}

	/**
	 * Returns the drawable loaded before, else null, and loads it in the background and hands it
	 * to callback; a failed download reaches no callback.
	 */
	public Drawable loadDrawable(final String imageUrl, final AsyncImageCallback callback) {
		Bitmap cached = memoryCache.get(imageUrl);
		if (cached != null) {
			return new BitmapDrawable(null, cached);
		}
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = ImageLoader.download(imageUrl);
				if (bitmap != null) {
					memoryCache.put(imageUrl, bitmap);
					callback.imageLoaded(new BitmapDrawable(null, bitmap), imageUrl);
				}
			}
		}.start();
		return null;
	}
}
