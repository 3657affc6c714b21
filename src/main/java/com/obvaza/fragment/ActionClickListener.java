/*
 * Forwards a click on the view it is attached to, the form's action button, to the fragment's
 * addLocation.
 */
package com.obvaza.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final FuelFormFragment fragment;

    ActionClickListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.addLocation();
    }
}
