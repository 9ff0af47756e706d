/*
 * Passes a drawable from AsyncImageLoader, which calls imageLoaded on its own download thread, to
 * the view given at construction.
 */
package org.peldevex.common.base;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Sets a loaded drawable on its view, on the main thread.
 */
public class AsyncImageCallbackImpl implements AsyncImageCallback {
	private ImageView imageView;

	public AsyncImageCallbackImpl(ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void imageLoaded(final Drawable imageDrawable, String imageUrl) {
		// Android views may only be changed on the main thread, so the drawable is posted to the
		// main looper rather than set here.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				imageView.setImageDrawable(imageDrawable);
			}
		});
	}
}
