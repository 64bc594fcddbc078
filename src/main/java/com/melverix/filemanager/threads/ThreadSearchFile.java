/*
 * Runs FileUtil.searchForFile off the UI thread and leaves the matches in the static adapterFiles,
 * for other code to read once the handler gets FILE_COMMAND_SEARCH; the dialog is dismissed before
 * the message is sent.
 */
package com.melverix.filemanager.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melverix.filemanager.FileAdapter;
import com.melverix.filemanager.IConstants;
import com.melverix.filemanager.FileUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * Searches under params[0] for searchFile and reports FILE_COMMAND_SEARCH, with arg1 1 when
 * anything matched, else 0.
 */
public class ThreadSearchFile extends AsyncTask<File, Object, Integer> {

	private Context context;
	private String searchFile;
	private Handler handler;
	private ProgressDialog progressDialog;
	private FileAdapter adapter;

	public ThreadSearchFile(Context context, String searchFile, Handler handler) {

		this.context = context;
		this.searchFile = searchFile;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Searching...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		Log.d("test", "Search File name:" + searchFile);

	}

	/**
	 * Static, so it is shared by all instances and holds the matches of the most recent search
	 * that found something.
	 */
	public static File[] adapterFiles;

	@Override
	protected Integer doInBackground(File... params) {
		files = FileUtil.searchForFile(params[0], searchFile);
		Log.d("test", "New " + files.size());
		// With no match the array isn't replaced and keeps the previous search's results, so only
		// arg1 tells whether it is current.
		if(files.size() !=0 )
		{
		adapterFiles = new File[files.size()];
		

		int size = files.size();
		for (int i = 0; i < size; i++) {

			adapterFiles[i] = files.get(i);

		}
		}
		// Reported as 1 or 0, not as a count.
		return (files.size() != 0) ? 1 : 0;
	}

	private ArrayList<File> files = new ArrayList<File>();

	@Override
	protected void onPostExecute(Integer result) {
		progressDialog.dismiss();
		Message msg = Message.obtain();
		msg.what = IConstants.FILE_COMMAND_SEARCH;
		msg.arg1 = result;
		handler.sendMessage(msg);
	}
}
