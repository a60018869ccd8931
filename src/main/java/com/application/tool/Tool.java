/*
 * Static helpers that add promotional UI to a host Activity through the AdManager SDK, limit a
 * notice call using a timestamp file in the app's data directory, and ask the user to enable a
 * floating-window setting when a build property read from /system/build.prop contains "V5". Each
 * method works on its own and takes the Activity it draws into. Views are added with
 * addContentView, so they overlay the Activity's existing content, and each call adds another
 * view.
 */
package com.application.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.adsdk.AdManager;
import com.adsdk.BeginCallback;
import com.adsdk.ResourceUtil;
import com.adsdk.TimeStore;
import com.adsdk.WidgetLayout;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Tool {
	
	/**
	 * Holds the Activity last passed to Tools.
	 */
	static Activity activity;
	
	/**
	 * Sends a notice at once, then waits for the SDK callback; the "more games" button appears
	 * only if that callback fires with a true second argument.
	 */
	public static void Tools(final Activity activity){
		 Tool.activity = activity;
		 final AdManager adManager = new AdManager(activity, 74);
		 adManager.sendNotice(activity, 5, 1);
		 adManager.setOnBeginListener(new BeginCallback() {
			
			public void BeginListener(int arg0,boolean arg1) {
				// The first callback argument is ignored; only the flag decides whether the button
				// is added.
				if(arg1){
					Button btn = new Button(activity);
					btn.setText("  更多精品游戏  ");
					btn.setTextSize(16);
					btn.setBackgroundResource(ResourceUtil.getDrawableId(activity, "gbhggelnaeiii_fine_bt"));
					btn.setTextColor(Color.WHITE);
					FrameLayout.LayoutParams tp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
					tp1.bottomMargin = 0;
					// Placed bottom-right; isShowTools puts its copy at the top-right instead.
					tp1.gravity = Gravity.BOTTOM|Gravity.RIGHT;
					activity.addContentView(btn, tp1);
					
					btn.setOnClickListener(new OnClickListener() {
						
						public void onClick(View v) {
							// Reuses the AdManager built in Tools, captured by the anonymous
							// class.
							adManager.startShowApp(activity, true);
					    }
					});
					
				}
			}
		});
		
	}
	
	/**
	 * Keeps the time of the last sent notice in a file and sends again only when getTwoDay reports
	 * at least 1 between now and that time.
	 */
	public static void sendMessage(Activity activity){
		TimeStore timeStore = new TimeStore();
		// getParent of the files directory is the app's data directory, so the file sits beside
		// files/ rather than inside it.
		String file = activity.getFilesDir().getParent() + "/info.t";
		if (!new File(file).isFile()){
			// Seeds a fixed timestamp on first run so readfile always has a value to compare.
			timeStore.savafile(file,"2013-01-12 22:42:28");
		}
		String lastTime = timeStore.readfile(file);
		// Must match the pattern of the seeded string, since both strings go into getTwoDay.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = formatter.format(new Date(System.currentTimeMillis()));// 获取当前时间
		long day = timeStore.getTwoDay(time, lastTime);
		if (day >= 1) {
			new AdManager(activity).sendNotice(activity, 5,1);
			// Saved only after a send, so the next comparison counts from this send.
			timeStore.savafile(file, time);
		}
	}
	
	/**
	 * Adds the button only while the static AdManager.isOnOff flag is true; each click builds a
	 * fresh AdManager.
	 */
	public static void isShowTools(final Activity activity) {
		if (AdManager.isOnOff) {
			Button btn = new Button(activity);
			btn.setText("  更多精品游戏  ");
			btn.setTextSize(16);
			btn.setBackgroundResource(ResourceUtil.getDrawableId(activity, "gbhggelnaeiii_fine_bt"));
			btn.setTextColor(Color.WHITE);
			FrameLayout.LayoutParams tp1 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
			tp1.bottomMargin = 0;
			tp1.gravity =  Gravity.TOP | Gravity.RIGHT;
			activity.addContentView(btn, tp1);

			btn.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {
					 new AdManager(activity,false).startShowApp(activity,true);
				}
			});
		}
	}

	public static void checkV5(final Activity activity){
        File check = new File(activity.getFilesDir().getParent() + "/notcheck.ini");
		// Once notcheck.ini exists the prompt is never shown again; only its existence is checked,
		// not its content.
		if(!check.isFile()){
			// The null check comes first because GetBuildProproperties returns null when the line
			// is absent or the file cannot be read.
			if(Tool.GetBuildProproperties("ro.miui.ui.version.name=")!=null && Tool.GetBuildProproperties("ro.miui.ui.version.name=").contains("V5")){
				AlertDialog.Builder ab =new AlertDialog.Builder(activity).setTitle("温馨提示")
				.setMessage("软件检测到您的手机是MIUI V5的固件，您需要到【应用信息】里面把【显示悬浮窗】开启才能使用悬浮图标的功能。请马上到【应用信息】里面把【显示悬浮窗】开启吧！\n如果您已经开启点击【不再提示】按钮。").setPositiveButton("马上开启", new DialogInterface.OnClickListener() {
					
					@SuppressWarnings("deprecation")
					public void onClick(DialogInterface dialog, int which) {
						// API 9 and later open this package's app-details settings screen; older
						// devices launch a settings activity by class name with the package in a
						// "pkg" extra.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
							  Intent localIntent = new Intent( "android.settings.APPLICATION_DETAILS_SETTINGS");
							  Uri localUri = Uri.fromParts( "package", activity.getPackageName(), 
							    null);
							  localIntent.setData(localUri);
							  activity.startActivity(localIntent);
							   
							 } else {
							  Intent localIntent = new Intent(
							  Intent.ACTION_VIEW );
							  localIntent .setClassName( 
							    "com.android.settings.permission.AppPermissionsEditor",
							    "com.android.settings.permission.AppPermissionsEditor"); 
							  localIntent.putExtra( "pkg",
							    activity.getPackageName());
							  activity.startActivity(localIntent);
							 }
						   
						 Toast.makeText(activity, "请把【显示悬浮窗】开启！", Toast.LENGTH_LONG).show();
						 Toast.makeText(activity, "请把【显示悬浮窗】开启！", Toast.LENGTH_SHORT).show();
						 // Ends the app's own process right after starting the settings screen, so
						 // the game must be relaunched.
						 android.os.Process.killProcess(android.os.Process.myPid ());   //获取PID 
					}
				})
		        .setNeutralButton("不再提示", new DialogInterface.OnClickListener() {
					
					public void onClick(DialogInterface dialog, int which) {
						// Creates the marker file that makes the check above skip the dialog on
						// later calls.
						new TimeStore().savafile(activity.getFilesDir().getParent() + "/notcheck.ini", "notcheck");	
					}
				})
				.setNegativeButton("取消",null).setCancelable(false);
				ab.show();
			}
		}
		
	}
	
	public static void ShowWidgetLayout(Activity activity){
		WidgetLayout wl = new WidgetLayout(activity);
        wl.init(10,50,null);
        FrameLayout.LayoutParams tp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        tp2.bottomMargin = 0;
        tp2.gravity =  Gravity.BOTTOM |Gravity.LEFT ;
        activity.addContentView(wl, tp2 );
	}
	
	/**
	 * Shows a one-button dialog that the back key cannot dismiss.
	 */
	public static void ShowBox(Activity activity,String title,String text){
		 AlertDialog.Builder ab =new AlertDialog.Builder(activity).setTitle(title)
			.setMessage(text)
			.setPositiveButton("确定", null)
		    .setCancelable(false);
			ab.show();
	}
	
	/**
	 * Returns the text after the first '=' of the first line containing name anywhere, or null
	 * when no line matches or reading fails.
	 */
	public static String GetBuildProproperties(String name){
		String value = null ;
		try {

			InputStream is = new BufferedInputStream(new FileInputStream(new File(
				"/system/build.prop")));
			
			 BufferedReader br = new BufferedReader(new InputStreamReader(is));
			 String strTemp = null;
			 
			while ((strTemp = br.readLine()) != null) {
				if(strTemp.indexOf(name) != -1){
					br.close();
					is.close();
					// For name "a.b=" and line "a.b=V5", indexOf("=") is 3 and the result is "V5";
					// callers include the '=' in name.
					value = strTemp.substring(strTemp.indexOf("=")+1);
					break;
				}
			}
			// property not found: close the streams here as well
			if (strTemp == null) {
				br.close();
				is.close();
			}
			 
		} catch (Exception e) {
			// Errors are printed and swallowed, so the caller just sees null.
			if (e.getMessage() != null) {
				System.out.println(e.getMessage());
			} else {
				e.printStackTrace();
			}
		}
		return value;
	}
	
}
