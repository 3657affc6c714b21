/*
 * Header fragment that shows the selected car's name and maker icon, and hides itself when fewer
 * than two cars exist. attachTo adds it to an activity container once, keyed by TAG. onCreateView
 * inflates the header and wires up CarClickListener. updateView then redraws it on resume, when it
 * is unhidden, when a car is selected, and when a sync completes or fails.
 */
package com.obvaza.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.activity.BaseActivity;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.object.SyncManager;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.util.CarTypeResolver;
import com.obvaza.util.ViewUtils;

/**
 * A header view for displaying info about the currently
 * selected car. Attach it to an activity by calling attachTo
 */
public class CarInfoFragment extends BaseFragment implements SyncStatusListener {

    public static final String TAG = "x";

    private SyncManager syncManager = ServiceLocator.getSyncManager();
    /**
     * Package-visible so CarClickListener and CarClearCallback can check for a running task and
     * stop polling.
     */
    ObdPollingManager carSelection = ServiceLocator.getObdPollingManager();

    private View root;
    private ImageView carImage;
    private TextView carName;

    /**
     * Returns without change if the activity has no such container. It adds nothing when a
     * fragment with TAG is already present, so repeated calls don't stack headers.
     */
    public static void attachTo(BaseActivity activity, int containerViewId) {
        if (activity.findViewById(containerViewId) == null) {
            return;
        }
        if (activity.getSupportFragmentManager().findFragmentByTag(TAG) == null) {
            CarInfoFragment instance = new CarInfoFragment();
            activity.getSupportFragmentManager().beginTransaction().replace(containerViewId, instance, TAG).commit();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.view_car_info_header, container, false);
        ViewUtils.styleView(root);
        carImage = (ImageView) root.findViewById(R.id.car_image);
        carName = (TextView) root.findViewById(R.id.selected_car_name);
        root.setOnClickListener(new CarClickListener(this));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // listen for changes in the data
        syncManager.addListener(this);
        updateView();
    }

    @Override
    public void onPause() {
        super.onPause();
        syncManager.removeListener(this);
    }

    private void updateView() {
        // root is null until onCreateView runs, so any callback that arrives before then is
        // ignored.
        if (root != null) {
            // A car count of 0 or 1 hides the header. A count of 2 or more shows it.
            if (ServiceLocator.getCarManager().getCarCount() < 2) {
                if (root.getVisibility() != View.GONE) {
                    root.setVisibility(View.GONE);
                }
                return;
            }
            if (root.getVisibility() != View.VISIBLE) {
                root.setVisibility(View.VISIBLE);
            }
            Car car = ServiceLocator.getCurrentCarManager().getCar();
            // If no car is current, the previous name and icon stay on screen.
            if (car != null) {
                // Appending an empty string turns a null display name into the text "null" rather
                // than passing null to setText.
                carName.setText(car.getDisplayName() + "");
                int resId = CarTypeResolver.getInstance().getIconForMake(car.getMaker());
                carImage.setImageResource(resId);
            }
        }
    }

    @Override
    public void onCarSelected(Car car) {
        updateView();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Only COMPLETED and FAILED trigger a redraw. Other statuses leave the switch without
        // effect.
        switch (status) {
            case COMPLETED:
            case FAILED:
                updateView();
                break;
        }
    }
}
