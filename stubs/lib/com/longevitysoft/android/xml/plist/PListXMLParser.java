// Stand-in for the longevitysoft android-xml-plist parser (not served by any registry): only the
// members this app calls. The parsing itself is done by the served dd-plist library.
package com.longevitysoft.android.xml.plist;

import com.dd.plist.PropertyListParser;
import com.longevitysoft.android.xml.plist.domain.PList;
import com.longevitysoft.android.xml.plist.domain.PListObject;

import java.io.InputStream;

public class PListXMLParser {
	private PListXMLHandler handler;

	public void setHandler(PListXMLHandler handler) {
		this.handler = handler;
	}

	public PListXMLHandler getHandler() {
		return handler;
	}

	/** Parses a property list and hands the result to the handler. */
	public void parse(InputStream is) throws Exception {
		handler.plist = new PList(PListObject.of(PropertyListParser.parse(is)));
	}
}
