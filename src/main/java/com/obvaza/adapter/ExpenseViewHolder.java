/*
 * Caches the child views of one item_expense row so ExpenseListAdapter can rebind a recycled row
 * without repeating the lookups.
 */
package com.obvaza.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;

class ExpenseViewHolder
{
    final ExpenseListAdapter adapter;
    
    /**
     * The adapter shows or hides the two icons per note and overwrites every text field on each
     * bind.
     */
    ImageView flagView;
    ImageView photoView;
    ImageView attachmentView;
    
    TextView titleView;
    TextView amountView;
    TextView unitPriceView;
    TextView totalView;
    TextView fromView;
    TextView toView;
    TextView formulaView;
    TextView formulaTotalView;
    TextView quantityView;
    TextView descriptionView;
    TextView hintView;
    TextView secondHintView;
    
    /**
     * Looks each child up by ID once, when the row is inflated. The view must come from
     * item_expense, because findViewById returns null for an ID it lacks and the adapter
     * dereferences these fields on every bind.
     */
    public ExpenseViewHolder(ExpenseListAdapter adapter, View view)
    {
        this.adapter = adapter;
        flagView = (ImageView) view.findViewById(R.id.flag);
        photoView = (ImageView) view.findViewById(R.id.photo);
        attachmentView = (ImageView) view.findViewById(R.id.attachment);
        titleView = (TextView) view.findViewById(R.id.expense_title);
        amountView = (TextView) view.findViewById(R.id.amount);
        unitPriceView = (TextView) view.findViewById(R.id.unit_price);
        totalView = (TextView) view.findViewById(R.id.total);
        fromView = (TextView) view.findViewById(R.id.from);
        toView = (TextView) view.findViewById(R.id.to);
        formulaView = (TextView) view.findViewById(R.id.formula);
        formulaTotalView = (TextView) view.findViewById(R.id.formula_total);
        quantityView = (TextView) view.findViewById(R.id.quantity);
        descriptionView = (TextView) view.findViewById(R.id.description);
        hintView = (TextView) view.findViewById(R.id.hint);
        secondHintView = (TextView) view.findViewById(R.id.second_hint);
    }
}
