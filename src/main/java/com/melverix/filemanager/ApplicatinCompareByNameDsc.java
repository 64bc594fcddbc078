/*
 * Sorts apps by name in reverse by swapping the arguments to the case-sensitive String.compareTo.
 */
package com.melverix.filemanager;

import com.melverix.filemanager.application.ApplicationInformation;

import java.util.Comparator;

class ApplicatinCompareByNameDsc implements Comparator<ApplicationInformation> {
	@Override
	public int compare(ApplicationInformation lhs,
			ApplicationInformation rhs) {

		return rhs.getAppName().compareTo(lhs.getAppName());
	}

}
