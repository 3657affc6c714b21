/*
 * Forwards every second-pair callback to its fragment's drawIfReady and ignores both int values it
 * receives.
 */
package com.obvaza.graph;

import com.obvaza.callback.SecondPairCallback;

class DelegatingChangeListener implements SecondPairCallback {
    final BaseGraphFragment target;

    DelegatingChangeListener(BaseGraphFragment graphFragment) {
        this.target = graphFragment;
    }

    @Override
    public void onSecondPair(int first, int second) {
        target.drawIfReady();
    }
}
