/*
 * Click listener that calls finish on the ShopDetailActivity it was built with; the clicked view
 * is ignored.
 */
package com.obvaza.activity;

import android.view.View;

/**
 * Closes the shop detail screen.
 */
class ShopDetailCloseClickListener implements View.OnClickListener {

    private final ShopDetailActivity activity;

    ShopDetailCloseClickListener(ShopDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
