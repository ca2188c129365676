/*
 * Holds an Activity reference set and returned through its accessors.
 */
package com.norradex.pharaohjump.premium;

import android.app.Activity;

public class Utilities {

	Activity context;

	public Activity getContext() {
		return context;
	}
	
	public void setContext(Activity context) {
		this.context = context;
	}
	
}
