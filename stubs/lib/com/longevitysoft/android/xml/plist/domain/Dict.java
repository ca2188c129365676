// Stand-in for the longevitysoft android-xml-plist domain: a <dict>.
package com.longevitysoft.android.xml.plist.domain;

import com.dd.plist.NSDictionary;

public class Dict extends PListObject {
	private final NSDictionary dict;

	Dict(NSDictionary dict) {
		this.dict = dict;
	}

	/** The element under key, or null when there is none. */
	public PListObject getConfigurationObject(String key) {
		return of(dict.objectForKey(key));
	}
}
