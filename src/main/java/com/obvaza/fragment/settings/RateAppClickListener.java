package com.obvaza.fragment.settings;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obvaza.application.ObvaZaApplication;

class RateAppClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    RateAppClickListener(final AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The lite build links to the pro package's store listing, and the full build to its own
        // listing.
        if (ObvaZaApplication.getInstance().isLite()) {
            intent.setData(Uri.parse("market://details?id=com.obvaza.pro"));
        } else {
            intent.setData(Uri.parse("market://details?id=com.obvaza"));
        }

        // Start Activity
        fragment.startActivity(intent);
    }
}
