/*
 * Drop handler for the dashboard settings list. It moves a card definition from src to dst, gives
 * the new list back to the adapter, saves the card keys in that order through optionsModel, and
 * then refreshes the adapter.
 */
package com.obvaza.activity;

import com.obvaza.custom.DropListener;
import com.obvaza.cards.CardDefinition;

import java.util.ArrayList;
import java.util.List;

class ItemMoveListener implements DropListener {
    final DashboardSettingsActivity activity;
    ItemMoveListener(DashboardSettingsActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onDrop(int src, int dst) {
        if (src != dst) {
            List<CardDefinition> defs = activity.settingsAdapter.getItems();
            // dst is applied after the removal: for [A, B, C] with src 0 and dst 2, removing A
            // leaves [B, C], and inserting at 2 gives [B, C, A].
            defs.add(dst, defs.remove(src));
            activity.settingsAdapter.setItems(defs);
            List<String> keys = new ArrayList<>(defs.size());
            for (CardDefinition def : defs) {
                keys.add(def.getKey());
            }
            activity.optionsModel.saveOrder(keys);
            activity.settingsAdapter.notifyDataSetChanged();
        }
    }
}
