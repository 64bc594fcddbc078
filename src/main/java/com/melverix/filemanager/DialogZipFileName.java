/*
 * Builds, in code, a dialog asking for the name of a zip archive: a header with icon and title, a
 * separator, a name field and a Zip button. The dialog is its own click listener. onClick accepts
 * the button only by matching its tag and rejects a blank name with a toast. Otherwise it
 * dismisses itself and starts a ThreadZipFiles with the context, the constructor's handler and the
 * trimmed name. The setters adjust the header, the hint or the click listener after construction.
 */
package com.melverix.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melverix.filemanager.threads.ThreadZipFiles;

import java.io.File;

public class DialogZipFileName extends Dialog implements
		android.view.View.OnClickListener {
	private Context context;
	private LinearLayout mainContainer, headerContainer;
	private ImageView imgHeaderIcon;
	private TextView txtHeaderTitle;
	private TextView txtViewLine;
	private Button btnZip;
	private EditText edtZipFileName;
	private File fileToRename;
	private String zipFileName;
	/**
	 * Passed unchanged to the ThreadZipFiles this dialog starts.
	 */
	private Handler handler;

	public DialogZipFileName(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		hookup();

	}

	private void hookup() {

		// Must run before setContentView at the end of hookup, because the Window API rejects
		// feature requests once content is set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		mainContainer = new LinearLayout(context);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setBackgroundColor(Color.WHITE);
		mainContainer.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		// header container
		LinearLayout.LayoutParams layoutParamsheadercont;
		int marginTop;
		DisplayMetrics displayMetrics = getContext().getResources()
				.getDisplayMetrics();

		layoutParamsheadercont = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		marginTop = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics);

		headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(LinearLayout.HORIZONTAL);
		// addView below with layoutParamsheadercont replaces these fill-parent params, so the
		// header wraps its content and gets only a 5dp top margin.
		headerContainer.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		headerContainer.setGravity(Gravity.CENTER_VERTICAL);

		layoutParamsheadercont.setMargins(0, marginTop, 0, 0);

		// imgHeaderIcon

		int padding, paddingTop, paddingBottom;

		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				5f, displayMetrics);

		paddingTop = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics);

		paddingBottom = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics);

		// image view
		int widthicon;
		widthicon = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 60f, displayMetrics);
		LinearLayout.LayoutParams layoutParamsicon;
		// The icon is a fixed 60dp square; these params replace the wrap_content ones set on the
		// image view when it is added, giving 120px a side at density 2.0.
		layoutParamsicon = new LinearLayout.LayoutParams(widthicon, widthicon);

		imgHeaderIcon = new ImageView(context);
		imgHeaderIcon.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		imgHeaderIcon.setPadding(padding, paddingTop, padding, paddingBottom);
		// The icon is set as the image, not the background, so setHeaderIcon replaces it outright.
		imgHeaderIcon.setImageResource(R.drawable.zip_icon);

		headerContainer.addView(imgHeaderIcon, layoutParamsicon);

		// Header Title

		txtHeaderTitle = new TextView(context);
		txtHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);

		txtHeaderTitle.setGravity(Gravity.CENTER_VERTICAL);

		txtHeaderTitle.setPadding(padding, paddingTop, padding, paddingBottom);
		txtHeaderTitle.setText("Zip File");
		txtHeaderTitle.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		headerContainer.addView(txtHeaderTitle);
		mainContainer.addView(headerContainer, layoutParamsheadercont);

		// separator line
		int heightLineZIP, marginTopTxtZIP;

		heightLineZIP = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics);

		marginTopTxtZIP = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics);

		LinearLayout.LayoutParams layoutParamstxt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, heightLineZIP);
		txtViewLine = new TextView(context);
		layoutParamstxt.setMargins(0, marginTopTxtZIP, 0, 0);
		txtViewLine.setBackgroundResource(R.drawable.line_black);

		mainContainer.addView(txtViewLine, layoutParamstxt);

		// editTextFile name

		LinearLayout.LayoutParams layoutParamsedtFileName = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		int marginTopEdtNewFileNameZIP, paddingEdtZIP;

		marginTopEdtNewFileNameZIP = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10f, displayMetrics);

		paddingEdtZIP = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10f, displayMetrics);

		edtZipFileName = new EditText(context);
		// Left padding is 10dp while the other sides keep 5dp, which pushes the text and hint
		// further in.
		edtZipFileName.setPadding(paddingEdtZIP, paddingTop, padding,
				paddingBottom);
		edtZipFileName.setHint("New File Name...");

		layoutParamsedtFileName.setMargins(marginTopEdtNewFileNameZIP,
				marginTopEdtNewFileNameZIP, marginTopEdtNewFileNameZIP, 0);

		mainContainer.addView(edtZipFileName, layoutParamsedtFileName);

		// zip button

		int widthbtn, marginTopbtn;

		widthbtn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				150f, displayMetrics);
		marginTopbtn = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 15f, displayMetrics);

		LinearLayout.LayoutParams layoutParamsbtn = new LinearLayout.LayoutParams(
				widthbtn, LinearLayout.LayoutParams.WRAP_CONTENT);

		btnZip = new Button(context);

		// The button is its own tag and onClick compares by reference, so only this button, not
		// any other view routed to this listener, starts the zip.
		btnZip.setTag(btnZip);
		btnZip.setPadding(padding, paddingTop, padding, paddingBottom);

		layoutParamsbtn.setMargins(0, marginTopbtn, 0, 0);
		layoutParamsbtn.gravity = Gravity.CENTER_HORIZONTAL;
		btnZip.setText("Zip File");

		// The dialog handles the click itself; setOnButtonZipClickListner replaces it and so drops
		// the zip behaviour.
		btnZip.setOnClickListener(this);
		mainContainer.addView(btnZip, layoutParamsbtn);

		setContentView(mainContainer);
	}

	public void setHeaderTitle(CharSequence title) {
		txtHeaderTitle.setText(title);
	}

	public void setHeaderIcon(int resourceID) {
		imgHeaderIcon.setImageResource(resourceID);
	}

	public void setOnButtonZipClickListner(
			android.view.View.OnClickListener listener) {
		btnZip.setOnClickListener(listener);
	}

	/**
	 * Stores the file in fileToRename and shows its name only as a hint; the field text stays
	 * empty, so the user must still type a name before Zip proceeds.
	 */
	public void setSingleZipFileName(File zipFileName) {
		this.fileToRename = zipFileName;
		edtZipFileName.setHint(zipFileName.getName());
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() == btnZip) {

			// Blank or whitespace-only text shows a toast and leaves the dialog open.
			if (!edtZipFileName.getText().toString().trim().equals("")) {
				dismiss();
				// The name is trimmed, so "  backup " becomes "backup"; the thread is given only
				// the context, the handler and this name.
				zipFileName = edtZipFileName.getText().toString().trim();
				new ThreadZipFiles(context, handler, zipFileName).execute();
			} else {
				Toast.makeText(context, "enter file Name", 100).show();
			}
		}

	}
}
