/*
 * Plain mutable holder with no logic; fields that are never set stay null or 0.
 */
package com.melverix.filemanager.application;

import android.graphics.drawable.Drawable;

/**
 * One installed application as listed by ThreadApplicationList: name, icon, APK path, package
 * name, APK modified time and APK size.
 */
public class ApplicationInformation {

	/**
	 * appName and apkPath are public, so code may set them directly and skip the setters; both
	 * ways reach the same field.
	 */
	public String appName;
	public String apkPath;
	private Drawable icon;
	private String packageName;
	/**
	 * date and size carry no unit here; they hold whatever value the setter receives.
	 */
	private long date;
	private long size;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public Drawable getIcon() {
		return icon;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public String getApkPath() {
		return apkPath;
	}

	public void setApkPath(String apkPath) {
		this.apkPath = apkPath;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}
}
