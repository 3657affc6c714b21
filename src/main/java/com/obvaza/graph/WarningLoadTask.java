/*
 * Decides in the background which warning applies to the current car, then sets the warning card's
 * visibility, title, warning list and title icon to match. Each visible case sets all four, so a
 * card that switches warnings keeps nothing from the previous one.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.task.BaseAsyncTask;

/**
 * Loads the warning from the repair manager
 */
class WarningLoadTask extends BaseAsyncTask<Void, Void, WarningType> {
    final WarningCard card;

    WarningLoadTask(WarningCard card) {
        this.card = card;
    }

    @Override
    protected WarningType doInBackground(Void... voids) {
        // The car comes from the current-car manager at run time, not from the card.
        return WarningCard.getWarningType(
            ServiceLocator.getCurrentCarManager().getCar()
        );
    }

    @Override
    protected void onPostExecute(WarningType warning) {
        super.onPostExecute(warning);
        // Don't mess with the view if we're not live
        if (!card.isConnected()) {
            // Returning early leaves the card as it was when it is not between onConnecting and
            // onConnected.
            return;
        }
        switch (warning) {
        // NEW_CAR is shown exactly like ENGINE, with the engine title, warnings and icon.
        case NEW_CAR:
            card.setVisibility(View.VISIBLE);
            card.setTitle(card.getString(R.string.engine_card_title));
            card.setWarningList(card.getResources().getStringArray(R.array.engine_card_warnings));
            card.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_engine, 0, 0, 0);
            break;
        case ENGINE:
            card.setVisibility(View.VISIBLE);
            card.setTitle(card.getString(R.string.engine_card_title));
            card.setWarningList(card.getResources().getStringArray(R.array.engine_card_warnings));
            card.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_engine, 0, 0, 0);
            break;
        case TRANSMISSION:
            card.setVisibility(View.VISIBLE);
            card.setTitle(card.getString(R.string.transmission_card_title));
            card.setWarningList(card.getResources().getStringArray(R.array.transmission_card_warnings));
            card.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_transmission, 0, 0, 0);
            break;
        case CLUTCH:
            card.setVisibility(View.VISIBLE);
            card.setTitle(card.getString(R.string.clutch_card_title));
            card.setWarningList(card.getResources().getStringArray(R.array.clutch_card_warnings));
            // Clutch warnings use their own title and list but the transmission icon.
            card.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_warning_transmission, 0, 0, 0);
            break;
        // NONE lands here and removes the card from layout.
        default:
            card.setVisibility(View.GONE);
        }
    }
}
