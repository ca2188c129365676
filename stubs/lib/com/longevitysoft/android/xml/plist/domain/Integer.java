// Stand-in for the longevitysoft android-xml-plist domain: an <integer>.
package com.longevitysoft.android.xml.plist.domain;

public class Integer extends PListObject {
	private final int value;

	Integer(int value) {
		this.value = value;
	}

	public java.lang.Integer getValue() {
		return value;
	}
}
