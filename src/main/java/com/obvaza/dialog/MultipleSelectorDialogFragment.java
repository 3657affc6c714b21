/*
 * Shows a non-cancelable list of names with checkmarks so the user can choose several at once.
 * newInstance stores the prompt, the full name list and the preselected names in the arguments,
 * and keeps the callback in a field. onCreateView feeds these to a CheckableListAdapter and
 * toggles a row on each click. OK and Cancel go to listener objects that receive this fragment.
 * The dialog dismisses itself whenever it pauses.
 */
package com.obvaza.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.CheckableListAdapter;
import com.obvaza.util.ViewUtils;

public class MultipleSelectorDialogFragment extends AppCompatDialogFragment implements AdapterView.OnItemClickListener {
    public static final String TAG = MultipleSelectorDialogFragment.class.getSimpleName();
    /**
     * Created in onCreateView and null until then, which is why onItemClick checks it before use.
     */
    CheckableListAdapter adapter;
    /**
     * Kept only in memory and not in the arguments, so a re-created instance has no listener.
     */
    MultipleSelectorListener listener;

    public static MultipleSelectorDialogFragment newInstance(final String message, final String[] nameList, final String[] selectedItems, final MultipleSelectorListener listener) {
        Bundle args = new Bundle();
        args.putString("ExtraString", message);
        args.putStringArray("ExtraList", nameList);
        // A null selection is stored as an empty array, so getSelections returns a non-null array
        // for every instance built here.
        if (selectedItems == null) {
            args.putStringArray("ExtraSelections", new String[]{});
        } else {
            args.putStringArray("ExtraSelections", selectedItems);
        }
        MultipleSelectorDialogFragment frag = new MultipleSelectorDialogFragment();
        frag.setMultiSelectorListener(listener);
        frag.setArguments(args);
        return frag;
    }

    public void setMultiSelectorListener(final MultipleSelectorListener listener1) {
        listener = listener1;
    }

    public String getMessage() {
        return getArguments().getString("ExtraString");
    }

    public String[] getItems() {
        return getArguments().getStringArray("ExtraList");
    }

    public String[] getSelections() {
        return getArguments().getStringArray("ExtraSelections");
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.AppTheme_FlatShape);
        // Back presses and taps outside cannot cancel it, so the user has to go through the OK or
        // Cancel buttons.
        setCancelable(false);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle state) {
        final View view = inflater.inflate(R.layout.fragment_check_types, container, false);

        TextView messageView = (TextView) view.findViewById(R.id.fragment_check_types_message);
        messageView.setText(getMessage());
        ViewUtils.applyFont(messageView);

        ListView listView = (ListView) view.findViewById(R.id.fragment_check_types_list);
        adapter = new CheckableListAdapter(getActivity());
        adapter.setList(getItems());
        adapter.selectNames(getSelections());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        view.findViewById(R.id.fragment_check_types_left_select).setVisibility(View.GONE);
        view.findViewById(R.id.fragment_check_types_right_select).setVisibility(View.GONE);

        view.findViewById(R.id.fragment_check_types_ok_btn).setOnClickListener(new MultipleSelectorOkListener(this));
        view.findViewById(R.id.fragment_check_types_cancel_btn).setOnClickListener(new MultipleSelectorCancelListener(this));

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Dismisses on every pause, so the selector never stays open once the screen goes to the
        // background. The state-loss variant lets the dismissal go through even after state has
        // been saved.
        dismissAllowingStateLoss();
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Flips the checked state of the clicked row by its position; clicks before the adapter
        // exists are ignored.
        if (adapter != null) {
            adapter.toggleSelection(position);
        }
    }
}
