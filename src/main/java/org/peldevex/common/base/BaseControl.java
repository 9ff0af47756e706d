package org.peldevex.common.base;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * BaseControl.java
 */
public class BaseControl {
	/**
	 * AsyncImageLoader.java
	 */
	private AsyncImageLoader imageLoader;
	{
		// Each instance takes its loader from AsyncImageLoader.getInstance().
		imageLoader = AsyncImageLoader.getInstance();
	}
	/**
	 * loadImage
	 *
	 */
	public void loadImage(String imageUrl,ImageView imageView){
		// A new task is started on every call, and an earlier task for the same view is not
		// cancelled.
		BaseAsyncTask baseAsyncTask = new BaseAsyncTask(imageUrl, imageView);
		baseAsyncTask.execute();
	}
	
	class BaseAsyncTask extends AsyncTask<Void, Void, Void>{
		private String imageUrl;
		private ImageView imageView;
		public BaseAsyncTask() {
			super();
		}
		/**
		 * @param imageUrl
		 * @param imageView
		 */
		public BaseAsyncTask(String imageUrl, ImageView imageView) {
			super();
			this.imageUrl = imageUrl;
			this.imageView = imageView;
		}
		@Override
		protected Void doInBackground(Void... params) {
			AsyncImageCallbackImpl callbackImpl = new AsyncImageCallbackImpl(imageView);
			// A non-null result is handed to callbackImpl too, which sets it on the main thread.
			// On null, delivery is left to callbackImpl.
			Drawable cacheImage = imageLoader.loadDrawable(imageUrl, callbackImpl);  
			if (cacheImage != null) {  
			    callbackImpl.imageLoaded(cacheImage, imageUrl);  
			   
			}
			return null;
		}
	}
}
