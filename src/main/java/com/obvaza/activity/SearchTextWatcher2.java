/*
 * Shows the search button with a fade when the address field has text, and hides it with a fade
 * when the field is empty.
 */
package com.obvaza.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.obvaza.R;

class SearchTextWatcher2 implements TextWatcher {

  final SearchShopsByTypeActivity activity;

  SearchTextWatcher2(SearchShopsByTypeActivity act) {
    activity = act;
  }
  
  /**
   * The whole field text is read on each change. The visibility checks mean a fade plays only when
   * the field switches between empty and non-empty, not on every keystroke.
   */
  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
    String address = activity.addressInput.getText().toString();
    if (address.length() > 0) {
      // Show button
      if (activity.searchButton.getVisibility() == View.INVISIBLE) {
        activity.searchButton.setVisibility(View.VISIBLE);
        Animation toShowAnimation =
            AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_in);
        activity.searchButton.setAnimation(toShowAnimation);
      }
    } else {
      // Hide button
      if (activity.searchButton.getVisibility() == View.VISIBLE) {
        Animation toGoneAnimation =
            AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.fade_out);
        activity.searchButton.setAnimation(toGoneAnimation);
        // INVISIBLE keeps the button's layout space, so the surrounding views do not shift when it
        // hides.
        activity.searchButton.setVisibility(View.INVISIBLE);
      }
    }
  }

  @Override public void afterTextChanged(Editable s) {}

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

}
