/*
 * Long-press handler that drops the first photo attachment and restores the centred add-camera
 * image.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.ImageView;

import com.obvaza.R;

class CreateSporadicServicePhoto1LongClickListener implements View.OnLongClickListener {
   final CreateSporadicServiceActivity activity;

   CreateSporadicServicePhoto1LongClickListener(CreateSporadicServiceActivity createSporadicServiceActivity) {
      this.activity = createSporadicServiceActivity;
   }

   @Override
   public boolean onLongClick(View arg0) {
      // The reset runs only when an attachment exists.
      if (activity.photoAttachment1 != null) {
         activity.photoAttachment1 = null;
         activity.photoView1.setScaleType(ImageView.ScaleType.CENTER);
         activity.photoView1.setImageResource(R.drawable.add_camera);
      }
      // True consumes the long press, so the slot's click does not also open the photo picker.
      return true;
   }
}
