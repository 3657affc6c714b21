/*
 * Narrows FuelTypeConsumption to the fills the fuel manager returns for one year of the car,
 * passing fuelType as that year argument.
 */
package com.obvaza.consumption;

import com.obvaza.application.FuelManager;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;

import java.util.List;

public class AllFuelConsumption extends FuelTypeConsumption {

    public AllFuelConsumption(final Car car, final int fuelType) {
        super(car, fuelType);
    }

    /**
     * Runs from the superclass constructor through calculate; fuelType is assigned there before
     * calculate, so this query already sees it.
     */
    @Override
    public List<Fuel> getFuels(Car car) {
        return FuelManager.getInstance().getFuelsInYear(
                car.getCarId(), fuelType, true);
    }
}
