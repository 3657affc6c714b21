/*
 * Lists community entries in a staggered grid, fed by a cursor loader that sorts them newest first
 * by date and then time. onCreate wires the adapter, the refresh, hall-of-fame and back buttons,
 * records an event through onRefresh, then starts loader 0. onCreateLoader builds the query, and
 * onLoadFinished hands each cursor to onCursorLoaded, which swaps it into the adapter;
 * onLoaderReset swaps in null. onResult hides the progress bar and shows a toast for result code
 * 22, and tapping an item opens HallOfFameDetailActivity with that item's id.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.adapter.ReviewCursorAdapter2;
import com.obvaza.model.Car;
import com.obvaza.model.LookupItem;
import com.obvaza.provider2.CommTable;
import com.etsy.android.grid.StaggeredGridView;

public class CommunityActivity extends BaseActivity 
	implements LoaderManager.LoaderCallbacks, OnItemClickListener
{
	public static final String TAG6 = "CommunityActivity";
	
	ReviewCursorAdapter2 adapter;
	ImageButton addButton;
	ProgressBar progressBar;
	
	public static void start(Context context)
	{
    	Intent intent = new Intent(context, 
    		CommunityActivity.class);
    
    	// With CLEAR_TOP, an instance already in the task is brought forward and the activities
    	// above it are removed, so repeated starts do not stack copies.
    	intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    	context.startActivity(intent);	
	}
	
	@Override
	public void onLoadFinished(Loader loader, Object data) {
	
		onCursorLoaded(loader, (Cursor) data);
	}

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);
        
        adapter = new ReviewCursorAdapter2(this);
        
      	StaggeredGridView listView = (StaggeredGridView)
      			findViewById(R.id.auto_listView1);
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        
      	progressBar = (ProgressBar)
      			findViewById(R.id.main_progress_sync);
      	addButton = (ImageButton) findViewById(R.id.auto_refresh);
      	addButton.setOnClickListener(new CommunityRefreshListener(this));
      	
      	Button hoffButton = (Button) findViewById(R.id.toolbar_button);
      	hoffButton.setOnClickListener(new CommunityHallOfFameClickListener(this));
      	
      	View backView = findViewById(R.id.auto_back);
      	backView.setOnClickListener(new CommunityBackClickListener(this));
      	
      	// The event is tracked before the loader is started. initLoader with id 0 reuses an
      	// existing loader after a configuration change and delivers its last cursor again.
      	onRefresh();
      	
      	getSupportLoaderManager().initLoader(
      			0, null, this);
    }
	
	
	final void onRefresh()
	{
		trackEvent("ASGCM", 0);
	}

	
	@Override
    public void onCarSelected(Car car) {
    }

    @Override
    public void onResult(int id, Bundle data) 
    {
  		// Both views are assigned together in onCreate, so checking progressBar alone also covers
  		// addButton.
  		if (progressBar != null) 
  		{
  			progressBar.setVisibility(View.GONE);
  			addButton.setVisibility(View.VISIBLE);
  		}
		
		if (id == 0) 
		{
	        // data must be non-null here. When the "AR" key is absent, getInt returns 0, which
	        // matches no case, so nothing is shown; code 11 is deliberately a no-op.
	        int result = data.getInt("AR");
	        switch (result) {
	        case 11:
	        	break;
	        case 22:
	            Toast.makeText(getApplicationContext(),
	            		getString(
	            			R.string.reminder_need_internet), 
	            		Toast.LENGTH_LONG).show();
	            break;
	        }
		}
    }
    
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, 
			int position, long id) {
		
		Object obj = adapter.getItem(position);
		// The adapter's getItem must return a LookupItem for this cast to succeed.
		LookupItem li = (LookupItem) obj;
		HallOfFameDetailActivity.start(this, li.getId());
	}
  
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) 
	{
		// Any loader id other than 0 gets null back.
		Loader<Cursor> loader = null;
		
		if (id == 0) 
		{
			Uri uri = CommTable.getContentUri(
					"com.obvaza");
			loader = new CursorLoader(this, uri, 
					CommTable.fullProjection,
					null,
					null, 
					"CommDate DESC, CommTime DESC");
			((CursorLoader)loader).setUpdateThrottle(1200L);
		}
		
		return loader;
	}
	
	
	public void onCursorLoaded(Loader<Cursor> loader, 
			Cursor intent2)
	{
		if (loader.getId() == 0)
		{
			if (adapter != null)
			{
				// The previous cursor handed back by swapCursor is closed here once the new one is
				// in place.
				Cursor cur0 = adapter.swapCursor(
						intent2);
				if (cur0 != null)
					cur0.close();
			}
		}
	}
	
	
	@Override
	public void onLoaderReset(Loader loader) {
		
		if (adapter != null)
		{
			// Swapping in null leaves the adapter with no rows until the next load finishes.
			Cursor cur0 = adapter.swapCursor(
					null);
			if (cur0 != null)
				cur0.close();
		}
	}

}
