/*
 * Long-press handler that clears the first attached photo. It restores the slot's centred
 * add-camera placeholder.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.ImageView;

import com.obvaza.R;

class CreatePeriodicServicePhoto1LongClickListener implements View.OnLongClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServicePhoto1LongClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public boolean onLongClick(View view) {
      // With no photo attached, nothing changes.
      if (activity.photo1 != null) {
         activity.photo1 = null;
         activity.photoView1.setScaleType(ImageView.ScaleType.CENTER);
         activity.photoView1.setImageResource(R.drawable.add_camera);
      }
      // Returning true consumes the long press, so no click follows it and the picker does not
      // open.
      return true;
   }
}
