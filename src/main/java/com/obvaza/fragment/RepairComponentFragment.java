/*
 * Base for screens about one repair component of the selected car. The component type comes from
 * the "ExtraId" argument, the first matching component is loaded from the repository, and its
 * repair history is fetched by car id and component title. Loading runs in onCreate and again in
 * onResume. When there is no car, the id is -1 or no component matches, the host activity is
 * finished instead. While resumed, the fragment listens to the repository and to tutorial
 * preferences, and a refresh reloads the component and hands it to the subclass through
 * onComponentLoaded.
 */
package com.obvaza.fragment;

import android.os.Bundle;

import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.callback.RefreshCallback;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.OnPreferenceChangeListener;
import com.obvaza.settings.TutorialPreferences;

import java.util.List;

public abstract class RepairComponentFragment extends BaseFragment implements
		RefreshCallback, OnPreferenceChangeListener {

	protected RepairComponent repairComponent;
	protected List<RepairHistory> repairHistory;
	RepairComponentRepository repository = ServiceLocator.getRepairComponentRepository();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadRepairComponent();
	}

	private boolean loadRepairComponent() {
		Car currentCar = getCurrentCarManager().getCar();
		int componentId = getComponentId();
		// An id of -1 means no component type was given, and without a car there is nothing to
		// query.
		if (currentCar == null || componentId == -1) {
			getActivity().finish();
			return false;
		}
		RepairComponent[] components = repository.getComponentsByType(
				currentCar.getCarId(), componentId);
		// view can't work without a repair component
		if (components.length > 0) {
			// Only the first of several matching components is used.
			repairComponent = components[0];
		} else {
			getActivity().finish();
			return false;
		}
		// History is looked up by the component's title, so it can only load after repairComponent
		// is set.
		loadRepairHistory(currentCar.getCarId());
		return true;
	}

	private void loadRepairHistory(long carId) {
		repairHistory = RepairHistoryManager.getInstance().getByCarIdAndType(
				carId, repairComponent.getTitle());

	}

	protected int getComponentId() {
		// Bundle.getInt returns 0 when the key is absent, so a missing argument yields type 0, not
		// -1.
		return getArguments().getInt("ExtraId");
	}

	@Override
	public void onResume() {
		super.onResume();
		RepairComponentRepository.getInstance().addListener(this);
		TutorialPreferences.addListener(this);
		// Reloads on each resume, so component and history reflect the repository at that point.
		loadRepairComponent();
	}

	@Override
	public void onPause() {
		super.onPause();
		RepairComponentRepository.getInstance().removeListener(this);
		TutorialPreferences.removeListener(this);
	}

	@Override
	public void onRefresh() {
		// Refresh callbacks may arrive after detach. onComponentLoaded runs only when reloading
		// found a component.
		if (isAdded()) {
			if (loadRepairComponent()) {
				onComponentLoaded(repairComponent);
			}
		}
	}

	@Override
	public void onCarSelected(Car car) {
	}

	public abstract void onComponentLoaded(RepairComponent repairComponent);

}
