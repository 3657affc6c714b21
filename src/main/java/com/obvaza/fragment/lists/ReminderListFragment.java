/*
 * Reminder list for the selected car, loaded from ReminderManager.getCheckReminders and bound by
 * ReminderAdapter. While resumed, it listens to ReminderManager for result callbacks. It also runs
 * a self-rescheduling ReminderRefreshTask every second, which rebinds the rows so remaining times
 * tick. onPause removes both. refresh also runs when a car is selected and when a sync completes
 * or fails.
 */
package com.obvaza.fragment.lists;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.application.ReminderManager;
import com.obvaza.application.ResultCallback;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

/**
 * Show list of existing reminders
 */
public class ReminderListFragment extends BaseFragment implements ResultCallback {
    public static final String TAG = "i";
    ReminderAdapter adapter;
    /**
     * Plural period names indexed by a reminder's action type. Set in onCreateView and read by
     * ReminderAdapter.
     */
    String[] periodNames;
    private ListView list;
    private View emptyView;
    /**
     * Bound to the looper of the thread that constructs the fragment. The refresh task is posted
     * to it.
     */
    private Handler handler = new Handler();
    private Runnable refreshTask = new ReminderRefreshTask(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_reminder_businesscard, container, false);
        list = (ListView) root.findViewById(R.id.list);
        emptyView = root.findViewById(R.id.empty_reminders);
        adapter = new ReminderAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ReminderClickListener(this));
        // The add button sits inside the empty view, so it can only be reached while the list is
        // empty.
        emptyView.findViewById(R.id.add_reminder_btn).setOnClickListener(new ReminderAddClickListener(this));
        periodNames = getResources().getStringArray(R.array.period_types_plural);
        ViewUtils.styleView(emptyView);
        return root;
    }

    final void refresh() {
        adapter.setItems(ReminderManager.getCheckReminders((long) getCarManager().getSelectedCarId()));
        // Needed because ReminderAdapter.setItems only swaps the list and does not notify
        // observers.
        adapter.notifyDataSetChanged();
        if (adapter.getCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // listen for changes in the data
        ReminderManager.addListener(this);
        refresh();

        scheduleRefresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        ReminderManager.removeListener(this);
        // Removing pending callbacks ends the one-second loop, because the task only reschedules
        // itself when it runs.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Posts a single run. ReminderRefreshTask calls back here after each run to keep the loop
     * going.
     */
    final void scheduleRefresh() {
        // update the text every second
        handler.postDelayed(refreshTask, 1000);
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

    @Override
    public void onResult() {
        refresh();
    }

}
