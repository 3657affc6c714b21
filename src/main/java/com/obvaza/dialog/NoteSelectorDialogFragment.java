/*
 * Turns the generic selector into a chooser for note categories. It replaces the argument-based
 * item list with four fixed localized strings and supplies its own click listener, while the base
 * class builds the list dialog. showDialog adds the fragment through a transaction placed on the
 * back stack, unless a fragment with TAG is already present.
 */
package com.obvaza.dialog;

import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.obvaza.R;

import java.util.ArrayList;
import java.util.List;

public class NoteSelectorDialogFragment extends SelectorDialogFragment {
    public static final String TAG = NoteSelectorDialogFragment.class.getSimpleName();

    @Override
    protected String[] getItems() {
        List<String> itemList = new ArrayList<>();
        itemList.add(getString(R.string.notes_general));
        itemList.add(getString(R.string.notes_performance));
        itemList.add(getString(R.string.notes_seats));
        itemList.add(getString(R.string.notes_interior));
        // The list order sets the positions the click listener receives: 0 general, 1 performance,
        // 2 seats, 3 interior.
        return itemList.toArray(new String[itemList.size()]);
    }

    @Override
    protected DialogInterface.OnClickListener getOnClickListener() {
        return new NoteSelectorClickListener(this);
    }

    public void showDialog(final FragmentActivity activity) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        if (fm.findFragmentByTag(TAG) != null) {
            //Already showing dialog
            return;
        }
        final FragmentTransaction ft = fm.beginTransaction();
        // Putting the transaction on the back stack lets the back key pop the transaction that
        // showed the dialog.
        ft.addToBackStack((String) null);
        show(ft, TAG);
    }
}
