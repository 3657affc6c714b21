/*
 * A dashboard card that draws the selected car with a row of twelve service icons and a status
 * line naming the services that are due. createContentView maps each ServiceType id to its icon
 * view and keeps the grayed overlay views, which ServiceStatusTask hides, recolors and animates. A
 * refresh shows the progress overlay, redraws the car image, starts an action through
 * ServiceLauncher and runs that task. Car update events are received between onConnecting and
 * onConnected. Refreshes also follow car selection and a finished sync.
 */
package com.obvaza.graph;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.CarUpdateListener;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.ServiceType;
import com.obvaza.custom.CarImageView;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.AppLogger;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.ViewUtils;

public class ServiceStatusCard extends BaseCard implements CarUpdateListener {
    public static final String TAG = "dd";

    /**
     * ServiceStatusTask reads disabled ids and icon resources through this field.
     */
    RepairComponentRepository repository = RepairComponentRepository.getInstance();

    private CarImageView carImage;

    private View iconsContainer;

    /**
     * Keyed by ServiceType id and filled with twelve entries in createContentView; onLayout and
     * ServiceStatusTask walk every entry and use its view, so each id needs a matching view in the
     * layout.
     */
    SparseArray<ImageView> iconViews;

    /**
     * Overlay views that ServiceStatusTask hides before loading and shows with scaling animations
     * afterwards.
     */
    View sideView;
    View mainView;
    View bottomView;

    View progressView;

    TextView statusText;

    public ServiceStatusCard(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.graph_obvaza, container, false);

        // The capacity matches the twelve entries put below.
        iconViews = new SparseArray<ImageView>(12);

        iconViews.put(ServiceType.ENGINE_OIL.getId(), (ImageView)view.findViewById(R.id.ru_engine_oil));
        iconViews.put(ServiceType.TRANSMISSION_OIL.getId(), (ImageView) view.findViewById(R.id.ru_transmission_oil));
        iconViews.put(ServiceType.AIR_FILTER.getId(), (ImageView) view.findViewById(R.id.ru_air_filter));
        iconViews.put(ServiceType.SPARK_PLUG.getId(), (ImageView) view.findViewById(R.id.ru_spark_plug));
        iconViews.put(ServiceType.SERPENTINE_BELT.getId(), (ImageView) view.findViewById(R.id.ru_serpentine_belt));
        iconViews.put(ServiceType.TIMING_BELT.getId(), (ImageView) view.findViewById(R.id.ru_timing_belt));
        iconViews.put(ServiceType.BRAKE_FRONT_PAD.getId(), (ImageView) view.findViewById(R.id.ru_brake_pad));
        iconViews.put(ServiceType.BRAKE_REAR_PAD.getId(), (ImageView) view.findViewById(R.id.ru_brake_rear_pad));
        iconViews.put(ServiceType.COOLANT.getId(), (ImageView)view.findViewById(R.id.ru_coolant));
        iconViews.put(ServiceType.BUSHING.getId(), (ImageView) view.findViewById(R.id.ru_alignment));
        iconViews.put(ServiceType.CABIN_AIR_FILTER.getId(), (ImageView) view.findViewById(R.id.ru_cabin_air_filter));
        iconViews.put(ServiceType.TIRE_PRESSURE.getId(), (ImageView) view.findViewById(R.id.ru_tire_pressure));

        progressView = view.findViewById(R.id.progressLayout);
        carImage = (CarImageView)view.findViewById(R.id.carImage);
        iconsContainer = view.findViewById(R.id.ru_linearLayout2);

        statusText = (TextView)view.findViewById(R.id.status_text_view);

        sideView = view.findViewById(R.id.ru_grayedSideView);
        mainView = view.findViewById(R.id.ru_grayedMainView);
        bottomView = view.findViewById(R.id.ru_grayedBottomView);
        // Tapping the status area opens the warning message screen through WarningClickListener.
        view.findViewById(R.id.deltaStatusText).setOnClickListener(new WarningClickListener(this));

        ViewUtils.applyTextStyle(statusText);
        ViewUtils.applyViewStyle(view.findViewById(R.id.carDetailsView2));
        return view;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        // Registered here and removed in onConnected, so onCarUpdated only receives updates
        // between these two calls.
        carSelector.addUpdateListener((CarUpdateListener) this);
        refresh();
    }

    @Override
    public void onConnected() {
        super.onConnected();
        carSelector.removeUpdateListener((CarUpdateListener)this);
    }

    private void refresh() {
        // Without a selected car, the overlay, image and icons are left as they were.
        if (carSelector.getCar() != null) {
            progressView.setVisibility(View.VISIBLE);
            carImage.refresh();
            startServiceUpdate();
            updateIcons();
        }
    }

    private void startServiceUpdate() {
        Context context = getActivity().getApplicationContext();
        ServiceLauncher launcher = ServiceLauncher.getInstance(context);
        launcher.startAction("ASGCI");
    }

    private void updateIcons() {
        if (carSelector.getCar() != null) {
            iconsContainer.setVisibility(View.VISIBLE);
            new ServiceStatusTask(this).executeTask();
        }
        else {
            iconsContainer.setVisibility(View.INVISIBLE);
            statusText.setText(getString(R.string.no_car_selected));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Each icon gets one eleventh of the card width as both width and height, e.g. a card 660
        // pixels wide gives 60 by 60 icons; the cast drops any fraction.
        int iconSize = (int)((right-left)/11.0);

        for(int index = 0; index < iconViews.size(); index++) {
            int repairTypeId = iconViews.keyAt(index);

            ImageView iconView = iconViews.get(repairTypeId);
            iconView.getLayoutParams().width = iconSize;
            iconView.getLayoutParams().height = iconSize;
        }
    }

    @Override
    public void onCarSelected(Car car) {
        AppLogger.logDebug(TAG, "onSelectedCarChanged");
        // iconsContainer is only set by createContentView, so this skips selections that arrive
        // before the view exists.
        if (isConnected() && iconsContainer != null) {
            refresh();
        }
    }

    @Override
    public void onCarUpdated(Car car) {
        Car selectedCar = carSelector.getCar();
        // Only an update to the currently selected car redraws the image; updates for other cars
        // are ignored.
        if (selectedCar != null && selectedCar.getCarId() == car.getCarId()) {
            carImage.refresh();
        }
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Only a finished sync, successful or failed, triggers a refresh; other statuses are
        // ignored.
        switch (status) {
            case COMPLETED:
            case FAILED:
                refresh();
                break;
        }
    }
}
