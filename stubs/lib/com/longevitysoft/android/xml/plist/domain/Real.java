// Stand-in for the longevitysoft android-xml-plist domain: a <real>.
package com.longevitysoft.android.xml.plist.domain;

public class Real extends PListObject {
	private final float value;

	Real(float value) {
		this.value = value;
	}

	public Float getValue() {
		return value;
	}
}
