/*
 * Click handler set on the whole real-time graph card; a tap starts the sensor graph settings
 * activity with the panel's context.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.activity.GraphSettingsSensorsActivity;

class OpenSensorSettingsListener implements View.OnClickListener {
		final RealTimeGraphPanel panel;
		OpenSensorSettingsListener(RealTimeGraphPanel owner){panel=owner;}
		@Override
		public void onClick(View view) {
			GraphSettingsSensorsActivity.start(panel.getContext());
		}
		
    }
