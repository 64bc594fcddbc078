/*
 * Asks the user to confirm a deletion. Yes starts ThreadDeleteFiles with the caller's handler, and
 * No shows a cancellation toast.
 */
package com.melverix.filemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.Toast;

import com.melverix.filemanager.threads.ThreadDeleteFiles;

public class DialogFileDelete extends AlertDialog {

	private Context context;
	private Handler handler;

	protected DialogFileDelete(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		hookup();
	}

	private void hookup() {
		// One listener serves both buttons and tells them apart by the which argument.
		FileDeleteChoiceListener choiceListener = new FileDeleteChoiceListener();
		setButton(DialogInterface.BUTTON_POSITIVE, "Yes", choiceListener);
		setButton(DialogInterface.BUTTON_NEGATIVE, "No", choiceListener);

		setTitle("Delete File");
		setMessage("Are you sure, you want to delete ?");
	}

	class FileDeleteChoiceListener implements DialogInterface.OnClickListener {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			// Only the context and handler are passed to the thread, so what gets deleted is
			// decided outside this dialog; any button other than positive counts as a cancel.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				// start thread for deleting file
				new ThreadDeleteFiles(context, handler).execute();

			} else {
				Toast.makeText(context, "File Deletion Cancelled...",
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
