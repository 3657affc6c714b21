/*
 * Long-pressing a filled first photo slot opens the attach-action dialog wired to
 * FirstPhotoActionListener. The press is reported as handled only then, so a long press on an
 * empty slot stays unconsumed.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.AttachActionDialog;

class FirstPhotoLongClickListener implements View.OnLongClickListener {

  final RepairEditActivity activity;

  FirstPhotoLongClickListener(RepairEditActivity act) {
    activity = act;
  }

  @Override public boolean onLongClick(View v) {
    boolean handled = false;
    if (activity.photoEntryOne != null) {
      AttachActionDialog.showDialog(activity, new FirstPhotoActionListener(FirstPhotoLongClickListener.this));
      handled = true;
    }
    return handled;
  }

}
