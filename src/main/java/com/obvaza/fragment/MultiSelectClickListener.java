/*
 * Offers earlier notes for reuse. A click collects the distinct non-empty notes of all fuel
 * records from FuelManager and shows them in a multiple-selector dialog. ItemSelectionListener
 * then adds the picked notes to the form's notes field.
 */
package com.obvaza.fragment;

import android.view.View;

import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.dialog.MultipleSelectorDialogFragment;
import com.obvaza.model.Fuel;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

class MultiSelectClickListener implements View.OnClickListener {
    final FuelFormFragment fragment;

    MultiSelectClickListener(FuelFormFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Collect the distinct notes of all fuel records
        FuelManager manager = FuelManager.getInstance();
        List<Fuel> fuels = manager.getAllFuels();
        List<String> values = new ArrayList<>();

        for (Fuel fuel : fuels) {
            // contains is a linear search, so deduplication grows quadratically with the number of
            // notes. The order of first occurrence is kept, and matching is exact, so notes that
            // differ only in case both appear.
            if (!StringUtils.isEmpty(fuel.getNote()) && !values.contains(fuel.getNote())) {
                values.add(fuel.getNote());
            }
        }

        // Display the dialog
        MultipleSelectorDialogFragment dialog = MultipleSelectorDialogFragment.newInstance(
                fragment.getString(R.string.notes),
                values.toArray(new String[values.size()]),
                null,
                new ItemSelectionListener(this)
        );

        dialog.show(fragment.getFragmentManager(), MultipleSelectorDialogFragment.TAG);
    }
}
