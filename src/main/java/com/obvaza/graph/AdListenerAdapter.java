package com.obvaza.graph;

/**
 * Hides the fragment's progress bar in onAdLoaded() and onAdFailedToLoad(int). The other callbacks do nothing.
 */
class AdListenerAdapter extends com.google.android.gms.ads.AdListener {

    final NativeAdFragment owner;

    AdListenerAdapter(NativeAdFragment nativeadfragment) {
        super();
        owner = nativeadfragment;
    }

    @Override
    public void onAdLoaded() {
        // progressBar may be null.
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onAdFailedToLoad(int i) {
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(android.view.View.GONE);
        }
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdLeftApplication() {
    }
}
