/*
 * Backs up the given apps off the UI thread. onPreExecute shows a spinner and creates the Backups
 * folder when external storage is mounted. doInBackground copies each APK through Util.copy.
 * onPostExecute hides the spinner and reports success in arg1. The storage state read in
 * onPreExecute is reused by doInBackground, so both steps decide on the same value.
 */
package com.melverix.filemanager.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melverix.filemanager.IConstants;
import com.melverix.filemanager.Util;
import com.melverix.filemanager.application.ApplicationInformation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Copies each listed app's APK into a Backups folder on external storage. The result goes to the
 * handler with what set to APP_COMMAND_BACKUP.
 */
public class ThreadApplicationBackup extends
		AsyncTask<Object, Object, Boolean> {

	private Context context;
	private Handler handler;
	private ArrayList<ApplicationInformation> applicationInformations;
	private ProgressDialog progressDialog;
	private String externalStorageState;
	/**
	 * Set only when storage is mounted, and doInBackground uses it only under that same check.
	 */
	private File mediaDir;

	public ThreadApplicationBackup(Context context, Handler handler,
			ArrayList<ApplicationInformation> applicationInformations) {
		this.context = context;
		this.handler = handler;
		this.applicationInformations = applicationInformations;
	}

	@Override
	protected void onPreExecute() {

		Log.d("test", "pre execute");
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Backing Up...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		externalStorageState = Environment.getExternalStorageState();
		if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {
			File externalDirectory = Environment.getExternalStorageDirectory();

			// The folder sits directly under the external storage root.
			mediaDir = new File(externalDirectory + "/Backups");

			if (!mediaDir.exists()) {
				// mkdir creates only this one level.
				mediaDir.mkdir();
			}
		}

	}

	@Override
	protected Boolean doInBackground(Object... arg0) {
		Log.d("test", "do in back");
		if (externalStorageState.equals(Environment.MEDIA_MOUNTED)) {

			// An empty list counts as failure, so the handler gets arg1 0.
			if (applicationInformations.size() != 0) {

				boolean copied = true;
				int size = applicationInformations.size();
				for (int i = 0; i < size; i++) {

					Log.d("test",
							"applicatin name:" + applicationInformations.get(i).appName);
					Log.d("test",
							"app path:" + applicationInformations.get(i).apkPath);
					File sourceFile = new File
							(applicationInformations.get(i).apkPath);
					// The copy is named after the app's name plus .apk, so two apps with the same
					// name map to the same destination file.
					File destFile = new File(mediaDir,
							applicationInformations.get(i).appName + ".apk");

					// A failed copy is logged and the loop goes on; the task then returns false.
					try {
						Util.copy(sourceFile, destFile);
					} catch (IOException e) {
						e.printStackTrace();
						copied = false;
					}
				}

				return copied;
			} else {
				return false;
			}
		} else {
			return false;
		}

	}

	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		// Message.obtain hands out a message from the global pool, and the handler recycles it
		// after delivery.
		Message mssg = Message.obtain();
		if (mssg != null) {
			mssg.what = IConstants.APP_COMMAND_BACKUP;
			// arg1 is 1 only when every copy succeeded, and 0 otherwise.
			mssg.arg1 = result ? 1 : 0;
			handler.sendMessage(mssg);

		}

	}


}
