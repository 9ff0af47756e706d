package org.peldevex.common.base.imageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.peldevex.common.http.HttpClientUtil;

/**
 * 网络图片加载：内存缓存中有则直接显示，否则后台下载、解码、缓存，再在主线程显示
 */
public class ImageLoader {
	/**
	 * Shared by every loader, since each grid cell and list row makes its own.
	 */
	private static MemoryCache memoryCache = new MemoryCache();
	private static ExecutorService executorService = Executors.newFixedThreadPool(3);
	private static Handler handler = new Handler(Looper.getMainLooper());

	public ImageLoader(Context context) {
	}

	public void displayImage(final String url, final ImageView imageView) {
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
			return;
		}
		executorService.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url);
				// a failed download leaves the view as it was
				if (bitmap != null) {
					memoryCache.put(url, bitmap);
					handler.post(new Runnable() {
						@Override
						public void run() {
							imageView.setImageBitmap(bitmap);
						}
					});
				}
			}
		});
	}

	/**
	 * Downloads and decodes an image; null when either fails.
	 */
	public static Bitmap download(String url) {
		byte[] data = HttpClientUtil.getBytes(url);
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
