package org.peldevex.common.base;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.peldevex.common.base.imageLoader.ImageLoader;

/**
 * 异步加载图片：已加载的直接返回，否则后台下载后交给回调
 */
public class AsyncImageLoader {
	private static AsyncImageLoader instance = new AsyncImageLoader();
	private Map<String, SoftReference<Drawable>> imageCache = Collections
			.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());

	public static AsyncImageLoader getInstance() {
		return instance;
	}

	/**
	 * Returns the drawable loaded before, else null, and loads it in the background and hands it
	 * to callback; a failed download reaches no callback.
	 */
	public Drawable loadDrawable(final String imageUrl, final AskncImageCallback callback) {
		SoftReference<Drawable> cached = imageCache.get(imageUrl);
		if (cached != null && cached.get() != null) {
			return cached.get();
		}
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = ImageLoader.download(imageUrl);
				if (bitmap != null) {
					Drawable drawable = new BitmapDrawable(null, bitmap);
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					callback.imageLoaded(drawable, imageUrl);
				}
			}
		}.start();
		return null;
	}
}
