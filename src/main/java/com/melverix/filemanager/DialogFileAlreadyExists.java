package com.melverix.filemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.melverix.filemanager.threads.ThreadCopyFiles;
import com.melverix.filemanager.threads.ThreadOverwriteFile;

import java.io.File;

public class DialogFileAlreadyExists extends AlertDialog {

	private int fileCommand;
	private Context context;
	private Handler handler;

	public DialogFileAlreadyExists(Context context, int command,
			Handler handler) {
		super(context);
		this.context = context;
		fileCommand = command;
		this.handler = handler;
		hookup();
	}

	private void hookup() {
		// One listener serves both buttons and tells them apart by `which`.
		OverWriteChoiceListener choiceListener = new OverWriteChoiceListener();
		setButton(DialogInterface.BUTTON_POSITIVE, "Yes", choiceListener);
		setButton(DialogInterface.BUTTON_NEGATIVE, "No", choiceListener);

		setTitle("File already exists");
		setMessage("Are you sure, you want to overwrite existing file?");
	}

	/**
	 * Replaces the existing entries one at a time with ThreadOverwriteFile, from index on, since it
	 * reads one source and destination from FileUtil. Then ThreadCopyFiles copies the files whose
	 * names were free and reports to the handler. A failed overwrite goes to the handler instead.
	 */
	private void overwriteFrom(int index) {
		File dest = Util.getCurrentFile();
		for (int i = index; i < Main.selecteFilesToCopy.size(); i++) {
			File source = Main.selecteFilesToCopy.get(i);
			// A file pasted into its own folder is left as it is, not deleted and copied onto itself.
			if (FileUtil.isFileAlreadyPresent(source, dest)
					&& !new File(dest, source.getName()).equals(source)) {
				final int next = i + 1;
				FileUtil.SetSourceFile(source);
				FileUtil.SetDestinationFile(dest);
				new ThreadOverwriteFile(context, new Handler() {
					@Override
					public void handleMessage(Message msg) {
						if (msg.arg1 == 1) {
							overwriteFrom(next);
						} else {
							handler.sendMessage(Message.obtain(msg));
						}
					}
				}, fileCommand).execute();
				return;
			}
		}
		// start thread for copying file
		new ThreadCopyFiles(context, handler).execute();
	}

	class OverWriteChoiceListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			// AlertDialog closes itself after a button click, so no dismiss is needed. The copy
			// thread gets the handler passed to the constructor.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				overwriteFrom(0);

			} else {
				// Reached only through No. Back or an outside tap cancels without calling this
				// listener, so no toast appears then.
				Toast.makeText(context, "File Operation Cancelled...",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
