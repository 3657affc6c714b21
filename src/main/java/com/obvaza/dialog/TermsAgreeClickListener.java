/*
 * Handles agreement to the terms. It closes the dialog and stores that the terms were agreed at
 * version 2, then asks the splash screen to refresh.
 */
package com.obvaza.dialog;

import android.content.SharedPreferences;
import android.view.View;

import com.obvaza.activity.SplashScreenActivity;

class TermsAgreeClickListener implements android.view.View.OnClickListener {
    final TermsConditionsDialogFragment owner;

    TermsAgreeClickListener(TermsConditionsDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
        SharedPreferences prefs = owner.getActivity().
                getSharedPreferences("SharedTermsConditions", android.content.Context.MODE_PRIVATE);
        SharedPreferences.Editor e = prefs.edit();
        e.putBoolean("PrefTermsConditionsAgreed", true);
        e.putInt("PrefTermsConditionsVersion", 2);
        // apply writes to disk in the background, but the in-memory preferences already hold the
        // new values when onRefresh runs.
        e.apply();

        // This cast only succeeds when a SplashScreenActivity hosts the dialog.
        SplashScreenActivity parent = (SplashScreenActivity) owner.getActivity();
        parent.onRefresh();
    }
}
