/*
 * Checks that both image paths, ImageLoader and BaseControl.loadImage, fetch a served PNG and put
 * it on an ImageView. The two files have different widths, 80 and 48, so the assertions tell which
 * image arrived.
 */
package org.peldevex.common.base;

import static org.junit.Assert.assertEquals;
import static org.peldevex.TestSupport.serverUrl;
import static org.peldevex.TestSupport.waitFor;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.peldevex.common.base.imageLoader.ImageLoader;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageLoadingTest {
	/**
	 * A new view per test, since JUnit makes a new instance for each test method.
	 */
	private ImageView imageView = new ImageView(RuntimeEnvironment.getApplication());

	@Test
	public void imageLoaderShowsAServedImage() throws Exception {
		new ImageLoader(RuntimeEnvironment.getApplication()).displayImage(serverUrl() + "message.png", imageView);
		// The download runs off the main thread and the result is posted back, so waitFor keeps
		// running the main looper until it arrives.
		waitFor(() -> imageView.getDrawable() != null);
		assertEquals(80, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void baseControlLoadImageShowsAServedImageAndItsCachedCopyOnTheMainThread() throws Exception {
		new BaseControl().loadImage(serverUrl() + "type.png", imageView);
		waitFor(() -> imageView.getDrawable() != null);
		assertEquals(48, ((BitmapDrawable) imageView.getDrawable()).getBitmap().getWidth());

		List<Thread> threads = new ArrayList<Thread>();
		// Records the thread of every setImageDrawable call, so the assertion below checks both
		// that it ran exactly once and that it ran on the main thread.
		ImageView cached = new ImageView(RuntimeEnvironment.getApplication()) {
			@Override
			public void setImageDrawable(Drawable drawable) {
				threads.add(Thread.currentThread());
				super.setImageDrawable(drawable);
			}
		};
		// Same URL again, so the single main-thread call is expected even when the image can be
		// served from memory.
		new BaseControl().loadImage(serverUrl() + "type.png", cached);
		waitFor(() -> cached.getDrawable() != null);
		assertEquals(List.of(Looper.getMainLooper().getThread()), threads);
	}
}
