/*
 * Plain holder whose setters store values unchecked; itemPath stays null when it is never set,
 * which is the state the fixed entries are left in.
 */
package com.melverix.filemanager.slidingmenu;

/**
 * One sliding menu entry. The fixed entries have no path; bookmarks carry the folder path.
 */
public class SlidingMenuItemSetters {

	private String itemName;
	private String itemPath;
	/**
	 * The int resource id of the entry's image, 0 until set.
	 */
	private int image_Resource_id;

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getItemPath() {
		return itemPath;
	}

	public void setItemPath(String itemPath) {
		this.itemPath = itemPath;
	}

	public int getImage_Resource_id() {
		return image_Resource_id;
	}

	public void setImage_Resource_id(int image_Resource_id) {
		this.image_Resource_id = image_Resource_id;
	}
}
