/*
 * Forwards a click, here on the form's date title, to the fragment's addStation.
 */
package com.obvaza.fragment;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FuelFormFragment fragment;

    ReloadClickListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.addStation();
    }
}
