/*
 * Binds the drawer menu rows, one per MenuEntry constant in declaration order, and decides which
 * rows can be clicked and which show a count badge. Enabling depends on the controller's hasData
 * flag, which LoadStatusTask sets before it calls notifyDataSetChanged. Counts are read from the
 * managers each time a row is bound.
 */
package com.obvaza.object;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.util.NoteRepository;
import com.obvaza.util.ViewUtils;

public class MenuAdapter extends BaseAdapter
{
	/**
	 * Positions here match MenuEntry.values() indexes, which the controller also uses after it
	 * subtracts the header.
	 */
	MenuEntry items[] = MenuEntry.values();

	final NavigationDrawerController drawer;
	
	LayoutInflater inflater;

	protected MenuAdapter(NavigationDrawerController drawer)
	{
		this.drawer = drawer;
		inflater = LayoutInflater.from(drawer.activity);
	}
	
	@Override
	public int getCount()
	{
		return items.length;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public Object getItem(int position)
	{
		return items[position];
	}

	@Override
	public boolean areAllItemsEnabled()
	{
		// Returning false makes the list ask isEnabled for each row, so disabled entries cannot be
		// clicked.
		return false;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent)
	{
		if (view == null)
		{
			view = inflater.inflate(R.layout.list_item_menu, parent, false);
			// Prepared once, when the row is inflated; recycled rows skip this step.
			ViewUtils.prepareView(view);
		}

		TextView txtTitle = (TextView) view.findViewById(R.id.text_title);
		TextView txtCount = (TextView) view.findViewById(R.id.text_count);
		ImageView imgIcon = (ImageView) view.findViewById(R.id.image_icon);

		txtTitle.setText(view.getContext().getString(items[position].titleRes));

		if (isEnabled(position))
			txtTitle.setEnabled(true);
		else
			txtTitle.setEnabled(false);

		int count = countFor(items[position]);
		if (count == -1)
		{
			txtCount.setVisibility(View.INVISIBLE);
		}
		else
		{
			txtCount.setVisibility(View.VISIBLE);
			txtCount.setText(String.valueOf(count));
		}
		
		imgIcon.setImageResource(items[position].iconRes);

		return view;
	}

	@Override
	public boolean isEnabled(int position)
	{
		boolean enabled = true;
		switch (items[position])
		{
		case GAS:
			// Refuelling also requires the current car to pass the car manager's unlisted-make
			// check.
			enabled = drawer.hasData && canRefuel();
			break;
		case ODOMETER:
		case SERVICE:
		case MY_LOCATIONS:
		case NOTE:
		case OBD2:
		case SCAN_CODE:
		case REMINDER:
			enabled = drawer.hasData;
			break;
		}

		// Entries with no case in the switch, such as MY_CARS, SETTINGS or SHOPS, stay enabled
		// even without data.
		return enabled;
	}
	
	private boolean canRefuel()
	{
		return ServiceLocator.getCarManager().isUnlistedMake(ServiceLocator.getCurrentCarManager().getCar());
	}

	private long getCarId()
	{
		return ServiceLocator.getCarManager().getSelectedCarId();
	}
	
	public int countFor(MenuEntry entry)
	{
		// A value of -1 means no badge, and getView hides the count for it; entries with no case,
		// such as REMINDER or OBD2, keep -1.
		int count = -1;
		
		switch (entry)
		{
		case SERVICE:
			count = RepairHistoryManager.getInstance().countByCarId(getCarId());
			break;
		case GAS:
			count = FuelManager.getInstance().getFuelCount(getCarId());
			break;
		case ODOMETER:
			count = CarManager.getInstance().getCarEvents(getCarId()).size();
			break;
		case MY_CARS:
			count = ServiceLocator.getCarManager().countUnsyncedCars();
			break;
		case NOTE:
			count = NoteRepository.getInstance().getNoteCount();
			break;
		}
		
		return count;
	}
}
