package com.melverix.filemanager.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melverix.filemanager.IConstants;
import com.melverix.filemanager.FileUtil;
import com.melverix.filemanager.Main;
import com.melverix.filemanager.Util;

import java.io.File;
import java.util.ArrayList;

/**
 * Moves each item of Main.selecteFilesToCopy (kept by Cut) into the current folder with
 * FileUtil.Cut. It reports to the handler with what set to FILE_COMMAND_COPY, the same code as
 * copying.
 */
public class ThreadCutFiles extends
		AsyncTask<Object, Object,Boolean> {
	private Context context;
	private ProgressDialog progressDialog;
	private Handler handler;
	public ThreadCutFiles(Context context,Handler handler) {
	this.context=context;
	this.handler=handler;
	}
	
	@Override
	protected void onPreExecute() {
		
		progressDialog=new ProgressDialog(context);
		progressDialog.setTitle("File Manager");
		progressDialog.setMessage("Copying Files...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		
	}
	@Override
	protected Boolean doInBackground(Object... params) {
		ArrayList<File> copyFile = Main.selecteFilesToCopy;
		if (Main.selecteFilesToCopy == null) {
			Log.d("test", "InThread");
		}
		boolean flag=true;
		
			Log.d("test", "CopySize " + copyFile.size());
			flag=true;
			for (int j = 0; j < copyFile.size(); j++) {
				// Stops at the first source that cannot be written. Items moved before it stay
				// moved.
				if (!copyFile.get(j).canWrite()) {
					return false;
				}
				// A move that fails leaves its source and makes the result false.
				if (!FileUtil.Cut(copyFile.get(j), Util.getCurrentFile()))
					flag = false;
			}
			
		return flag;
	}
	@Override
	protected void onPostExecute(Boolean result) {
		progressDialog.dismiss();
		Main.clearSelectedFilesArray();
		Message msg = Message.obtain();
		if (msg != null) {
			msg.what = IConstants.FILE_COMMAND_COPY;
			msg.arg1 = (result) ? 1 : 0;
			handler.sendMessage(msg);

		}
		
	}
}
