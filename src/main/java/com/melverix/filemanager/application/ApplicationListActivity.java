/*
 * Shows the application list screen by inflating its layout, with no further logic.
 */
package com.melverix.filemanager.application;

import android.app.Activity;
import android.os.Bundle;

import com.melverix.filemanager.R;

public class ApplicationListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.application_list_activity);
		
	}
}
