/*
 * Caches the views of one gas_row; GasHistoryCursorAdapter.newView fills these fields and stores
 * the holder as the row's tag for bindView.
 */
package com.obvaza.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class GasRowHolder {
    TextView dateText;
    TextView typeText;
    TextView unitPriceText;
    TextView priceText;
    TextView volumeText;
    TextView noteText;
    TextView mileageText;
    TextView stationText;
    TextView economyText;
    ImageView syncIcon;
    ImageView fillStatusIcon;
    ImageView skippedIcon;

    final GasHistoryCursorAdapter adapter;

    GasRowHolder(GasHistoryCursorAdapter adapter) {
        this.adapter = adapter;
    }
}
