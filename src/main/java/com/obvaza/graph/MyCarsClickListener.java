/*
 * Handles a tap on the cars card by starting the cars activity from the card's activity.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.activity.MyCarsActivity;

class MyCarsClickListener implements View.OnClickListener {
    final MyCarsCard card;

    MyCarsClickListener(MyCarsCard self) {
        this.card = self;
    }

    @Override
    public void onClick(View v) {
        MyCarsActivity.start(card.getActivity());
    }
}
