/*
 * Repair card for tire replacement that collects an odometer offset and stores it on a
 * RepairHistory as a JSON system note.
 */
package com.obvaza.custom.repairs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.RepairHistory;
import com.obvaza.util.AppLogger;
import com.obvaza.util.ViewUtils;

import java.util.HashMap;
import java.util.Map;

public class TireReplacementCard extends RepairCardView {
    private static final String TAG = "c";

    /**
     * Assigned during inflateView from the base constructor; it has no initializer, so that
     * assignment survives.
     */
    EditText odometerInput;

    public TireReplacementCard(Context context) {
        super(context);
    }

    @Override
    public View inflateView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the RepairCardView constructor adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.tire_replacement_card, parent, false);

        odometerInput = view.findViewById(R.id.odometer_input);

        ViewUtils.styleView(view);

        return view;
    }

    @Override
    public void bind(RepairHistory history) {
        if ( history == null ) return;

        try {
            // Commas become dots, so "12,5" parses as 12.5; a value like "1,200.5" becomes
            // "1.200.5" and fails to parse.
            String odoIn = odometerInput.getText().toString().replace(",", ".");

            double offset = Double.parseDouble(odoIn);

            // Zero leaves the existing system note untouched; a non-zero value replaces it with a
            // one-entry map such as OdoOffset to "12.5", serialized by the repair component
            // repository.
            if (offset != 0) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("OdoOffset", String.valueOf(offset));
                history.setSysNote(ServiceLocator.getRepairComponentRepository().toJson(map));
            }
        } catch (Exception ex) {
            // Empty or non-numeric input throws NumberFormatException, which is logged here and
            // leaves the history unchanged.
            AppLogger.logError(TAG, ex.toString());
        }
    }
}
