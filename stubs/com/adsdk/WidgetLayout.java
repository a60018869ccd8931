// Plain stand-in for the ad SDK's floating widget: one placeholder with a word on it.
package com.adsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.TextView;

public class WidgetLayout extends TextView {

	public WidgetLayout(Activity activity) {
		super(activity);
	}

	/**The stand-in has no ad server to fill the widget from, so it shows a placeholder.*/
	public void init(int arg0, int arg1, Object arg2) {
		setText("Apps");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.rgb(0x2e, 0x7d, 0x32));
	}
}
