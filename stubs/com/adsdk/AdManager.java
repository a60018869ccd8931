// Plain stand-in for the ad SDK's manager: there is no ad server here.
package com.adsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class AdManager {

	/**The switch of the "more games" wall; this stand-in keeps it on.*/
	public static boolean isOnOff = true;

	public AdManager(Activity activity, int arg0) {
	}

	public AdManager(Activity activity) {
	}

	public AdManager(Activity activity, boolean arg0) {
	}

	/**No ad server here, so no notice goes out.*/
	public void sendNotice(Activity activity, int arg0, int arg1) {
	}

	/**Answers with the switch later on the main looper, as a network answer would come.*/
	public void setOnBeginListener(final BeginCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				callback.BeginListener(0, isOnOff);
			}
		});
	}

	/**Stands for the app wall with one plain dialog.*/
	public void startShowApp(Activity activity, boolean arg0) {
		new AlertDialog.Builder(activity).setTitle("App wall").setMessage("No ad server here").show();
	}
}
