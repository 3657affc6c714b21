/*
 * Lists file names and shows beside each one the line count found in the background, highlighting
 * one selected row. setItems starts one LineNumberTask per name. Each task later stores its count
 * in lineCounts by name and refreshes the list, so a row shows "--" until its count arrives.
 * Counts stay in the map across setItems calls.
 */
package com.obvaza.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvaza.R;

import java.util.HashMap;
import java.util.Map;

public class LineNumberAdapter extends BaseAdapter {
	public static final String TAG = "af";
	public  Context context;
	public String[] items = new String[0];
	/**
	 * Keyed by file name, so two items with the same name share one count.
	 */
	public Map<String, Integer> lineCounts = new HashMap<String, Integer>();
	  /**
	   * -1 means no row is highlighted; hasSelection tests for this value.
	   */
	  private int selected = -1;

	public LineNumberAdapter(Context context) {
		this.context = context;
	}

	@SuppressLint("NewApi")
	public void setItems(String[] items) {
		this.items = items;
		if (items != null) {
			for (int i = 0; i < items.length; i++) {
				// On API level 11 and up, each task runs explicitly on the shared thread-pool
				// executor; older versions use plain execute.
				if (Build.VERSION.SDK_INT >= 11) {
					new LineNumberTask(this).executeOnExecutor(
							AsyncTask.THREAD_POOL_EXECUTOR, items[i]);
				} else {
					new LineNumberTask(this).execute(items[i]);
				}

			}
		}

		// so as to update the highLighted.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items != null ? this.items.length : 0;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    public void setSelectedPosition(int selectedPosition) {
        this.selected = selectedPosition;
        notifyDataSetChanged();
    }
    
    public boolean hasSelection(){
    	return selected != -1;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View root = convertView;

		LayoutInflater vi = LayoutInflater.from(this.context);

		if (root == null) {
			root = vi.inflate(R.layout.fragment_file_list_item, parent, false);
		}
		

		TextView textView = (TextView) root.findViewById(R.id.textview);
				textView.setText(this.items[position]);

		// The background is set in both branches because a recycled row may carry the highlight of
		// another position.
		if (position == selected) {
			textView.setBackgroundResource(R.color.repair_light);
		} else {
			textView.setBackgroundResource(R.drawable.list_item_background);
		}
				
		// also update the line number.
		TextView counterView = (TextView) root.findViewById(R.id.counter);

		// Null until the task for this name has finished successfully.
		Integer count = lineCounts.get(items[position]);

		if (count != null) {
			// Shows one less than the stored count, so 11 shows as 10. A stored 0, from an empty
			// file, shows as -1; an unreadable file stores nothing and keeps "--".
			count--;
			counterView.setText(String.valueOf(count));
		} else {
			counterView.setText("--");
		}

		return root;
	}
}
