/*
 * Long-pressing a filled second photo slot opens the attach-action dialog wired to
 * SecondPhotoActionListener. The press is reported as handled only then, so a long press on an
 * empty slot stays unconsumed.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.dialog.AttachActionDialog;

class SecondPhotoLongClickListener implements View.OnLongClickListener {

  final RepairEditActivity activity;

  SecondPhotoLongClickListener(RepairEditActivity act) {
    activity = act;
  }

  @Override public boolean onLongClick(View v) {
    boolean handled = false;
    if (activity.photoEntryTwo != null) {
      AttachActionDialog.showDialog(activity, new SecondPhotoActionListener(SecondPhotoLongClickListener.this));
      handled = true;
    }
    return handled;
  }

}
