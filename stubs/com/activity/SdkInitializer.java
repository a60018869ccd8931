// Plain stand-in for the billing SDK's start-up: there is no billing server here.
package com.activity;

import android.app.Activity;

public class SdkInitializer {

	public static void init(Activity activity, String arg0, String arg1) {
	}
}
