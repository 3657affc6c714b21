/*
 * Backs a list view with a LatestEconomyDialogFragment's fuel entries, reading the fragment's
 * consolidated, missed, leading-partial and partial lists and its unit and date settings directly.
 * Each row is a single text view. Its label and color show how the fill-up is classed, followed by
 * the volume in the user's unit and, on a second line, the date.
 */
package com.obvaza.dialog;

import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.model.Fuel;

public class LatestEconomyAdapter extends BaseAdapter {

    final LatestEconomyDialogFragment fragment;

    public LatestEconomyAdapter(LatestEconomyDialogFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.consolidatedFuelList.size();
    }

    @Override
    public Object getItem(int position) {
        return fragment.consolidatedFuelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids come from each entry's gas id rather than from its position.
        return fragment.consolidatedFuelList.get(position).getGasId();
    }

    TextView createItemView(ViewGroup parent){
        // Inflates the platform one-line list item, which is a TextView, and gives it a default
        // color that getView then replaces for each row.
        TextView view = (TextView) LayoutInflater.from(fragment.getActivity()).inflate(android.R.layout.simple_list_item_1, parent, false);
        view.setTextColor(ContextCompat.getColor(ObvaZaApplication.getInstance(), R.color.white_dark));
        return view;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is passed in; the cast holds because every row this
        // adapter creates is a TextView.
        TextView view = (TextView) (convertView == null ? createItemView(parent) : convertView);
        Fuel fuel = fragment.consolidatedFuelList.get(position);
        String liquidAmount = fragment.d2F.format(fragment.unitSetting.toDisplayVolumeFromLiters(fuel.getLiters()));
        // The checks run in order and the first match wins. For example, an entry in both the
        // missed and the partial lists is labeled as previously missed. Fill status is consulted
        // only after the three list checks.
        if (isMissed(fuel)) {
            view.setText("Previously missed - " + liquidAmount + " " + fragment.unitSetting.getCurrentVolumeLabel());
            view.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.gas_rejected));
        } else if (isLeadingPartial(fuel)){
            view.setText("Partial Pending - " + liquidAmount + " " + fragment.unitSetting.getCurrentVolumeLabel());
            view.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.gas_rejected));
        } else if (isPartial(fuel)) {
            // A partial fill is shown as included only when the fragment's prevFullTankFuel is
            // set; otherwise it is shown as excluded in the rejected color.
            if (fragment.prevFullTankFuel == null) {
                view.setText("Partial Excluded - " + liquidAmount + " " + fragment.unitSetting.getCurrentVolumeLabel());
                view.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.gas_rejected));
            } else {
                view.setText("Partial Included - " + liquidAmount + " " + fragment.unitSetting.getCurrentVolumeLabel());
                view.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.gas_happy));
            }
        }
        else if (fuel.getFillStatus() == 1){
            view.setText("Full Tank - " + liquidAmount + " " + fragment.unitSetting.getCurrentVolumeLabel());
            view.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.gas_happy));
        } else if (fuel.getFillStatus() == 0){
            view.setTextColor(ContextCompat.getColor(fragment.getContext(), R.color.text_hint));
            view.setText("Unknown - " + liquidAmount + " " + fragment.unitSetting.getCurrentVolumeLabel());
        }
        // Appends the date on a second line, converting the entry's stored ISO date into the
        // user's date format.
        view.setText(view.getText().toString() + "\n" + fragment.dateSetting.isoToUserDate(fuel.getDate()));
        return view;
    }

    /**
     * Membership uses the list's contains, so the result depends on how Fuel defines equality.
     */
    private boolean isMissed(Fuel fuel){
        return fragment.missedFuelList.contains(fuel);
    }

    private boolean isLeadingPartial(Fuel fuel){
        return fragment.leadingPartialFuelList.contains(fuel);
    }

    private boolean isPartial(Fuel fuel){
        return fragment.partialFuelList.contains(fuel);
    }
}
