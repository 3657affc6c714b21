/*
 * Runnable that clears the overlay image and writes one labelled average economy value into the
 * fragment's upper-right text, converted to display units, provided the owner is still connected.
 */
package com.obvaza.graph;

import com.obvaza.R;

class UpperTextUpdater implements Runnable {
	final FuelEconomyGraphFragment owner;
	double value = 0;
	String label;

	public UpperTextUpdater(FuelEconomyGraphFragment owner, double value, String label) {
		this.owner = owner;
		this.value = value;
		this.label = label;
	}
	
	@Override
	public void run() {
		if (!owner.isConnected()) {
			return;
		}
		
		owner.clearOverlayImage();
		// An average of exactly 0 shows the "invalid" string instead of a number.
		String value = (this.value != 0 ? owner.decimalFormat.format(owner.units.convertEconomyToDisplay(this.value)) : owner.getString(R.string.invalid));
		owner.setRightUpperText(label + ": " + value + " " + owner.units.getCurrentEconomyLabel());
	}

}
