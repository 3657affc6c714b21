/*
 * Lists the stored OBD data rows of one record, newest first, loaded through a CursorLoader over
 * the ObdDataTable content URI. The record id comes from saved state or the intent. The loader is
 * started in onResume and destroyed in onPause, so each resume reloads the rows. When rows arrive,
 * the adapter takes the cursor, and both the empty message and the button held as deleteButton
 * follow whether any row came back.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.provider2.ObdDataTable;

public class ObdDataDetailActivity extends BaseActivity implements  android.support.v4.app.LoaderManager.LoaderCallbacks<Cursor>{

    /**
     * The id travels as the long "ExtraId" extra; 0 counts as no record and closes the screen on
     * resume.
     */
    public static void start(Context context, long recordId){
        Intent intent = new Intent(context, ObdDataDetailActivity.class);
        intent.putExtra("ExtraId", recordId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_obd_data_detail);

        // Saved state is read before the intent, so the id survives recreation; with neither
        // source, recordId keeps its default of 0.
        if(savedInstanceState != null){
            recordId = savedInstanceState.getLong("ExtraId");
        }else if(getIntent().getExtras() != null){
            recordId = getIntent().getExtras().getLong("ExtraId");
        }

        emptyView = findViewById(R.id.tv_no_data);
        dataAdapter = new ObdDataAdapter(this, this, null, true);
        dataList = (ListView) findViewById(R.id.list_details);
        dataList.setAdapter(dataAdapter);
        deleteButton = findViewById(R.id.btn_save);
        deleteButton.setOnClickListener(new ObdDetailDeleteClickListener(this));
        findViewById(R.id.btn_delete).setOnClickListener(new ObdSaveClickListener(this));
        findViewById(R.id.btn_graph).setOnClickListener(new ObdGraphOpenClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new ObdDetailCloseClickListener(this));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("ExtraId", recordId);
        super.onSaveInstanceState(outState);
    }

    ListView dataList;
    ObdDataAdapter dataAdapter;
    View emptyView, deleteButton;

    long recordId;

    @Override
    protected void onResume() {
        super.onResume();
        // Without an id there is nothing to query, so the screen closes instead.
        if(recordId != 0){
            getSupportLoaderManager().initLoader(0, null, this);
        }else{
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The loader and its cursor are dropped while paused; the next onResume creates a fresh
        // loader.
        getSupportLoaderManager().destroyLoader(0);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // For recordId 42 the selection is "OBD_id=42", ordered by OBD_timestamp descending.
        String condition = "OBD_id=" + recordId;
        return new CursorLoader(this, ObdDataTable.getContentUri("com.obvaza"), null, condition, null, "OBD_timestamp DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        onCursorLoaded(cursorLoader, cursor);
    }

    public void onCursorLoaded(Loader<Cursor> cursorLoader, Cursor cursor) {
        // The cursor goes to the adapter only while the screen is resumed and not closing, but the
        // empty view and button still follow its row count.
        if(isResumed() && !isFinishing()){
            dataAdapter.swapCursor(cursor);
        }
        if (cursor.getCount() > 0) {
            emptyView.setVisibility(View.GONE);
            deleteButton.setEnabled(true);
        }else{
            emptyView.setVisibility(View.VISIBLE);
            deleteButton.setEnabled(false);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // Checks the adapter field before clearing its cursor.
        if(dataAdapter != null) {
            dataAdapter.swapCursor(null);
        }
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {

    }
}
