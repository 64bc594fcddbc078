/*
 * Orders apps by getDate, newest first, by comparing the second argument against the first with
 * Long.compareTo.
 */
package com.melverix.filemanager;

import com.melverix.filemanager.application.ApplicationInformation;

import java.util.Comparator;

class AppComparatorByLastModifyDsc implements Comparator<ApplicationInformation> {

	@Override
	public int compare(ApplicationInformation app1,
			ApplicationInformation app2) {
		return Long.valueOf(app2.getDate()).compareTo(app1.getDate());
	}
}
