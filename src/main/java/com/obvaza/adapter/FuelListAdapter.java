/*
 * Lists fuel entries with a date, a distance reading, a converted price, and the percent change
 * from the neighbouring priced entry. setData stores the list, a price map and an odometer
 * override map, all keyed by gas id, precomputes the changes once and refreshes the list. getView
 * then only looks values up. Both maps passed to setData must be non-null, since getView reads
 * them without checks.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Fuel;
import com.obvaza.object.ReverseIterable;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class FuelListAdapter extends BaseAdapter{
	List<Fuel> fuels;
	/**
	 * Per-entry odometer values that take precedence over the entry's own odometer in getView.
	 */
	Map<Long, Double> valueByFuelId;
	/**
	 * Percent change per gas id, rebuilt by setData. Entries without a price, and the first priced
	 * entry of the walk, have no value here.
	 */
	android.support.v4.util.LongSparseArray<Double> changes = new android.support.v4.util.LongSparseArray<Double>();
	android.support.v4.util.LongSparseArray<Double> prices;
	private UnitPreferences unitConverter = ServiceLocator.getUnitPreferences();
	private DecimalFormat decimalFormat;
	private DateHelper dateHelper = ServiceLocator.getDateHelper();
	String priceUnit;
	String volumeUnit;
	Context context;
	
	public FuelListAdapter(Context context){
		this.context = context;
		// Up to three decimals with no trailing zeros, so 5.0 shows as 5 and 4.7619 shows as
		// 4.762.
		decimalFormat = new DecimalFormat("#.###");
		priceUnit = unitConverter.getCurrentEconomyLabel();
		volumeUnit = unitConverter.getCurrentDistanceLabel();
	}
	
	public void setData(List<Fuel> fuels, android.support.v4.util.LongSparseArray<Double> prices, Map<Long, Double> valueByFuelId){
		this.fuels = fuels;
		this.prices = prices;
		this.valueByFuelId = valueByFuelId;
		changes.clear();
		Double last = null;
		// walk the list backwards, storing each entry's percent change from the previous price
		for (Fuel fuel : ReverseIterable.of(fuels)){
			Double current = prices.get(fuel.getGasId());
			// Entries without a price are skipped without resetting last, so the comparison
			// bridges the gaps. For example, reversed prices of 2.00, none, 2.10 give the third
			// entry (2.10 - 2.00) / 2.00 * 100 = 5.
			if (current != null && last != null){
				double percent = ((current - last) / last) * 100;
				changes.put(fuel.getGasId(), Double.valueOf(percent));
			}
			if (current!= null){
				last = current;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Null-safe, so the list can be shown before setData is called.
		return fuels != null ? fuels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return fuels != null ? fuels.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return fuels != null ? fuels.get(position).getGasId() : 0;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null){
			convertView = createRow(parent);
		}
		
		FuelRowHolder holder = (FuelRowHolder)convertView.getTag();
		Fuel fuel = fuels.get(position);
		String date = fuel.getDate();
		Double percent = changes.get(fuel.getGasId());
		if (percent != null ){
			// A rising price shows the up icon, an unchanged one the amber icon, and a falling one
			// the down icon.
			if (percent.doubleValue() > 0){
				holder.changeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_stat_up_red, 0, 0);
			}else if (percent.doubleValue() == 0){
				holder.changeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_stat_same_amber, 0, 0);
			}else{
				holder.changeText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_stat_down_green, 0, 0);
			}
			holder.changeText.setText(decimalFormat.format(percent) + "%");
		}else{
			// Text and icon are cleared explicitly because a recycled row may still show another
			// entry's change.
			holder.changeText.setText("");
			holder.changeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		Double odometer = (Double)valueByFuelId.get(fuel.getGasId());
		if (odometer == null){
			odometer = fuel.getOdometer();
		}
		Double base = prices.get(fuel.getGasId());
        if (base != null){
            double converted = unitConverter.convertEconomyToDisplay(base.doubleValue());
            holder.priceText.setText(decimalFormat.format(converted) +
                priceUnit);
        } else{
            holder.priceText.setText("---");
        }

		holder.nameText.setText(dateHelper.isoToUserDate(date));
		// Math.round of the converted distance drops the fraction, so 12345.6 shows as 12346
		// followed by the label.
		holder.dateText.setText(Math.round(unitConverter.toPreferredDistanceKm(odometer.doubleValue())) + " " + volumeUnit);
		
		return convertView;
	}

	private View createRow(ViewGroup parent){
		View view = LayoutInflater.from(context).inflate(R.layout.list_item_fuel_2, parent, false);
		FuelRowHolder holder = new FuelRowHolder(this);
		holder.changeText = (TextView)view.findViewById(R.id.txtPriceChange);
		holder.nameText = (TextView)view.findViewById(R.id.text_fuel_name);
		holder.dateText = (TextView)view.findViewById(R.id.text_fuel_date);
		holder.priceText = (TextView)view.findViewById(R.id.txtPrice);
		view.setTag(holder);
		ViewUtils.applyTextStyle(view);
		return view;
	}
	
}
