/*
 * Searches OBD-II codes by passing the search field's text as a filter to a restarted loader and
 * showing the matching rows in a list through a cursor adapter. A search runs on each resume and
 * then on every text change, through a watcher that is attached in onResume and removed in
 * onPause. A clear button, a close button and item clicks each have their own listener, all given
 * this activity.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.adapter.Obd2CursorAdapter;
import com.obvaza.model.Car;

public class ObdCodeSearchActivity extends BaseActivity{

    private static final String TAG = "ObdCodeSearchActivity";

    public static void start(Context context){
        Intent intent = new Intent(context, ObdCodeSearchActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private ListView resultList;

    Obd2CursorAdapter resultAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_code_search);
        searchField = (EditText) findViewById(R.id.et_search_code);
        resultList = (ListView) findViewById(R.id.code_list);
        clearButton = (ImageButton) findViewById(R.id.btn_clear_search);
        // Starts with no cursor, so the list stays empty until a search result is handed to the
        // adapter.
        resultAdapter = new Obd2CursorAdapter(this, null, 0);
        resultList.setAdapter(resultAdapter);
        resultList.setOnItemClickListener(new ObdCodeItemClickListener(this));
        findViewById(R.id.btn_close).setOnClickListener(new ObdSearchBackClickListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        // Initial focus goes to the keyboard button rather than the search field.
        findViewById(R.id.btn_keyboard).requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the action started in onPause; both action strings are passed as they stand.
        serviceLauncher.startAction("ASLIOC");
        // Each resume reloads with the field's current text, or a null filter when it is empty. The
        // watcher is attached only afterwards, so it reacts to later typing only.
        String currentFilter = searchField.getText().toString();
        searchCodes(currentFilter.isEmpty() ? null : currentFilter);
        searchField.addTextChangedListener(searchWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();
        serviceLauncher.startAction("ASLCOC");
        // This removal balances the add in onResume; without it, each resume would attach one more
        // watcher and every keystroke would start several searches.
        searchField.removeTextChangedListener(searchWatcher);
    }

    /**
     * Built once at construction, so the same instance is added in onResume and removed in
     * onPause.
     */
    private TextWatcher searchWatcher = new SearchTextWatcher(this);

    EditText searchField;

    ImageButton clearButton;

    /**
     * Every search restarts loader id 0 and passes the filter under the "str" key; the filter may
     * be null.
     */
    void searchCodes(String filter){
        ObdSearchLoaderCallbacks callbacks = new ObdSearchLoaderCallbacks(this);
        Bundle args = new Bundle();
        args.putString("str", filter);
        getSupportLoaderManager().restartLoader(0, args, callbacks);
    }

    @Override
    public void onCarSelected(Car car) {

    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {

    }
}
