package com.melverix.filemanager.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melverix.filemanager.IConstants;
import com.melverix.filemanager.Util;
import com.melverix.filemanager.zip.ZipUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Extracts only the first file of the list into a folder under Util.getCurrentFile(), then reports
 * FILE_COMMAND_UNZIP.
 */
public class ThreadUnZipFiles extends AsyncTask<Object, Object, Boolean> {

	private Context context;

	private ProgressDialog mProgressDialog;

	private Handler handler;

	private ArrayList<File> files;

	public ThreadUnZipFiles(Context context, ArrayList<File> files,
			Handler handler) {

		this.context = context;
		this.files = files;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() { // Start progress dialog
		mProgressDialog = new ProgressDialog(context);
		mProgressDialog.setMessage("Unzipping.. ");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		Boolean b = false;
		if (files==null ||files.size() == 0)
			 b = false;
		else {
			 // The result is true when a file was given and unzip threw no IOException.
			 b = true;
			String fname = null;
			
			try {
				// The folder is the name with ".zip" (in any case) removed, e.g. "photos.zip"
				// extracts into "photos" and "SCANS.ZIP" into "SCANS".
				if (files.get(0).getName().toLowerCase().endsWith(".zip"))
					fname = files.get(0).getName().substring(0,
							files.get(0).getName().length() - 4);
				
				ZipUtility.unzip(files.get(0),
						new File(Util.getCurrentFile().getAbsolutePath(), fname));
				Log.d("test", "..successfully unzip");
			} catch (IOException e) {
				e.printStackTrace();
				b = false;
			}
		}
		return b;

	}

	@Override
	protected void onPostExecute(Boolean result) {
		mProgressDialog.dismiss();
		Message msg = Message.obtain();
		
		if (msg != null) {
			msg.what = IConstants.FILE_COMMAND_UNZIP;
			msg.arg1 = result ? 1 : 0;
			handler.sendMessage(msg);
		}

	}

}
