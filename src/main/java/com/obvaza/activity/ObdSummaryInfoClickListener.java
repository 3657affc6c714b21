/*
 * On click, builds a help text of seven entries, each a label joined to its explanation by the
 * activity's formatLine, and shows it in an InfoDialogFragment.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.R;
import com.obvaza.dialog.InfoDialogFragment;

/**
 * Listens to information clicked of ObdSummaryActivity
 */
class ObdSummaryInfoClickListener implements View.OnClickListener {
    final ObdSummaryActivity activity;

    ObdSummaryInfoClickListener(ObdSummaryActivity activity) {
        this.activity = activity;
    }

    /**
     * The strings are looked up on every click, so the text always follows the current resources.
     */
    @Override
    public void onClick(View v) {
        // Construct the information
        String info = activity.formatLine(activity.getString(R.string.rpm),
                activity.getString(R.string.rpm_add));
        // Entries are appended in a fixed order (RPM, speed, MAF, fuel economy, intake air, load,
        // AFR), so the dialog always lists them the same way.
        info += activity.formatLine(activity.getString(R.string.speed),
                activity.getString(R.string.speed_add));
        info += activity.formatLine(activity.getString(R.string.maf),
                activity.getString(R.string.maf_add));
        info += activity.formatLine(activity.getString(R.string.fuel_economy),
                activity.getString(R.string.fuel_economy_add));
        info += activity.formatLine(activity.getString(R.string.intake_air),
                activity.getString(R.string.intake_air_add));
        info += activity.formatLine(activity.getString(R.string.load),
                activity.getString(R.string.load_add));
        info += activity.formatLine(activity.getString(R.string.afr),
                activity.getString(R.string.afr_add));

        // Show the information
        InfoDialogFragment.newInstance(info).showDialog(activity);
    }
}
