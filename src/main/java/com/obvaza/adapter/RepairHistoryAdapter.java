/*
 * Shows a car's repair history entries as list rows, with date, service, note, location, cost,
 * odometer, the distance and time since the previous entry of the same type, and a fuel economy
 * figure. setHistory supplies the list and the component whose icon resource is kept, and getView
 * fills a reused RepairViewHolder for each entry. The helpers treat higher positions as older
 * entries. findPreviousSameService scans forward for the nearest matching type, and findNextRecord
 * picks the next non-exempt entry, whose date bounds the economy query.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvaza.R;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.model.VehicleSummary;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class RepairHistoryAdapter extends BaseAdapter {
	private com.obvaza.settings.UnitPreferences units;
	private com.obvaza.settings.DateHelper dates;
	Context context;
	private DecimalFormat decimalFormat;
	private com.obvaza.application.CarManager carManager;
	private com.obvaza.application.RepairComponentRepository serviceTypes;
	private List<RepairHistory> history;
	public static final String TAG = "ac";
	private String currency;
	private int reminderIndex;
	private int distanceUnit;
	
	public RepairHistoryAdapter(Context context, RepairComponent rc) {
		this.context = context;
		this.decimalFormat = new DecimalFormat("#.#");
		this.carManager = com.obvaza.application.ServiceLocator.getCarManager();
		this.units = com.obvaza.application.ServiceLocator.getUnitPreferences();
		this.dates = com.obvaza.application.ServiceLocator.getDateHelper();
		this.serviceTypes = com.obvaza.application.ServiceLocator.getRepairComponentRepository();
		this.currency = com.obvaza.application.ServiceLocator.getCurrencyManager().getSelectedCurrencyCode();
		this.distanceUnit = units.getCurrentDistanceUnit();

		this.setComponent(rc);
	}

	public void setComponent(RepairComponent rc) {
		// A null component leaves the earlier reminderIndex in place.
		if (rc != null) {
			this.reminderIndex = com.obvaza.application.RepairComponentRepository.getInstance().getIconResource(rc.getRepairListId(), rc
					.getTitle());
		}
	}

	public void setHistory(RepairComponent rc, List<RepairHistory> result) {
		this.history = result;
		setComponent(rc);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.history != null ? this.history.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// A position at or past the end, or a null list, yields null here and -1 from getItemId
		// instead of an exception.
		if (this.history != null && this.history.size() > position) {
			return this.history.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		if (this.history != null && this.history.size() > position) {
			return this.history.get(position).getHistoryId();
		}
		return -1;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		View v = convertView;
		RepairViewHolder holder = null;
		if (v == null) {
			LayoutInflater vi = LayoutInflater.from(this.context);
			v = vi.inflate(R.layout.activity_repair_history_item_1, parent, false);
			holder = new RepairViewHolder(this, v);
			ViewUtils.applyStyle(v);
		} else {
			holder = (RepairViewHolder) v.getTag();
		}

		// history is non-null here, because getCount is 0 without it.
		RepairHistory entry = (RepairHistory) history.get(i);

		double miles = 0;
		int livedays = 0;
		int livemonths = 0;
		long remainder = 0;
		String mnt = null;
		String[] pre = null;
		String gmt = entry.getDate();
		String recordName = entry.getNote();
		double cost = entry.getCost();
		double odometer = entry.getMileage();

		String type = entry.getType();
		String service = entry.getSubtype();

		String date = null;

		// Returns {mileage, date} as strings from the nearest later position with the same type,
		// or null; the entry's type must not be null.
		pre = findPreviousSameService(type, i);

		Date actualDate = this.dates.parseDate(gmt);
		if (pre != null) {
			Date old = this.dates.parseDate(pre[1]);
			long l = (actualDate.getTime() - old.getTime());

			// split the interval into 30-day months and remaining days
			livemonths = (int) (l / 2592000000L);
			// Example: a gap of 75 days (6,480,000,000 ms) gives 2 months, a remainder of
			// 1,296,000,000 ms, and 15 days.
			remainder = l - livemonths * 2592000000L;
			livedays = (int) (remainder / 86400000L);

			// Distance since that entry; the earlier mileage is parsed back from the string built
			// by String.valueOf.
			miles = odometer - Double.parseDouble(pre[0]);
		}

		if ((StringUtils.isEmpty(entry.getLocation()))) {
			holder.reminderView.setVisibility(View.GONE);

		} else {
			holder.reminderView.setVisibility(View.VISIBLE);
			date = entry.getLocation();
			holder.reminderView.setText(date);
		}

		date = this.dates.isoToUserDate(gmt);
		holder.dateView.setText(date);

		holder.descriptionView.setText(service);
		holder.nameView.setText(recordName);

		// Example: a cost of 45.5 shows as the cost label, then "45.5", then the currency code; a
		// cost of 0 hides the view.
		if (cost != 0) {
			holder.costView.setVisibility(View.VISIBLE);
			mnt = String.valueOf(cost);
			date = this.context.getString(R.string.cost) + " " + mnt + " " + this.currency;
			holder.costView.setText(date);
		} else {
			holder.costView.setVisibility(View.GONE);
		}

		// remainder stays 0 when no earlier entry was found, or when the dates are an exact number
		// of 30-day months apart, so the note is hidden. Otherwise the note reads like "<distance>
		// / 2 Month 15 Days", with "1 Day" or "0 Day" for small counts.
		if (remainder != 0) {
			mnt = this.units.formatDistance(miles);
			String avg = mnt + " / " + (livemonths != 0 ? String.valueOf(livemonths) + " Month " : "") + (livedays > 1 ? String.valueOf(livedays) + " Days" : String.valueOf(livedays) + " Day");
			
			holder.noteView.setText(avg);
			holder.noteView.setVisibility(View.VISIBLE);
		} else {
			holder.noteView.setVisibility(View.GONE);
		}

		holder.odometerView.setText(Math.round(this.units.toPreferredDistanceKm(odometer)) + " " +
				units.getCurrentDistanceLabel());

		// Entries whose subtype is a known service name get the transparent background; all
		// others, including a null subtype, get the solid one.
		if (service != null && this.serviceTypes.containsServiceName( service )) {
			holder.mainLayout.setBackgroundResource( R.color.info_item_background_transparent );
		} else {
			holder.mainLayout.setBackgroundResource( R.color.info_item_background_solid );
		}

		// Economy is shown only when isSubtypeValid is false. It is read from the stats between
		// the next older non-exempt entry's date and this entry's date; "---" appears when there
		// is none or its minimum is 0.
		if (!entry.isSubtypeValid()) {
			VehicleSummary fuel = findCost(entry, this.findNextRecord(i));
			// record exist and mileage exist.
			if (fuel != null && fuel.getMinValue() != 0) {
				double price = fuel.getMinValue();

				holder.priceView.setText(this.decimalFormat.format(this.units.convertEconomyToDisplay(
						price)) + " " + this.units.getCurrentEconomyLabel());
			} else {
				holder.priceView.setText("---");
			}
		} else {
			holder.priceView.setText("");
		}

		return v;
	}

	private String[] findPreviousSameService(String main, int currentPosition) {
		RepairComponentRepository dao = com.obvaza.application.RepairComponentRepository.getInstance();
		// Scans only later positions, which this adapter treats as older; the first entry with the
		// same type and a non-exempt subtype wins.
		for (int i = currentPosition + 1; i < this.history.size(); i++) {
			RepairHistory entry = (RepairHistory) this.history.get(i);
			String type = entry.getType();
			String subtype = entry.getSubtype();

			if (main.equals(type) && !dao.containsServiceName( subtype )) {
				return new String[] { String.valueOf(entry.getMileage()), String.valueOf(entry.getDate()) };
			}
		}
		return null;
	}

	
	/**
	 * Finds the next record in the list, skipping records whose subtype is an exempt service.
	 * 
	 * @param index
	 * the goal record index
	 */
	private RepairHistory findNextRecord(int index) {

		// The last position and out-of-range indexes have no next record; with history null,
		// getCount is 0, so this returns null.
		if (index < 0 || index >= this.getCount() - 1) {
			return null;
		}

		com.obvaza.application.RepairComponentRepository dao = com.obvaza.application.RepairComponentRepository.getInstance();
		RepairHistory entry = (RepairHistory) this.history.get(index + 1);
		String subtype = entry.getSubtype();
		// subtype exist and exempt, then find next one recursively
		if (subtype != null && dao.containsServiceName( subtype )) {
			// The recursion goes one level deeper for each consecutive exempt entry.
			return findNextRecord( index + 1 );
		}
		
		return entry;
	}

	/***
	 * from the past time until present time.
	 * 
	 * @param upperLimit
	 *            the next(newer) one
	 * @param lowerLimit
	 *            the previous(older) one
	 */
	private VehicleSummary findCost(RepairHistory upperLimit, RepairHistory lowerLimit) {
		if (upperLimit == null || lowerLimit == null) {
			return null;
		}

		String start = lowerLimit.getDate();
		String end = upperLimit.getDate();

		// The stats are for the current car from the service locator, not a car taken from the
		// entries.
		return this.carManager.getGasMileageStatsBetween( ServiceLocator.getCurrentCarManager().getCar(), start, end);
	}
}
