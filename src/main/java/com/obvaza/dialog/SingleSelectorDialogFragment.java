/*
 * Shows a frameless, non-cancelable single-choice list dialog. Each static showDialog overload
 * turns its input into a String array and passes it to newInstance, which puts the message,
 * default selection and items into the fragment arguments and keeps the callback in a field.
 * onCreateView reads the arguments back to fill a SingleChoiceAdapter, and attaches item, cancel
 * and OK listeners that each receive this fragment. The dialog dismisses itself whenever it
 * pauses.
 */
package com.obvaza.dialog;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.SingleChoiceAdapter;
import com.obvaza.callback.NameCountCallback;
import com.obvaza.util.ViewUtils;

import java.util.List;

public class SingleSelectorDialogFragment extends AppCompatDialogFragment {

    public static final String TAG = SingleSelectorDialogFragment.class.getSimpleName();

    /**
     * Package-private, so classes in this package can reach it. It is held only in this field and
     * not in the arguments, so it is set only through newInstance or setOnItemSelectedListener.
     */
    NameCountCallback onItemSelectedListener;

    public static void showDialog(
            FragmentActivity a,
            String message,
            List<String> values,
            NameCountCallback callback) {

        // Passes null as the default selection, so the adapter is asked to select null.
        showDialog(a, message, null, values, callback);
    }

    public static void showDialog(
            FragmentActivity a,
            String message,
            String[] values,
            NameCountCallback callback) {

        showDialog(a, message, null, values, callback);
    }

    public static void showDialog(
            FragmentActivity a,
            String message,
            String defaultSelection,
            String[] values,
            NameCountCallback callback) {

        newInstance(message, defaultSelection, values, callback).show(a.getSupportFragmentManager(), TAG);
    }

    public static void showDialog(
            FragmentActivity a,
            String message,
            String defaultSelection,
            List<String> values,
            NameCountCallback callback) {
        // The list is copied into an array sized to its element count. A null list throws a
        // NullPointerException here, before anything is shown.
        newInstance(message, defaultSelection, values.toArray(new String[values.size()]), callback).show(a.getSupportFragmentManager(), TAG);
    }

    protected static SingleSelectorDialogFragment newInstance(String message, String selection, String[] values, NameCountCallback callback) {
        Bundle extras = new Bundle();
        // These keys must match the ones read by getMessage, getDefaultItem and getItems. If one
        // side changes without the other, the getter returns null.
        extras.putString("ExtraString", message);
        extras.putString("ExtraSelection", selection);
        extras.putStringArray("ExtraList", values);

        SingleSelectorDialogFragment fragment = new SingleSelectorDialogFragment();
        fragment.setOnItemSelectedListener(callback);
        fragment.setArguments(extras);

        return fragment;
    }

    public void setOnItemSelectedListener(NameCountCallback listener) {
        onItemSelectedListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(AppCompatDialogFragment.STYLE_NO_FRAME, R.style.Base_Theme_AppCompat_Dialog_Alert);
        // Back presses and outside touches do not close the dialog, so it closes only through
        // code, such as the dismissal in onPause.
        setCancelable(false);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_fragment_single_selector, container, false);

        TextView message = (TextView) view.findViewById(R.id.message);
        ViewUtils.applyStyle(message);
        message.setText(getMessage());

        ListView listView = (ListView) view.findViewById(R.id.list);

        SingleChoiceAdapter adapter = new SingleChoiceAdapter(getActivity());
        adapter.setItems(getItems());
        adapter.selectValue(getDefaultItem());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SingleSelectorItemClickListener(this, adapter, listView));

        // The done button and its divider are hidden here. SpinnerEditTextDialogFragment inflates
        // the same layout and shows them.
        view.findViewById(R.id.done).setVisibility(View.GONE);
        view.findViewById(R.id.horizontal_divider).setVisibility(View.GONE);

        view.findViewById(R.id.cancel).setOnClickListener(new SingleSelectorCancelListener(this));
        view.findViewById(R.id.ok).setOnClickListener(new SingleSelectorOkListener(this, adapter));

        return view;
    }

    protected String[] getItems() {
        return getArguments().getStringArray("ExtraList");
    }

    protected String getDefaultItem() {
        return getArguments().getString("ExtraSelection");
    }

    public String getMessage() {
        return getArguments().getString("ExtraString");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Allowing state loss avoids the exception a plain dismiss throws after state is saved. As
        // a result, the dialog does not survive going to the background or a configuration change.
        dismissAllowingStateLoss();
    }
}
