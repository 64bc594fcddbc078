/*
 * Runs the delete off the UI thread. onPreExecute shows a determinate dialog, and doInBackground
 * sums the sizes of the selected files, then deletes them in list order and publishes a running
 * percentage that onProgressUpdate puts on the bar. onPostExecute clears Main's selection before
 * posting the result and dismissing the dialog.
 */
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

import java.io.File;
import java.util.ArrayList;

/**
 * Deletes every file in FileUtil's selected list, moving a horizontal bar by the share of bytes
 * removed, then reports FILE_COMMAND_DELETE to the handler.
 */
public class ThreadDeleteFiles extends AsyncTask<Object, Integer, Boolean> {

	private ProgressDialog progressDialog;

	private Context context;
	private Handler handler;

	public ThreadDeleteFiles(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("File Manager");
		progressDialog.setMessage("Deleting File(s)...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
	}
    static long sizeofeachfiledeleted;
	@Override
	protected Boolean doInBackground(Object... params) {
		Boolean isDeleted;
		ArrayList<File> deleteItems = FileUtil.getSelectedFilesArray();
		 // The total is summed first so that each step can be shown as a share of the whole.
		 long filesize = 0;
		 for (int i= 0 ; i< deleteItems.size() ; i++)
		 {
			 filesize = filesize + FileUtil.getFileSize(deleteItems.get(i));
		 }
		 Log.d("test", "File Size is.........:"+filesize);
		 long temp = 0;
		for (int i = 0; i < deleteItems.size(); i++) {
			isDeleted = true;
			// An unwritable item ends the run with false; items deleted before it stay deleted and
			// no further progress is posted.
			if (!deleteItems.get(i).canWrite()) {
				isDeleted = false;
				return isDeleted;
			}
			
			// The size is read before the delete, while the file still exists.
			temp += FileUtil.getFileSize(deleteItems.get(i));
			isDeleted = FileUtil.Delete(deleteItems.get(i));
			// A failed delete stops the run the same way.
			if (!isDeleted)
				return isDeleted;
			Integer value ;
			Log.d("tets", "data deleted of size ...........:"+temp);
			// Publishing is skipped while only empty files have been removed, which also avoids
			// dividing by a zero total.
			if(temp !=0 )
			{
			 // The multiplication is done in long before the cast, so large sizes don't overflow;
			 // e.g. sizes 300 and 700 give a total of 1000, then 30 and 100.
			 value = (int) (temp*100/filesize) ;
			 Log.d("test", "value pass to publish progress...."+ value);
			 publishProgress(value);
			}
		}
		return true;
	}
	@Override
    protected void onProgressUpdate(Integer... progValue) {
    	progressDialog.setProgress(progValue[0]);
    }
	
	@Override
	protected void onPostExecute(Boolean result) {
		Message msg = Message.obtain();
        // The selection is cleared whatever the result.
        Main.clearSelectedFilesArray();
		if (msg != null) {
			msg.what = IConstants.FILE_COMMAND_DELETE;
			msg.arg1 = result ? 1 : 0;
			handler.sendMessage(msg);
		}

		progressDialog.dismiss();
	}
}
