/*
 * Shows read-only details of one file or folder in a dialog whose views the constructor builds in
 * code: a header with icon and title, a separator, four text rows for path, size, contained-file
 * count and last-modified time, and an OK button that closes it. The rows stay empty until setFile
 * fills them. The header setters work at any time, since every view exists once the constructor
 * returns. setFile takes one of two branches: a file named exactly "sdcard" gets the free and
 * total space of external storage, and any other file gets its own size in KB or MB.
 */
package com.melverix.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogFilePropertites extends Dialog {
	/**
	 * Kept from the constructor so hookup can create each child view with it.
	 */
	private Context context;
	private LinearLayout mainContainer;
	private TextView txtHeaderTitle;
	private ImageView imgHeaderIcon;
	private LinearLayout headerContainer;
	private TextView txtFilePath;
	private TextView txtSize;
	private TextView txtNumberOfFiles;
	private TextView txtLastModified;
	private Button  btnOk;
	private TextView txtViewLine;
	
	/**
	 * hookup runs inside the constructor, so every view field is non-null before any setter or
	 * setFile can be called.
	 */
	public DialogFilePropertites(Context context) {
		super(context);
		this.context = context;
		hookup();
	}
	
	private void hookup(){
		// Must come before setContentView at the end of hookup, because Android throws when a
		// window feature is requested after content has been added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mainContainer = new LinearLayout(context);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setBackgroundColor(Color.WHITE);
		mainContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		
		headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(LinearLayout.HORIZONTAL);
		headerContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		headerContainer.setGravity(Gravity.CENTER_VERTICAL);
		
		DisplayMetrics displaymetrics=getContext().getResources().getDisplayMetrics();
		
        // Converts 5 dp to whole pixels for the padding of the header and rows; at density 1.5
        // this is 7.5, and the cast truncates it to 7.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);	
		int right =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);	
		int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		
		// Paddings and Layout parameters for header.
		imgHeaderIcon = new ImageView(context);
		imgHeaderIcon.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		headerContainer.addView(imgHeaderIcon);
		imgHeaderIcon.setPadding(left, top, right, bottom);
		
		txtHeaderTitle = new TextView(context);
		txtHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		txtHeaderTitle.setGravity(Gravity.CENTER_VERTICAL);
		txtHeaderTitle.setPadding(left, top, right, bottom);
		txtHeaderTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		headerContainer.addView(txtHeaderTitle);
		
		mainContainer.addView(headerContainer);
		// Separator line below the header.
		int  widthline = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displaymetrics);
		// The separator is an empty TextView that is 2 dp high and gets its whole look from the
		// line_black background.
		LinearLayout.LayoutParams layoutParamstxt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, widthline);
		int martoptxtline = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		txtViewLine=new TextView(context);
    	layoutParamstxt.setMargins(0,martoptxtline,0, 0);
    	txtViewLine.setBackgroundResource(R.drawable.line_black);
    	mainContainer.addView(txtViewLine,layoutParamstxt);
		
    	// Text - File path.
    	txtFilePath = new TextView(context);
    	txtFilePath.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    	txtFilePath.setPadding(left, top, right, bottom);
    	txtFilePath.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    	mainContainer.addView(txtFilePath);
    	
    	// Text - Size of the selected file.
    	txtSize = new TextView(context);
    	txtSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    	txtSize.setPadding(left, top, right, bottom);
    	txtSize.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    	mainContainer.addView(txtSize);  	
    	
    	// Text - Number of files in the selected directory.
    	txtNumberOfFiles = new TextView(context);
    	txtNumberOfFiles.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    	txtNumberOfFiles.setPadding(left, top, right, bottom);
    	txtNumberOfFiles.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    	mainContainer.addView(txtNumberOfFiles);
    	
    	// Text - The day on which the selected file(s) was modified.
    	txtLastModified = new TextView(context);
    	txtLastModified.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    	txtLastModified.setPadding(left, top, right, bottom);
    	txtLastModified.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
    	mainContainer.addView(txtLastModified);
    	
    	
    	int widthbtn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, displaymetrics);
		int martopbtn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displaymetrics);	
		LinearLayout.LayoutParams layoutParamsbtn = new LinearLayout.LayoutParams(widthbtn, LayoutParams.WRAP_CONTENT);
		
		// Button - Ok To Close.
		btnOk = new Button(context);
		btnOk.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		layoutParamsbtn.setMargins(0, martopbtn, 0, 0);
		layoutParamsbtn.gravity = Gravity.CENTER_HORIZONTAL;
		btnOk.setText("OK");
		mainContainer.addView(btnOk,layoutParamsbtn);
		
		btnOk.setOnClickListener(new View.OnClickListener() {
			
			
			// Only closes the dialog; no result is passed back to the caller.
			public void onClick(View v) {
				dismiss();
			}
		});
		
    	setContentView(mainContainer);
	}
	
	public void setHeaderTitle(CharSequence title){
		txtHeaderTitle.setText(title);
	}
	
	public void setHeaderIcon(int resourceID){
		imgHeaderIcon.setImageResource(resourceID);
	}
	
	/**
	 * Sets the Background image for the Header.
	 * */
	public void setHeaderBackground(int imageResourceID){
		headerContainer.setBackgroundResource(imageResourceID);
	}
	
	/**
	 * Sets the Background drawable for the Header.
	 * */
	public void setHeaderBackground(Drawable drawable){
		headerContainer.setBackgroundDrawable(drawable);
	}
	
	/**
	 * Retrieves and sets the informations from the File.
	 * */

	@SuppressWarnings("deprecation")
	public void setFile(File file){
		// The branch depends on the name alone, so any folder called "sdcard" takes it, and its
		// space figures then come from the external storage directory rather than from the file's
		// own path.
		if(file.getName().equals("sdcard")){
			 
			//Retrieving Available_MB / Total_MB
			Log.d("test", "sdcard");
			setHeaderTitle(file.getName());
			txtFilePath.setText("Path: " + file.getAbsolutePath());
	    	
		   		
			txtNumberOfFiles.setText("Contains: " + FileUtil.getContainedFilesCount(file) + " files");	
				
			// These StatFs block methods are the deprecated ones that the annotation on setFile
			// silences.
			StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Casting both factors to double keeps the product from overflowing int; 393216 free
			// blocks of 4096 bytes give 1610612736 bytes, shown as 1536.0 after dividing by
			// 1048576.
			double sdAvailSize = (double)stat.getAvailableBlocks() * (double)stat.getBlockSize();
			Log.d("test", "Available Size:..." + sdAvailSize/(1024 * 1024));
		    // Free space prints as a raw double such as 1536.0, while the total uses long division
		    // and drops any fraction of a megabyte.
		    txtSize.setText("Free Space: \n" + sdAvailSize/(1024 * 1024) + "MB / "+ ((long) stat.getBlockCount() * (long) stat.getBlockSize())/(1024 * 1024)  + "MB");			
			
    		// It formats the date and display it on the screen.
	    	Date lm = new Date(file.lastModified());
	    	// File.lastModified returns 0 for a file that does not exist, so such a file shows the
	    	// epoch time in the device's time zone.
	    	String lasmod = (new SimpleDateFormat("yyyy-MM-dd,HH.mm")).format(lm);
	    	txtLastModified.setText("Last Modified: " + lasmod);
	    	
	    	Log.d("test", "Total Size:..." + ((long) stat.getBlockCount() * (long) stat.getBlockSize())/(1024 * 1024) + "MB");

		}
		else{
			setHeaderTitle(file.getName());
			txtFilePath.setText("Path: " + file.getAbsolutePath());
	    	
		    	// Sizes of 1024 KB or more switch to MB: 2097152 bytes gives 2048 KB, then 2,
		    	// shown as "Size: 2 MB".
		    	float filesizeinkb = FileUtil.getFileSize(file)/1024;
		    	if(filesizeinkb>=1024){
		    		float FilesizeinMb = filesizeinkb/1024;
		    		// The "##.##" pattern keeps at most two decimals and drops trailing zeros, so
		    		// 1.5 prints as 1.5 and 3.0 as 3.
		    		txtSize.setText("Size: " + new DecimalFormat("##.##").format(FilesizeinMb) + " MB");
		    	}
		    	else{
		    		txtSize.setText("Size: " + new DecimalFormat("##.##").format(filesizeinkb) + " KB");
		    	}    		
		
			txtNumberOfFiles.setText("Contains: " + (FileUtil.getContainedFilesCount(file)  + " files"));	
		
    		// It formats the date and display it on the screen.
	    	Date lm = new Date(file.lastModified());
	    	String lasmod = (new SimpleDateFormat("yyyy-MM-dd,HH.mm")).format(lm);
	    	txtLastModified.setText("Last Modified: " + lasmod);
	    	
	    }
	}
	
	/**
	 * Only delegates to Dialog.dismiss; the views persist, so the same dialog can be filled again
	 * with another setFile call and shown again.
	 */
	public void dismiss() {
		super.dismiss();
	}

}
