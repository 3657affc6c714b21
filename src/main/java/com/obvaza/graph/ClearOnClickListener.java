/*
 * Button click handler that empties the fragment's per-RPM peak map, so peaks accumulate afresh
 * from later readings.
 */
package com.obvaza.graph;

import android.view.View;

class ClearOnClickListener implements View.OnClickListener {


    final RealTimeGraphFragment graphFragment;

    ClearOnClickListener(RealTimeGraphFragment graphFragment) {
        this.graphFragment = graphFragment;
    }

    @Override
    public void onClick(View v) {
        graphFragment.maxYByX.clear();
    }

}
