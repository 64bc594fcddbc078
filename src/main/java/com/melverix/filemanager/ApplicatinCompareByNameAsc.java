/*
 * Sorts apps by name with String.compareTo, which is case-sensitive, so "Zip" comes before
 * "apple".
 */
package com.melverix.filemanager;

import com.melverix.filemanager.application.ApplicationInformation;

import java.util.Comparator;

class ApplicatinCompareByNameAsc implements Comparator<ApplicationInformation> {
	@Override
	public int compare(ApplicationInformation lhs, ApplicationInformation rhs) {

		return lhs.getAppName().compareTo(rhs.getAppName());
	}
}
