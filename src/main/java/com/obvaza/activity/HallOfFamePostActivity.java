/*
 * Tapping the preview opens the system image picker. A picked image is loaded at most 1024 by 1024
 * and shown in the preview, and that preview also serves as the photo to upload. Posting shows a
 * progress dialog and runs the upload task, which gets this activity and can reach its fields.
 */
package com.obvaza.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.util.BitmapUtils;

/**
 * Builds a community post from a title, a description and a gallery photo; HallOfFamePostTask
 * uploads it and closes the screen on success.
 */
public class HallOfFamePostActivity extends BaseActivity
{
	static final int REQUEST_GALLERY = 1;

	EditText titleInput;
	EditText descriptionInput;
	ImageView photoPreview;
	/**
	 * Set only in post, so it stays null until the first upload starts.
	 */
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_post);

		titleInput = (EditText) findViewById(R.id.edit_title);
		descriptionInput = (EditText) findViewById(R.id.edit_desc);
		photoPreview = (ImageView) findViewById(R.id.image_photo);
		photoPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent pickIntent = new Intent(Intent.ACTION_PICK);
				pickIntent.setType("image/*");
				startActivityForResult(pickIntent, REQUEST_GALLERY);
			}
		});
		findViewById(R.id.button_post).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				post();
			}
		});
	}

	void post()
	{
		// setImageBitmap in onActivityResult makes the preview a BitmapDrawable. Any other
		// drawable, or none, means no photo has been picked yet.
		if (!(photoPreview.getDrawable() instanceof BitmapDrawable)) {
			Toast.makeText(this, R.string.community_pick_photo, Toast.LENGTH_SHORT).show();
			return;
		}
		// The dialog is indeterminate and is shown before the task starts.
		progressDialog = ProgressDialog.show(this, null, getString(R.string.community_posting), true);
		new HallOfFamePostTask(this).execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one without a URI, leaves the preview unchanged.
		if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
			Bitmap bitmap = BitmapUtils.loadBitmapFromUri(this, data.getData(), 1024, 1024);
			// A bitmap that could not be loaded keeps the earlier preview.
			if (bitmap != null)
				photoPreview.setImageBitmap(bitmap);
		}
	}

	@Override
	public void onCarSelected(Car car) {
	}

	@Override
	public void onResult(int id, Bundle data) {
	}
}
