/*
 * Uploads a post made of a title, a description and a photo. onPreExecute reads the inputs and
 * JPEG Base64-encodes the preview bitmap on the UI thread, and doInBackground sends them as one
 * request. onPostExecute then closes the progress dialog and either finishes the activity or shows
 * the error. The fields carry data between these steps so that the background step never touches
 * views.
 */
package com.obvaza.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.obvaza.api.AddCommunityRequest;
import com.obvaza.api.ApiClient;
import com.obvaza.api.ApiResponse;
import com.obvaza.task.BaseAsyncTask;
import com.obvaza.util.BitmapUtils;

class HallOfFamePostTask extends BaseAsyncTask<Void, Void, Boolean> {
	final HallOfFamePostActivity activity;
	String titleText;
	String descriptionText;
	String encodedImage;
	String errorMessage;
	
	HallOfFamePostTask(HallOfFamePostActivity activity) {
		this.activity = activity;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		titleText = activity.titleInput.getText().toString();
		descriptionText = activity.descriptionInput.getText().toString();
		// The cast assumes the preview holds a BitmapDrawable; any other drawable type throws
		// ClassCastException here.
		Bitmap bmp = ((BitmapDrawable) activity.photoPreview.getDrawable()).getBitmap();
		encodedImage = BitmapUtils.encodeToJpegBase64(bmp);		
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		AddCommunityRequest postRequest = new AddCommunityRequest(titleText, descriptionText, encodedImage);
		ApiResponse response = ApiClient.getInstance().execute(postRequest);
		
		if (response.isSuccess())
		{
			return true;
		}
		else
		{
			// The server's error text is kept for the failure toast, which is shown later on the
			// UI thread.
			errorMessage = response.getErrorMessage();
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		
		// When the activity has no progress dialog, the method stops here: no toast is shown and
		// the activity stays open.
		if (activity.progressDialog == null) return;
		
		if (activity.progressDialog.isShowing())
		{
			activity.progressDialog.dismiss();
		};
		
		if (result) {
			Toast.makeText(activity.getApplicationContext(), "Upload success!", Toast.LENGTH_SHORT).show();
			// Finish current activity
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(), "Upload failed: " + errorMessage, Toast.LENGTH_SHORT).show();
		}
	}
}
