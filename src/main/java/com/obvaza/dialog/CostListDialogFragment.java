/*
 * Shows a titled, closeable list of named costs. show() creates the fragment and passes the title
 * and list through setData before showing it. onCreateView then binds the list to a
 * CostListAdapter, puts the title in the header and wires the close icon. The adapter reads costs
 * and formatter directly from this fragment. The dialog dismisses itself whenever it pauses.
 */
package com.obvaza.dialog;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing named costs under a title.
 */
public class CostListDialogFragment extends DialogFragment {

    /**
     * Shared with CostListAdapter, and never null once setData has run.
     */
    List<Pair<String, Double>> costs;

    /**
     * Keeps at most two decimals and drops trailing zeros: 2.456 shows as 2.46, and 10.0 shows as
     * 10.
     */
    DecimalFormat formatter = new DecimalFormat("#.##");

    private String title;

    private ListView costList;

    public static void show(Activity a, String title, List<Pair<String, Double>> costs) {
        CostListDialogFragment newFragment = new CostListDialogFragment();
        newFragment.setData(title, costs);
        newFragment.show(a.getFragmentManager(), "CostListDialogFragment");
    }

    private void setData(String title, List<Pair<String, Double>> costs) {
        this.title = title;
        this.costs = costs;
        // A null list becomes empty, so the adapter reports zero rows.
        if (this.costs == null) {
            this.costs = new ArrayList<Pair<String, Double>>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(2131493038, container, false);

        costList = (ListView) v.findViewById(R.id.costList);
        costList.setAdapter(new CostListAdapter(this));

        TextView headerName = (TextView) v.findViewById(R.id.currencytype);
        headerName.setText(title);

        //Set the "Close" button
        View closeButton = v.findViewById(R.id.closeicon);
        closeButton.setOnClickListener(new CostListCloseListener(this));
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closing on pause means the dialog does not reappear when the host resumes.
        dismissAllowingStateLoss();
    }

}
