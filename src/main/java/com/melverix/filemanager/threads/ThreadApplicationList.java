/*
 * Builds the list of installed non-system apps off the UI thread. Each ApplicationInformation gets
 * the app's name, icon, APK path, package name, and its source file's date and size. onPostExecute
 * hands the list to the adapter and to Main. When an adapter is passed, the context must be a
 * Main, or the cast throws ClassCastException.
 */
package com.melverix.filemanager.threads;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;

import com.melverix.filemanager.Main;
import com.melverix.filemanager.application.ApplicationAdapter;
import com.melverix.filemanager.application.ApplicationInformation;
import com.melverix.filemanager.pref.ShaerdPref;

import java.io.File;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class ThreadApplicationList extends
		AsyncTask<Object, Object, ArrayList<ApplicationInformation>> {
	private ApplicationAdapter adapter;
	private Context context;
	private ProgressDialog progressDialog;

	public ThreadApplicationList(Context context, ApplicationAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("Loading applications..");
		progressDialog.show();
		Log.d("test", "app ref");
	}

	@Override
	protected ArrayList<ApplicationInformation> doInBackground(Object... params) {

		PackageManager pkmanager;
		ApplicationInformation pak = null;
		ArrayList<ApplicationInformation> applicationInformationsList = new ArrayList<ApplicationInformation>();
		pkmanager = context.getPackageManager();

		// GET_META_DATA makes each returned ApplicationInfo carry the app's meta-data bundle.
		int appLocation = PackageManager.GET_META_DATA;

		List<ApplicationInfo> packs = pkmanager
				.getInstalledApplications(appLocation);

		int count = 0;
		for (ApplicationInfo applicationInfo : packs) {

			// Any app with the FLAG_SYSTEM bit set is skipped.
			if ((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM) {
				continue;
			}

			pak = new ApplicationInformation();
			count++;

			try {
				// The name is looked up through packageName. If that lookup or the icon lookup
				// throws NameNotFoundException, the app is left out, because add comes after both.
				CharSequence appname = pkmanager.getApplicationLabel(pkmanager
						.getApplicationInfo(applicationInfo.packageName,
								PackageManager.GET_META_DATA));
				Drawable appicon = pkmanager
						.getApplicationIcon(applicationInfo.packageName);

				pak.setAppName(appname.toString());
				pak.setIcon(appicon);
				// publicSourceDir is stored as the APK path the backup task copies from.
				pak.setApkPath(applicationInfo.publicSourceDir);
				pak.setPackageName(applicationInfo.packageName);

				PackageManager pm = context.getPackageManager();
				// A second lookup with no flags supplies sourceDir. Its file's lastModified and
				// length become the date and size. Both return 0 when the file cannot be read.
				ApplicationInfo appInfo = pm.getApplicationInfo(
						applicationInfo.packageName, 0);

				String srcFile = appInfo.sourceDir;
				long bdate = new File(srcFile).lastModified();
				long t = new File(srcFile).length();
				pak.setDate(bdate);// set the apk intslled date
				pak.setSize(t);// Set the application file size

				Log.d("test", "date:" + new Date(bdate) + "Size:" + t);

				Log.d("test", appname.toString() + " Path "
						+ applicationInfo.publicSourceDir + "  PackageName "
						+ applicationInfo.packageName);

				applicationInformationsList.add(pak);
				
				// The saved sort settings are read here only to be logged. The list is returned in
				// PackageManager's order.
				String Name = new ShaerdPref(context).getSortBy();
				boolean value = new ShaerdPref(context).getAsec();
				
				Log.d("test","valu stored :"+value+" Name :"+Name);

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

		}
		return applicationInformationsList;
	}
	@Override
	protected void onPostExecute(ArrayList<ApplicationInformation> result) {
		progressDialog.dismiss();

		// With a null adapter the result is dropped and Main is not updated.
		if (adapter != null) {
			adapter.setApplicationList(result);
			((Main) context).setCompleteApplicationList(result);
		}

	}
}
