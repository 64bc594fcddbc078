/*
 * Orders apps by size, largest first; equal sizes fall back to appName in reverse, so Z sorts
 * before A.
 */
package com.melverix.filemanager;

import com.melverix.filemanager.application.ApplicationInformation;

import java.util.Comparator;

class AppComparatorBySizeDsc implements Comparator<ApplicationInformation> {

	@Override
	public int compare(ApplicationInformation app1,
			ApplicationInformation app2) {
		return (app2.getSize() > app1.getSize() ? 1 : (app2.getSize() < app1
				.getSize() ? -1 : app2.appName.compareTo(app1.appName)));
	}
}
