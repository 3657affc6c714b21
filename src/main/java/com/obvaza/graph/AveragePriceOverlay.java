/*
 * Runnable that, while the owner graph is connected, writes the average unit price with the
 * selected currency code into the upper-right text, then draws the tertiary graph from the owner's
 * current series.
 */
package com.obvaza.graph;

class AveragePriceOverlay implements Runnable {

    final GasPriceGraph owner;
    double price;

    public AveragePriceOverlay(GasPriceGraph gasPriceGraph, double averagePrice) {
        price = 0.0;
        owner = gasPriceGraph;
        price = averagePrice;
    }

    @Override
    public void run() {
        if (!owner.isConnected()) {
            return;
        }
        owner.clearOverlayImage();
        // An average of 0, which the loaders keep when no entry was counted, shows a fixed string
        // in place of a number.
        String label = price != 0.0 ? owner.preciseFormat.format(price) : owner.getString(2131624655);
        owner.setRightUpperText(owner.getString(2131624019) + ": " + label + " " + owner.currencyManager.getSelectedCurrencyCode());
        owner.loadTertiaryGraph(owner.series);
    }
}
