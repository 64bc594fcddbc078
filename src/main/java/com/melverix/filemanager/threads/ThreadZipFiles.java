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
import com.melverix.filemanager.zip.ZipUtility;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

/**
 * Zips Main.selectedFiles into <name>.zip in the current directory and reports FILE_COMMAND_ZIP.
 * The selection is cleared afterwards.
 */
public class ThreadZipFiles extends AsyncTask<Object, Object, Boolean> {

	private Context mContext;

	private ProgressDialog mProgressDialog;

	private Handler mHandler;

	private ArrayList<File> mFiles;

	private String mZipFileName;

	public ThreadZipFiles(Context context, Handler handler, String zipFileName) {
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
		Boolean b = false;
		Log.d("test", "in do in background");
		
		mFiles = Main.selectedFiles;
		Log.d("test", "size of mFiles" + mFiles.size());
		if (mFiles == null || mFiles.size() == 0)
			b = false;
		else {
			// Stays true once past the empty check unless zipping fails; the write checks return
			// false.
			b = true;

			// With one entry, a directory goes through ZipUtility and a single file through zip4j
			// directly.
			if (mFiles.size() == 1) {
				if(!mFiles.get(0).canWrite())
				{
					return false;
				}
				try {
					if (mFiles.get(0).isDirectory()) {
						
						Log.d("test", ".....is Directory");
						File inZip = Main.selectedFiles.get(0);
						File outZip = new File(Util.getCurrentFile().getPath()
								+ "/" + mZipFileName + ".zip");
						try {
							ZipUtility.zipDirectory(inZip, outZip);
						} catch (IOException e) {
							e.printStackTrace();
							b = false;
						}
						Log.d("test", "file Successfuly Zip...");
					} else {
						Log.d("test", "...is File");
						ZipFile zipFile = new ZipFile(Util.getCurrentFile()
								.getPath()
								+ "/"
								+ mZipFileName
								+ ".zip");
						ZipParameters parameters = new ZipParameters();
						parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_MAXIMUM);
						parameters
								.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
						zipFile.createZipFile(mFiles, parameters);
					}
				} catch (ZipException e) {
					e.printStackTrace();
					b = false;
				}
			} else {
				// for several files
				// Check write permission of selected files
				boolean flag = true;
				int size = mFiles.size();
				for (int i = 0; i < size; i++) {
					if (!mFiles.get(i).canWrite())
						flag = false;
				}
				if (!flag)
					return false;

				// Copy selected files to a new folder

				File outZip = new File(Util.getCurrentFile().getPath() + "/"
						+ mZipFileName + ".zip");
				// Entries are copied into a new folder named after the archive. That folder is zipped
				// and then deleted; a name already taken fails the zip.
				File cp = new File(Util.getCurrentFile().getAbsolutePath(),
						mZipFileName);
				if (!cp.mkdir())
					return false;
				for (int i = 0; i < mFiles.size(); i++) {
					if (!mFiles.get(i).canWrite())
						return false;
					FileUtil.Copy(mFiles.get(i), cp);
					Log.d("tset", "file succsessfully copy");
				}
				try {
					ZipUtility.zipDirectory(cp, outZip);
				} catch (IOException e) {
					e.printStackTrace();
					b = false;
				}
				// Delete internal copy
				FileUtil.Delete(cp);
			}
		}

		return b;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Stop progressDialog

		mProgressDialog.dismiss();
		Main.clearSelectedFilesArray();

		Message msg = Message.obtain();
		if (msg != null) {
			msg.what = IConstants.FILE_COMMAND_ZIP;
			msg.arg1 = result ? 1 : 0;
			mHandler.sendMessage(msg);
		}

	}

}
