/*
 * A list row that shows one file: a colour strip, an icon, and a vertical block with the name
 * above either a size or a child item count. Every constructor first runs hookup to build the
 * child views, and three of the five then pass a file to setFile. setFile chooses the icon, using
 * ImageLoader thumbnails for image and video suffixes and a Util icon for everything else, and
 * fills both texts. The inner Runnables and AsyncTask build thumbnails off the main thread and put
 * them on an ImageView.
 */
package com.melverix.filemanager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;

public class FileView extends LinearLayout {
	private boolean isSelected;
	private int labelColor;
	private int orientation = 0;
	private Context context = null;
	private ImageView imgFile;
	private TextView txtFileName;
	private TextView txtFileSizeOrChildFileCount;
	private File file;
	private View viewColorLabel;
	private boolean imageFlag = false;
	/**
	 * Holds at most 8 bitmaps, counted one per entry by the default size. setBitmap is the only
	 * code here that uses it.
	 */
	private LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(8);
	private ImageLoader imageLoader ;

	private void setBitmap(String uri, Bitmap b) {
		lruCache.put(uri, b);
	}

	/**
	 * Leaves file null, so the icon and texts stay empty until setFile is called.
	 */
	public FileView(Context context) {
		super(context);
		isSelected = false;
		this.context = context;
		this.imgFile = null;
		this.txtFileName = null;
		this.txtFileSizeOrChildFileCount = null;
		this.file = null;
		this.orientation = 0;
		imageLoader = new ImageLoader(context);
		hookup();
	}

	public FileView(Context context, File file) {
		super(context);
		isSelected = false;
		this.context = context;
		this.imgFile = null;
		this.txtFileName = null;
		this.txtFileSizeOrChildFileCount = null;
		this.file = null;
		this.orientation = 0;
		imageLoader = new ImageLoader(context);
		hookup();
		setFile(file);
	}

	/**
	 * hookup applies the VERTICAL value stored just before it, because it ends by calling
	 * setOrientation(orientation).
	 */
	public FileView(Context context, String filePath) {
		super(context);
		isSelected = false;
		this.context = context;
		this.imgFile = null;
		this.txtFileName = null;
		this.txtFileSizeOrChildFileCount = null;
		file = new File(filePath);
		this.orientation = LinearLayout.VERTICAL;
		imageLoader = new ImageLoader(context);
		hookup();
		setFile(file);
	}

	/**
	 * Stores the file but does not call setFile, so the row stays blank until setFile is called.
	 */
	public FileView(Context context, String filePath, int orientation) {
		super(context);
		isSelected = false;
		this.context = context;
		this.imgFile = null;
		this.txtFileName = null;
		this.txtFileSizeOrChildFileCount = null;
		file = new File(filePath);
		this.orientation = orientation;
		imageLoader = new ImageLoader(context);
		hookup();
	}

	/**
	 * hookup has already applied this orientation; the second call sets the same value again.
	 */
	public FileView(Context context, File file, int orientation) {
		super(context);
		isSelected = false;
		this.context = context;
		this.imgFile = null;
		this.txtFileName = null;
		this.txtFileSizeOrChildFileCount = null;
		this.file = null;
		this.orientation = orientation;
		imageLoader = new ImageLoader(context);
		hookup();
		setFile(file);
		setOrientation(orientation);
	}

	/**
	 * Builds the children in a fixed order: colour strip, icon, then the name and detail
	 * container. setFile uses these fields, so hookup must run before it.
	 */
	private void hookup() {
		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));

		int padding_in_dp = 10;
		int padding_in_px_X = padding_in_dp;
		int padding_in_px_Y = padding_in_dp;
		int padding_in_px_Left = padding_in_dp;
		int padding_in_px_Right = padding_in_dp;
		// Converts 10dp to pixels, e.g. 30 px on a screen of density 3.
		padding_in_px_X = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, padding_in_px_X, getResources()
						.getDisplayMetrics());
		padding_in_px_Y = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, padding_in_px_Y, getResources()
						.getDisplayMetrics());
		padding_in_px_Left = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, padding_in_px_Left, getResources()
						.getDisplayMetrics());
		padding_in_px_Right = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, padding_in_px_Right, getResources()
						.getDisplayMetrics());
		// The left padding is X/X, so always 1 pixel. The other three sides get a third of 10dp:
		// on density 3 that is 30/3 = 10 px.
		setPadding(padding_in_px_X / padding_in_px_X, padding_in_px_Y / 3,
				padding_in_px_Left / 3, padding_in_px_Right / 3);

		viewColorLabel = new View(context);
		// The strip is half of 10dp wide and as tall as the row.
		viewColorLabel.setLayoutParams(new LayoutParams(padding_in_px_X / 2,
				LayoutParams.MATCH_PARENT));
		viewColorLabel.setBackgroundColor(Color.TRANSPARENT);
		viewColorLabel.setPadding(0, 0, padding_in_px_Left, 0);
		addView(viewColorLabel);

		imgFile = new ImageView(context);
		this.setGravity(android.view.Gravity.CENTER_VERTICAL);
		imgFile.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		imgFile.setPadding(5, 0, 0, 0);
		addView(imgFile);

		LinearLayout innerFileNameNDetailsContainer = new LinearLayout(context);

		innerFileNameNDetailsContainer.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		innerFileNameNDetailsContainer
				.setOrientation(LinearLayout.VERTICAL);
		innerFileNameNDetailsContainer.setPadding(padding_in_px_X, 0, 0, 5);
		addView(innerFileNameNDetailsContainer);

		{
			txtFileName = new TextView(context);
			txtFileName.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			txtFileName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			txtFileName.setTypeface(null, Typeface.BOLD);
			innerFileNameNDetailsContainer.addView(txtFileName);
			txtFileSizeOrChildFileCount = new TextView(context);
			txtFileSizeOrChildFileCount.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			txtFileSizeOrChildFileCount.setTextSize(TypedValue.COMPLEX_UNIT_SP,
					12);
			innerFileNameNDetailsContainer.addView(txtFileSizeOrChildFileCount);
		}

		// Replaces the params set at the top with AbsListView params, the type a ListView row
		// needs.
		setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		setBackgroundColor(Color.TRANSPARENT);
		setOrientation(orientation);
	}

	/**
	 * Keeps the field in step so that hookup can apply the stored value.
	 */
	@Override
	public void setOrientation(int p_Orientation) {
		this.orientation = p_Orientation;
		super.setOrientation(p_Orientation);
	}

	public void setLabelColor(int color) {
		labelColor = color;
	}

	public int getLabelColor() {
		return labelColor;
	}

	public void setImageFlag(boolean imgFlag) {
		this.imageFlag = imgFlag;
	}

	/**
	 * The context is cast to Activity for image and video files, so such rows must be built with
	 * an Activity. The label colour is read here, so setLabelColor must come before setFile for
	 * the strip to show it.
	 */
	public void setFile(File file) {
		this.file = file;
		if (FileUtil.isImageFile(file) || FileUtil.isVideFile(file)) {
			imgFile.setImageResource(R.drawable.ic_launcher);
			// The launcher icon stays as a placeholder until the loader puts its thumbnail on
			// imgFile.
			imageLoader.DisplayImage(file.getPath(), (Activity) context, imgFile);

		} else {
			imgFile.setImageResource(Util.getImageForFile(file));
		}
		viewColorLabel.setBackgroundColor(labelColor);

		int padding_in_dp = 30;
		int padding_in_px = padding_in_dp;
		padding_in_px = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, padding_in_px, getResources()
						.getDisplayMetrics());
		// Forces the icon to a 30dp square, replacing the WRAP_CONTENT params from hookup.
		imgFile.setLayoutParams(new LinearLayout.LayoutParams(padding_in_px,
				padding_in_px));
		txtFileName.setText(file.getName());
		if (file.isFile()) {
			// Kb with up to two decimals: 1536 bytes shows as 1.5 Kb. From 1024 Kb up the size is
			// shown in Mb, so 1536 Kb gives "1.5 Mb".
			float fileSizekb = file.length() / 1024f;
			// Exactly 1048576 bytes is 1024 Kb and so shows as "1 Mb", since "##.##" drops
			// trailing zeros.
			if (fileSizekb >= 1024) {
				float fileSizeInMb = fileSizekb / 1024;
				txtFileSizeOrChildFileCount.setText(String
						.valueOf(new DecimalFormat("##.##")
								.format(fileSizeInMb) + " Mb"));
			} else {
				txtFileSizeOrChildFileCount.setText(String
						.valueOf(new DecimalFormat("##.##").format(fileSizekb)
								+ " Kb"));
			}
		} else {
			// Directories show Util's child count followed by " items", e.g. "12 items".
			txtFileSizeOrChildFileCount.setText(String.valueOf(Util
					.GetChildFileCount(file) + " items"));
		}
	}

	public boolean isDirectory() {
		return this.file.isDirectory();
	}

	public File getFile() {
		return this.file;
	}

	/**
	 * Only the field is stored; super is not called, so the view's own selected state does not
	 * change.
	 */
	@Override
	public void setSelected(boolean value) {
		this.isSelected = value;
	}

	/**
	 * The constructor stores only the file. run reads the MediaStore thumbnail and puts it on the
	 * row's own icon, so a missing thumbnail (null) clears the icon.
	 */
	public class ThreadImageThumbnailLoader implements Runnable {
		File imageFile;
		ImageView imgFile;

		public ThreadImageThumbnailLoader(File imageFile, ImageView imgFile) {
			this.imageFile = imageFile;
		}

		@Override
		public void run() {
			Bitmap imageTumbnail = FileUtil.GetMicroThumbnailForFile(imageFile,
					(Activity) context);
			FileView.this.imgFile.setImageBitmap(imageTumbnail);

		}

	}

	/**
	 * Like ThreadImageThumbnailLoader, it ignores the ImageView argument and sets the row's icon
	 * from a video frame; null is set when no frame can be read.
	 */
	public class ThreadImageVideoThumbnell implements Runnable {
		File imageFile;
		ImageView imgFile;

		public ThreadImageVideoThumbnell(File imageFile, ImageView imgFile) {
			this.imageFile = imageFile;
		}

		@Override
		public void run() {
			Log.d("test", "in Video Thumbnail loder");
			Bitmap bmThumbnail= ThumbnailUtils.createVideoThumbnail(imageFile.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
			FileView.this.imgFile.setImageBitmap(bmThumbnail);
			Log.d("test", "ab path:" + imageFile.getAbsolutePath());
		}

	}
	
	/** Loads a video thumbnail in the background. */
	public class imgeload extends AsyncTask<Object, Object, Bitmap> {
		File fileForLoadThumbnell;
		ImageView iconImageView;
		
		public imgeload(File fileForLoadThumbnell,
				ImageView iconImageView) {
			super();
			this.fileForLoadThumbnell = fileForLoadThumbnell;
			this.iconImageView = iconImageView;
		}

		@Override
		protected Bitmap doInBackground(Object... params) {
			Bitmap bmThumbnail = null;
			// Runs on a worker thread, and the ImageView is touched only later in onPostExecute,
			// on the main thread.
			bmThumbnail = ThumbnailUtils.createVideoThumbnail(fileForLoadThumbnell.getAbsolutePath(), MediaStore.Images.Thumbnails.MICRO_KIND);
			return bmThumbnail;
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			// A null result clears the icon.
			iconImageView.setImageBitmap(result);
			super.onPostExecute(result);
		}
	}

}
