/*
 * Finds which service components of the selected car are due and updates the status card's icons,
 * status line and animations. onPreExecute hides every icon and the three overlay views.
 * doInBackground fetches the disabled type ids into a field and returns the due ids. onPostExecute
 * sets each icon's visibility and image, writes the due names into the status text and starts
 * scale animations. disabledIds and persistentIds are filled in the background, so they hold data
 * only once that step has run.
 */
package com.obvaza.graph;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceType;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.task.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ServiceStatusTask extends BaseAsyncTask<Void, Void, ArrayList<Integer>> {

    final ServiceStatusCard owner;
    /**
     * Used only for the staggered start offsets of icons that are not due.
     */
    private Random random = new Random();
    private List<Integer> disabledIds;
    /**
     * Ids whose icon keeps its layout slot when disabled, so the icons beside it do not shift.
     */
    private ArrayList<Integer> persistentIds = new ArrayList<Integer>();

    public ServiceStatusTask(ServiceStatusCard owner) {
        this.owner = owner;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        //Hide all icons while loading
        for(int index = 0; index < owner.iconViews.size(); index++) {
            int repairTypeId = owner.iconViews.keyAt(index);

            View iconView = owner.iconViews.get(repairTypeId);
            // GONE during loading, so hidden icons take no space until updateIcon settles each
            // one.
            iconView.setVisibility(View.GONE);
        }

        owner.mainView.setVisibility(View.INVISIBLE);
        owner.sideView.setVisibility(View.INVISIBLE);
        owner.bottomView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected ArrayList<Integer> doInBackground(Void... voids) {
        RepairComponentRepository repService = RepairComponentRepository.getInstance();
        List<RepairComponent> components = repService.getActiveComponents(owner.carRepository.getSelectedCarId());

        //Get disabled repair type ids
        disabledIds = owner.repository.getDisabledTypeIds(owner.carRepository.getSelectedCarId());

        //These items keep their place in the layout even when disabled.
        persistentIds.add(ServiceType.BRAKE_FRONT_PAD.getId());
        persistentIds.add(ServiceType.BRAKE_REAR_PAD.getId());
        persistentIds.add(ServiceType.BUSHING.getId());
        persistentIds.add(ServiceType.TIRE_PRESSURE.getId());

        // Without a selected car the result is null, which leaves the status text unchanged and
        // gives every visible icon the delayed animation in onPostExecute.
        Car car = owner.carSelector.getCar();
        if (car != null) {
            //Get due types.
            return owner.carRepository.getDueComponentIds(car, components, owner.carRepository.getSelectedCarRepairs(),
                    FuelManager.getInstance().getFuelsByCarOrder(car.getCarId(), true));
        }

        return null;
    }

    /**
     * Runs after updateIcon, so a due icon ends with the image from getIconResIds in place of the
     * one from getAltIconResIds.
     */
    private void showComponentNames(ArrayList<Integer> dueRepairTypeIds) {
        RepairComponentRepository repService = RepairComponentRepository.getInstance();

        //Show what's needing maintenance
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < dueRepairTypeIds.size(); i++) {
            int repairTypeId = dueRepairTypeIds.get(i);
            ImageView iconView = owner.iconViews.get(repairTypeId);
            if (iconView != null) {
                iconView.setImageResource(owner.repository.getIconResIds().get(repairTypeId));
            }

            ServiceType repairType = repService.getRepairTypeById(repairTypeId);

            if (repairType != null) {
                sb.append(owner.getString(repairType.getDescriptionRes()));
                // A separator follows every named entry except one at the last index, e.g. due ids
                // for A, B and C give "A / B / C".
                if (i < dueRepairTypeIds.size() - 1) {
                    sb.append(" / ");
                }
            }
        }

        // An empty builder, from an empty list or from ids with no matching type, shows the
        // all-clear message instead.
        if (sb.length() > 0) {
            owner.statusText.setText(owner.getString(R.string.status_report_prefix) +  " " + sb.toString());
        }
        else {
            owner.statusText.setText(owner.getString(R.string.status_report_prefix_ok));
        }

        owner.statusText.setSelected(true);
    }

    /**
     * Uses the view without a null check, so the id must be one of the twelve put into iconViews
     * by createContentView, as every id passed from onPostExecute is.
     */
    private void updateIcon(int repairTypeId) {
        ImageView iconView = owner.iconViews.get(repairTypeId);

        if (disabledIds.contains(repairTypeId)) {
            //Leave this item empty/invisible if it is a persistent item. Otherwise leave
            //it out of view. (Gone means it won't affect layout)
            if (persistentIds.contains(repairTypeId)) {
                iconView.setVisibility(View.INVISIBLE);
            }
            else {
                iconView.setVisibility(View.GONE);
            }
        }
        else {
            //Set it visible and update the icon
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(owner.repository.getAltIconResIds().get(repairTypeId));
        }
    }

    private long randomDelay() {
        //This generates a random delay between 1 and 600ms.
        return((long)random.nextInt(600) + 1);
    }

    @Override
    protected void onPostExecute(ArrayList<Integer> dueRepairTypeIds) {
        super.onPostExecute(dueRepairTypeIds);

        // If the card disconnected while loading, the icons and overlays stay hidden from
        // onPreExecute.
        if (!owner.isConnected()) {
            return;
        }

        owner.progressView.setVisibility(View.INVISIBLE);

        // The twelve calls cover the same ids as iconViews, so every icon leaves the GONE state
        // set in onPreExecute unless it is disabled.
        updateIcon(ServiceType.ENGINE_OIL.getId());
        updateIcon(ServiceType.TRANSMISSION_OIL.getId());
        updateIcon(ServiceType.AIR_FILTER.getId());
        updateIcon(ServiceType.SPARK_PLUG.getId());
        updateIcon(ServiceType.SERPENTINE_BELT.getId());
        updateIcon(ServiceType.TIMING_BELT.getId());
        updateIcon(ServiceType.BRAKE_FRONT_PAD.getId());
        updateIcon(ServiceType.BRAKE_REAR_PAD.getId());
        updateIcon(ServiceType.COOLANT.getId());
        updateIcon(ServiceType.BUSHING.getId());
        updateIcon(ServiceType.CABIN_AIR_FILTER.getId());
        updateIcon(ServiceType.TIRE_PRESSURE.getId());

        if (dueRepairTypeIds != null) {
            //Show the component names that need to be serviced.
            showComponentNames(dueRepairTypeIds);
        }

        owner.mainView.setVisibility(View.VISIBLE);
        owner.sideView.setVisibility(View.VISIBLE);
        owner.bottomView.setVisibility(View.VISIBLE);

        //Set durations for the main, side and bottom views.
        Animation set = AnimationUtils.loadAnimation(owner.getActivity() , R.anim.enlarge1_5);
        // These durations replace the ones in the animation resources: 1000 ms for the main view,
        // 800 ms for the side and bottom views.
        set.setDuration(1000);
        owner.mainView.setAnimation(set);

        set = AnimationUtils.loadAnimation(owner.getActivity() , R.anim.enlarge_side1_5);
        set.setDuration(800);
        owner.sideView.setAnimation(set);

        set = AnimationUtils.loadAnimation(owner.getActivity() , R.anim.enlarge_bottom1_5);
        set.setDuration(800);
        owner.bottomView.setAnimation(set);


        //Start the animations
        for(int index = 0; index < owner.iconViews.size(); index++) {
            int repairTypeId = owner.iconViews.keyAt(index);

            View iconView = owner.iconViews.get(repairTypeId);

            // Visibility is read after updateIcon, so disabled icons get no animation; due icons
            // start at once, and the rest start after a random offset, which staggers them.
            if (dueRepairTypeIds != null && dueRepairTypeIds.contains(repairTypeId) &&
                    iconView.getVisibility() == View.VISIBLE) {
                //Size up the icons that needs maintenance without any random delay
                iconView.setAnimation(AnimationUtils.loadAnimation(owner.getActivity() , R.anim.enlarge1));
            }
            else if (iconView.getVisibility() == View.VISIBLE) {
                //apply the same animation with a random delay
                Animation enlarge = AnimationUtils.loadAnimation(owner.getActivity() , R.anim.enlarge1);
                enlarge.setStartOffset(randomDelay());
                iconView.setAnimation(enlarge);
            }
        }
    }
}
