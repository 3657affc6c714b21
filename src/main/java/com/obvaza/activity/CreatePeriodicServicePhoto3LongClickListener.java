/*
 * Long-press handler that removes the third attached photo and shows the centred add-camera
 * placeholder again.
 */
package com.obvaza.activity;

import android.view.View;
import android.widget.ImageView;

import com.obvaza.R;

class CreatePeriodicServicePhoto3LongClickListener implements View.OnLongClickListener {
   final CreatePeriodicServiceActivity activity;

   CreatePeriodicServicePhoto3LongClickListener(CreatePeriodicServiceActivity createPeriodicServiceActivity) {
      this.activity = createPeriodicServiceActivity;
   }

   @Override
   public boolean onLongClick(View view) {
      // An empty slot is left as it is.
      if (activity.photo3 != null) {
         activity.photo3 = null;
         activity.photoView3.setScaleType(ImageView.ScaleType.CENTER);
         activity.photoView3.setImageResource(R.drawable.add_camera);
      }
      // True consumes the event, so releasing the press does not also open the picker.
      return true;
   }
}
