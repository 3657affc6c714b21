/*
 * On tap, opens the terms and conditions screen through TermsAndConditionsActivity.launch with the
 * about fragment's host activity.
 */
package com.obvaza.fragment.settings;

import android.view.View;

import com.obvaza.activity.TermsAndConditionsActivity;

class TermsClickListener implements View.OnClickListener {
    final AboutFragment fragment;

    TermsClickListener(final AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        TermsAndConditionsActivity.launch(fragment.getActivity());
    }
}
