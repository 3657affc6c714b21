/*
 * Click handler that opens a message dialog with the fuel level help title and text. The dialog is
 * resolved through the panel and shown on its activity.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.MessageDialog;

class ThirdInfoClickListener implements View.OnClickListener {
		final RealTimeGraphPanel panel;
		ThirdInfoClickListener(RealTimeGraphPanel panel) {
			this.panel = panel;
		}
		
		@Override
		public void onClick(View v) {
			MessageDialog.newInstance(panel.getString(R.string.help_title_fuel_level), 
					panel.getString(R.string.help_text_fuel_level)).showDialog(panel.getActivity());
		}
		
	}
