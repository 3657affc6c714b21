/*
 * Handles the choice made in the device selector. It stores the chosen string as the current car's
 * Bluetooth value, saves the car and tries the OBD connection again.
 */
package com.obvaza.object;

import com.obvaza.application.CarManager;
import com.obvaza.application.CurrentCarManager;
import com.obvaza.callback.NameCountCallback;
import com.obvaza.model.Car;

class DeviceSelectListener implements NameCountCallback
{
	final NavigationDrawerController controller;
	
	DeviceSelectListener(NavigationDrawerController controller)
	{
		this.controller = controller;
	}
	
	@Override
	public void onNameCount(String address, int which)
	{
		Car car = CurrentCarManager.getInstance().getCar();
		car.setBluetooth(address);
		CarManager.getInstance().updateCar(car);

		controller.startObdConnection();
	}
}
