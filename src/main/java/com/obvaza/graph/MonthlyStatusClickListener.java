package com.obvaza.graph;

import android.content.Intent;
import android.view.View;

import com.obvaza.activity.MonthlyStatusCardSettingsActivity;

class MonthlyStatusClickListener implements View.OnClickListener {
    final MonthlyStatusCard card;

    MonthlyStatusClickListener(MonthlyStatusCard self) {
        this.card = self;
    }

    /**
     * Any tap on the card opens the settings screen. The row count is re-read from appPreferences in
     * onConnecting.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(card.getContext(), MonthlyStatusCardSettingsActivity.class);
        card.getContext().startActivity(intent);
    }
}
