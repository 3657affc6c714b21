/*
 * Holds one ImageButton for a row, tied to its RepairListCursorAdapter.
 */
package com.obvaza.adapter;

import android.widget.ImageButton;

class ButtonHolder {
	final RepairListCursorAdapter outer;
	ImageButton button;

	ButtonHolder(RepairListCursorAdapter outerthis) {
		this.outer = outerthis;
	}
}
