/*
 * Finishes the gas fill activity through the parent cancel listener when the exit confirmation
 * ends; onBegin does nothing.
 */
package com.obvaza.activity;

import com.obvaza.callback.StartStopCallback;

class ExitConfirmationCallback implements StartStopCallback {

  final AddGasFillCancelListener parent;
  ExitConfirmationCallback(AddGasFillCancelListener parent){
    this.parent = parent;
  }

  @Override
  public void onBegin() {
  }

  @Override
  public void onEnd() {
    parent.activity.finish();
  }
  
}
