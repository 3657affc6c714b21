/*
 * Long-press handler that removes the third photo attachment and puts back the centred add-camera
 * image.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.ImageView;

import com.obvaza.R;

class CreateSporadicServicePhoto3LongClickListener implements View.OnLongClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServicePhoto3LongClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public boolean onLongClick(View arg0) {
      // An empty slot is left untouched.
      if (activity.photoAttachment3 != null) {
         activity.photoAttachment3 = null;
         activity.photoView3.setScaleType(ImageView.ScaleType.CENTER);
         activity.photoView3.setImageResource(R.drawable.add_camera);
      }
      // True marks the event consumed, so no click and no picker follow the long press.
      return true;
   }
}
