/*
 * Orders apps by getDate from oldest to newest, boxing the first value so Long.compareTo does the
 * comparison.
 */
package com.melverix.filemanager;

import com.melverix.filemanager.application.ApplicationInformation;

import java.util.Comparator;

class AppComparatorByLastModifyAsc implements Comparator<ApplicationInformation> {

	@Override
	public int compare(ApplicationInformation app1,
			ApplicationInformation app2) {
		return Long.valueOf(app1.getDate()).compareTo(app2.getDate());
	}
}
