/*
 * Click listener that starts an ACTION_VIEW intent on a market URI for the pro package through the
 * AboutFragment, leaving the system to pick the app that handles that scheme.
 */
package com.obvaza.fragment.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store listing of the pro package.
 */
class UpgradeClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    UpgradeClickListener(final AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.obvaza.pro")));
    }
}
