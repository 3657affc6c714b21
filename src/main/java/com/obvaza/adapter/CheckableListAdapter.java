/*
 * Backs a list of strings with a checkbox per row and tracks which positions are checked. setList
 * must run before selectNames, which maps names to positions without regard to case.
 * toggleSelection flips single positions. getSelectedNames maps the stored positions back to item
 * strings in the order they were selected.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class CheckableListAdapter extends BaseAdapter {
  private Context context;
  /**
   * Holds checked positions with no duplicates, which selectNames and toggleSelection keep;
   * setList does not clear it.
   */
  List<Integer> selectedPositions = new ArrayList<>();
  private String[] items;
  public static final String TAG = "ah";

  public CheckableListAdapter(Context context) {
    this.context = context;
  }

  public void setList(String[] items) {
    this.items = items;
    notifyDataSetChanged();
  }

  public void selectNames(String[] names) {
    if (items == null) {
      AppLogger.logError(TAG, "setList needs to be called first!");
      return;
    }
    for (String name: names) {
      // Names not found in items (index -1) are ignored, and positions already selected are not
      // added twice.
      int index = indexOfName(name);
      if (index != -1 && !selectedPositions.contains(index))
        selectedPositions.add(index);
    }
    notifyDataSetChanged();
  }

  public List<Integer> getSelectedPositions() {
    return selectedPositions;
  }

  private int indexOfName(String name) {
    for (int i = 0; i < items.length; i++) {
      // The first case-insensitive match wins, so for items {"Oil", "oil"} the name "OIL" resolves
      // to 0.
      if (items[i].equalsIgnoreCase(name))
        return i;
    }
    return -1;
  }

  public void toggleSelection(int position) {
    if (selectedPositions.contains(position)) {
      // The cast to Integer makes List.remove(Object) remove the value rather than the element at
      // that index.
      selectedPositions.remove((Integer) position);
    } else {
      selectedPositions.add(position);
    }
    notifyDataSetInvalidated();
  }

  public String[] getSelectedNames() {
    List<String> selectedItems = new ArrayList<>();
    for (Integer position: selectedPositions) {
      selectedItems.add(items[position]);
    }
    return selectedItems.toArray(new String[selectedItems.size()]);
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.length;
  }

  @Override
  public Object getItem(int position) {
    return items[position];
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      LayoutInflater inflator = LayoutInflater.from(context);
      convertView = inflator.inflate(R.layout.list_item_checkable_list, parent, false);
    }
    TextView nameTextView   = (TextView) convertView.findViewById(R.id.name);
    CheckBox checkBox       = (CheckBox) convertView.findViewById(R.id.CheckBox);
    nameTextView.setText(items[position]);
    // The check state is set on every bind because a recycled row keeps the previous row's state.
    if (selectedPositions.contains(position)) {
      checkBox.setChecked(true);
    } else {
      checkBox.setChecked(false);
    }
    return convertView;
  }

}
