package com.obvaza.graph;

/**
 * Hides the fragment's progress bar in a() and a(int). The other callbacks do nothing.
 */
class AdListenerAdapter extends com.google.android.gms.ads.a_2 {

    final NativeAdFragment owner;

    AdListenerAdapter(NativeAdFragment nativeadfragment) {
        owner = nativeadfragment;
        super();
    }

    @Override
    public void a() {
        // progressBar may be null. setVisibility(8) is View.GONE.
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(8);
        }
    }

    @Override
    public void a(int i) {
        if (owner.progressBar != null) {
            owner.progressBar.setVisibility(8);
        }
    }

    @Override
    public void b() {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }
}
