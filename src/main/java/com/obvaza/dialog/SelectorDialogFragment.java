/*
 * Shows a titled alert list of strings with a Cancel button and hands each tap to a click
 * listener. The static showDialog overloads accept a List or an array, optionally with a default
 * selection, and all go through newInstance. newInstance stores the prompt, the default item and
 * the items in the arguments and keeps the NameCountCallback in a field. onCreateDialog gets its
 * rows from getItems and its listener from getOnClickListener, the two hooks subclasses override.
 * The dialog dismisses itself on pause.
 */
package com.obvaza.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.widget.ArrayAdapter;

import com.obvaza.R;
import com.obvaza.callback.NameCountCallback;

import java.util.List;

public class SelectorDialogFragment extends AppCompatDialogFragment {
    public static final String TAG = SingleSelectorDialogFragment.class.getSimpleName();

    /**
     * Copies the list into an array so this overload shares newInstance with the array versions;
     * no default selection is passed.
     */
    public static void showDialog(final FragmentActivity activity, final String message, final List<String> items, final NameCountCallback onItemSelectedListener) {
        SelectorDialogFragment frag =
                SelectorDialogFragment.newInstance(message, null, items.toArray(new String[items.size()]), onItemSelectedListener);
        frag.show(activity.getSupportFragmentManager(), TAG);
    }

    public static void showDialog(final FragmentActivity activity, final String message, final String[] items, final NameCountCallback onItemSelectedListener) {
        SelectorDialogFragment frag =
                SelectorDialogFragment.newInstance(message, null, items, onItemSelectedListener);
        frag.show(activity.getSupportFragmentManager(), TAG);
    }

    public static void showDialog(final FragmentActivity activity, final String message, final String selection, final String[] items, final NameCountCallback onItemSelectedListener) {
        SelectorDialogFragment frag =
                SelectorDialogFragment.newInstance(message, selection, items, onItemSelectedListener);
        frag.show(activity.getSupportFragmentManager(), TAG);
    }

    /**
     * Always creates the base class and never a subclass. The callback is set as a field and is
     * not part of the arguments.
     */
    protected static SelectorDialogFragment newInstance(final String message, final String defaultSelectedItem, final String[] items, final NameCountCallback onItemSelectedListener) {
        Bundle args = new Bundle();
        args.putString("ExtraString", message);
        args.putString("ExtraSelection", defaultSelectedItem);
        args.putStringArray("ExtraList", items);
        SelectorDialogFragment frag = new SelectorDialogFragment();
        frag.setOnItemSelectedListener(onItemSelectedListener);
        frag.setArguments(args);
        return frag;
    }

    public String getMessage() {
        return getArguments().getString("ExtraString");
    }


    NameCountCallback onItemSelectedListener;
    ArrayAdapter<String> adapter;

    public void setOnItemSelectedListener(final NameCountCallback onItemSelectedListener1) {
        onItemSelectedListener = onItemSelectedListener1;
    }

    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // Rows come through getItems, so a subclass can supply a fixed list in place of the
        // argument array.
        adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, getItems());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.dialog_title_select));
        // setAdapter sends each row tap to the listener, with the row position as the which
        // argument.
        builder.setAdapter(adapter, getOnClickListener());
        builder.setNegativeButton(getString(R.string.button_cancel), new SelectorNoOpListener(this));
        return builder.create();
    }

    /**
     * Overridable hook; NoteSelectorDialogFragment replaces this default with its own listener.
     */
    protected DialogInterface.OnClickListener getOnClickListener() {
        return new SelectorItemClickListener(this);
    }

    protected String[] getItems() {
        return getArguments().getStringArray("ExtraList");
    }

    /**
     * Can be null, because every showDialog overload except the one that takes a selection stores
     * null here.
     */
    protected String getDefaultItem() {
        return getArguments().getString("ExtraSelection");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses on every pause; allowing state loss lets the dismissal go through even after
        // state has been saved.
        dismissAllowingStateLoss();
    }
}
