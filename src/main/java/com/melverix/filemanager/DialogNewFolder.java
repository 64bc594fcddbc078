/*
 * Collects a folder name and creates that folder inside the directory that Util.getCurrentFile
 * returns when the button is pressed, not when the dialog is built. The constructor stores the
 * handler and lays out every view in code: a header with a fixed icon and title, a separator, a
 * 220 dp name field and a Create Folder button. A press clears the field, closes the dialog and
 * only then runs the checks, and every path through them sends one message and stops.
 */
package com.melverix.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
 * New-folder dialog. It creates a folder under Util.getCurrentFile() and posts
 * FILE_COMMAND_NEW_FOLDER to threadResponseHandler. arg1 is SUCESS when created,
 * ERROR_FILE_ALREADY_EXISTS when the name exists, ERROR_FILE_CAN_NOT_WRITE when the directory is
 * not writable, and ERROR_FILE_SOME_ERROR when mkdir fails.
 */
public class DialogNewFolder extends Dialog {
	private Context context;
	private LinearLayout mainContainer;
	private TextView txtHeaderTitle;
	private ImageView imgHeaderIcon;
	private LinearLayout headerContainer;
	private EditText edtNewFolderName;
	private Button btnCreateFolder;
	private TextView txtView;
	
	
	/**
	 * Stores the handler in the field declared at the end of the class; the button listener reads
	 * it only when clicked.
	 */
	public DialogNewFolder(Context context, Main.ThreadResponseHandler threadResponseHandler) {
		super(context);
		this.context = context;
		this.threadResponseHandler=threadResponseHandler;
		hookup();
	}
	
	private void hookup(){
		// Has to precede setContentView at the end of hookup, because Android throws when a
		// feature is requested after content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		mainContainer = new LinearLayout(context);
		mainContainer.setOrientation(LinearLayout.VERTICAL);
		mainContainer.setBackgroundColor(Color.WHITE);
		mainContainer.setLayoutParams(new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		
		DisplayMetrics displaymetrics=getContext().getResources().getDisplayMetrics();
		
		LinearLayout.LayoutParams layoutParamsheadercont = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT);
		int martop = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		headerContainer = new LinearLayout(context);
		headerContainer.setOrientation(LinearLayout.HORIZONTAL);
		headerContainer.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		headerContainer.setGravity(Gravity.CENTER_VERTICAL);
		// The header gets a 5 dp margin on its left and top only.
		layoutParamsheadercont.setMargins(martop, martop, 0, 0);
		int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);	
		int right =(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);	
		int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		// Initialize the header.
		imgHeaderIcon = new ImageView(context);
		imgHeaderIcon.setLayoutParams(new LayoutParams( LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		imgHeaderIcon.setPadding(left, top, right, bottom);
		// The icon and title are fixed here, but setHeaderTitle and setHeaderIcon can replace them
		// after construction.
		imgHeaderIcon.setImageResource(R.drawable.folder_new);
		headerContainer.addView(imgHeaderIcon);
		
		txtHeaderTitle = new TextView(context);
		txtHeaderTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		txtHeaderTitle.setGravity(Gravity.CENTER_VERTICAL);
		txtHeaderTitle.setPadding(left, top, right, bottom);
		txtHeaderTitle.setLayoutParams(new LayoutParams( LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		txtHeaderTitle.setText("New Folder");
		headerContainer.addView(txtHeaderTitle);
		
		mainContainer.addView(headerContainer,layoutParamsheadercont);
		// Separator line below the header.
		int  widthline = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, displaymetrics);
		int martoptxtline = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, displaymetrics);
		LinearLayout.LayoutParams layoutParamstxt = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, widthline);
		txtView=new TextView(context);
    	layoutParamstxt.setMargins(0,martoptxtline,0, 0);
    	txtView.setBackgroundResource(R.drawable.line_black);
    	mainContainer.addView(txtView,layoutParamstxt);
		
		// Width of the name field, for example 440 px at density 2.
		int width=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 220, displaymetrics);
			
		int martopedt = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, displaymetrics);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT);
		edtNewFolderName = new EditText(context);
		edtNewFolderName.setLayoutParams(new LayoutParams(width, LayoutParams.WRAP_CONTENT));
		edtNewFolderName.setHint("Folder Name");
		layoutParams.setMargins(0, martopedt, 0, 0);
		layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		// addView with layoutParams replaces the params set directly on the field, so its width,
		// 10 dp top margin and centring all come from layoutParams.
		mainContainer.addView(edtNewFolderName,layoutParams);

		int widthbtn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, displaymetrics);
		int martopbtn = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, displaymetrics);
		LinearLayout.LayoutParams layoutParamsbtn = new LinearLayout.LayoutParams(widthbtn, LayoutParams.WRAP_CONTENT);
		btnCreateFolder = new Button(context);
		btnCreateFolder.setPadding(left, top, right, bottom);
		btnCreateFolder.setText("Create Folder");
		btnCreateFolder.setOnClickListener(new BtnCreateFolderListener());
		layoutParamsbtn.gravity = Gravity.CENTER_HORIZONTAL;
		// 15 dp above and below keeps the button clear of the field and of the dialog's bottom
		// edge.
		layoutParamsbtn.setMargins(0,martopbtn,0,martopbtn);
		mainContainer.addView(btnCreateFolder,layoutParamsbtn);
		setContentView(mainContainer);
	}
	
	/**
	 * Sets the Header title for the Dialog
	 * */
	public void setHeaderTitle(CharSequence title){
		txtHeaderTitle.setText(title);
	}
	
	/**
	 * Sets the Header icon for the Dialog
	 * */
	public void setHeaderIcon(int resourceID){
		imgHeaderIcon.setImageResource(resourceID);
	}
		
	/**
	 * Replaces BtnCreateFolderListener, after which the button no longer creates a folder or sends
	 * FILE_COMMAND_NEW_FOLDER unless the new listener does.
	 */
	public void setOnButtonCreateFolderClickListner(View.OnClickListener listener){
		btnCreateFolder.setOnClickListener(listener);
	}
	
	class BtnCreateFolderListener implements View.OnClickListener{
		
		public void onClick(View v) {
			// The name is taken as typed, with no trimming and no check for separators.
			String folderName = edtNewFolderName.getText().toString();
			// The write check below calls Util.getCurrentFile again rather than using the parent
			// of newFolder.
			File newFolder = new File(Util.getCurrentFile(), folderName);
			// The field is cleared and the dialog closed before any check, so after an error the
			// user must reopen the dialog and type the name again.
			edtNewFolderName.setText("");
			dismiss();
			// Message.obtain takes a pooled instance; what is set once here, and only arg1 differs
			// between outcomes.
			Message msg = Message.obtain();
			msg.what=IConstants.FILE_COMMAND_NEW_FOLDER;
			
			// Checks run in this order: a non-writable directory reports
			// ERROR_FILE_CAN_NOT_WRITE even when the name already exists.
			if(!Util.getCurrentFile().canWrite()){
				msg.arg1=IConstants.ERROR_FILE_CAN_NOT_WRITE;
				threadResponseHandler.sendMessage(msg);
				return;
			}			
			if(newFolder.exists()){
				msg.arg1=IConstants.ERROR_FILE_ALREADY_EXISTS;
				threadResponseHandler.sendMessage(msg);
				return;
			}
			// mkdir creates one level only and returns false on failure, which is reported as
			// ERROR_FILE_SOME_ERROR.
			boolean isFolderCreated = newFolder.mkdir();
			
			if(isFolderCreated){
				msg.arg1=IConstants.SUCESS;
				threadResponseHandler.sendMessage(msg);
			}else{
				msg.arg1=IConstants.ERROR_FILE_SOME_ERROR;
				threadResponseHandler.sendMessage(msg);
			}
			
		}
	}
	
	/**
	 * Set only by the constructor; it is the one receiver of this dialog's results.
	 */
	Main.ThreadResponseHandler threadResponseHandler;
}
