/*
 * Shows a fixed error alert titled File Manager, with the app icon, a general failure message and
 * an OK button that only dismisses it.
 */
package com.melverix.filemanager;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogError extends AlertDialog {

	protected DialogError(Context context) {
		super(context);
		hookup();
	}

	private void hookup()
	{
		// All text is set in the constructor, so callers only need to show the dialog.
		setButton(DialogInterface.BUTTON_POSITIVE, "OK", new BtnOKListener());

		setTitle("File Manager");
		setIcon(R.drawable.ic_launcher);
		setMessage("Can not perform selected operation...");
	}
	
	class BtnOKListener implements DialogInterface.OnClickListener
	{
		public void onClick(DialogInterface dialog, int which) {
			dismiss();
		}
	}
	
}
