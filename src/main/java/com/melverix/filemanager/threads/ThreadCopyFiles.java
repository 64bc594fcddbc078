/*
 * Copies files and folders into the current folder off the UI thread, driving a horizontal bar by
 * bytes copied. doInBackground snapshots the selection and sums its sizes into size. It then hands
 * each item to Copy, which recurses into folders and uses FileCopy for single files. FileCopy adds
 * each read to total and publishes the percentage. onPostExecute clears the shared selection and
 * reports success in arg1.
 */
package com.melverix.filemanager.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.melverix.filemanager.IConstants;
import com.melverix.filemanager.FileUtil;
import com.melverix.filemanager.Main;
import com.melverix.filemanager.Util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Copies Main.selecteFilesToCopy into Util.getCurrentFile(). Progress is a byte percentage, and
 * the handler gets what set to FILE_COMMAND_COPY.
 */
public class ThreadCopyFiles extends
		AsyncTask<Object, Integer,Boolean> {
	private Context context;
	private ProgressDialog progressDialog;
	Handler handler;
	public static int progress;
	/**
	 * Bytes copied so far across all items. Divided by size, it gives the published percentage.
	 */
	private int total=0;
	/**
	 * Total bytes to copy, summed before any copying starts.
	 */
	private long size=0;
	public ThreadCopyFiles(Context context,Handler handler) {
	this.context=context;
	this.handler=handler;
	}
	
	@Override
	protected void onPreExecute() {
		
		progressDialog=new ProgressDialog(context);
		progressDialog.setMessage("Copying Files...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.show();
	}

	@Override
	protected Boolean doInBackground(Object... params) {

		Log
				.d("test", "thread copy do in back files to copy...."
						+ Main.selecteFilesToCopy.size());
		// A separate list, so later changes to Main.selecteFilesToCopy do not change this loop.
		ArrayList<File> copyFile = new ArrayList<File>();
		for (int k = 0; k < Main.selecteFilesToCopy.size(); k++) {

			copyFile.add(Main.selecteFilesToCopy.get(k));
		}
		if (copyFile.size() != 0) {
			Log.d("test", "CopySize " + copyFile.size());
			
			for(int i=0;i<copyFile.size();i++)
			{
				size+=FileUtil.getFileSize(copyFile.get(i));
			}
			Log.d("test", "File Size is.........:"+size);
			for (int j = 0; j < copyFile.size(); j++) {
				Log.d("test","Log to Publish Progress:");
				
				// Stops at the first source that cannot be read, or whose free name fails to copy,
				// and returns false. Items copied before it stay copied; a name already taken
				// is skipped.
				if (!copyFile.get(j).canRead()) {

					return false;
				}
				
				// taken is checked before Copy runs, because Copy itself returns false for an
				// existing name. Copy's result ends the task only when the name was free.
				boolean taken = new File(Util.getCurrentFile(), copyFile.get(j).getName()).exists();
				if (!Copy(copyFile.get(j), Util.getCurrentFile()) && !taken) {
					return false;
				}
			}
			
		}
		else
		{
			// The toast is shown on the UI thread, which owns the handler.
			handler.post(new Runnable() {
				public void run() {
					Toast.makeText(context, "No Files To Copy", Toast.LENGTH_SHORT).show();
				}
			});
		}
		// An empty selection also returns true, so the handler gets arg1 1 after the toast.
		return true;
	}

	private boolean Copy(File src, File dstn)
	{
		// flag ends true only after the folder branch has copied every child, since the file
		// branch returns from inside. Example: src /a/b and dstn /a/b/c give "/a/b/c/", which
		// starts with "/a/b/", so a folder is never copied into itself. The added separator keeps
		// /a/bc from matching /a/b.
		boolean flag = false;
		// The destination must be an existing directory outside the source.
		if (src.exists() && dstn.exists() && !dstn.isFile()
				&& !(dstn.getAbsolutePath() + File.separator).startsWith(src.getAbsolutePath() + File.separator)) {
			 if (src.isFile())// if Src is file copy
			{
				 File destFile=new File(dstn, src.getName());
				
				// An existing file of that name is left untouched, and Copy returns false.
				if (destFile.exists()) {
					return false;
				} else {
					{
					boolean isFileCreated;
					try {
						// createNewFile makes the empty file that FileCopy needs to exist. If it
						// returns false or throws, Copy returns false.
						isFileCreated = destFile
								.createNewFile();
						if (isFileCreated) {
							return FileCopy(src, destFile);
						} 	}
						
					catch (IOException e) {
							e.printStackTrace();
					}
					return false;
					
				}	}}
			else// if source is a folder
			{
				
			// A folder whose name already exists in dstn is not merged. Copy returns false for it.
			File dstn1 = new File(dstn, src.getName());
			if (dstn1.exists()) {
					return false;
				} else {
					dstn1.mkdir();
					File[] files = src.listFiles();
					for (File f : files) {
						// Recurses into each child; the first that fails fails the folder.
						if (!Copy(f, dstn1)) {
							return false;
						}
					}
				}
			}
			flag = true;
		}
		return flag;
	}

	private boolean FileCopy(File src, File dest) {
		boolean flag = true;
		// Both files must exist, which is why Copy creates dest before calling this.
		if (src.exists() && dest.exists()) {
			InputStream fin;
			try {
				fin = new BufferedInputStream(new FileInputStream(src));
				OutputStream fout = new BufferedOutputStream(
						new FileOutputStream(dest));
				byte[] buffer = new byte[1024];
				while (true) {
					int n = fin.read(buffer);
					if (n == -1)
						break;
					
					total+=n;
					// total is widened to long before multiplying by 100. Example: 5,120 of 20,480
					// bytes gives 512,000 / 20,480 = 25.
					publishProgress((int)((long)total*100/size));
					
					fout.write(buffer, 0, n);
					System.out.println("data copied: " + n + " bytes");
				}
				Log.d("test", "In FileCopy  Copied File size...." + dest.length());
				fin.close();
				fout.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				flag = false;
			} catch (IOException e) {
				e.printStackTrace();
				flag = false;
			}
		} else {
			flag = false;
		}
		return flag;
	}
	@Override
	protected void onProgressUpdate(Integer... val) {
		
		
		Log.d("test", "progeress increase by"+val);
		// val[0] is FileCopy's percentage, and the dialog's default maximum is 100.
		progressDialog.setProgress(val[0]);
	}
	@Override
	protected void onPostExecute(Boolean result) {
		
		progressDialog.dismiss();
		// The shared selection is cleared whether or not the copy succeeded.
		Main.clearSelectedFilesArray();
		Message msg = Message.obtain();
		if (msg != null) {
			msg.what = IConstants.FILE_COMMAND_COPY;
			// arg1 is 1 on success and 0 on failure.
			msg.arg1 = (result) ? 1 : 0;
			handler.sendMessage(msg);

		}
		
	}   
	
}
