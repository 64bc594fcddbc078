/*
 * Fills a list with one row per folder name, each a label plus a radio button, and keeps at most
 * one row checked. The checked index is read from ShaerdPref when the adapter is built. A row
 * click writes the new index back to ShaerdPref, updates the in-memory copy and redraws the list
 * so only that row's radio button is checked.
 */
package com.melverix.filemanager.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.melverix.filemanager.R;
import com.melverix.filemanager.pref.ShaerdPref;

public class AdapterHomeFolders extends BaseAdapter {

	private String[] itemNames;
	private Context context;
	/**
	 * Index of the checked row; it starts from the stored preference and changes only when a row
	 * is clicked.
	 */
	private int pos;

	public AdapterHomeFolders(Context context, String[] names) {
		this.itemNames = names;
		this.context = context;
		ShaerdPref sp = new ShaerdPref(context);
		pos = sp.getPositonOfSelectedHomeFolder();
	}

	@Override
	public int getCount() {
		int size=0;
		// An empty array gives a count of 0, so no rows are drawn.
		if (itemNames.length != 0) {
			 Log.d("test", "in adapter Size:"+itemNames.length);
			 size = itemNames.length;
		}
		return size;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		View view = null;
		final Holder holder;
		if (convertView == null) {

			view = View.inflate(context, R.layout.list_item_home_adapter, null);
			holder = new Holder();
			holder.itemName = (TextView) view
					.findViewById(R.id.txthomelistItemHomeSet);
			holder.radioBtn = (RadioButton) view
					.findViewById(R.id.radHomeListItem);

			view.setTag(holder);
		}

		else {
			
			view = convertView;
			holder = (Holder) view.getTag();
		}
		holder.itemName.setText(itemNames[position]);
		// Recycled rows keep their old check state, so the radio button is set both ways on every
		// bind.
		if (pos == position) {
			holder.radioBtn.setChecked(true);
		} else {
			holder.radioBtn.setChecked(false);
		}
		 view.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						Log.d("test", "in convert view Onclik");
						 // Saving before redrawing keeps the stored choice and the on-screen check
						 // in step; notifyDataSetChanged makes every visible row rebind and clear
						 // its old check.
						 new ShaerdPref(context).
					 setPositionOfTheHomeFolder(position);
						pos=position;
						Log.d("test", "Position"+position);
						 notifyDataSetChanged();
						

					}
				});

		return view;
	}

	static class Holder {
		TextView itemName;
		RadioButton radioBtn;
	}
}
