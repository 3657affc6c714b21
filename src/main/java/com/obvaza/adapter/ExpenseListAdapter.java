/*
 * Binds ServiceNote entries to item_expense rows for a list view. setEntries swaps in the list and
 * takes a snapshot of the current car from CurrentCarManager. getView reads that car when a note
 * has no end mileage, and then measures the distance so far against the car's present odometer.
 * Each row shows start and end date-times, start mileage, distance covered and two
 * rate-times-distance totals, with fall-back text where a value is zero or empty. Rows are
 * recycled through an ExpenseViewHolder stored as the view tag.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvaza.R;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.model.Car;
import com.obvaza.model.ServiceNote;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ExpenseListAdapter extends BaseAdapter
{
    /**
     * Starts as an empty list so getCount returns 0 before setEntries runs; setEntries must not
     * pass null, since getCount calls size on it.
     */
    private List<ServiceNote> entries;
    
    private LayoutInflater inflater;
    
    private DateHelper dateFormatter = DateHelper.getInstance();
    
    private UnitPreferences unitFormatter = UnitPreferences.getInstance();
    
    private CurrencyManager currencyFormatter = CurrencyManager.getInstance();
    
    /**
     * Keeps at most one decimal place for distances: 2500.46 becomes "2500.5" and 2500.0 becomes
     * "2500".
     */
    private DecimalFormat shortFormat = new DecimalFormat("#.#");
    
    /**
     * Keeps up to two decimal places for money totals.
     */
    private DecimalFormat preciseFormat = new DecimalFormat("#.##");
    
    /**
     * Snapshot taken in setEntries; if the current car changes later, rows keep using this one
     * until setEntries runs again.
     */
    private Car car;
    
    public ExpenseListAdapter(Context context)
    {
        entries = new ArrayList<ServiceNote>();
        inflater = LayoutInflater.from(context);
    }
    
    public void setEntries(List<ServiceNote> entries)
    {
        car = CurrentCarManager.getInstance().getCar();
        this.entries = entries;
    }

    @Override
    public int getCount()
    {
        return entries.size();
    }

    @Override
    public Object getItem(int position)
    {
        return entries.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return entries.get(position).getNoteId();
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup)
    {
        ExpenseViewHolder holder;
        // A new row is inflated and styled only when no recycled view is offered; otherwise the
        // holder stored as its tag is reused, so every field below is set on each bind to
        // overwrite the previous note's values.
        if (view == null)
        {
            view = inflater.inflate(R.layout.item_expense, viewGroup, false);
            holder = new ExpenseViewHolder(this, view);
            view.setTag(holder);
            ViewUtils.applyStyle(view);
        }
        else
        {
            holder = (ExpenseViewHolder) view.getTag();
        }
        ServiceNote expense = entries.get(position);

       if (expense.isDeleted())
           holder.flagView.setVisibility(View.VISIBLE);
       else
           holder.flagView.setVisibility(View.GONE);

        // INVISIBLE rather than GONE keeps the attachment icon's space, so rows line up whether or
        // not it shows.
        if (expense.isBody9())
            holder.attachmentView.setVisibility(View.VISIBLE);
        else
            holder.attachmentView.setVisibility(View.INVISIBLE);

        holder.titleView.setText(expense.getTitle());
        holder.fromView.setText(dateFormatter.isoToUserDate(expense.getDate()) + " " + dateFormatter.formatTimeToUser(expense.getTime()));
        holder.toView.setText(dateFormatter.isoToUserDate(expense.getBody1()) + " " + dateFormatter.formatTimeToUser(expense.getBody2()));
        holder.amountView.setText(shortFormat.format(unitFormatter.toPreferredDistanceKm(expense.getMileage())) + unitFormatter.getCurrentDistanceLabel());
        
        // A positive body5 is read as the end mileage, and the distance is end minus start.
        // Otherwise the end is shown as not available and the distance runs to the car's current
        // mileage: start 10,000 with the car at 12,500 gives 2,500 before unit conversion.
        if (expense.getBody5() > 0)
        {
            holder.unitPriceView.setText(shortFormat.format(unitFormatter.toPreferredDistanceKm(expense.getBody5())) + unitFormatter.getCurrentDistanceLabel());
            holder.totalView.setText(shortFormat.format(unitFormatter.toPreferredDistanceKm(expense.getBody5() - expense.getMileage())) + unitFormatter.getCurrentDistanceLabel());
        }
        else
        {
            holder.unitPriceView.setText(view.getContext().getString(R.string.contract_not_available));
            holder.totalView.setText(shortFormat.format(unitFormatter.toPreferredDistanceKm(car.getMileage() - expense.getMileage())) + unitFormatter.getCurrentDistanceLabel());
        }
        
        // Builds the rate-times-distance line with the same distance rule as above. With cost 0.5
        // and a distance of 2,500 it reads currency + "0.5/" + label + " x 2500" + label + " = " +
        // currency + "1250". The rate is appended as raw text while the total goes through
        // preciseFormat. A zero or negative cost shows not available.
        if (expense.getCost() > 0)
        {
            String label = currencyFormatter.getSelectedCurrencyName() + expense.getCost() + "/" + unitFormatter.getCurrentDistanceLabel();
            double qty;
            
            if (expense.getBody5() > 0)
                qty = unitFormatter.toPreferredDistanceKm(expense.getBody5() - expense.getMileage());
            else
                qty = unitFormatter.toPreferredDistanceKm(car.getMileage() - expense.getMileage());
            
            double total = expense.getCost() * qty;
            holder.formulaView.setText(label + " x " + shortFormat.format(qty) + unitFormatter.getCurrentDistanceLabel() + " = "
                    + currencyFormatter.getSelectedCurrencyName() + preciseFormat.format(total));
        }
        else
        {
            holder.formulaView.setText(view.getContext().getString(R.string.contract_not_available));
        }
        
        // Same formula built from body7 instead of cost, shown in the second total field.
        if (expense.getBody7() > 0)
        {
            String label = currencyFormatter.getSelectedCurrencyName() + expense.getBody7() + "/" + unitFormatter.getCurrentDistanceLabel();
            double qty;
            
            if (expense.getBody5() > 0)
                qty = unitFormatter.toPreferredDistanceKm(expense.getBody5() - expense.getMileage());
            else
                qty = unitFormatter.toPreferredDistanceKm(car.getMileage() - expense.getMileage());
            
            double total = expense.getBody7() * qty;
            holder.formulaTotalView.setText(label + " x " + shortFormat.format(qty) + unitFormatter.getCurrentDistanceLabel() + " = "
                    + currencyFormatter.getSelectedCurrencyName() + preciseFormat.format(total));
        }
        else
        {
            holder.formulaTotalView.setText(view.getContext().getString(R.string.contract_not_available));
        }
        
        // Empty note text falls back to a placeholder string rather than leaving the field blank.
        if (!StringUtils.isEmpty(expense.getBody3()))
        {
            holder.hintView.setText(expense.getBody3());
        }
        else
        {
            holder.hintView.setText(view.getContext().getString(R.string.contract_notes));
        }
        
        if (!StringUtils.isEmpty(expense.getBody4()))
        {
            holder.secondHintView.setText(expense.getBody4());
        }
        else
        {
            holder.secondHintView.setText(view.getContext().getString(R.string.contract_hint_button));
        }
        
        holder.quantityView.setText(String.valueOf(expense.getBody6()));
        holder.descriptionView.setText(expense.getBody8());
        return view;
    }

}
