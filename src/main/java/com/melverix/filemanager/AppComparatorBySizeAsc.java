/*
 * Orders apps by size, smallest first; equal sizes fall back to a case-sensitive appName
 * comparison, so ties keep a fixed order.
 */
package com.melverix.filemanager;

import com.melverix.filemanager.application.ApplicationInformation;

import java.util.Comparator;

class AppComparatorBySizeAsc implements Comparator<ApplicationInformation> {

	@Override
	public int compare(ApplicationInformation app1,
			ApplicationInformation app2) {
		return (app1.getSize() > app2.getSize() ? 1 : (app1.getSize() < app2
				.getSize() ? -1 : app1.appName.compareTo(app2.appName)));
	}
}
