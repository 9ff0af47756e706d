package org.peldevex.common.base;

import android.graphics.drawable.Drawable;

/**
 * Hears of a drawable that AsyncImageLoader has loaded.
 */
public interface AsyncImageCallback {
	public void imageLoaded(Drawable imageDrawable, String imageUrl);
}
