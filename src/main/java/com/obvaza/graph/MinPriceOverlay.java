/*
 * Runnable that, while the owner graph is connected, shows the lowest plotted price with the
 * currency code in the upper-right text, then draws the secondary graph from the owner's series.
 */
package com.obvaza.graph;

class MinPriceOverlay implements Runnable {

    final GasPriceGraph owner;
    double minPrice;

    public MinPriceOverlay(GasPriceGraph gasPriceGraph, double minPrice) {
        this.minPrice = 0.0;
        owner = gasPriceGraph;
        this.minPrice = minPrice;
    }

    @Override
    public void run() {
        if (!owner.isConnected()) {
            return;
        }
        owner.clearOverlayImage();
        // 0 is the loaders' unset value for the minimum, so it shows the fallback string instead.
        String label = minPrice != 0.0 ? owner.preciseFormat.format(minPrice) : owner.getString(2131624655);
        owner.setRightUpperText(owner.getString(2131624572) + ": " + label + " " + owner.currencyManager.getSelectedCurrencyCode());
        owner.loadSecondaryGraph(owner.series);
    }
}
