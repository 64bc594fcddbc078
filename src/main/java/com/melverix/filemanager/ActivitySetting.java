/*
 * Shows the settings screen for two on/off options and a home-folder choice, all stored through
 * ShaerdPref. initViews binds the views and attaches the listeners, then loads the stored state.
 * Tapping a row only flips its checkbox, and the checkbox's change callback writes the new value
 * back, so rows and boxes share one save path. The home-folder row opens a list dialog only while
 * remembering the last folder is off, and the label is refreshed from the stored position when
 * that dialog is cancelled.
 */
package com.melverix.filemanager;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melverix.filemanager.adapter.AdapterHomeFolders;
import com.melverix.filemanager.pref.ShaerdPref;

public class ActivitySetting extends Activity implements
		android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener {

	private TextView mTxtBack;
	private TextView mTxtIcon;
	private TextView mTxtHomeFolderName;
	private CheckBox mCheckBoxISLastViewFolder;
	private CheckBox mCheckBoxShowHiddenFiles;
	private RelativeLayout mRelativeLayoutLastViewFolder;
	private RelativeLayout mRelayHomeFolder;
	private RelativeLayout mRelaShowHidden; 
	/**
	 * Labels for the home folder, indexed by the position stored in ShaerdPref; a stored position
	 * outside 0 to 5 would throw ArrayIndexOutOfBoundsException.
	 */
	private String[] items = { "Backups", "Camera", "Internal Memory", "Music",
			"Movies", "SD Card" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, because requesting it
		// after content is added throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.settings);
		initViews();
	}

	private void initViews() {
		mTxtBack = (TextView) findViewById(R.id.back);
		mTxtIcon = (TextView) findViewById(R.id.logo);
		mCheckBoxISLastViewFolder = (CheckBox) findViewById(R.id.checkLastFolderRem);
		mRelativeLayoutLastViewFolder = (RelativeLayout) findViewById(R.id.relayChkLastFolderReSett);
		mRelayHomeFolder = (RelativeLayout) findViewById(R.id.relayHomefolder);
		mTxtHomeFolderName = (TextView) findViewById(R.id.homefoldername);
		mCheckBoxShowHiddenFiles = (CheckBox) findViewById(R.id.checkShowHiddenFiles);
		mRelaShowHidden = (RelativeLayout) findViewById(R.id.relayChkHiddenFiles);
		mTxtBack.setOnClickListener(this);
		mTxtIcon.setOnClickListener(this);
		mRelativeLayoutLastViewFolder.setOnClickListener(this);
		mRelaShowHidden.setOnClickListener(this);
		mCheckBoxISLastViewFolder.setOnCheckedChangeListener(this);
		mCheckBoxShowHiddenFiles.setOnCheckedChangeListener(this);
		mRelayHomeFolder.setOnClickListener(this);
		// The listeners are already attached, so checking a box here fires onCheckedChanged and
		// saves the same true value again; setChecked fires only on a real change, so an unchecked
		// default triggers no save.
		if (new ShaerdPref(this).getIsLastVisitedFolderShow()) {
			mCheckBoxISLastViewFolder.setChecked(true);
		}
		if(new ShaerdPref(this).getIsShowHiddenFiles())
		{
			mCheckBoxShowHiddenFiles.setChecked(true);
		}
		int selectedpos = new ShaerdPref(this)
				.getPositonOfSelectedHomeFolder();
		mTxtHomeFolderName.setText(items[selectedpos]);
	}

	/*
	 * Listener for views
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.logo:
			finish();
			break;
		// Tapping the row only flips the checkbox; the value is saved in onCheckedChanged.
		case R.id.relayChkLastFolderReSett:
			if (mCheckBoxISLastViewFolder.isChecked()) {
				mCheckBoxISLastViewFolder.setChecked(false);
			} else {
				mCheckBoxISLastViewFolder.setChecked(true);
			}
			break;
		case R.id.relayChkHiddenFiles:
			if(mCheckBoxShowHiddenFiles.isChecked())
			{
				mCheckBoxShowHiddenFiles.setChecked(false);
			}
			else
			{
				mCheckBoxShowHiddenFiles.setChecked(true);
			}
			break;
		case R.id.relayHomefolder:
			// A home folder can't be chosen while the remember-last-folder box is checked; the
			// user gets a toast instead of the dialog.
			if (mCheckBoxISLastViewFolder.isChecked()) {
				Toast.makeText(getApplicationContext(),
						"Please uncheck the remember last folder",
						Toast.LENGTH_SHORT).show();
			} else {

				ActivitySetting.this.showDialogToselctHomeFoder(ActivitySetting.this);
			}
			break;
		}

	}

	/**
	 * setBackground needs API 16, and this annotation turns off lint's NewApi check for it.
	 */
	@SuppressLint("NewApi")
	public void showDialogToselctHomeFoder(Context context) {
		final AdapterHomeFolders adHomeFolders = new AdapterHomeFolders(
				context, items);
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_set_home_folder);
		dialog.show();
		TextView textView = (TextView) dialog
				.findViewById(R.id.txtCanceDialogHome);
		ListView mliListView = (ListView) dialog
				.findViewById(R.id.listViewSethomefolderDial);
		mliListView.setAdapter(adHomeFolders);
		// The cancel label is translucent grey (alpha 150 of 255) while pressed and white
		// otherwise; the pressed state is added first because the first matching state wins.
		StateListDrawable selector = new StateListDrawable();
		selector.addState(new int[] { android.R.attr.state_pressed },
				new ColorDrawable(Color.argb(150, 151, 161, 166)));
		selector.addState(new int[] { -android.R.attr.state_pressed },
				new ColorDrawable(Color.WHITE));
		textView.setBackground(selector);
		textView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The position is read from preferences again rather than from the list, so the
				// label shows whatever is stored when the dialog closes.
				int selectedpos = new ShaerdPref(ActivitySetting.this)
						.getPositonOfSelectedHomeFolder();
				mTxtHomeFolderName.setText(items[selectedpos]);
				dialog.dismiss();
			}
		});

		mliListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// List taps are only logged here; this listener saves no position.
				Log.d("test", "In List Ite clik:" + position);
				
			}
		});

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each box writes to preferences on every change, whether it came from a direct tap, a row
		// tap or the initial load.
		switch (buttonView.getId()) {
		case R.id.checkLastFolderRem:
			Log.d("test", "state changed :" + isChecked);
			new ShaerdPref(this).SetLastViewdFolder(isChecked);
			break;
			
		case R.id.checkShowHiddenFiles:
			Log.d("test", "state changed :" + isChecked);
			new ShaerdPref(this).SetShoHiddenFile(isChecked);
			break;
		}

	}

}
