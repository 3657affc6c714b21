/*
 * When the attached view is clicked, builds a list of (label, cost) pairs from the selected car's
 * repair records and opens a dialog that shows them. Only repairs with a positive cost are listed.
 * Each label is the matching service type's description string, or the raw type and subtype text
 * when no type matches. The dialog title carries the selected currency code, and the owning card
 * supplies the strings and the hosting activity.
 */
package com.obvaza.graph;

import android.util.Pair;
import android.view.View;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceType;
import com.obvaza.dialog.CostListDialogFragment;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.CurrencyManager;

import java.util.ArrayList;
import java.util.List;

class CostListClickListener implements View.OnClickListener {
    final ReminderView owner;
    CostListClickListener(ReminderView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        List<Pair<String, Double>> result = new ArrayList<Pair<String, Double>>();

        List<RepairHistory> repairsList = RepairHistoryManager.getInstance().getAllByCarId(
                CarManager.getInstance().getSelectedCarId());

        for( RepairHistory repair : repairsList ) {
            // Repairs with zero or negative cost are skipped, so they never appear in the
            // breakdown.
            if( repair.getCost() > 0 ) {
                ServiceType repairType = RepairComponentRepository.getInstance().findRepairTypeByName(repair.getType());
                if(repairType != null) {
                    result.add(
                            new Pair<String, Double>(
                                    owner.getString(repairType.getDescriptionRes()),
                                    repair.getCost()));
                }
                else {
                    // Fallback label for a type name the repository does not match, e.g. type X
                    // with subtype Y gives "X [Y]".
                    result.add(
                            new Pair<String, Double>(repair.getType() + " [" + repair.getSubtype() + "]",
                                    repair.getCost()));
                }
            }
        }

        String costLabel = owner.getString(R.string.costBreakdown) + " (" +
                CurrencyManager.getInstance().getSelectedCurrencyCode() + ")";
        CostListDialogFragment.show(owner.getActivity(), costLabel, result);
    }
}
