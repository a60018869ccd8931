/*
 * Game entry Activity: it sets up the ad button, publishes itself and a DialogHandler in static
 * fields, starts an SDK, goes full screen and hosts the game view built from GameListener inside a
 * RelativeLayout.
 */
package com.calvoza.wars;

import game.core.GameListener;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.activity.SdkInitializer;
import com.application.tool.Tool;
import com.badlogic.gdx.backends.android.AndroidApplication;

public class RaidenAndroid extends AndroidApplication {

	public static Activity mainActivity;
	public static DialogHandler  dialogHandler;
	/**對話消息處理*/
	protected static Handler handler =new NoopHandler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Tool.Tools(this);

		mainActivity =this;
		// DialogHandler casts its argument to this class, so it must be built with this Activity.
		dialogHandler =new DialogHandler(this);
		SdkInitializer.init(this, "", "");
		
		RelativeLayout layout = new RelativeLayout(this);
		 // Window features must be requested before setContentView, or Android throws.
		 this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
	        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
	      getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN); 
		layout.addView(initializeForView(new GameListener(), false));
		setContentView(layout);
		
		// handler is a NoopHandler, so this message is dropped.
		sendFlagMessage(false);
	}
	
	/**
	 * 向UI层發送一条消息
	 * @param  msgType 对话框类型
	 */
	public static void sendFlagMessage(boolean msgType) {
		// true sends what 1, false sends 0.
		handler.sendEmptyMessage(msgType ? 1 : 0);
	}

}
