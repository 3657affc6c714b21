/*
 * Shows a short toast built from the car's display name, the select_car_changed string loaded
 * through the repository's context, and the car icon drawable.
 */
package com.obvaza.application;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.util.ToastUtils;

class ShowCarMessageTask implements Runnable {
		final RepairComponentRepository	owner;
		final Car						car;
	
		ShowCarMessageTask(RepairComponentRepository repo, Car prev) {
			owner = repo;
			car = prev;
		}
	
		@Override
		public void run() {
			ToastUtils.showShortWithIconAndDetail(car.getDisplayName(), owner.getContext().getString(R.string.select_car_changed), R.drawable.car_icon);
		}
	}
