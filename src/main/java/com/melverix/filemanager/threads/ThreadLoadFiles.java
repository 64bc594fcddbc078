/*
 * Lists a directory off the UI thread and fills the adapter. doInBackground records the folder in
 * Util.currentFile and sorts its entries with the key and direction stored in ShaerdPref.
 * onPostExecute filters out hidden or unreadable entries unless showing hidden files is enabled,
 * titles the Main activity with the path and, when asked to refresh, pushes a CurrentFile snapshot
 * onto Util.stackForCurrentFile. The context must be a Main, since it is cast to one.
 */
package com.melverix.filemanager.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melverix.filemanager.FileAdapter;
import com.melverix.filemanager.Main;
import com.melverix.filemanager.Util;
import com.melverix.filemanager.pref.ShaerdPref;
import com.melverix.filemanager.stack.CurrentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;

public class ThreadLoadFiles extends AsyncTask<File, Object, File[]> {

	private Context context;
	private FileAdapter fileAdapter;
	private ProgressDialog progressDialog;
	private ArrayList<File> ListForFileForBack = new ArrayList<File>();
	String byName = " ";
	boolean isAsec = true;
	private boolean refreshflag;
	/**
	 * refrash decides whether this load is pushed onto the back stack; the constructor runs on the
	 * caller's thread and resets shared Util flags before the task starts.
	 */
	public ThreadLoadFiles(FileAdapter fileAdapter, Context context , boolean refrash) {
		this.fileAdapter = fileAdapter;
		this.context = context;
		refreshflag = refrash;
		Log.d("test", "ThreadLoadFile is exexuted...");
		Util.flagApplicationSort = false;
		// A pending new-folder request adds the folder icon once and clears the flag, so later
		// loads don't repeat it.
		if (Util.newFolderFlag) {
			((Main) context).AddNewFolderIcon();
			Util.newFolderFlag = false;
		}
	}

	@Override
	protected void onPreExecute() {

		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Loading Files...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();

		
	}

	// Directories first, then by lower-cased name
	Comparator<? super File> filecomparator = new Comparator<File>() {
		public int compare(File file1, File file2) {
			if(file1.isDirectory())
			{
				if(file2.isDirectory())
				{
					return String.valueOf(file1.getName().toLowerCase()).compareTo(
							file2.getName().toLowerCase());
				}
				else
					return -1;	
			}
			else
			{
				if(file2.isDirectory())
				return 1;
				else
				{
					return String.valueOf(file1.getName().toLowerCase()).compareTo(
							file2.getName().toLowerCase());
				}
			}
		}
	};
/**
 * Keeps the same directories-first rule as above, ordered within each group by oldest modification
 * time first.
 */
Comparator<? super File> LastModified = new Comparator<File>() {
	public int compare(File file1, File file2) {
		if(file1.isDirectory())
		{
			if(file2.isDirectory())
			{
				return Long.valueOf(file1.lastModified()).compareTo(
						file2.lastModified());
			}
			else
				return -1;	
		}
		else
		{
			if(file2.isDirectory())
			return 1;
			else
			{
				return Long.valueOf(file1.lastModified()).compareTo(
						file2.lastModified());
			}
		}
	}
	};
	@Override
	protected File[] doInBackground(File... f) {
		Log.d("test", "in do in back ground of load file ...");
		// Set here and read again in onPostExecute for the title and the stack entry.
		Util.currentFile = f[0];
		Log.d("test", "Path of Folder..."+Util.currentFile.getAbsolutePath());
		ShaerdPref sort = new ShaerdPref(context);
		 byName = sort.getSortBy();
		 isAsec = sort.getAsec();
		 Log.d("test", "value stored :"+isAsec+" Name :"+ byName);
		 Log.d("test", "Size of file in load "+Util.currentFile.length());
		return Util.sortFiles(Util.currentFile.listFiles(), byName, isAsec);
		
	}

	@Override
	protected void onPostExecute(File[] filesList) {
		File[] hidefiles;
		// With hidden files off, the shown list keeps only entries that are neither hidden nor
		// unreadable; with it on, the sorted entries go to the adapter unchanged.
		if(!new ShaerdPref(context).getIsShowHiddenFiles())
		{
			ArrayList<File> files = new ArrayList<File>();
			for (int i = 0; i < filesList.length; i++) {	
				File file = filesList[i];
				if( !file.isHidden()  && file.canRead())			
				{
				
					files.add(file);
				}
			}
			Log.d("test", "arraylist Size................"+files.size());
			 hidefiles = new File[files.size()];
			for (int i=0 ; i < files.size() ; i++)
			{
				hidefiles[i] = files.get(i);
			}
			Log.d("test", "array Size................"+hidefiles.length);
			fileAdapter.setFiles(hidefiles);
		}
		else
		{
			fileAdapter.setFiles(filesList);
		}
		
		((Main) context).setTitle(Util.currentFile.getAbsolutePath());

		Log.d("test", "post executed");
		progressDialog.dismiss();
		Util.flagforbackButton = true;
		Log.d("test", "Array  size :"+filesList.length);
		// The back-stack snapshot is always filtered this way, whatever the hidden-files setting.
		for (int i = 0; i < filesList.length; i++) {
			File file = filesList[i];
			if( !file.isHidden()  && file.canRead())
				{
				ListForFileForBack.add(file);
			}
		}
		// Without the refresh flag, no snapshot is pushed and the stack is left as it was.
		if(refreshflag)
		{
		CurrentFile cfile = new CurrentFile();
		cfile.setCurrentfiles(ListForFileForBack);
		cfile.setPath(Util.currentFile.getAbsolutePath());
		Util.stackForCurrentFile.push(cfile);
		Log.d("test ", "file Object Push");
		Log.d("test","size of stack In thread load :"+Util.stackForCurrentFile.size() );
		}
	}

}
