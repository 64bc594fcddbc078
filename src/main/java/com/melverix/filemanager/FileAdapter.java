/*
 * Feeds a list view with one FileView per entry of a File array and tracks selection as a list of
 * positions. getView reuses views, colours each one by its label from SetterColorLabel's
 * path-keyed map and highlights selected positions. setFiles and setDirectory swap the array and
 * notify the list.
 */
package com.melverix.filemanager;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class FileAdapter extends BaseAdapter {
	private Context context;
	private File[] files;
	/**
	 * Holds positions, not files, so after the array is swapped the same indexes highlight
	 * different files unless the list is cleared.
	 */
	public ArrayList<Integer> selectedIds = new ArrayList<Integer>();

	private boolean isSelectedAll = false;

	public FileAdapter(Context context, File[] files) {
		this.files = files;
		this.context = context;
		Log.d("test", "File Adapter executed....");
	}

	public void setDirectory(File file) {

		if (!file.isFile()) {
			files = file.listFiles();
			notifyDataSetChanged();
		}
	}

	/**
	 * The parameter is an Integer, so remove takes the object overload and deletes that value, not
	 * the element at that index.
	 */
	public void toggleSelected(Integer id) {
		if (selectedIds.contains(id)) {
			selectedIds.remove(id);
		} else {
			selectedIds.add(id);
		}
	}

	public void selectAllItems() {
		selectedIds.clear();
		for (int i = 0, j = files.length; i < j; i++) {
			selectedIds.add(i);
		}
	}

	public void clearSelectedItems() {
		selectedIds.clear();
	}

	public int selectedItemCount() {
		return selectedIds.size();
	}

	@Override
	public int getCount() {
		// A null array, such as listFiles can return, counts as zero rows.
		return files != null ? files.length : 0;
	}

	@Override
	public Object getItem(int position) {

		return files[position];
	}

	public File[] getFilesFromAdapter() {
		return files;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public int getLabelBackgroundColor(String filePath) {

		int bgColor = 0;
		HashMap<String, String> colorMap = SetterColorLabel.getColorMap();
		if (!colorMap.isEmpty()) {
			if (colorMap.containsKey(filePath)) {
				// The stored value must be a string Color.parseColor accepts; paths with no entry
				// get 0, which is transparent.
				bgColor = Color.parseColor(colorMap.get(filePath));
			}
		}
		return bgColor;

	}

	public int getFileViewBackgroundColor(int position) {
		int bgColor = 0;

		if (isSelectedAll) {

			bgColor = Color.parseColor("#3f8fd2");

		} else if (selectedIds.contains(position)) {
			bgColor = Color.parseColor("#3f8fd2");
		} else {
			bgColor = 0;
		}

		return bgColor;
	}

	@Override
	public View getView(int position, View view, ViewGroup viewgp) {
		FileView fileView;
		if (view == null) {
			fileView = new FileView(context);
		} else {
			fileView = (FileView) view;
		}

		fileView.setLabelColor(getLabelBackgroundColor(files[position]
				.getPath()));
		fileView.setBackgroundColor(getFileViewBackgroundColor(position));
		if (files[position] != null) {
			fileView.setFile(files[position]);
		} else
			fileView = null;

		return fileView;
	}

	public void setFiles(File[] files) {
		this.files = files;
		Log.d("test", "size of file in adapter: " + files.length);
		super.notifyDataSetChanged();
	}

}
