/*
 * Returns true when a collection is null or has no elements.
 */
package com.dalvoto.manage.ui.wificonnect.utils;

import java.util.Collection;

public class CollectionUtils {
	public static boolean isNullOrEmpty(Collection collection) {
		return collection == null || collection.isEmpty();
	}
}
