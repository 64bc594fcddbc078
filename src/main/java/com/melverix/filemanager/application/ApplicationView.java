/*
 * Builds a list row in code: an icon on the left and a vertical column holding the app name above
 * its size. The constructor creates the views once. setApplication fills them for one
 * ApplicationInformation each time the row is bound, sizing the icon to 30dp and turning the byte
 * size into a Kb or Mb label.
 */
package com.melverix.filemanager.application;

import android.content.Context;
import android.util.TypedValue;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;

public class ApplicationView extends LinearLayout {

	private TextView mTxtApplicationName;
	private TextView mTxtApplicationSize;
	private Context context;
	private ImageView mImgApplicationIcon;
	/**
	 * Passed to setOrientation; 0 is LinearLayout.HORIZONTAL, so the icon and the text column sit
	 * side by side.
	 */
	private int orientation;

	public ApplicationView(Context context) {
		super(context);
		this.context = context;
		orientation = 0;
		ApplicationSingleView();

	}

	private void ApplicationSingleView() {

		setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		// All four paddings convert 10dp to pixels for the current screen density; at a density of
		// 2.0 each is 20px.
		int padding = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());
		int paddingTop = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());
		int paddingRight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());
		int paddingBottom = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
						.getDisplayMetrics());

		setPadding(padding, paddingTop, paddingRight, paddingBottom);
		mImgApplicationIcon = new ImageView(context);
		mImgApplicationIcon.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.WRAP_CONTENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		addView(mImgApplicationIcon);

		LinearLayout innerFileNameNDetailsContainer = new LinearLayout(context);
		innerFileNameNDetailsContainer.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		innerFileNameNDetailsContainer.setOrientation(VERTICAL);
		// The left padding spaces the text from the icon; the bottom value of 5 is raw pixels, not
		// dp.
		innerFileNameNDetailsContainer.setPadding(padding, 0, 0, 5);

		addView(innerFileNameNDetailsContainer);

		mTxtApplicationName = new TextView(context);
		mTxtApplicationName
				.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
		mTxtApplicationName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		mTxtApplicationName.setTextAppearance(context,
				android.R.style.TextAppearance_Medium);

		innerFileNameNDetailsContainer.addView(mTxtApplicationName);

		mTxtApplicationSize = new TextView(context);
		mTxtApplicationSize
				.setLayoutParams(new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
		mTxtApplicationSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);

		innerFileNameNDetailsContainer.addView(mTxtApplicationSize);

		// Replaces the LinearLayout params set at the top with AbsListView params, the type a
		// ListView expects from its children.
		setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT));
		setOrientation(orientation);

	}

	public void setApplication(ApplicationInformation application) {

		int imgWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
						.getDisplayMetrics());
		int imgHeight = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 30, getResources()
						.getDisplayMetrics());
		// These params replace the AbsListView ones given at construction, since the icon's parent
		// is this LinearLayout.
		mImgApplicationIcon.setLayoutParams(new LinearLayout.LayoutParams(
				imgWidth, imgHeight));
		mImgApplicationIcon.setImageDrawable(application.getIcon());
		mTxtApplicationName.setText(application.getAppName());

		float sizeappkb = application.getSize() / 1024L;

		// Sizes of 1024 Kb or more are shown in Mb: 1,572,864 bytes gives 1536 Kb, then 1.5 Mb.
		// The ##.## pattern prints at most two decimals and drops trailing zeros, so 3072 Kb shows
		// as 3 Mb.
		if (sizeappkb >= 1024) {

			float sizeappinMb = sizeappkb / 1024;
			mTxtApplicationSize
					.setText(String.valueOf(new DecimalFormat("##.##")
							.format(sizeappinMb)) + " Mb");

		} else {

			mTxtApplicationSize
					.setText(String.valueOf(new DecimalFormat("##.##")
							.format(sizeappkb)) + " Kb");

		}
	}

}
