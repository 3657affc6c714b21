/*
 * Shows the selected car's repair history, with a header that opens the history filter and a
 * spacer footer. Every trigger calls reloadRepairs, which starts a RepairListLoader with the
 * stored filter: resume, car change, new filter text, refresh, and a completed or failed sync. The
 * loader then fills the adapter and the empty view. A long press opens a delete dialog for the
 * pressed history entry and reloads once it ends. A tap opens RepairEditActivity with the row id
 * and the matching component.
 */
package com.obvaza.fragment.repair;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.activity.RepairEditActivity;
import com.obvaza.activity.RepairHistoryFilterActivity;
import com.obvaza.adapter.RepairHistoryAdapter2;
import com.obvaza.callback.RefreshCallback;
import com.obvaza.callback.StartStopCallback;
import com.obvaza.callback.StringCallback;
import com.obvaza.dialog.DeleteRepairDialogFragment;
import com.obvaza.fragment.BaseFragment;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

public class RepairListFragment extends BaseFragment implements RefreshCallback, StringCallback {
    RepairHistoryAdapter2 adapter;
    View emptyView;
    private String filter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_repair_history_page, container, false);

        final ListView listView = (ListView) root.findViewById(R.id.listView);

        ViewGroup viewGroup = (ViewGroup) inflater.inflate(R.layout.footer_space_dp, listView, false);
        // Footer and header are added as non-selectable, so they are never delivered to the item
        // click listeners.
        listView.addFooterView(viewGroup, null, false);

        viewGroup = (ViewGroup) inflater.inflate(R.layout.header_service_list, listView, false);
        // The header is added before the adapter, so every position the listeners receive is
        // shifted by one header row.
        listView.addHeaderView(viewGroup, null, false);
        viewGroup.findViewById(R.id.filterButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepairHistoryFilterActivity.launch(getActivity());
            }
        });

        emptyView = root.findViewById(R.id.repairEmptyView);

        adapter = new RepairHistoryAdapter2(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                int remoteId = 0;
                int headerCount = listView.getHeaderViewsCount();
                // Subtracting the header count turns the list position into an adapter index; with
                // one header, position 3 becomes index 2.
                int repairHistoryId = (int) adapter.getItemId(position - headerCount);
                boolean unsyncedItem = false;
                DeleteRepairDialogFragment.newInstance(remoteId, repairHistoryId, unsyncedItem, new StartStopCallback() {
                    @Override
                    public void onBegin() {
                    }

                    @Override
                    public void onEnd() {
                        // Reloading only after onEnd keeps the list unchanged until the dialog has
                        // finished.
                        reloadRepairs();
                    }
                }).showDialog(getActivity());

                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A fixed 1 is subtracted here, which matches the single header added above.
                RepairComponent component = adapter.findComponentAt(position - 1);
                RepairEditActivity.launch(getActivity(), id, component);
            }
        });

        ViewUtils.setupView(root);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        reloadRepairs();
    }

    @Override
    public void onCarSelected(Car car) {
        reloadRepairs();
    }

    @Override
    public void onString(String filter) {
        // The stored filter applies to every later reload as well, not only this one.
        this.filter = filter;
        reloadRepairs();
    }

    @Override
    public void onRefresh() {
        reloadRepairs();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        switch (status) {
            case COMPLETED:
            case FAILED:
                reloadRepairs();
                break;
        }
    }

    final void reloadRepairs() {
        String find = filter;
        // Each call starts a separate loader.
        new RepairListLoader(this, find).executeTask(new Boolean[0]);
    }
}
