/*
 * Shows a native express ad card. createContentView inflates the layout, initializes the Mobile
 * Ads SDK, loads a default ad request and attaches an AdListenerAdapter that receives this
 * fragment. The card's connection callbacks drive the ad view: onConnecting resumes it,
 * onConnected pauses it and onDisconnected destroys it. Car selection and sync changes are
 * ignored.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.NativeExpressAdView;

public class NativeAdFragment extends BaseCard {
    ProgressBar progressBar;
    NativeExpressAdView adView;

    public NativeAdFragment(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup content) {
        View rootView = inflater.inflate(R.layout.fragment_native_ad, content, false);
        progressBar = (ProgressBar) rootView.findViewById(R.id.pbar);

        MobileAds.initialize(getApplicationContext(),
                "ca-app-pub-0000000000000000~0000000000");

        adView = (NativeExpressAdView) rootView.findViewById(R.id.adView);
        // A plain builder with no extras requests a default ad.
        final AdRequest request = new AdRequest.Builder().build();
        adView.loadAd(request);
        adView.setAdListener(new AdListenerAdapter(this));

        return rootView;
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        // adView is assigned in createContentView, so these lifecycle callbacks depend on that
        // method having run first.
        adView.resume();
    }

    @Override
    public void onConnected() {
        super.onConnected();
        adView.pause();
    }

    @Override
    public void onDisconnected() {
        super.onDisconnected();
        adView.destroy();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
    }
}
