/*
 * Lists the repair history records of the selected car, with a horizontal strip of repair list
 * rows read from the database for filtering. onResume loads the unfiltered history with
 * reloadHistory(null), then requeries the strip with onRefresh. onRefresh swaps the new cursor
 * into the strip's adapter and closes the previous one, and onDestroy closes the last cursor.
 * Tapping a strip item goes to FilterHistoryItemClickListener. Long-pressing a record opens a
 * delete dialog.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.RepairHistoryAdapter2;
import com.obvaza.adapter.RepairListCursorAdapter;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.custom.HorizontalListView;
import com.obvaza.dialog.DeleteRepairDialogFragment;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.provider.DatabaseManager;

import java.util.ArrayList;
import java.util.List;

public class RepairHistoryFilterActivity extends BaseActivity 
	implements AdapterView.OnItemLongClickListener{
	public static final String TAG = "RepairHistoryFilterActivity";

    TextView titleView;
    private TextView emptyView;
    RepairListCursorAdapter filterAdapter;
    RepairHistoryAdapter2 historyAdapter;

    public static void launch(Context context){
        Intent intent = new Intent(context, RepairHistoryFilterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repair_history_filter);

        titleView = (TextView) findViewById(R.id.text_filter_title);

        HorizontalListView listView = (HorizontalListView) findViewById(R.id.list_filter_replaces);
        filterAdapter =
                new RepairListCursorAdapter(this);
        listView.setAdapter(filterAdapter);
        listView.setOnItemClickListener(new FilterHistoryItemClickListener(this));

        emptyView = (TextView) findViewById(R.id.no_history);

        historyAdapter = new RepairHistoryAdapter2(this);
        ListView historyList = (ListView) findViewById(R.id.list_view);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemLongClickListener(this);
        historyList.setOnItemClickListener(new RepairComponentItemClickListener(this));

        findViewById(R.id.back_button).setOnClickListener(new HistoryFilterBackClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        reloadHistory(null);
        onRefresh();
    }

    /**
     * A null filterId passes a null type list to the history lookup, and any other id becomes a
     * one-element list. The records are handed to the adapter together with the car's components.
     */
    protected void reloadHistory(String filterId) {
        List<String> filterList = null;
        if (filterId != null) {
            filterList = new ArrayList<String>();
            filterList.add(filterId);
        }

        long carId = ServiceLocator.getCarManager().getSelectedCarId();
        List<RepairComponent> components =
                ServiceLocator.getRepairComponentRepository().getComponents(carId);
        RepairHistoryManager historyRepo = RepairHistoryManager.getInstance();
        List<RepairHistory> histories = historyRepo.getByCarIdAndTypes(carId, filterList);

        historyAdapter.setData(components, histories);

        // The lookup result is used without a null check, so it must return a list. An empty list,
        // for example 0 records for the chosen filter, shows the empty-state text.
        if (histories.size() > 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

	@Override
	public void onResult(int requestCode, Bundle resultData) {
		// Do Nothing
	}

	@Override
	public void onCarSelected(Car car) {
		// Do Nothing
	}

    @Override
    protected void onDestroy() {
        // swapCursor(null) detaches the strip's cursor and returns the previous one, which is
        // closed here so it does not outlive the activity.
        if (filterAdapter != null) {
            Cursor old = filterAdapter.swapCursor(null);
            if (old != null) {
                old.close();
            }
        }
        super.onDestroy();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The record id is taken from the history adapter at the pressed position and narrowed to
        // int. FilterClearListener receives the dialog's outcome.
        DeleteRepairDialogFragment.newInstance(0, (int) historyAdapter.getItemId(position), false,
                new FilterClearListener(this)).showDialog(this);
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }

    private void onRefresh() {
        // Reads the id, repair list id and title columns of RepairListTable, passes RepairListID
        // as the fifth argument and orders by RepairListID ascending.
        String[] columns = new String[] {"_id",
                "RepairListID", "RepairTitle"};
        DatabaseManager databaseManager = DatabaseManager.getInstance(getApplicationContext());
        Cursor c = databaseManager.query("RepairListTable", columns, null,
                null, "RepairListID", null,
                "RepairListID ASC");
        // Swap in the new cursor and close the previous one
        if (filterAdapter != null && c != null) {
            Cursor old = filterAdapter.swapCursor(c);
            if (old != null){
                old.close();
            }
        } else if (c != null){
            c.close();
        }
    }
}
