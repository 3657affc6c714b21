/*
 * Loads a car's fuel entries off the UI thread for FuelEconomyActivity and hands them, with two
 * per-entry maps, to the activity's adapter. doInBackground walks the car's fuels in one order to
 * build mpgByFuelId from tire-replacement offsets and asks FuelManager for rateMap. It then
 * returns the list in the other order, and onPostExecute fills the adapter and toggles the empty
 * view.
 */
package com.obvaza.activity;

import android.view.View;

import com.obvaza.application.CarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.task.BaseAsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class FuelEconomyLoadTask extends BaseAsyncTask<Void, Void, List<Fuel>> {

	final FuelEconomyActivity activity;
	final Car car;
	
	FuelEconomyLoadTask(FuelEconomyActivity activity, Car car) {
		this.activity = activity;
		this.car = car;
	}
	
    Map<Long, Double> mpgByFuelId = new HashMap<Long, Double>();
    android.support.v4.util.LongSparseArray<Double> rateMap;
    
    @Override
    protected List<Fuel> doInBackground(Void... unused) {

        final FuelManager fuelManager = ServiceLocator.getFuelManager();
        final List<RepairHistory> repairHistories = 
                RepairHistoryManager.getInstance().getTireReplacements(car.getCarId());
        final CarManager carManager = CarManager.getInstance();
        
        Fuel lastFuel = null;
        for (Fuel f : fuelManager.getFuelsByCarOrder(car.getCarId(), true)) {
            
            double offset = carManager.getOffsetAt(f.getOdometer(), repairHistories);
            
            // An entry gets a value only when its odometer has a nonzero offset and a preceding
            // entry exists in this order. The value is the previous odometer plus the distance
            // since then, adjusted by addPercent with that offset: previous 1000 and current 1500
            // give 1000 + addPercent(offset, 500).
            if (offset != 0 && lastFuel != null) {
                Double realMpg = lastFuel.getOdometer() + carManager.addPercent(offset, f.getOdometer() - lastFuel.getOdometer());
                
                mpgByFuelId.put(f.getGasId(), realMpg);
            }
            lastFuel = f;
        }
        
        rateMap = fuelManager.calculateConsumption(car);
        
        return fuelManager.getFuelsByCarOrder(car.getCarId(), false);
    }

    @Override
    protected void onPostExecute(List<Fuel> fuels) {
        super.onPostExecute(fuels);

        // Results are dropped when the activity is no longer resumed, so a paused screen is not
        // touched.
        if (!activity.isResumed())
            return;
        
        // The adapter takes the list even when empty, so no earlier rows stay; an empty list also
        // shows the empty view.
        activity.adapter.setData(fuels, rateMap, mpgByFuelId);
        if (fuels.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
    }
}
