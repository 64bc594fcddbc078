/*
 * Each DisplayImage call records which path the view should show, starts a new thread that builds
 * the thumbnail, and posts the result back through the activity's UI thread. loadThumbnail takes a
 * video frame for video files and a down-sampled decode for everything else. viewPaths is the only
 * shared state: it is written on the caller's thread and read on the UI thread, so it is wrapped
 * in a synchronized map.
 */
package com.melverix.filemanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.widget.ImageView;

import java.io.File;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Loads image and video thumbnails off the UI thread. List rows are recycled, so a finished
 * thumbnail is set only if its view still shows the path it was loaded for, with the placeholder
 * it had then (a row rebound to a file without thumbnail gets another icon).
 */
public class ImageLoader {

	private final int thumbnailSize;
	/**
	 * Weak keys let a discarded ImageView drop out of the map without an explicit remove.
	 */
	private final Map<ImageView, String> viewPaths = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	public ImageLoader(Context context) {
		// The row icon is a 30 dp square, so the thumbnail is decoded at about that size.
		thumbnailSize = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources()
						.getDisplayMetrics());
	}

	public void DisplayImage(final String path, final Activity activity,
			final ImageView view) {
		viewPaths.put(view, path);
		// Captured before the thread starts, so a later change of the view's drawable shows that
		// the row now displays something else.
		final Drawable placeholder = view.getDrawable();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Bitmap thumbnail = loadThumbnail(path);
				// A missing thumbnail leaves the placeholder in place, and nothing is posted.
				if (thumbnail == null)
					return;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (path.equals(viewPaths.get(view))
								&& view.getDrawable() == placeholder) {
							view.setImageBitmap(thumbnail);
						}
					}
				});
			}
		}).start();
	}

	private Bitmap loadThumbnail(String path) {
		if (FileUtil.isVideFile(new File(path))) {
			return ThumbnailUtils.createVideoThumbnail(path,
					MediaStore.Images.Thumbnails.MICRO_KIND);
		}
		// Reads the bounds first, then decodes at the largest power-of-two reduction that keeps
		// the picture at least thumbnailSize on its shorter side.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sampleSize = 1;
		// With thumbnailSize 60 and a 4000x3000 image, 3000/64 = 46 is the first value under 60,
		// so sampleSize ends at 32; a zero or negative size keeps it at 1.
		while (Math.min(options.outWidth, options.outHeight) / (sampleSize * 2) >= thumbnailSize) {
			sampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sampleSize;
		return BitmapFactory.decodeFile(path, options);
	}
}
