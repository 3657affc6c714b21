/*
 * Starts speech input for the gas fill screen when the application reports that speech recognition
 * is available. Otherwise it shows a long toast saying voice input is unsupported.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.Toast;

import com.obvaza.application.ObvaZaApplication;

class VoiceInputClickListener implements View.OnClickListener {
	final AddGasFillActivity activity;

	VoiceInputClickListener(AddGasFillActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(ObvaZaApplication.getInstance().isSpeechRecognitionAvailable()) {
			activity.startSpeechInput();
		}
		else {
			
			Toast.makeText(activity, "Voice Recognition not supported",Toast.LENGTH_LONG).show();
		
		}

	}
	
	
}
