/*
 * Turns message codes into UI feedback on the game Activity: code 10004 shows a shared
 * indeterminate progress dialog, and the other known codes show a toast or a titled alert and then
 * dismiss that dialog. Unknown codes do nothing.
 */
package com.calvoza.wars;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**对话框处理类*/
public class DialogHandler extends Handler  {
		
	private RaidenAndroid   activity;
	public  ProgressDialog  progressDialog;
	
	
	public DialogHandler(Activity activity) {
		 // Throws ClassCastException unless the Activity is a RaidenAndroid.
		 this.activity=(RaidenAndroid)activity;
		 this.progressDialog=new ProgressDialog(this.activity);
		 this.progressDialog.setIndeterminate(true);
		 this.progressDialog.setMessage("请稍后...");
	}
	
	

	private void showInitSuccess(String result){
		Toast.makeText(activity, "初始化成功",Toast.LENGTH_LONG).show();
	}


	public void showProgress() {
		// The constructor always creates the dialog, so this runs only if the public field was set
		// to null elsewhere.
		if ( progressDialog == null ) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setIndeterminate(true);
			progressDialog.setMessage("请稍后....");
		}

		// Keeps repeated 10004 messages from showing the same dialog twice.
		if ( !progressDialog.isShowing() ) {
			progressDialog.show();
		}
	}
	
	
	public  void showAlert(String title, String message) {
		AlertDialog.Builder  builder = new AlertDialog.Builder(activity);
		builder.setTitle(title);
		builder.setIcon(activity.getResources().getDrawable(R.drawable.gbhggelnaeiii_back_btn));
		
		// A null message is replaced with a default text.
		builder.setMessage(message==null?"Undefined error":message);
		builder.setPositiveButton("OK", new DismissClickListener(this));
		builder.create().show();
	}
	
	
	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		switch (msg.what) {
			case 10000: {
				// msg.obj must be a String here and in the alert cases below, or the cast throws.
				showInitSuccess((String)msg.obj);
				getProgressDialog().dismiss();
			}
			break;
			case 10001: {
				showAlert("商品购买", (String)msg.obj);
				getProgressDialog().dismiss();
			}
			break;
			case 10002: {
				showAlert("已购商品查询", (String)msg.obj);
				getProgressDialog().dismiss();
			}
			break;
			case 10003: {
				showAlert("已购商品退订", (String)msg.obj);
				getProgressDialog().dismiss();
			}
			break;
			case 10004: {
				showProgress();
			}
			break;
			case 10005: {
				showAlert("商品购买", "短信发送成功");
				getProgressDialog().dismiss();
			}
			break;
			case 10006: {
				showAlert("商品购买", "短信发送失败请稍后再试");
				getProgressDialog().dismiss();
			}
			break;
		}
	}
	
	public ProgressDialog getProgressDialog() {
		return progressDialog;
	}
}
