/*
 * Hides the soft keyboard for inputField when Enter is pressed.
 */
package com.obvaza.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import com.obvaza.util.AppLogger;

class DoneKeyListener2 implements View.OnKeyListener {

  final RepairEditActivity activity;

  DoneKeyListener2(RepairEditActivity act) {
    activity = act;
  }

  @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
    // The key action is not checked, so the hide call can run for both the press and the release
    // of the key.
    if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER || keyCode == EditorInfo.IME_ACTION_DONE)) {
      AppLogger.logInfo("SoftKeyboard", "Done pressed");
      InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(activity.inputField.getWindowToken(), 0);
    }
    // Returning false leaves the key event unconsumed, so the field and other handlers still
    // process it.
    return false;
  }

}
