/*
 * Shows a car's periodic repair components in a drag-sortable list. The footer holds an add-custom
 * button and an auto-sort toggle. Every trigger calls loadPeriodicRepairs: resume, car change,
 * filter text, refresh, enable, disable, a completed or failed sync, and the toggle. That method
 * starts a new PeriodicLoadTask with the base class's visibility flag and filter, and the task
 * fills the adapter and sets drag mode. Dropping a row at a new position persists the order
 * through saveRepairOrder. reloadData, which the base class's minute timer calls, only redraws
 * data already in the adapter.
 */
package com.obvaza.fragment.repair;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;

import com.obvaza.R;
import com.obvaza.activity.RepairCustomPeriodicActivity;
import com.obvaza.activity.RepairDetailPeriodicActivity;
import com.obvaza.adapter.RepairItemAdapter;
import com.obvaza.custom.DragSortListView;
import com.obvaza.custom.DropListener;
import com.obvaza.custom.RemoveListener;
import com.obvaza.dialog.ServiceItemOptionDialog;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;

public class PeriodicRepairFragment extends RepairBaseFragment {
    DragSortListView listView;
    RepairItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_repair_periodic, container, false);
        ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.footer_add, listView, false);

        listView = (DragSortListView) root.findViewById(R.id.listview);
        adapter = new RepairItemAdapter(getActivity());

        // The footer is added as non-selectable and before setAdapter, which older ListView
        // versions require.
        listView.addFooterView(footer, null, false);
        listView.setAdapter(adapter);
        // Dragging starts off; PeriodicLoadTask turns it on when the visibility flag passed to it
        // is true.
        listView.setDragEnabled(false);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The raw position is used as the adapter index; this works because the list has
                // no header, only a footer after the items.
                ServiceItemOptionDialog.showDialog(getActivity(), adapter.getComponent(position).getRepairListId());
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), RepairDetailPeriodicActivity.class);

                int repairListId = adapter.getComponent(position).getRepairListId();
                // The extra is the component's repair list id as an int, not the list's row id.
                intent.putExtra("ExtraId", repairListId);

                startActivity(intent);
            }
        });

        listView.setDropListener(new DropListener() {
            @Override
            public void onDrop(int from, int to) {
                // A drop onto the starting position changes nothing, so no database write is made.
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
        button.setText(getString(R.string.lblRepairAddCustomPeriodic));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), RepairCustomPeriodicActivity.class);
                startActivity(intent);
            }
        });

        CompoundButton checkBox = (CompoundButton) footer.findViewById(R.id.sortButton);
        // The box is set from the stored preference before the listener is attached, so this
        // initial set does not start a load.
        checkBox.setChecked(getAppPreferences().isServiceListAutoSort());
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The preference is saved before loading because PeriodicLoadTask reads it in the
                // background to decide whether to sort.
                getAppPreferences().setServiceListAutoSort(isChecked);
                loadPeriodicRepairs();
            }
        });

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadPeriodicRepairs();
    }

    @Override
    public void onCarSelected(Car car) {
        super.onCarSelected(car);

        loadPeriodicRepairs();
    }

    @Override
    public void onString(String filter) {
        super.onString(filter);
        loadPeriodicRepairs();
    }

    @Override
    public void onRefresh() {
        loadPeriodicRepairs();
    }

    @Override
    public void onEnable() {
        super.onEnable();
        loadPeriodicRepairs();
    }

    @Override
    public void onDisable() {
        super.onDisable();
        loadPeriodicRepairs();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch (status) {
            case COMPLETED:
            case FAILED:
                loadPeriodicRepairs();
                break;
        }
    }

    @Override
    protected void reloadData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    final void loadPeriodicRepairs() {
        // The visibility flag comes from onEnable and onDisable; it becomes the task's enabled
        // flag, which selects the periodic or the enabled component query.
        boolean enabled = isShown();
        String find = getFilter();

        // Each call starts an independent task; if several overlap, each one sets the adapter data
        // when it finishes.
        new PeriodicLoadTask(this, enabled, find).executeTask(new Boolean[0]);
    }
}
