/*
 * List of the selected car's notes from getType6Notes, shown through ReminderListAdapter with an
 * empty-state view. Taps open the update screen through ExpenseClickListener, and long presses
 * offer deletion through ExpenseLongClickListener. refresh reloads the list on resume, when a car
 * is selected, and when a sync completes or fails.
 */
package com.obvaza.fragment.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.adapter.ReminderListAdapter;
import com.obvaza.application.ServiceLocator;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.model.Car;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.ViewUtils;

/**
 * Display list of expenses for the selected car
 */
public class ExpenseListFragment extends BaseFragment implements SyncStatusListener {

    public static final String TAG = "a";
    /**
     * Package-visible so ExpenseLongClickListener can read the pressed item.
     */
    ReminderListAdapter adapter;
    View emptyView;
    SyncManager syncManager = ServiceLocator.getSyncManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_note_list, container, false);
        ViewUtils.styleView(root);

        adapter = new ReminderListAdapter(getActivity());
        ListView list = (ListView) root.findViewById(R.id.list);
        list.setAdapter(adapter);
        list.setOnItemLongClickListener(new ExpenseLongClickListener(this));
        list.setOnItemClickListener(new ExpenseClickListener(this));
        emptyView = root.findViewById(R.id.empty_view);

        return root;
    }


    /**
     * Package-visible so ExpenseDeleteCallback can reload after a delete. onCreateView must have
     * run first, because that is where adapter is created.
     */
    final void refresh() {
        adapter.setItems(NoteRepository.getInstance().getType6Notes(getCarManager().getSelectedCarId()));
        // A null emptyView skips the toggle. Otherwise 0 items shows the empty view and 1 or more
        // hides it.
        if (emptyView != null) {
            if (adapter.getCount() < 1) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // listen for changes in the data
        syncManager.addListener(this);

        // Reloads on every resume, so changes made while the fragment was paused appear when it
        // returns.
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        syncManager.removeListener(this);
    }

    @Override
    public void onCarSelected(Car car) {
        refresh();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch (status) {
            case COMPLETED:
            case FAILED:
                refresh();
                break;
        }
    }
}
