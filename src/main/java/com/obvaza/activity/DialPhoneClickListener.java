/*
 * Opens the phone dialer with the number currently shown in the shop detail screen's phone view.
 * It prefills the number through ACTION_DIAL rather than placing the call.
 */
package com.obvaza.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneClickListener implements DialogInterface.OnClickListener {
	final ShopDetailActivity activity;

	DialPhoneClickListener(ShopDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String uri = "tel:" + activity.phoneView.getText().toString();
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(uri));
		activity.startActivity(intent);
	}
}
