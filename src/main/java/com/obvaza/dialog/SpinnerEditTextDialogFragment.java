/*
 * Shows the same single-choice list layout with a title and an extra visible button. Both static
 * showDialog overloads do nothing when the activity is null or finishing. Otherwise newInstance
 * stores the title, message, selection and items in the arguments and keeps the callback in a
 * field. onCreateView fills the adapter from those arguments and binds the item, cancel, OK and
 * create-new listeners to this fragment. showEditTextDialog hands the same callback to an
 * InputDialogFragment and then dismisses this dialog.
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

public class SpinnerEditTextDialogFragment extends AppCompatDialogFragment {

    private static final String TAG = SpinnerEditTextDialogFragment.class.getSimpleName();

    NameCountCallback onItemSelectedListener;

    public static void showDialog(
            FragmentActivity a,
            String message,
            String selection,
            String[] values,
            NameCountCallback callback) {

        if (a != null && !a.isFinishing()) {
            // When the caller gives no title, the string resource edit_text_create_new_option is
            // used.
            newInstance(a.getString(R.string.edit_text_create_new_option), message, selection, values, callback).show(a.getSupportFragmentManager(), TAG);
        }
    }

    public static void showDialog(
            FragmentActivity a,
            String dialogTitle,
            String message,
            String selection,
            String[] values,
            NameCountCallback callback) {

        if (a != null && !a.isFinishing()) {
            newInstance(dialogTitle, message, selection, values, callback).show(a.getSupportFragmentManager(), TAG);
        }
    }

    private static SpinnerEditTextDialogFragment newInstance(String dialogName, String message, String selection, String[] values, NameCountCallback callback) {
        Bundle extras = new Bundle();
        // The keys "ExtraName", "ExtraString", "ExtraSelection" and "ExtraList" must match those
        // read by getTitle, getMessage, getDefaultItem and getItems.
        extras.putString("ExtraName", dialogName);
        extras.putString("ExtraString", message);
        extras.putString("ExtraSelection", selection);
        extras.putStringArray("ExtraList", values);

        SpinnerEditTextDialogFragment fragment = new SpinnerEditTextDialogFragment();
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
        setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_single_selector, container, false);

        TextView name = (TextView) view.findViewById(R.id.name);
        TextView message = (TextView) view.findViewById(R.id.message);
        ViewUtils.applyStyle(message);
        ViewUtils.applyStyle(name);
        message.setText(getMessage());
        name.setText(getTitle());

        ListView listView = (ListView) view.findViewById(R.id.list);

        SingleChoiceAdapter adapter = new SingleChoiceAdapter(getActivity());
        adapter.setItems(getItems());
        adapter.selectValue(getDefaultItem());

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SpinnerEditTextItemClickListener(this, adapter, listView));

        // Unlike the single selector, the done view and its divider are shown here. The done view
        // is bound to ShowEditTextClickListener, which receives this fragment.
        View createNew = view.findViewById(R.id.done);
        createNew.setVisibility(View.VISIBLE);
        view.findViewById(R.id.horizontal_divider).setVisibility(View.VISIBLE);
        createNew.setOnClickListener(new ShowEditTextClickListener(this));

        view.findViewById(R.id.cancel).setOnClickListener(new SpinnerEditTextCancelListener(this));
        view.findViewById(R.id.ok).setOnClickListener(new SpinnerEditTextOkListener(this, adapter));

        return view;
    }

    protected String[] getItems() {
        return getArguments().getStringArray("ExtraList");
    }

    protected String getDefaultItem() {
        return getArguments().getString("ExtraSelection");
    }

    private String getMessage() {
        return getArguments().getString("ExtraString");
    }

    private String getTitle() {
        return getArguments().getString("ExtraName");
    }

    final void showEditTextDialog() {
        // The input dialog gets this fragment's message and an EditTextCallbackAdapter that wraps
        // this fragment and the stored callback. It is shown before this dialog is dismissed,
        // because getActivity() is only available while the fragment is still attached.
        InputDialogFragment.newInstance(
                0,
                getMessage(),
                new EditTextCallbackAdapter(
                        this,
                        onItemSelectedListener))
                .showDialog(
                        getActivity());
        dismissAllowingStateLoss();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Dismissal is skipped when the fragment is no longer added or is already being removed,
        // so a second dismissal is not issued.
        if (isAdded() && !isRemoving()) {
            dismissAllowingStateLoss();
        }
    }
}
