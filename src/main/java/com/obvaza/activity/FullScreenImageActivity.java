/*
 * Shows one drawable resource, chosen by the 'ExtraResourceId' extra, full screen in landscape.
 * Tapping the image closes the activity.
 */
package com.obvaza.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.util.BitmapUtils;

public class FullScreenImageActivity extends Activity {

	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Sensor landscape, which allows either landscape direction, exists from Gingerbread on.
		// Older releases get fixed landscape instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		setContentView(R.layout.activity_full_screen_image);
		ImageView fullScreenImage = (ImageView) findViewById(R.id.fullScreenImage);
		
		// Load resource into the image view
		int imageResource = getIntent().getIntExtra("ExtraResourceId", 0);
		// The screen width is passed as the target size for decoding the resource.
		fullScreenImage.setImageBitmap(BitmapUtils.decodeResourceScaled(getResources(), 
				imageResource, BitmapUtils.getScreenWidth(this)));
		fullScreenImage.setOnClickListener(new FullScreenFinishListener(this));
	}

}
