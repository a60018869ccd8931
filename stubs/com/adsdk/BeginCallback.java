// Stand-in for the ad SDK's begin listener; the real SDK jar ships inside the app.
package com.adsdk;

public interface BeginCallback {

	void BeginListener(int arg0, boolean arg1);
}
