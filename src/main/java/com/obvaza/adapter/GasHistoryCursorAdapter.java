/*
 * Shows fuel entries from a database cursor as rows of the gas_row layout. newView inflates a row
 * once and stores its views in a GasRowHolder tag. bindView then reads the entry's columns,
 * converts price, volume and distance into the chosen units, and fills the holder. bindView reads
 * the prices map and passes the histories list to CarManager, so setPrices and setHistories are
 * called before rows are bound. Unit modes and the currency symbol are read once in the
 * constructor, so a later settings change is not seen by this adapter.
 */
package com.obvaza.adapter;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.util.LongSparseArray;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;
import java.util.List;

public class GasHistoryCursorAdapter extends CursorAdapter {
    /**
     * Passed to CarManager.getTotalOffset to turn a raw odometer value into the adjusted distance
     * shown for each row.
     */
    private List<RepairHistory> histories;
    /**
     * Keyed by GAS_ID; bindView reads each value as a fuel economy figure, and a missing key shows
     * the empty-economy text.
     */
    private LongSparseArray<Double> prices;
    /**
     * Up to three decimals with trailing zeros dropped, so 3.4567 prints as "3.457" and 3.5 as
     * "3.5".
     */
    private DecimalFormat priceFormat = new DecimalFormat("#.###");
    /**
     * One decimal place, so 1234.56 prints as "1234.6".
     */
    private DecimalFormat distanceFormat = new DecimalFormat("#.#");
    private UnitPreferences unitPreferences = ServiceLocator.getUnitPreferences();
    private DateHelper formatter = ServiceLocator.getDateHelper();
    private int distanceUnitMode;
    private String currencySymbol;
    private int volumeUnitMode;

    public GasHistoryCursorAdapter(Context context) {
        super(context, null, 0);
        this.distanceUnitMode = this.unitPreferences.getCurrentDistanceUnit();
        this.volumeUnitMode = this.unitPreferences.getCurrentVolumeUnit();
        this.currencySymbol = ServiceLocator.getCurrencyManager().getSelectedCurrencyName();
    }

    public void setHistories(List<RepairHistory> histories) {
        this.histories = histories;
    }

    public void setPrices(LongSparseArray<Double> prices) {
        this.prices = prices;
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = this.getCursor();
        if (cursor != null && !cursor.isClosed()) {
            return cursor.moveToPosition(position) ? cursor.getLong(cursor.getColumnIndex("GAS_ID")) : 0L;
        } else {
            return 0L;
        }
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        GasRowHolder holder = (GasRowHolder)view.getTag();
        long id = cursor.getLong(cursor.getColumnIndex("GAS_ID"));
        String type = cursor.getString(cursor.getColumnIndex("Gas_type"));
        String date = cursor.getString(cursor.getColumnIndex("Gas_date"));
        String date_to = cursor.getString(cursor.getColumnIndex("Gas_date_to"));
        String time = cursor.getString(cursor.getColumnIndex("Gas_time"));
        String location = cursor.getString(cursor.getColumnIndex("Gas_station"));
        String note = cursor.getString(cursor.getColumnIndex("Gas_note"));
        double unit_price = cursor.getDouble(cursor.getColumnIndex("Gas_unit_price"));
        double price = cursor.getDouble(cursor.getColumnIndex("Gas_price"));
        int fillStatus = cursor.getInt(cursor.getColumnIndex("Gas_fill_status"));
        int skipped = cursor.getInt(cursor.getColumnIndex("Gas_prev_skipped"));
        double mileage = cursor.getDouble(cursor.getColumnIndex("Gas_mileage_real"));
        int isSync = cursor.getInt(cursor.getColumnIndex("Gas_is_synced"));
        // Any nonzero sync flag counts as 1.
        isSync = isSync != 0 ? 1 : 0;
        // The unit price is converted first so the derived volume uses the display unit. For
        // example, price 40 and unit price 4 give a volume of 10.
        unit_price = this.unitPreferences.toDisplayVolumeAlt(unit_price);
        double volume = price/unit_price;

        // The boxed lookup returns null for ids with no economy value, which selects the
        // placeholder branch.
        Double fuelEconomy = prices.get(id);
        if (fuelEconomy != null)         {
            holder.economyText.setText(priceFormat.format(unitPreferences.convertEconomyToDisplay(fuelEconomy)) + " " + unitPreferences.getCurrentEconomyLabel());
        }
        else
            holder.economyText.setText(context.getString(R.string.empty_fuel_econ));

        // When this differs from the raw mileage, the mileage label shows the raw value in
        // parentheses after it.
        double miles = CarManager.getInstance().getTotalOffset(mileage, histories);

        // A missing end date, stored as null, as the text "null" or as a zero date, shows one date
        // with its time. Any other value shows the range as "[start] - [end]".
        if (date_to == null || date_to.equals("null") || "0000-00-00".equals(date_to))
            holder.dateText.setText(formatter.isoToUserDate(date) + "  " + formatter.formatTimeToUser(time));
        else
            holder.dateText.setText("[" + formatter.isoToUserDate(date) + "]" + " - " + "[" + formatter.isoToUserDate(date_to) + "]");

        holder.typeText.setText(String.valueOf(type));

        // A station of "Unknown" is treated the same as no station.
        if (location != null && !location.equals("Unknown"))
            holder.stationText.setText(location);
        else
            holder.stationText.setText(mContext.getString(R.string.empty_station));

        // Update unit price label
        switch(volumeUnitMode) {
            // Volume modes 2 and 4 are labelled in gallons. Every other mode is labelled in
            // liters.
            case 2:
            case 4:
                holder.unitPriceText.setText(currencySymbol+ priceFormat.format(unit_price)+"/Gal ");
                holder.volumeText.setText(priceFormat.format(volume)+"Gal ");break;
            default:
                holder.unitPriceText.setText(currencySymbol+ priceFormat.format(unit_price)+"/L ");
                holder.volumeText.setText(priceFormat.format(volume)+"L ");break;
        }

        // update mileage label
        switch (this.distanceUnitMode) {
            // Mode 0 prints miles. For example, adjusted 100 and raw 90 print "100mi  (90)". Every
            // other mode converts both values to kilometers.
            case 0: {
                holder.mileageText.setText(distanceFormat.format(miles) + "mi " + (mileage != miles ? " (" + distanceFormat.format(mileage) + ")" : "") );
                break;
            }
            default: {
                holder.mileageText.setText(distanceFormat.format(unitPreferences.milesToKilometers(miles)) + "km "
                        + (mileage != miles ? " (" + distanceFormat.format(unitPreferences.milesToKilometers(mileage)) + ")" : "")) ;
                break;
            }
        }
        holder.priceText.setText(currencySymbol + priceFormat.format(price));

        // A note that is null, empty or the text "null" hides the note view.
        if (note != null && note.length() > 0 && !note.equals("null")) {
            holder.noteText.setText(note);
            holder.noteText.setVisibility(View.VISIBLE);
        } else {
            holder.noteText.setVisibility(View.GONE);
        }

        if (isSync != 0)
            holder.syncIcon.setVisibility(View.VISIBLE);
        else
            holder.syncIcon.setVisibility(View.GONE);

        // Only fill status 1 and 2 have icons. Any other value hides the icon, which clears what a
        // recycled row showed before.
        if (fillStatus == 1)
        {
            holder.fillStatusIcon.setImageResource(R.drawable.ic_label_icon_down_2);
            holder.fillStatusIcon.setVisibility(View.VISIBLE);
        }
        else if (fillStatus == 2)
        {
            holder.fillStatusIcon.setImageResource(R.drawable.ic_label_icon_miss_fillup);
            holder.fillStatusIcon.setVisibility(View.VISIBLE);
        }
        else
            holder.fillStatusIcon.setVisibility(View.GONE);
        if (skipped > 0)
            holder.skippedIcon.setVisibility(View.VISIBLE);
        else
            holder.skippedIcon.setVisibility(View.GONE);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.gas_row, parent, false);
        GasRowHolder holder = new GasRowHolder(this);
        holder.dateText = (TextView) view.findViewById(R.id.date);
        holder.typeText = (TextView) view.findViewById(R.id.station);
        holder.unitPriceText = (TextView) view.findViewById(R.id.unit_price);
        holder.priceText = (TextView) view.findViewById(R.id.paid);
        holder.volumeText = (TextView) view.findViewById(R.id.volume);
        holder.mileageText = (TextView) view.findViewById(R.id.mileage);
        holder.noteText = (TextView) view.findViewById(R.id.note);
        holder.stationText = (TextView) view.findViewById(R.id.note_model);
        holder.syncIcon = (ImageView) view.findViewById(R.id.syncIcon);
        holder.fillStatusIcon = (ImageView) view.findViewById(R.id.fillStatusIcon);
        holder.skippedIcon = (ImageView) view.findViewById(R.id.prevSkippedIcon);
        holder.economyText = (TextView) view.findViewById(R.id.fuel_economy);
        view.setTag(holder);
        // Style is applied only when a row is first created, not each time it is rebound.
        ViewUtils.applyStyle(view);
        return view;
    }
}
