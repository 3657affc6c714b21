/*
 * Click handler that opens a message dialog with the throttle position help title and text. The
 * dialog is resolved through the panel and shown on its activity.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.MessageDialog;

class FourthInfoClickListener implements View.OnClickListener {
		final RealTimeGraphPanel panel;
		FourthInfoClickListener(RealTimeGraphPanel panel) {
			this.panel = panel;
		}
		
		@Override
		public void onClick(View v) {
			MessageDialog.newInstance(panel.getString(R.string.help_title_throttle_position), 
					panel.getString(R.string.help_text_throttle_position)).showDialog(panel.getActivity());
		}
		
	}
