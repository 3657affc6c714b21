/*
 * Runnable that, while the owner graph is connected, shows the highest plotted price with the
 * currency code in the upper-right text, then draws the primary graph from the owner's series.
 */
package com.obvaza.graph;

class MaxPriceOverlay implements Runnable {

    final GasPriceGraph owner;
    double maxPrice;

    public MaxPriceOverlay(GasPriceGraph gasPriceGraph, double maxPrice) {
        this.maxPrice = 0.0;
        owner = gasPriceGraph;
        this.maxPrice = maxPrice;
    }

    @Override
    public void run() {
        if (!owner.isConnected()) {
            return;
        }
        owner.clearOverlayImage();
        // A maximum of 0 means nothing was plotted, so the fallback string is shown.
        String label = maxPrice != 0.0 ? owner.preciseFormat.format(maxPrice) : owner.getString(2131624655);
        owner.setRightUpperText(owner.getString(2131624465) + ": " + label + " " + owner.currencyManager.getSelectedCurrencyCode());
        owner.loadPrimaryGraph(owner.series);
    }
}
