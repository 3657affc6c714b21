/*
 * Click handler that opens a message dialog with the air intake pressure help title and text. The
 * dialog is resolved through the panel and shown on its activity.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.MessageDialog;

class SecondInfoClickListener implements View.OnClickListener {
		final RealTimeGraphPanel panel;
		SecondInfoClickListener(RealTimeGraphPanel panel) {
			this.panel = panel;
		}
		
		@Override
		public void onClick(View v) {
			MessageDialog.newInstance(panel.getString(R.string.help_title_air_intake_pressure), 
					panel.getString(R.string.help_text_air_intake_pressure)).showDialog(panel.getActivity());
		}
		
	}
