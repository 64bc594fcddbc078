/*
 * Asks for a new name for one file and renames it within the same parent directory, in a dialog
 * that the constructor builds in code. The caller must pass the file with setFile before the
 * button is pressed, because the click handler reads fileToRename and fails on null. After a press
 * the dialog closes, the outcome goes to the handler given at construction, and the text field is
 * cleared so the next use starts empty.
 */
package com.melverix.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Rename dialog. Pressing the button renames the file and posts FILE_COMMAND_RENAME to the handler,
 * with arg1 1 on success and 0 otherwise. The button uses BtnFileRenameListener, not this class's
 * onClick.
 */
public class DialogFileRename extends Dialog implements View.OnClickListener {
	private Context context;
	private LinearLayout mainContainer;
	private EditText edtNewFileName;
	/**
	 * Receives one message per press; the dialog never reads a reply.
	 */
	private Handler handler;
	/**
	 * Null until setFile is called, and the rename listener depends on it.
	 */
	private File fileToRename;
	private TextView txtHeaderTitle;
	private ImageView imgHeaderIcon;
	private LinearLayout headerContainer;
	private Button btnRename;
	private TextView txtViewLine;
	
	public DialogFileRename(Context context,Handler handler) {
		super(context);
		this.context = context;
		this.handler=handler;
		hookup();
	}
	
	private void hookup(){
		// Requested before setContentView so no title bar is drawn; requesting it after content is
		// set throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mainContainer = new LinearLayout(context);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setBackgroundColor(Color.WHITE);
		mainContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		
		DisplayMetrics displaymetrics=getContext().getResources().getDisplayMetrics();
		
		LinearLayout.LayoutParams layoutParamsheadercont = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		int martop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(LinearLayout.HORIZONTAL);
		headerContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		headerContainer.setGravity(Gravity.CENTER_VERTICAL);
		layoutParamsheadercont.setMargins(0,martop,0, 0);
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);	
		int right =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);	
		int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		// The header icon is a 60 dp square, for example 120 px at density 2, whatever the size of
		// the drawable.
		int widthicon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, displaymetrics);
		LinearLayout.LayoutParams layoutParamsicon = new LinearLayout.LayoutParams(widthicon,widthicon);
		imgHeaderIcon = new ImageView(context);
		imgHeaderIcon.setPadding(left, top, right, bottom);
		imgHeaderIcon.setImageResource(R.drawable.ic_rename);
		headerContainer.addView(imgHeaderIcon,layoutParamsicon);
		
		txtHeaderTitle = new TextView(context);
		txtHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		txtHeaderTitle.setGravity(Gravity.CENTER_VERTICAL);
		txtHeaderTitle.setPadding(left, top, right, bottom);
		txtHeaderTitle.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		headerContainer.addView(txtHeaderTitle);
		
		mainContainer.addView(headerContainer,layoutParamsheadercont);
		// Separator line below the header.
		int  widthline = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displaymetrics);
		LinearLayout.LayoutParams layoutParamstxt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, widthline);
		int martoptxtline = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		txtViewLine=new TextView(context);
    	layoutParamstxt.setMargins(0,martoptxtline,0, 0);
    	txtViewLine.setBackgroundResource(R.drawable.line_black);
    	mainContainer.addView(txtViewLine,layoutParamstxt);
		// The name field fills the width, less 10 dp margins on the left and right, and has 10 dp
		// above it.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		int martopedt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displaymetrics);
		edtNewFileName = new EditText(context);
		layoutParams.setMargins(martopedt,martopedt,martopedt, 0);
		edtNewFileName.setHint("New File Name...");
		mainContainer.addView(edtNewFileName,layoutParams);

		LinearLayout.LayoutParams layoutParamsbtn = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int martopbtn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displaymetrics);
		btnRename = new Button(context);
		btnRename.setLayoutParams(new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		btnRename.setText("Rename File");
		btnRename.setOnClickListener(new BtnFileRenameListener());
		layoutParamsbtn.setMargins(0, martopbtn, 0, 0);
		layoutParamsbtn.gravity = Gravity.CENTER_HORIZONTAL;
		mainContainer.addView(btnRename,layoutParamsbtn);
		setContentView(mainContainer,layoutParamsbtn);

	}
	
	public void setHeaderTitle(CharSequence title){
		txtHeaderTitle.setText(title);
	}
	
	public void setHeaderIcon(int resourceID){
		imgHeaderIcon.setImageResource(resourceID);
	}

	public void onClick(View v) {
		
	}
	
	/**
	 * Replaces the built-in BtnFileRenameListener, so after this call the button no longer renames
	 * the file or sends the message unless the new listener does so.
	 */
	public void setOnButtonRenameClickListner(View.OnClickListener listener){
		btnRename.setOnClickListener(listener);
	}
	
	class BtnFileRenameListener implements View.OnClickListener{
		
		public void onClick(View v) {
			boolean isFileRenamed = false;
			// The typed text is used as is, without trimming; the old name set in setFile is only
			// a hint, so an untouched field yields an empty string.
			String newFilePath = edtNewFileName.getText().toString();
			// Resolving against the parent keeps the renamed file in the same directory as before.
			File newFile = new File(fileToRename.getParentFile(), newFilePath);
			// renameTo reports failure by returning false rather than throwing, and that becomes
			// arg1 0.
			isFileRenamed = fileToRename.renameTo(newFile);
			
			// Closes on success and on failure alike; the user learns the outcome only from what
			// the handler does with the message.
			dismiss();
			Message msg = Message.obtain();
			msg.what=IConstants.FILE_COMMAND_RENAME;
			msg.arg1=(isFileRenamed==true)?1:0;
			handler.sendMessage(msg);
			edtNewFileName.setText("");	
			
	}
		
	}

	public void setFile(File filetoRename){
		this.fileToRename = filetoRename;
		// Shows the current name as a hint only and leaves the field's text unchanged, so the user
		// must type the full new name.
		edtNewFileName.setHint(filetoRename.getName());
	}
}
