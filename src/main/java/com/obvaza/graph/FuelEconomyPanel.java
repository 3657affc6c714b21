/*
 * Card that shows fuel cost figures for the currently selected car. createContentView inflates the
 * layout and keeps references to seven text views. Selecting a car, connecting, or a sync that
 * ends as completed or failed each start a FuelEconomyLoader. The loader reads this card's
 * package-level repository, formatter and currency fields and writes its results back into those
 * views. Nothing is loaded while no car is selected.
 */
package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;
import com.obvaza.settings.CurrencyManager;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;

public class FuelEconomyPanel extends BaseCard {

    public static final String TAG = "av";
    TextView costView;
    TextView unitView;
    TextView priceView;
    TextView economyView;
    TextView rateView;
    TextView totalView;
    TextView avgView;
    /**
     * Services are fetched from ServiceLocator once, when the card is built, and FuelEconomyLoader
     * reads them through package access.
     */
    private CurrentCarManager currentCarManager = ServiceLocator.getCurrentCarManager();
    FuelManager fuelRepository = ServiceLocator.getFuelManager();
    UnitPreferences unitFormatter = ServiceLocator.getUnitPreferences();
    CurrencyManager currencyManager = ServiceLocator.getCurrencyManager();
    /**
     * Up to two decimals with no trailing zeros: 8.5 prints as 8.5 and 3.0 as 3.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#.##");

    public FuelEconomyPanel(Context context) {
        super(context);
    }

    @Override
    public void onCarSelected(Car car) {
        addContentView();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Only a finished sync, whether successful or not, triggers a reload; every other status
        // is ignored.
        switch (status) {
            case COMPLETED:
            case FAILED:
                addContentView();
                break;
            default:
                break;
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(2131492958, container, false);
        costView = (TextView) view.findViewById(R.id.costView);
        unitView = (TextView) view.findViewById(R.id.lblUnit);
        priceView = (TextView) view.findViewById(R.id.latestPriceView);
        economyView = (TextView) view.findViewById(R.id.lblEconomy);
        rateView = (TextView) view.findViewById(R.id.labelView);
        totalView = (TextView) view.findViewById(R.id.avgFuelTotalView);
        avgView = (TextView) view.findViewById(R.id.avgFuelView);
        ViewUtils.styleViews(view);
        ViewUtils.styleTable(view.findViewById(R.id.tableLayout));
        return view;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        addContentView();
    }

    /**
     * Each call starts a new loader, so calls in quick succession can run several loaders, and the
     * last one to finish decides what the views show.
     */
    private void addContentView() {
        Car car = currentCarManager.getCar();
        if (car != null) {
            new FuelEconomyLoader(this, car).executeTask(new Void[0]);
        }
    }
}
