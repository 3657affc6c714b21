/*
 * Runnable that, while the owner graph is connected, writes the latest entry's unit price,
 * converted to display units, with the currency code into the upper-right text.
 */
package com.obvaza.graph;

import com.obvaza.model.Fuel;

class LatestPriceOverlay implements Runnable {

    final GasPriceGraph owner;
    Fuel latestFuel;

    public LatestPriceOverlay(GasPriceGraph gasPriceGraph, Fuel fuel) {
        owner = gasPriceGraph;
        latestFuel = fuel;
    }

    @Override
    public void run() {
        if (!owner.isConnected()) {
            return;
        }
        owner.clearOverlayImage();
        // A null entry shows the fallback string; unlike the other three overlays, this one draws
        // no graph after setting the text.
        String label = latestFuel != null ? owner.preciseFormat.format(owner.units.toDisplayVolumeAlt(latestFuel.getPricePerUnit())) : owner.getString(2131624655);
        owner.setRightUpperText(owner.getString(2131624534) + ": " + label + " " + owner.currencyManager.getSelectedCurrencyCode());
    }
}
