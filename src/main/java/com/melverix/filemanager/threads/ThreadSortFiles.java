/*
 * Shows a "Sorting..." spinner while the background step logs sortType and flag and returns null;
 * onPostExecute then only dismisses the spinner, so no fields or files change.
 */
package com.melverix.filemanager.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melverix.filemanager.FileAdapter;

import java.io.File;
import java.util.List;

public class ThreadSortFiles  extends AsyncTask<Object,Object,Object>  {
	List<File> directoryListing ;
	File []directoryList;
	private ProgressDialog progressDialog;
	private FileAdapter ad ;
	private Context context;
	private String sortType;
	private boolean flag;
	/**
	 * The context must be able to host a ProgressDialog, since onPreExecute builds one from it.
	 */
	public ThreadSortFiles(Context context, String sortType,boolean flag) {
         this.context = context;
         this.sortType = sortType;
         this.flag = flag;
	}
	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Sorting...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		
	}
	@Override
	protected Object doInBackground(Object... params) {
		Log.d("test", "sortType "+sortType+ " flag "+ flag);
		return null;
	}
	@Override
	protected void onPostExecute(Object newDirectoryListing) {
		progressDialog.dismiss();
	
	}

}
