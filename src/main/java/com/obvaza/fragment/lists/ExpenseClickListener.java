/*
 * Item tap handler for the expense list. It opens ExpenseUpdateActivity for the tapped row and
 * passes the adapter's row id as the long extra "ExtraId". FLAG_ACTIVITY_SINGLE_TOP lets an
 * instance already on top be reused.
 */
package com.obvaza.fragment.lists;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obvaza.activity.ExpenseUpdateActivity;

class ExpenseClickListener implements AdapterView.OnItemClickListener {
    final ExpenseListFragment fragment;

    ExpenseClickListener(ExpenseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), ExpenseUpdateActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("ExtraId", id);
        fragment.startActivity(intent);
    }
}
