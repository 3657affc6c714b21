/*
 * Builds the list of service warnings for the current car. doInBackground loads the car's repair
 * components and history and asks the activity's repository which component ids are due.
 * onPostExecute then fills the activity's adapter with a message and advice for each due id. The
 * component map and history are kept in fields so the main-thread step can read what the
 * background step loaded. The car is captured once, when the task is created.
 */
package com.obvaza.activity;

import android.os.AsyncTask;
import android.view.View;

import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.util.ServiceMessages;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WarningLoadTask extends AsyncTask<Void, Void, ArrayList<Integer>> {
	final WarningMessageActivity activity;
	final Car car;
	/**
	 * Set only by computeWarnings and read by showWarnings, which always runs after it.
	 */
	Map<Integer, RepairComponent> componentById;
	List<RepairComponent> components;
	List<RepairHistory> histories;

	public WarningLoadTask(WarningMessageActivity activity) {
		this.activity = activity;
		this.car = activity.getAppState().getCar();
	}

	@Override
	protected ArrayList<Integer> doInBackground(Void... params) {
		return computeWarnings(params);
	}

	@Override
	protected void onPostExecute(ArrayList<Integer> result) {
		showWarnings(result);
	}

	protected ArrayList<Integer> computeWarnings(Void... params) {
		// With no selected car, no data is loaded and null is returned. showWarnings then skips
		// the adapter update but still updates the count and the empty-state views.
		if (car == null) {
			return null;
		}
		components = RepairComponentRepository.getInstance().getActiveComponents(car.getCarId());
		componentById = RepairComponentRepository.getInstance().getComponentsByCar(car.getCarId());
		histories = ServiceLocator.getCarManager().getSelectedCarRepairs();
		// Fuel records are fetched for the car in the order selected by the flag true and passed
		// along with the components and history.
		return activity.repository.getDueComponentIds(car, components, histories, FuelManager.getInstance().getFuelsByCarOrder(car.getCarId(), true));
	}

	protected void showWarnings(ArrayList<Integer> warningIds) {
		super.onPostExecute(warningIds);
		// A missing adapter or a screen that is no longer resumed stops all UI work, including the
		// empty-state views.
		if (activity.adapter == null || !activity.isResumed()) {
			return;
		}
		if (warningIds != null) {
			// Old messages are cleared before the new set is added, so ids that are no longer due
			// disappear.
			activity.adapter.clearMessages();
			activity.adapter.setComponents(componentById);
			activity.adapter.setHistory(histories);
			activity.adapter.setCar(car);

			for (Integer id : warningIds) {
				RepairComponent component = componentById.get(id);
				RepairHistory history = RepairHistoryManager.getInstance().findMatchingHistory(component, histories);
				// A component with no matching history gets its name as the message and the
				// no-record advice.
				if (history == null) {
					// Never done this
					String message = ServiceMessages.getComponentName(component);
					String advice = ServiceMessages.getNoRecordMessage(component);
					activity.adapter.putMessage(component.getRepairListId(), message, advice);
				} else {
					int severity = activity.repository.getComponentLifePercent(history, component);
					// Remaining life by mileage. For example, mileage 30000 with the last service
					// at 20000 and an interval of 10000 gives 1 - 1 = 0, which is 0 percent. At
					// 40000 it gives -1, which is -100 percent.
					double mileageSeverity = 1 - ((car.getMileage() - history.getMileage()) / component.getIntervalByName(history.getSubtype()));
					int severityPercentage = (int) (mileageSeverity * 100);
					String message = ServiceMessages.getServiceWarning(component, severityPercentage, activity.getResources());
					String advice = ServiceMessages.getComponentTitle(component, severityPercentage, activity.getResources());
					activity.adapter.putMessage(component.getRepairListId(), message, advice);
					// When either mileage text is null, the messages are rebuilt from the life
					// percent and put again under the same repair list id.
					if (message != null && advice != null) {
						continue;
					}
					message = ServiceMessages.getServiceStatusMessage(component, severity, activity.getResources());
					advice = ServiceMessages.getServiceAdvice(component, severity, activity.getResources());
					activity.adapter.putMessage(component.getRepairListId(), message, advice);
				}
			}
			activity.adapter.notifyDataSetChanged();
		}

		// The title count follows the adapter, whether or not it was refilled above.
		activity.setTitleCount(activity.adapter.getCount());
		// An empty list shows the no-warnings layout and wires its button to the activity.
		// Otherwise that layout is hidden.
		if (activity.adapter.getCount() < 1) {
			activity.findViewById(R.id.no_warning_layout).setVisibility(View.VISIBLE);
			activity.findViewById(R.id.view_repair_button).setOnClickListener(activity);
		} else {
			activity.findViewById(R.id.no_warning_layout).setVisibility(View.GONE);
		}
	}
}
