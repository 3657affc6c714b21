/*
 * Offers per-repair-item actions for the selected car: switching the item between periodic and
 * sporadic, copying it to other cars in full, copying only the missing values, or copying one
 * chosen sub type. The repair id comes from the arguments and the car from the car manager's
 * current selection. onCreateView sets the title from a predefined repair type or, failing that,
 * from the first stored component, and wires each option to a listener object that receives this
 * fragment. The copy options open a MultipleSelectorDialogFragment through showCarSelectorDialog,
 * whose callbacks also receive this fragment and can reach the package-private copy methods.
 */
package com.obvaza.dialog;

import android.content.ContentValues;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.ServiceType;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentSubType;
import com.obvaza.util.AppLogger;
import com.obvaza.util.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A Dialog to show the options that user can take for each repair component.
 */
public class ServiceItemOptionDialog extends AppCompatDialogFragment {

    /**
     * Used both as the fragment tag when showing and as the tag for error log entries.
     */
    private static final String TAG = "RepairItemOptionDialog";

    /**
     * Obtained once in the constructor; several methods use
     * RepairComponentRepository.getInstance() instead.
     */
    RepairComponentRepository rcManager;
    /**
     * Filled by reloadCarInfo with every car except the selected one, and carNames holds their
     * display names at the same indexes, so carNames[i] names cars.get(i).
     */
    List<Car> cars;
    String[] carNames;
    private Button changeComponentTypeBtn;

    public ServiceItemOptionDialog() {
        rcManager = ServiceLocator.getRepairComponentRepository();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NO_FRAME, R.style.AppTheme_FlatShape);
        setCancelable(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_repair_item_options, container, false);

        final TextView title = (TextView) view.findViewById(R.id.car_specs_repair_item_options_title);

        changeComponentTypeBtn = (Button) view.findViewById(R.id.car_specs_repair_item_move_periodic);
        changeComponentTypeBtn.setOnClickListener(new ServiceMoveClickListener(this));

        // Look up the predefined repair type.
        ServiceType type = RepairComponentRepository.getInstance().findRepairType(getRepairId());
        if (type != null) {
            title.setText(getString(type.getDescriptionRes()));
        } else {
            // Could be user defined item, continue searching using car id and repair id combination.
            RepairComponent[] components = RepairComponentRepository.getInstance().getComponentsByType(getSelectedCarId(), getRepairId());
            // If neither lookup finds anything, the title keeps the text given by the layout.
            if (components != null && components.length > 0) {
                title.setText(components[0].getTitle());
            }
        }

        //Change option based on component's current type.
        if (RepairComponentRepository.getInstance().isComponentPeriodic(getSelectedCarId(), getRepairId())) {
            changeComponentTypeBtn.setText(getString(R.string.repair_component_move_to_sporadic));
        } else {
            changeComponentTypeBtn.setText(getString(R.string.repair_component_move_to_periodic));
        }

        final View copyEntire = view.findViewById(R.id.car_specs_repair_item_options_copy_entire);
        final View copyMissing = view.findViewById(R.id.car_specs_repair_item_options_copy_missing);
        final View copySelection = view.findViewById(R.id.car_specs_repair_item_options_copy_selection);

        // The copy options appear only when at least two cars exist, since with one car there is
        // nothing to copy to.
        if (ServiceLocator.getCarManager().getCarCount() > 1) {
            copyEntire.setVisibility(View.VISIBLE);
            copyMissing.setVisibility(View.VISIBLE);
            copySelection.setVisibility(View.VISIBLE);
            copyEntire.setOnClickListener(new CopyEntireClickListener(this));
            copyMissing.setOnClickListener(new CopyMissingClickListener(this));
            copySelection.setOnClickListener(new CopySelectionClickListener(this));
        } else {
            copyEntire.setVisibility(View.GONE);
            copyMissing.setVisibility(View.GONE);
            copySelection.setVisibility(View.GONE);
        }

        view.findViewById(R.id.car_specs_repair_item_options_current_car).setOnClickListener(new SelectedCarClickListener(this));

        final View selectedCar = view.findViewById(R.id.car_specs_repair_item_options_selected_car);
        // The selected-car option is shown only for repair ids the repository reports as custom
        // through isCustomId.
        if (isCustom()) {
            selectedCar.setVisibility(View.VISIBLE);
            selectedCar.setOnClickListener(new CurrentCarClickListener(this));
        } else {
            selectedCar.setVisibility(View.GONE);
        }

        view.findViewById(R.id.car_specs_repair_item_options_dismiss).setOnClickListener(new ServiceDismissClickListener(this));
        return view;
    }

    /**
     * Read fresh on every call, so each action uses whichever car is selected at that moment.
     */
    final long getSelectedCarId() {
        return ServiceLocator.getCarManager().getSelectedCarId();
    }

    final int getRepairId() {
        // Returns 0 when the arguments lack "ExtraId"; instances made by newInstance always carry
        // it.
        return getArguments().getInt("ExtraId");
    }

    private boolean isCustom() {
        return rcManager.isCustomId(getRepairId());
    }

    private void reloadCarInfo() {
        cars = ServiceLocator.getCarManager().getCars();
        // Drops the selected car so that only the other cars are offered as copy targets.
        cars.remove(ServiceLocator.getCarManager().getSelectedCar());
        carNames = new String[cars.size()];
        for (int i = 0; i < cars.size(); i++) {
            carNames[i] = cars.get(i).getDisplayName();
        }
    }

    private String[] getSubtypeNames() {
        String[] r;
        RepairComponent[] c = rcManager.getComponentsByType(getSelectedCarId(), getRepairId());
        // With no stored component the selector gets an empty list; otherwise only the first
        // component's enabled sub type names are offered.
        if (c.length > 0) {
            List<String> sub = c[0].getEnabledSubTypeNames();
            r = sub.toArray(new String[sub.size()]);
        } else {
            r = new String[0];
        }
        return r;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissAllowingStateLoss();
    }

    /**
     * Show a selection list to the user for copying repair components to other cars.
     */
    final void showCarSelectorDialog(final CopyMode mode) {
        // COPY_ENTIRE and COPY_MISSING reload the other cars before listing their names, while
        // COPY_SELECTION lists sub types instead and uses a different fragment tag.
        switch (mode) {
            case COPY_ENTIRE:
                reloadCarInfo();
                // Passing null as the selection makes MultipleSelectorDialogFragment store an
                // empty array, so no row starts checked.
                MultipleSelectorDialogFragment.newInstance(getString(R.string.hint_copy_repair),
                        carNames, null, new CopyRepairSelectionListener(this)).show(getActivity().getSupportFragmentManager(),
                        MultipleSelectorDialogFragment.TAG);
                break;
            case COPY_MISSING:
                reloadCarInfo();
                MultipleSelectorDialogFragment.newInstance(getString(R.string.hint_copy_missing),
                        carNames, null, new CopyMissingSelectionListener(this)).show(getActivity().getSupportFragmentManager(),
                        MultipleSelectorDialogFragment.TAG);
                break;
            // Lists the sub types of the current repair component.
            case COPY_SELECTION:
                MultipleSelectorDialogFragment.newInstance(getString(R.string.hint_copy_selection),
                        getSubtypeNames(),
                        null,
                        new CarSelectionCallback(this)).show(getActivity().getSupportFragmentManager(), "Item Selector");
                break;
            default:
                break;
        }
    }

    /**
     * Copy the first component under the current repair id that has the selected sub type, with
     * only that sub type, to the destination car.
     */
    final void copyRepairComponentSubtype(final Car dest, final String selectedSubtypeName) {
        // Copying to the selected car itself does nothing.
        if (dest.getCarId() == getSelectedCarId()) {
            return;
        }
        RepairComponent subtypeToCopy = null;
        RepairComponent[] candidates = rcManager.getComponentsByType(getSelectedCarId(), getRepairId());
        // Walks the components in repository order and stops at the first one whose sub types
        // include the name. That one is pointed at the destination car and trimmed to a
        // one-element sub type list. Example: with components A{x,y} and B{z} and the name "z", A
        // has no match, so B is saved with only [z].
        for (RepairComponent c : candidates) {
            c.setCarId(dest.getCarId());
            List<RepairComponentSubType> subs = c.getSubTypes();
            for (RepairComponentSubType sub : subs) {
                if (sub.getName().equals(selectedSubtypeName)) {
                    List<RepairComponentSubType> s = new ArrayList<>(1);
                    s.add(sub);
                    c.setSubTypes(s);
                    subtypeToCopy = c;
                    break;
                }
            }
            if (subtypeToCopy != null) {
                break;
            }
        }

        if (subtypeToCopy == null) {
            // No component with the selected sub type was found.
            ToastUtils.showLongWithDefaultIcon(getString(R.string.toast_copy_from_source_failed));
            return;
        }

        // Any exception from saving is logged under TAG and its text is shown in a toast instead
        // of being thrown on.
        try {
            List<RepairComponent> list = new ArrayList<> (1);
            list.add(subtypeToCopy);
            RepairComponentRepository.getInstance().saveComponents(list);
            ToastUtils.showLong(getString(R.string.toast_copy_success));
        } catch (Exception e) {
            AppLogger.logError(TAG, e.toString());
            ToastUtils.showLongWithDefaultIcon(e.toString());
        }
    }

    /**
     * Collect the values the destination car is missing for the given repair id and insert them
     * in bulk.
     */
    final void copyMissingRepairComponents(final Car dest, final int repairId) {
        if (dest.getCarId() == getSelectedCarId()) {
            return;
        }
        // Both arrays are read before any insert, so every collectNewSubTypeValues call compares
        // against the destination as it was at the start.
        RepairComponent[] src = rcManager.getComponentsByType(getSelectedCarId(), repairId);
        RepairComponent[] target = rcManager.getComponentsByType(dest.getCarId(), repairId);
        List<ContentValues> subTypeValues = new ArrayList<>();
        for (RepairComponent c : src) {
            rcManager.collectNewSubTypeValues(dest.getCarId(), c, target, subTypeValues);
        }
        // When the destination already has every value, nothing is inserted and no toast is shown.
        if (subTypeValues.size() > 0) {
            rcManager.bulkInsertValues(subTypeValues);
            ToastUtils.showLong(getString(R.string.toast_copy_success));
        }
    }

    /**
     * Copy all RepairComponent from current car to destination, irregardless of the content existing.
     */
    final void copyRepairComponent(final Car dest, final int repairID) {
        if (dest.getCarId() == getSelectedCarId()) {
            return;
        }
        // The fetched components are changed in place to carry the destination car id and are then
        // saved as one batch.
        RepairComponent[] c = rcManager.getComponentsByType(getSelectedCarId(), repairID);
        for (RepairComponent e : c) {
            e.setCarId(dest.getCarId());

        }
        try {
            RepairComponentRepository.getInstance().saveComponents(Arrays.asList(c));
            ToastUtils.showLong(getString(R.string.toast_copy_success));
        } catch (Exception e) {
            AppLogger.logError(TAG, e.toString());
            ToastUtils.showLongWithDefaultIcon(e.toString());
        }
    }

    /**
     * Move repair component to periodic.
     */
    final void moveToPeriodic(final int repairId) {

        changeRepairComponentType(repairId, true);
    }

    /**
     * Move repair component to sporadic.
     */
    final void moveToSporadic(final int repairId) {
        changeRepairComponentType(repairId, false);
    }

    /**
     * Set the default-enabled flag on all components of the repair id: true means periodic,
     * false means sporadic.
     */
    private void changeRepairComponentType(final int repairId, final boolean toPeriodic) {
        // An empty lookup still calls saveComponents with an empty list and still shows the
        // success toast.
        RepairComponent[] c = rcManager.getComponentsByType(getSelectedCarId(), repairId);
        for (RepairComponent e : c) {
            e.setFlagDefaultEnabled(toPeriodic);
        }
        try {
            RepairComponentRepository.getInstance().saveComponents(Arrays.asList(c));
            ToastUtils.showLong(getString(R.string.toast_copy_success));
        } catch (Exception e) {
            AppLogger.logError(TAG, e.toString());
            ToastUtils.showLongWithDefaultIcon(e.toString());
        }
    }

    /**
     * Private, so the repair id always enters through showDialog and is stored under "ExtraId".
     */
    private static ServiceItemOptionDialog newInstance(final int repairId) {
        Bundle args = new Bundle();
        args.putInt("ExtraId", repairId);
        ServiceItemOptionDialog fragment = new ServiceItemOptionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public static void showDialog(final FragmentActivity activity, final int repairId) {
        ServiceItemOptionDialog dialog = newInstance(repairId);
        // Does not look for an existing fragment with TAG, so each call adds another dialog.
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }
}
