/*
 * Feeds a caller-owned list of SlidingMenuItemSetters into a list-style menu. Each row gets its
 * name and image, and only the row named "Color Filter" shows a row of six color boxes. Clicking a
 * box sets static flags on Util and starts a ThreadColorLabelLoad with a color code and name. That
 * task loads the files stored under that color into the shared FileAdapter. addItem and removeItem
 * change the backing list and then refresh the view.
 */
package com.melverix.filemanager.slidingmenu;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.melverix.filemanager.FileAdapter;
import com.melverix.filemanager.R;
import com.melverix.filemanager.Util;
import com.melverix.filemanager.threads.ThreadColorLabelLoad;

import java.util.ArrayList;

public class SlidingMenuAdapter extends BaseAdapter {

	private Context context;
	/**
	 * This is the caller's list itself, not a copy, so addItem and removeItem change the caller's
	 * data as well.
	 */
	private ArrayList<SlidingMenuItemSetters> setters;
	/**
	 * Handed to each ThreadColorLabelLoad so the files it finds are shown through this adapter.
	 */
	private FileAdapter fileAdapter;
	public SlidingMenuAdapter(Context context,
			ArrayList<SlidingMenuItemSetters> setters, FileAdapter fileAdapter) {
		this.context = context;
		this.setters = setters;
		this.fileAdapter=fileAdapter;
	}

	@Override
	public int getCount() {
		return setters.size();
	}

	@Override
	public Object getItem(int position) {
		return setters.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	public void addItem(SlidingMenuItemSetters sliding)
	{
		setters.add(sliding);
		notifyDataSetChanged();
	}
	public void removeItem(int position)
	{
		// position must be within 0..size-1, or ArrayList throws IndexOutOfBoundsException.
		setters.remove(position);
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder;
		// A recycled row keeps its Holder in the view's tag, so the findViewById lookups run only
		// when a row is first inflated.
		if (view == null) {
			view = View.inflate(context, R.layout.single_sliding_menu, null);
			holder = new Holder();

			holder.txtName = (TextView) view.findViewById(R.id.txtItemName);
			holder.imgApp = (ImageView) view.findViewById(R.id.imgItem);
			holder.layout = (TableLayout) view.findViewById(R.id.tableLayout1);
			holder.txtRed=(TextView) view.findViewById(R.id.txtColorBoxRed);
			holder.txtGreen=(TextView) view.findViewById(R.id.txtColorBoxGreen);
			holder.txtBlue=(TextView) view.findViewById(R.id.txtColorBoxBlue);
			holder.txtOrange=(TextView) view.findViewById(R.id.txtColorBoxOrange);
			holder.txtBlack=(TextView) view.findViewById(R.id.txtColorBoxBlack);
			holder.txtPink=(TextView) view.findViewById(R.id.txtColorBoxPink);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		// Both branches set a value because a recycled view still holds the previous row's text
		// color and box visibility.
		if (setters.get(position).getItemName()
				.equalsIgnoreCase("Bookmarks")) {
			holder.txtName.setTextColor(Color.parseColor("#445577"));
		} else {
			holder.txtName.setTextColor(Color.BLACK);
		}
		if (setters.get(position).getItemName()
				.equalsIgnoreCase("Color Filter")) {
			holder.layout.setVisibility(View.VISIBLE);
		} else {
			holder.layout.setVisibility(View.GONE);
		}
		holder.txtName.setText(setters.get(position).getItemName());
		holder.imgApp.setImageResource(setters.get(position)
				.getImage_Resource_id());

		// The listeners are set on every call, even where the box layout is hidden. Each one
		// replaces the listener left from the view's earlier row.
		holder.txtRed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Util.flagColorLabel=true;		
				// initialcolorpos numbers the boxes as set here: Red 1, Green 2, Blue 3, Orange 4,
				// Black 5, Pink 6.
				Util.initialcolorpos=1;
				Util.newFolderFlag=true;	
				Log.d("test", "new Folder flag set to true");
				// The first argument is the color code that ThreadColorLabelLoad looks up in the
				// database. The second is the name it passes on to Main.finishSlidingMenu.
				new ThreadColorLabelLoad(context,fileAdapter).execute("#b83232","Red");
			}
		});
		holder.txtBlack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Util.flagColorLabel=true;
				Util.initialcolorpos=5;
				Util.newFolderFlag=true;
				
				new ThreadColorLabelLoad(context,fileAdapter).execute("#171717","Black");
				
				
			}
		});
		holder.txtBlue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Util.flagColorLabel=true;
				Util.initialcolorpos=3;
				Util.newFolderFlag=true;
				new ThreadColorLabelLoad(context,fileAdapter).execute("#49489e","Blue");
				
			}
		});
		holder.txtGreen.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Util.flagColorLabel=true;
				Util.initialcolorpos=2;
				Util.newFolderFlag=true;
				
				new ThreadColorLabelLoad(context,fileAdapter).execute("#38b023","Green");
				
			}
		});
		holder.txtOrange.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Util.flagColorLabel=true;
				Util.initialcolorpos=4;
				Util.newFolderFlag=true;
				new ThreadColorLabelLoad(context,fileAdapter).execute("#f6914f","Orange");
				
			}
		});
		holder.txtPink.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Util.flagColorLabel=true;
				Util.initialcolorpos=6;
				Util.newFolderFlag=true;
				new ThreadColorLabelLoad(context,fileAdapter).execute("#f67ef8","Pink");
				
			}
		});
		return view;
	}

	/**
	 * Caches one row's child views so getView can rebind a recycled row without searching it
	 * again.
	 */
	class Holder {

		ImageView imgApp;
		TextView txtName,txtRed,txtGreen,txtBlue,txtOrange,txtBlack,txtPink;
		TableLayout layout;

	}

}
