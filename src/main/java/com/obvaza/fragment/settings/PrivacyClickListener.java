/*
 * On tap, opens the privacy policy in WebViewActivity, titled with the localized string. The
 * address is whatever RequestUrls.getBase returns for its argument, with /privacy/home appended.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.R;
import com.obvaza.activity.WebViewActivity;
import com.obvaza.api.RequestUrls;

class PrivacyClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    PrivacyClickListener(final AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        WebViewActivity.start(fragment.getActivity(),
                fragment.getString(R.string.privacy_policy),
                RequestUrls.getBase("https://policy.example") + "/privacy/home");
    }
}
