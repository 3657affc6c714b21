/*
 * Takes the text typed into the interval dialog for one subtype row, converts it to a distance and
 * saves it through the owning adapter. The position given at construction picks the subtype.
 */
package com.obvaza.adapter;

import com.obvaza.R;
import com.obvaza.callback.MessageCallback;
import com.obvaza.util.DigitNormalizer;

class IntervalSaveCallback implements MessageCallback {

    final RepairSubTypeAdapter owner;
    final int position;

    IntervalSaveCallback(RepairSubTypeAdapter repairSubTypeAdapter, int position){
        this.owner = repairSubTypeAdapter;
        this.position = position;
    }

    @Override
    public void onClear() {

    }

    @Override
    public void onMessage(int requestCode, String message) {
        // A failure in any step here lands in the catch and shows the invalid-number message
        // instead of the saved toast. That covers reading the subtype name, normalizing and
        // parsing the digits, converting the distance and saving it.
        try {
            final String subType = owner.getSubTypeName(position);
            // Integer.parseInt accepts only whole numbers, so fractional input fails here.
            double newInterval = owner.unitConverter.toPreferredDistance(
                Integer.parseInt(DigitNormalizer.normalize(message)));
            owner.saveInterval(subType, newInterval);
            android.widget.Toast.makeText(owner.getActivity(), "Saved...",
                    android.widget.Toast.LENGTH_SHORT).show();
        } catch (Throwable e) {
            android.widget.Toast
            .makeText(owner.getActivity(),
                owner.context
                .getString(R.string.invalid_num),
                android.widget.Toast.LENGTH_LONG)
                .show();
        }
    }
}
