/*
 * List of the selected car's notes from getType7Notes, shown through ReminderListAdapter2 with an
 * empty-state view. Taps open the update screen through GeneralNoteClickListener; this list has no
 * long-press handler. refresh reloads on resume, when a car is selected, and when a sync completes
 * or fails.
 */
package com.obvaza.fragment.lists;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.adapter.ReminderListAdapter2;
import com.obvaza.application.ServiceLocator;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.model.Car;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.util.NoteRepository;

/**
 * Displays list of general notes for the selected car
 */
public class GeneralNoteListFragment extends BaseFragment implements SyncStatusListener {

    public static final String TAG = "f";
    ListView list;
    View emptyView;
    ReminderListAdapter2 adapter;
    SyncManager syncManager = ServiceLocator.getSyncManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_note_list, container, false);
        list = (ListView) root.findViewById(R.id.list);
        emptyView = root.findViewById(R.id.empty_view);
        adapter = new ReminderListAdapter2(getActivity());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new GeneralNoteClickListener(this));
        return root;
    }

    /**
     * Requires onCreateView to have run, since adapter is created there. A null emptyView just
     * skips the empty-state toggle.
     */
    private void refresh() {
        adapter.setItems(NoteRepository.getInstance().getType7Notes(getCarManager().getSelectedCarId()));
        if (emptyView != null) {
            // Fewer than 1 item shows the empty view; 1 or more hides it.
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

        // Reloads on every resume, so changes made while this fragment was paused appear when it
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
