// Stand-in for the longevitysoft android-xml-plist domain: an element of a property list, made
// from dd-plist's parsed objects. Only dictionaries, integers and reals are used by this app.
package com.longevitysoft.android.xml.plist.domain;

import com.dd.plist.NSDictionary;
import com.dd.plist.NSNumber;
import com.dd.plist.NSObject;

public abstract class PListObject {
	public static PListObject of(NSObject o) {
		if (o instanceof NSDictionary)
			return new Dict((NSDictionary) o);
		if (o instanceof NSNumber && ((NSNumber) o).type() == NSNumber.INTEGER)
			return new Integer(((NSNumber) o).intValue());
		if (o instanceof NSNumber && ((NSNumber) o).type() == NSNumber.REAL)
			return new Real(((NSNumber) o).floatValue());
		return null;
	}
}
