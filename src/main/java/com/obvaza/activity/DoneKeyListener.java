/*
 * Key listener for GasDetailActivity that, on a key-down of Enter or of key code 6, logs the press
 * and clicks dialogCancelView programmatically.
 */
package com.obvaza.activity;

import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

class DoneKeyListener implements View.OnKeyListener {

	final GasDetailActivity activity;
	DoneKeyListener(GasDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if ((event != null) && (event.getAction() == KeyEvent.ACTION_DOWN)
				&& ((event.getKeyCode() == KeyEvent.KEYCODE_ENTER) || (keyCode == 6))) {
			Log.i("SoftKeyboard", "Done pressed");
			activity.dialogCancelView.performClick();
		}
		// Returning false lets the view handle the key as well.
		return false;
	}
}
