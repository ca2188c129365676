// Stand-in for the longevitysoft android-xml-plist domain: a parsed property list.
package com.longevitysoft.android.xml.plist.domain;

public class PList {
	private final PListObject root;

	public PList(PListObject root) {
		this.root = root;
	}

	public PListObject getRootElement() {
		return root;
	}
}
