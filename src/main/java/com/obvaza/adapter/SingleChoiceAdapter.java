/*
 * List adapter for choosing one string from an array: each row shows an item and a checkbox that
 * is checked only at the selected position. The selection is kept as an index, -1 for none, and is
 * set either directly or by matching a value.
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

public class SingleChoiceAdapter extends BaseAdapter
{
    private String[] items;
	private Context context;
    /**
     * -1 means nothing is selected. setItems does not reset this, so an index kept from an earlier
     * array stays in effect.
     */
    private int selectedIndex = -1;
	
	public SingleChoiceAdapter(Context context)
	{
		
		this.context = context;
	}

    public void setItems(String[] items)
    {
        this.items = items;

        notifyDataSetChanged();
    }

    /**
     * Needs setItems first, because it walks items. A null value or one not found leaves the
     * selection unchanged, and with duplicates the first match wins.
     */
    public void selectValue(String value)
    {
        if (value != null)
        {
            for (int i = 0; i < items.length; i++)
            {
                if (items[i].equals(value))
                {
                    selectedIndex = i;
                    notifyDataSetInvalidated();
                    break;
                }
            }
        }
    }

    public int getSelectedIndex()
    {
        return selectedIndex;
    }

    /**
     * No range check here: callers must pass -1 or a valid index, since getSelectedItem reads
     * items at this index.
     */
    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
        notifyDataSetInvalidated();
    }

    public String getSelectedItem()
    {
        if (items != null && selectedIndex >= 0)
            return items[selectedIndex];

        return null;
    }
	
	@Override
	public int getCount()
	{
		return items != null ? items.length : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items[position];
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.item_single_choice, parent, false);
		}
		
		TextView text = (TextView)convertView.findViewById(R.id.choice_text);
		CheckBox checkBox = (CheckBox)convertView.findViewById(R.id.choice_check_box);
		text.setText(items[position]);
        if (position == selectedIndex)
            checkBox.setChecked(true);
        else
            checkBox.setChecked(false);
		return convertView;
	}
	
}
