/*
 * Builds a list row of an icon followed by a text label, each padded by 10dp and centred
 * vertically. The setters pass image, text, size and colour on to the two child views. Tag and id
 * are kept in this class's own fields, not in the base View's storage.
 */
package com.melverix.filemanager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ImageTextView extends LinearLayout{

	private ImageView imgView = null;

	private TextView txtView = null;
	
	private Object tag;
	
	private int id;

	public ImageTextView(Context context) {
		super(context);
		 // Converts 10dp to whole pixels for this screen. At a density of 2.0 this gives 20px, and
		 // the int cast drops any fraction.
		 DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
		    int left    = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,metrics); 
		    int right   = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,metrics); //10dp to pixels
		    int top     = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,metrics);
		    int bottom  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,metrics);
		    
		imgView = new ImageView(context);
		imgView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		imgView.setPadding(left, top, right, bottom);
	
		txtView = new TextView(context);
		txtView.setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		txtView.setTextColor(Color.BLACK);
		txtView.setBackgroundColor(Color.WHITE);
		txtView.setPadding(left, top, right, bottom);

		// The row fills its parent's width and wraps its height. The label, added second with
		// FILL_PARENT width, takes the space to the right of the icon.
		setLayoutParams(new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT));
		addView(imgView);
		addView(txtView);
		setGravity(android.view.Gravity.CENTER_VERTICAL);
	}

	public void setImage(int resid) {
		imgView.setImageResource(resid);
	}
	
	public void setImage(Drawable d)
	{
		imgView.setImageDrawable(d);
	}

	public void setText(String str) {
		txtView.setText(str);
	}
	
	public void setTextSize(float s)
	{
		txtView.setTextSize(s);
	}

	public void setTextColor(int color)
	{
		txtView.setTextColor(color);
	}

	@Override
	public void setOrientation(int orientation)
	{
	   super.setOrientation(orientation);
	}
	/**
	 * set imageview layout parameter
	 * 
	 */
	public void setImageLayoutParams(ViewGroup.LayoutParams lp){
		imgView.setLayoutParams(lp);
	}
	
	public String getText()
	{
		return txtView.getText().toString();
	}
	
	/**
	 * Overrides View's tag handling with a plain field, so getTag returns only what this setter
	 * stored.
	 */
	public void setTag(Object obj)
	{
		this.tag = obj;
	}
	
	public Object getTag()
	{
		return this.tag;
	}
	
	public int getId()
	{
		return this.id;
	}
	/**
	 * The id likewise lives in a field: super.setId is never called, so View's own id is left
	 * unchanged.
	 */
	public void setId(int id)
	{
		this.id = id;
	}
	
}
