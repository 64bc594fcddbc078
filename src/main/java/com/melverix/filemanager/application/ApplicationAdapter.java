/*
 * Adapts a list of ApplicationInformation to ApplicationView rows and tracks a multi-selection by
 * list position. Callers flip positions with toggleSelected, read selectedItemCount, and clear the
 * selection with clearApplicationSelected or by swapping the list through setApplicationList.
 * getView paints selected rows blue and the others transparent. Building the adapter also sets
 * Util.flagApplicationSort to true.
 */
package com.melverix.filemanager.application;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melverix.filemanager.Util;

import java.util.ArrayList;

public class ApplicationAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ApplicationInformation> mApplicationInformation;
	/**
	 * Holds list positions, not package ids, so setApplicationList clears it.
	 */
	public ArrayList<Integer>selectedIds= new ArrayList<Integer>();

	public ApplicationAdapter(Context context,
			ArrayList<ApplicationInformation> applicationInformation) {
		mContext = context;
		mApplicationInformation = applicationInformation;
		Util.flagApplicationSort = true;
	}

	@Override
	public int getCount() {
		return mApplicationInformation.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mApplicationInformation.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so ids stay stable only while the list is unchanged.
		return arg0;
	}
	
	public void setApplicationList(ArrayList<ApplicationInformation> applicationInfo){
		
		mApplicationInformation=applicationInfo;
		selectedIds.clear();
		notifyDataSetChanged();
		
	}
	
	/**
	 * Because the parameter is an Integer, remove picks the remove(Object) overload and drops the
	 * matching value, not the element at that index. This method does not call
	 * notifyDataSetChanged, so the caller must redraw.
	 */
	public void toggleSelected(Integer position){
		
		if(selectedIds.contains(position)){
			
			selectedIds.remove(position);
			
		}else{
			
			
			selectedIds.add(position);
		}
	}
	
	public void clearApplicationSelected(){
		
		if(selectedIds!=null){
			
			selectedIds.clear();
			notifyDataSetChanged();
		}
	}
	
	public int selectedItemCount(){
		
	
	return selectedIds.size();
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ApplicationView singleViewApplication;

		if (convertView == null) {

			singleViewApplication = new ApplicationView(mContext);
			
		} else {

			singleViewApplication = (ApplicationView) convertView;

		}
		ApplicationInformation info;

		if (mApplicationInformation.size() != 0) {
			
			// Selected, pressed and background are all set on every bind because a recycled row
			// still carries the previous row's highlight.
			if(selectedIds.contains(position)){
				
				singleViewApplication.setSelected(true);
				singleViewApplication.setPressed(true);
				singleViewApplication.setBackgroundColor(Color.parseColor("#3f8fd2"));
			}
			else{
				
				singleViewApplication.setSelected(false);
				singleViewApplication.setPressed(false);
				singleViewApplication.setBackgroundColor(Color.TRANSPARENT);	
			}
			
			info = mApplicationInformation.get(position);
			singleViewApplication.setApplication(info);

		} else {
			singleViewApplication = null;
		}

		return singleViewApplication;
	}

}
