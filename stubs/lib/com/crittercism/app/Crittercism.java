// Stand-in for the Crittercism crash-report agent (a remote service): the app only starts it, and
// this stand-in reports nowhere.
package com.crittercism.app;

import android.content.Context;

public class Crittercism {
	public static void initialize(Context context, String appId) {
	}
}
