/*
 * Looks up the file paths stored under one color label through SQLiteAdapter, off the UI thread.
 * It turns each path into a File and gives the array to FileAdapter. onPostExecute also passes the
 * chosen color name to Main, so the context must be a Main.
 */
package com.melverix.filemanager.threads;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.melverix.filemanager.FileAdapter;
import com.melverix.filemanager.Main;
import com.melverix.filemanager.database.SQLiteAdapter;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

public class ThreadColorLabelLoad extends
		AsyncTask<String, Object, File[]> {
	private Context context;
	private String color;
	private FileAdapter fileAdapter;
	private ProgressBar bar;
	private SQLiteAdapter adapter;
	public ThreadColorLabelLoad(Context context,FileAdapter fileAdapter) {
		this.context = context;
		adapter=new SQLiteAdapter(context);
		this.fileAdapter=fileAdapter;
	}

	@Override
	protected void onPreExecute() {
		bar=new ProgressBar(context);
		bar.setVisibility(View.VISIBLE);
	}
	@Override
	protected File[] doInBackground(String... params) {
		// params[0] is the color code looked up, params[1] the color name shown
		String colorCode=params[0];
		// Kept in a field so onPostExecute, which runs on the UI thread, can pass the name to
		// Main.
		color=params[1];
		
		HashMap<String, String> labelORFiles=null;
		File[] filesToList = null;
		
			labelORFiles=adapter.getAllSameColorLabels(colorCode);		

			
			Log.d("test", "mapSize "+labelORFiles.size());
			if(labelORFiles.size()!=0)
			{
				filesToList=new File[labelORFiles.size()];
				// Only the map's keys, the paths, are used. The array follows the HashMap's
				// iteration order, not a sorted one.
				Set<String> key = labelORFiles.keySet();
				Log.d("Test", ""+key);
				Iterator<String> it=key.iterator();
				int ij=0;
				while(it.hasNext())
				{
					String obj=it.next();
					filesToList[ij]=new File(obj);
					ij++;
				}
			}
			else
			{
				// An empty array rather than null, so the adapter is still updated and shows no
				// files.
				filesToList=new File[0];
			}
			
		
		return filesToList;
	}

	@Override
	protected void onPostExecute(File[] result) {
		bar.setVisibility(View.GONE);
		((Main) context).finishSlidingMenu(color);
		if(result!=null)
		{
			fileAdapter.setFiles(result);
		}
		
	}

}
