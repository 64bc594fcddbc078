/*
 * Builds a menu dialog in code: a scroll view holds a white vertical column whose first child is a
 * header with an icon and a title. Views passed to addView are added below the header and all
 * share one click listener. That listener dismisses the dialog and then passes the clicked view to
 * the listener set through setOnMenuItemClickListener. The header setters change views built in
 * the constructor, so they can be called at any time after construction.
 */
package com.melverix.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ContextMenuDialog extends android.app.Dialog {
	private Context context;
	private LinearLayout mainContainer;
	private ScrollView scrollView;
	private ImageView imgHeaderIcon;
	private TextView txtHeaderTitle;
	private LinearLayout headerContainer;
	private View.OnClickListener viewClickListener;
	private OnMenuItemClickListener menuItemClickListener;

	public ContextMenuDialog(Context context) {
		super(context);
		this.context = context;
		hookup();
	}

	/**
	 * Creates every view and ends with setContentView; the title feature has to be removed before
	 * that call, because window features can't change once content is set.
	 */
	private void hookup() {
		// Hide the dialog title bar
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);


		// Scrollview
		scrollView = new ScrollView(context);
		scrollView.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		// Main container
		mainContainer = new LinearLayout(context);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setBackgroundColor(Color.WHITE);
		mainContainer.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		scrollView.addView(mainContainer);

		// Header container
		headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(LinearLayout.HORIZONTAL);
		headerContainer.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		headerContainer.setGravity(Gravity.CENTER_VERTICAL);

		mainContainer.addView(headerContainer);

		// Calculate dp padding for imageview icon
		DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();
		// Each 5dp padding is converted to pixels for the screen density; at density 2.0 that
		// gives 10px, and all four sides use the same value.
		int paddingStart = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
		int paddingEnd = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
		int paddingTop = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, metrics);
		int paddingBottom = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5, metrics);

		// Header icon
		imgHeaderIcon = new ImageView(context);
		imgHeaderIcon.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		imgHeaderIcon.setPadding(paddingStart, paddingTop, paddingEnd,
				paddingBottom);
		headerContainer.addView(imgHeaderIcon);

		// Header title
		txtHeaderTitle = new TextView(context);
		// The title size is in sp, so it follows the user's font scale.
		txtHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		txtHeaderTitle.setGravity(Gravity.CENTER_VERTICAL);
		txtHeaderTitle.setPadding(paddingStart, paddingTop, paddingEnd,
				paddingBottom);
		txtHeaderTitle.setLayoutParams(new LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		headerContainer.addView(txtHeaderTitle);

		setContentView(scrollView);

		// One listener instance serves every menu item view.
		viewClickListener = new ViewClickListener();
	}

	public void setHeaderTitle(CharSequence title) {
		txtHeaderTitle.setText(title);
	}

	public void setHeaderIcon(int resourceID) {
		imgHeaderIcon.setImageResource(resourceID);
	}

	/**
	 * Replaces any click listener the view already had, so the item's own listener will not run.
	 */
	public void addView(View view) {
		view.setOnClickListener(viewClickListener);
		mainContainer.addView(view);
	}

	private Object tag;

	public void setHeaderBackground(int imageResourceID) {
		headerContainer.setBackgroundResource(imageResourceID);
	}

	public void setHeaderBackground(Drawable drawable) {
		headerContainer.setBackgroundDrawable(drawable);
	}

	public void setTag(Object tag) {
		this.tag = tag;
	}

	public void setOnMenuItemClickListener(
			OnMenuItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	public interface OnMenuItemClickListener {
		public void onMenuItemClick(View view);
	}

	/**
	 * Dismisses before calling the menu listener, so the callback runs while the dialog is
	 * closing. setOnMenuItemClickListener must be called before any item is clicked, because the
	 * listener is called without a null check.
	 */
	private class ViewClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			dismiss();
			menuItemClickListener.onMenuItemClick(view);
		}
	}
}
