/*
 * Lists sort options with an icon and a radio button, keeping one option selected. pos starts at
 * 0; a row tap moves it and redraws the list. Drawing the selected row copies its index into
 * Util.selectedPos. Icons and labels are matched by position.
 */
package com.melverix.filemanager;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

public class AdapterSortBy extends BaseAdapter {
	private String[] sortFileOption;
	private Context context;
	/**
	 * Icons for name, time and size in that order; the options array must follow the same order
	 * and have at most three entries, or imagesIconForSort[position] throws.
	 */
	private int[] imagesIconForSort = { R.drawable.toolbar_sort_name_ascending,
			R.drawable.toolbar_sort_time_ascending,
			R.drawable.toolbar_sort_size_ascending };
	private int pos;

	public AdapterSortBy(Context context, String[] sortFileOption) {
		this.context = context;
		this.sortFileOption = sortFileOption;

	}

	@Override
	public int getCount() {
		if (sortFileOption.length != 0) {
			Log.d("test", "in adapter Size:" + sortFileOption.length);
			return sortFileOption.length;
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
		HolderSort holder;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.list_item_sort_dialog, null);
			holder = new HolderSort();
			holder.sortType = (TextView) convertView
					.findViewById(R.id.txt_list_item_sort_type);
			holder.radioBtn = (RadioButton) convertView
					.findViewById(R.id.radio_list_item_sort);
			// Clicks on the radio button are turned off, so only the row listener changes the
			// selection.
			holder.radioBtn.setClickable(false);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.imgView_List_item_sort);
			convertView.setTag(holder);
		} else {

			holder = (HolderSort) convertView.getTag();
		}

		// Only the row equal to pos is checked; a recycled view showing any other row is reset to
		// unchecked.
		if (pos == position) {
			holder.radioBtn.setChecked(true);
			Util.selectedPos = position;
			Log.d("test", "in adapter poston of sort" + Util.selectedPos);
		} else {
			holder.radioBtn.setChecked(false);
		}
		holder.sortType.setText(sortFileOption[position]);
		holder.imageView.setImageResource(imagesIconForSort[position]);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				pos = position;
				notifyDataSetChanged();

			}
		});
		return convertView;
	}

	static class HolderSort {
		TextView sortType;
		RadioButton radioBtn;
		ImageView imageView;
	}

}
