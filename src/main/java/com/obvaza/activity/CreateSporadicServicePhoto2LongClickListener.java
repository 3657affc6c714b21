/*
 * Long-press handler that clears the second photo attachment and shows the centred add-camera
 * placeholder again.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.ImageView;

import com.obvaza.R;

class CreateSporadicServicePhoto2LongClickListener implements View.OnLongClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServicePhoto2LongClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public boolean onLongClick(View arg0) {
      // Nothing changes when no photo is attached.
      if (activity.photoAttachment2 != null) {
         activity.photoAttachment2 = null;
         activity.photoView2.setScaleType(ImageView.ScaleType.CENTER);
         activity.photoView2.setImageResource(R.drawable.add_camera);
      }
      // Returning true stops the click listener from firing after the long press.
      return true;
   }
}
