/*
 * Builds a search dialog entirely in code: hookup creates a white vertical layout holding a header
 * (icon and title), a separator line, a name field, a pair of radio buttons choosing where to
 * search, and a Search button. The constructor runs hookup and then checks the root option, so a
 * choice is made before the first click. On click, BtnSearchListener picks the start directory
 * from the radio group and rejects blank input with a toast. Otherwise it closes the dialog and
 * starts a ThreadSearchFile with a literal-match pattern and the handler given to the constructor.
 * The header setters and setFile can be called any time after construction.
 */
package com.melverix.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melverix.filemanager.threads.ThreadSearchFile;

import java.io.File;
import java.util.regex.Pattern;

public class DialogSearchFile extends Dialog {
	private Context context;
	private LinearLayout mainContainer, headerContainer;
	private ImageView imgHeaderIcon;
	private TextView txtHeaderTitle;
	private TextView txtView;
	private Button btnSearch;
	private EditText edtSearchName;
	private File fileToRename;
	private FileAdapter adapter;
	private Handler handler;
	private RadioButton rdoCurrentDir;
	private RadioButton rdoRootDir;
	private RadioGroup rdoGroup;

	/**
	 * The handler is not used in this class except to pass on to each ThreadSearchFile started by
	 * the Search button.
	 */
	public DialogSearchFile(Context context, Handler handler) {
		super(context);
		this.context = context;
		this.handler = handler;
		hookup();
		// Runs after hookup because the radio buttons only exist once hookup has built them.
		rdoRootDir.setChecked(true);
	}

	/**
	 * Sizes come from TypedValue.applyDimension cast to int, so fractional pixels are truncated:
	 * at density 1.5, 5dp is 7.5 and becomes 7px.
	 */
	private void hookup() {
		int winSize;
		DisplayMetrics displayMetrics = getContext().getResources()
				.getDisplayMetrics();
		winSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				50f, displayMetrics);
		getWindow().setLayout(winSize, winSize);
		// The Window API requires requestFeature before any content is added, so this must stay
		// ahead of setContentView at the end of hookup.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		LinearLayout.LayoutParams layoutParamsbtn;
		int margin, marginTop, width, marginTop_edt;

		// main container
		margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				50f, displayMetrics);

		LinearLayout.LayoutParams mainContainerLayPar = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mainContainer = new LinearLayout(context);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setBackgroundColor(Color.WHITE);
		// The 50dp side margins go into the params passed with setContentView, not onto the
		// container itself.
		mainContainerLayPar.setMargins(margin, 0, margin, 0);

		// header container
		LinearLayout.LayoutParams headercontainer;
		marginTop = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics);

		headercontainer = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(LinearLayout.HORIZONTAL);
		headerContainer.setGravity(Gravity.CENTER_VERTICAL);
		// The top margin is 5dp plus two raw pixels; at density 2.0 that is 10px + 2 = 12px, with
		// 10px on the other sides.
		headercontainer.setMargins(marginTop, marginTop + 2, marginTop,
				marginTop);

		// image view
		int padding, paddingTop, paddingBottom;
		padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				5f, displayMetrics);
		paddingTop = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics);
		paddingBottom = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics);

		imgHeaderIcon = new ImageView(context);
		imgHeaderIcon.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));

		imgHeaderIcon.setPadding(padding, paddingTop, padding, paddingBottom);
		// The default search image is set as a background, so setHeaderIcon, which sets the image
		// resource, draws over it rather than replacing it.
		imgHeaderIcon.setBackgroundResource(R.drawable.search);

		headerContainer.addView(imgHeaderIcon);

		// Header Title
		txtHeaderTitle = new TextView(context);
		txtHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
		txtHeaderTitle.setGravity(Gravity.CENTER_VERTICAL);
		txtHeaderTitle.setPadding(padding, paddingTop, padding, paddingBottom);
		txtHeaderTitle.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		txtHeaderTitle.setText("Search File..");

		headerContainer.addView(txtHeaderTitle);

		mainContainer.addView(headerContainer, headercontainer);

		// separator line
		int heightLine;
		LinearLayout.LayoutParams layoutParamstxt;
		int marginTopTxt;
		heightLine = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2f, displayMetrics);
		layoutParamstxt = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, heightLine);

		marginTopTxt = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 5f, displayMetrics);
		txtView = new TextView(context);
		layoutParamstxt.setMargins(0, marginTopTxt, 0, 0);
		// The separator is an empty TextView whose 2dp height and line drawable background draw
		// the rule.
		txtView.setBackgroundResource(R.drawable.line_black);

		mainContainer.addView(txtView, layoutParamstxt);

		// edit text
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		marginTop_edt = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 10f, displayMetrics);

		edtSearchName = new EditText(context);
		edtSearchName.setHint("File Name");
		// The same params object is passed again for the radio group, and the second setMargins
		// below changes it for both views, so the name field also ends with the extra 2px top
		// margin.
		layoutParams.setMargins(marginTop_edt, marginTop_edt, marginTop_edt, 0);

		mainContainer.addView(edtSearchName, layoutParams);
		rdoGroup = new RadioGroup(context);
		rdoGroup.setOrientation(LinearLayout.VERTICAL);
		layoutParams.setMargins(marginTop_edt, marginTop_edt + 2, marginTop_edt,
				0);
		mainContainer.addView(rdoGroup, layoutParams);
		rdoRootDir=new RadioButton(context);
		// The extra 34 is in raw pixels, not dp, so this indent differs from screen to screen with
		// density.
		rdoRootDir.setPadding(padding + 34, paddingTop, padding, paddingBottom);
		rdoRootDir.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		rdoRootDir.setText("Root Dir");
		
		rdoGroup.addView(rdoRootDir);
		rdoCurrentDir = new RadioButton(context);
		rdoCurrentDir.setPadding(padding + 34, paddingTop, padding,
				paddingBottom);
		rdoCurrentDir.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		rdoCurrentDir.setText("Current Dir");
		
		rdoGroup.addView(rdoCurrentDir);
		// search button
		width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				180f, displayMetrics);
		layoutParamsbtn = new LinearLayout.LayoutParams(width,
				LinearLayout.LayoutParams.WRAP_CONTENT);

		btnSearch = new Button(context);
		btnSearch.setPadding(padding, paddingTop, padding, paddingBottom);
		// These params are replaced by layoutParamsbtn when the button is added below, which fixes
		// its width at 180dp and centres it.
		btnSearch.setLayoutParams(new ViewGroup.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		btnSearch.setText("Search");
		// The tag is the same string literal checked in BtnSearchListener; string literals are
		// interned, so the == comparison there matches this button.
		btnSearch.setTag("Search");

		// Calling setOnButtonSearchClickListner replaces this listener, which drops the built-in
		// search behaviour.
		btnSearch.setOnClickListener(new BtnSearchListener());
		layoutParamsbtn.setMargins(0, marginTop_edt, 0, marginTop_edt);
		layoutParamsbtn.gravity = Gravity.CENTER_HORIZONTAL;
		mainContainer.addView(btnSearch, layoutParamsbtn);

		setContentView(mainContainer, mainContainerLayPar);

	}

	public void setHeaderTitle(CharSequence title) {
		txtHeaderTitle.setText(title);
	}

	public void setHeaderIcon(int resourceID) {
		imgHeaderIcon.setImageResource(resourceID);
	}

	public void setOnButtonSearchClickListner(android.view.View.OnClickListener listener) {
		btnSearch.setOnClickListener(listener);
	}

	/**
	 * Only the hint changes; the field's text stays empty, so the Search button still asks for a
	 * name until the user types one.
	 */
	public void setFile(File filetoRename) {
		this.fileToRename = filetoRename;
		edtSearchName.setHint(filetoRename.getName());
	}

	/**
	 * Reads the radio group, the name field and the dialog's handler at click time, so changes
	 * made after construction are honoured.
	 */
	class BtnSearchListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {

			Log.d("test","ID "+rdoGroup.getCheckedRadioButtonId());
			// Root storage is the default; if neither button is checked, the checked id matches
			// neither test below and the search starts here.
			File dir=Environment.getExternalStorageDirectory();
			// RadioGroup gives each child added without an id a generated one, which is what these
			// id comparisons rely on.
			if(rdoGroup.getCheckedRadioButtonId()==rdoCurrentDir.getId()){
				// Util.currentFile is read at click time, so it reflects whatever directory is
				// current when Search is pressed.
				dir=Util.currentFile;
			}
			if(rdoGroup.getCheckedRadioButtonId()==rdoRootDir.getId()){
				dir=Environment.getExternalStorageDirectory();
			}
			if (v.getTag() == "Search") {

				// Whitespace-only input counts as empty, and the trimmed text is what gets
				// searched, so "  report " searches for "report".
				if (!edtSearchName.getText().toString().trim().equals("")) {
					dismiss();
					String searchName = edtSearchName.getText().toString()
							.trim();
					// The trimmed text is quoted and placed between ".*", so "a(1)" matches
					// those characters literally.
					new ThreadSearchFile(context, ".*" + Pattern.quote(searchName) + ".*",
							handler).execute(dir);
				} else {
					Toast.makeText(context, "enter file Name", 100).show();
				}
			}
		}
	}

}
