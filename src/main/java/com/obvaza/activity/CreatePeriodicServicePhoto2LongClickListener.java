/*
 * Long-press handler that drops the second attached photo and puts back the centred add-camera
 * image.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.ImageView;

import com.obvaza.R;

class CreatePeriodicServicePhoto2LongClickListener implements View.OnLongClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServicePhoto2LongClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public boolean onLongClick(View view) {
      // The view is reset only when a photo is actually set.
      if (activity.photo2 != null) {
         activity.photo2 = null;
         activity.photoView2.setScaleType(ImageView.ScaleType.CENTER);
         activity.photoView2.setImageResource(R.drawable.add_camera);
      }
      // Returning true marks the long press handled, so the slot's click listener does not also
      // fire.
      return true;
   }
}
