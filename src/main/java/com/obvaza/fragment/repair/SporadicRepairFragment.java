/*
 * Shows a car's sporadic repair components in a drag-sortable list, with a footer button that uses
 * OpenRepairListener. Like the periodic list, every trigger calls loadSporadicRepairs: resume, car
 * change, filter text, refresh, enable, disable, and a completed or failed sync. That method
 * starts a LoadRepairDataTask with the base class's visibility flag and filter. Dropping a row at
 * a new position persists the order through the base class's saveRepairOrder. reloadData, called
 * by the base class's minute timer, only redraws the adapter.
 */
package com.obvaza.fragment.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.obvaza.R;
import com.obvaza.activity.RepairDetailSporadicActivity;
import com.obvaza.adapter.RepairBaseAdapter;
import com.obvaza.adapter.RepairComponentAdapter;
import com.obvaza.custom.DragSortListView;
import com.obvaza.custom.DropListener;
import com.obvaza.custom.RemoveListener;
import com.obvaza.dialog.ServiceItemOptionDialog;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;

public class SporadicRepairFragment extends RepairBaseFragment {
    DragSortListView listView;
    RepairBaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the list itself, so it is also the view that onCreateView returns.
        listView = (DragSortListView) inflater.inflate(R.layout.fragment_repair_sporadic, container, false);
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.footer_add, listView, false);
        adapter = new RepairComponentAdapter(getActivity());

        // The footer is added as non-selectable before setAdapter, as older ListView versions
        // require.
        listView.addFooterView(footer, null, false);
        listView.setAdapter(adapter);
        listView.setDragEnabled(false);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw position is used as the adapter index because the list has only a footer
                // and no header.
                ServiceItemOptionDialog.showDialog(getActivity(), adapter.getComponent(position).getRepairListId());
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RepairDetailSporadicActivity.class);
                // The list's row id is narrowed to int for the extra; the periodic list instead
                // sends the component's repair list id.
                intent.putExtra("ExtraId", (int) id);
                startActivity(intent);
            }
        });
        listView.setDropListener(new DropListener() {
            @Override
            public void onDrop(int from, int to) {
                // A drop onto the starting position is skipped, so no database write is made.
                if (from != to) {
                    saveRepairOrder(adapter, from, to);
                }
            }
        });
        listView.setRemoveListener(new RemoveListener() {
            @Override
            public void onRemove(int which) {
                // Removal only redraws; nothing is persisted for it.
                adapter.notifyDataSetChanged();
            }
        });

        Button button = (Button) footer.findViewById(R.id.actionButton);
        button.setText(getString(R.string.lblRepairAddRecommendedSporadic));
        button.setOnClickListener(new OpenRepairListener(this));

        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadSporadicRepairs();
    }

    @Override
    public void onCarSelected(Car car) {
        super.onCarSelected(car);

        loadSporadicRepairs();
    }

    @Override
    public void onString(String filter) {
        super.onString(filter);
        loadSporadicRepairs();
    }

    @Override
    public void onRefresh() {
        loadSporadicRepairs();
    }

    @Override
    public void onEnable() {
        super.onEnable();
        loadSporadicRepairs();
    }

    @Override
    public void onDisable() {
        super.onDisable();
        loadSporadicRepairs();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch (status) {
            case COMPLETED:
            case FAILED:
                loadSporadicRepairs();
                break;
        }
    }

    @Override
    protected void reloadData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void loadSporadicRepairs() {
        // The visibility flag and the filter are read at call time and passed to the task, so
        // later changes do not affect a task that is already running.
        boolean enabled = isShown();
        String find = getFilter();

        new LoadRepairDataTask(this, enabled, find).executeTask(new Boolean[0]);
    }
}
