/*
 * Click listener for DialogHandler.showAlert that only dismisses the clicked dialog.
 */
package com.calvoza.wars;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
	final DialogHandler owner;

	DismissClickListener(DialogHandler owner) {
		this.owner = owner;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
