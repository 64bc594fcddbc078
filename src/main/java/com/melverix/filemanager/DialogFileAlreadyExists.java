package com.melverix.filemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import com.melverix.filemanager.threads.ThreadCopyFiles;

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

	class OverWriteChoiceListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			// AlertDialog closes itself after a button click, so no dismiss is needed. The copy
			// thread gets the handler passed to the constructor.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// start thread for copying file
				new ThreadCopyFiles(context,handler).execute();

			} else {
				// Reached only through No. Back or an outside tap cancels without calling this
				// listener, so no toast appears then.
				Toast.makeText(context, "File Operation Cancelled...",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
