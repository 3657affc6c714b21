/*
 * Lists shops whose stored distance is within the saved search range and opens a detail screen for
 * a tapped row. Loader 0 is a CursorLoader over the shop content URI, filtered by the "range"
 * preference. Its cursor is swapped into ShopCursorAdapter and its row count is shown in the
 * header label. onResult with code 0 hides the progress bar and initialises the same loader.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.ShopCursorAdapter;
import com.obvaza.model.Car;
import com.obvaza.provider2.ShopTable;

public class SearchShopsResultActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
    public static final String TAG = SearchShopsResultActivity.class.getSimpleName();

    public static void launch(Context context) {
        Intent i = new Intent(context, SearchShopsResultActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    private ListView resultList;
    private TextView countLabel;
    private ShopCursorAdapter adapter;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);

        setContentView(R.layout.activity_search_shops_result);

        trackEvent("ASGP", 0);

        // The "range" value is read from this "userinfo" file and defaults to 5.0 when unset.
        prefs = getSharedPreferences("userinfo", Context.MODE_PRIVATE);

        countLabel = (TextView) findViewById(R.id.result_label);
        resultList = (ListView) findViewById(R.id.shop_result_list);

        adapter = new ShopCursorAdapter(this, null);
        resultList.setAdapter(adapter);
        resultList.setOnItemClickListener(this);

        findViewById(R.id.pagination_skip).setOnClickListener(new ResultsCloseClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // initLoader reuses a loader already registered under id 0, so onCreateLoader, and with it
        // the range read, runs only when the loader is first created; later calls redeliver its
        // data.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header view, so position indexes adapter rows directly;
        // ShopDetailActivity reads the same "ExtraId" key.
        String objectId = adapter.getShopId(position);

        Bundle bundle = new Bundle();
        bundle.putString("ExtraId", objectId);
        bundle.putString("ExtraReferenceStr", adapter.getShopReference(position));
        trackEvent("ASGPD", 0, bundle);

        Intent i = new Intent(this, ShopDetailActivity.class);
        i.putExtra("ExtraId", objectId);
        startActivity(i);
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        if (resultCode == 0) {
            findViewById(R.id.progress_bar).setVisibility(View.GONE);
            getSupportLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The range is concatenated into the selection: the default 5.0f gives
        // "SHOP_distance<=5.0". No sort order is passed.
        String queryStr = "SHOP_distance<=" + prefs.getFloat("range", 5.0f);

        CursorLoader cursorLoader = new CursorLoader(this,
                ShopTable.getContentUri("com.obvaza"), null, queryStr, null,
                null);

        return cursorLoader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        showResults(loader, data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void showResults(Loader<Cursor> loader, Cursor cursor) {
        if (adapter != null) {
            // swapCursor returns the cursor it replaced, which is closed here; the count label
            // assumes a non-null cursor.
            Cursor oldCursor = adapter.swapCursor(cursor);
            if (oldCursor != null) {
                oldCursor.close();
            }
        }
        if (countLabel != null) {
            countLabel.setText("SEARCH RESULTS (" + String.valueOf(cursor.getCount()) + ")");
        }
    }
}
