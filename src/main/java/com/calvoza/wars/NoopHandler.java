/*
 * Handler that ignores every message it receives.
 */
package com.calvoza.wars;

import android.os.Handler;
import android.os.Message;

/**一个空的消息处理器*/
class NoopHandler extends Handler {
	
	@Override
	public void handleMessage(Message msg) {
		 
		switch (msg.what) {
			default:
				return;
		}
	}
}
