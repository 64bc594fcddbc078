/*
 * Runs as an AsyncTask: onPreExecute shows a spinner on the UI thread, doInBackground zips on a
 * worker thread, and onPostExecute dismisses the spinner, clears Main's selection and reports to
 * the handler. The selection must still be filled when doInBackground runs, because it is read
 * only there and emptied afterwards.
 */
package com.melverix.filemanager.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melverix.filemanager.IConstants;
import com.melverix.filemanager.Main;
import com.melverix.filemanager.Util;
import com.melverix.filemanager.zip.ZipUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Zips only the first selected entry with ZipUtility.zipDirectory and reports FILE_COMMAND_ZIP,
 * the same code ThreadZipFiles sends.
 */
public class ThreadZipDirectory extends AsyncTask<Object, Object, Boolean> {

	private Context mContext;

	private ProgressDialog mProgressDialog;

	private Handler mHandler;

	private ArrayList<File> mFiles;

	private String mZipFileName;

	public ThreadZipDirectory(Context context, Handler handler, String zipFileName) {
		mContext = context;
		mHandler = handler;
		mZipFileName = zipFileName;
	}

	@Override
	protected void onPreExecute() {
		// Start progress dialog
		mProgressDialog = new ProgressDialog(mContext);
		mProgressDialog.setMessage("Zipping, Please Wait..");
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Object... params) {

		// Needs a non-empty selection, since get(0) throws otherwise.
		File inZip = Main.selectedFiles.get(0);

		// Output goes into the folder that is current when doInBackground runs; with current
		// folder /sdcard/work and name "photos", the result is /sdcard/work/photos.zip.
		File outZip = new File(Util.getCurrentFile().getPath() + "/"
				+ mZipFileName + ".zip");
		try {
			ZipUtility.zipDirectory(inZip, outZip);
			Log.d("test", "file Successfuly Zip...");
		} catch (IOException e) {
			e.printStackTrace();
			// An IOException becomes false, which onPostExecute turns into arg1 0.
			return false;
		}

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Stop progressDialog

		mProgressDialog.dismiss();
		// The selection is cleared whether the zip succeeded or failed.
		Main.clearSelectedFilesArray();

		Message msg = Message.obtain();
		if (msg != null) {
			msg.what = IConstants.FILE_COMMAND_ZIP;
			msg.arg1 = result ? 1 : 0;
			mHandler.sendMessage(msg);
		}

	}

}
