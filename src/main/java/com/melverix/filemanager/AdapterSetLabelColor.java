/*
 * Lists label colours as rows with a colour strip, a name and a radio button, with one row
 * selected at a time. The selection is kept in pos, which starts at 0. A row tap updates pos and
 * redraws the list, and binding the selected row copies its index into Util.positionForSetColor.
 */
package com.melverix.filemanager;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

public class AdapterSetLabelColor extends BaseAdapter {
	String[] mcolors;
	String[] mcolorsName;
	Context context;
	private int pos;
	/**
	 * Strip colours by row position; entry 0 is fully transparent, and a position above 6 would
	 * throw.
	 */
	int[] colors = { 0, 0xffff0000, 0xff00ff00, 0xff0000ff,
			Color.rgb(0xff, 0x99, 0x33), 0xff000000, Color.rgb(0xff, 0xcc, 0xcc) };

	public AdapterSetLabelColor(Context context, String[] mcolors,
			String[] mcolorsName) {
		this.context = context;
		this.mcolors = mcolors;
		this.mcolorsName = mcolorsName;
	}

	@Override
	public int getCount() {
		if (mcolors.length != 0) {
			Log.d("test", "in adapter Size:" + mcolors.length);
			return mcolors.length;
		} else {
			return 0;
		}

	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.list_item_setcolor,
					null);
			holder = new Holder();
			holder.colorStrip = (TextView) convertView
					.findViewById(R.id.list_item_setcolor_Strip);
			holder.colorName = (TextView) convertView
					.findViewById(R.id.list_item_setcolor_Color_Name);
			holder.radioBtn = (RadioButton) convertView
					.findViewById(R.id.list_item_setcolor_Radio_Btn);
			// The radio button is not clickable, so taps reach the row listener, which owns the
			// selection.
			holder.radioBtn.setClickable(false);
			convertView.setTag(holder);
		} else {

			holder = (Holder) convertView.getTag();
		}

		if (pos == position) {
			holder.radioBtn.setChecked(true);
			Util.positionForSetColor = position;
			Log.d("test", "in adapter poston of color"
					+ Util.positionForSetColor);
		} else {
			holder.radioBtn.setChecked(false);
		}
		holder.colorName.setText(mcolorsName[position]);
		holder.colorStrip.setBackgroundColor(colors[position]);
		// A new listener is set on every bind because a recycled row can show a different
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pos = position;
				notifyDataSetChanged();

			}
		});
		return convertView;
	}

	static class Holder {
		TextView colorStrip;
		TextView colorName;
		RadioButton radioBtn;
	}

}
