/*
 * Replaces an existing file in the destination off the UI thread, then reports back. The dialog
 * text follows the command, and the handler message carries that command in what and success in
 * arg1.
 */
package com.melverix.filemanager.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.melverix.filemanager.IConstants;
import com.melverix.filemanager.FileUtil;

import java.io.File;

/**
 * Replaces a same-named file in the destination. It deletes that file, then copies
 * (FILE_COMMAND_COPY) or moves (FILE_COMMAND_CUT) the source there.
 */
public class ThreadOverwriteFile extends AsyncTask<Object, Object, Boolean> {

	private Context context;
	private Handler handler;
	private int fileCommand;
	private ProgressDialog progressDialog;

	public ThreadOverwriteFile(Context context, Handler handler, int fileCommand) {
		this.context = context;
		this.handler = handler;
		this.fileCommand = fileCommand;
	}

	@Override
	protected void onPreExecute() {
		// Initialize progress bar
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("File Manager");
		if (fileCommand == IConstants.FILE_COMMAND_COPY)
			progressDialog.setMessage("Copying Files...");
		if (fileCommand == IConstants.FILE_COMMAND_CUT)
			progressDialog.setMessage("Moving Files...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Object... params) {
		File alreadyExistingfile = new File(FileUtil.GetDestinationFile(),
				FileUtil.GetSourceFile().getName());
		// When no same-named file exists at the destination, nothing is copied or moved and the
		// result is false.
		if (alreadyExistingfile.exists()) {
			// remove file
			if (FileUtil.Delete(alreadyExistingfile)) {
				// Copy or move new file
				if (fileCommand == IConstants.FILE_COMMAND_COPY
						&& FileUtil.Copy(FileUtil.GetSourceFile(),
								FileUtil.GetDestinationFile()))
					return true;

				// Also reached after a failed copy; for any command other than COPY or CUT the
				// existing file is still deleted and the result is false.
				if (fileCommand == IConstants.FILE_COMMAND_CUT
						&& FileUtil.Cut(FileUtil.GetSourceFile(),
								FileUtil.GetDestinationFile()))
					return true;
			}
		}
		
		return false;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		
		// Notify activity
		Message msg = Message.obtain();
		// Using the command itself as what lets one handler tell a copy from a move.
		msg.what = fileCommand;
		msg.arg1 = result ? 1 : 0;
		handler.sendMessage(msg);

		progressDialog.dismiss();
	}
}
