/*
 * A card with no data of its own: its content is the card_my_cars layout, and tapping anywhere on
 * it opens the cars screen through MyCarsClickListener. It ignores car-selection and sync-status
 * callbacks.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;

public class MyCarsCard extends BaseCard {
    public static final String TAG = "ch";

    public MyCarsCard(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent) {
        View v = inflater.inflate(R.layout.card_my_cars, parent, false);
        v.setOnClickListener(new MyCarsClickListener(this));
        return v;
    }

    @Override
    public void onCarSelected(Car car) {
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
    }
}
