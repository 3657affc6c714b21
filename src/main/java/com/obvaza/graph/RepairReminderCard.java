package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.model.Car;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

/**
 * A view used for showing driving reminders
 */
public class RepairReminderCard extends BaseCard {
    /**
     * Hidden until a reminder message is loaded for the current car.
     */
    public static final String TAG = "o";
    /** The title for the observation */
    TextView titleText;
    /** The message to display for the observation */
    TextView messageText;
    /** The car we're currently loading using for */
    Car car;

    /**
     * Creates a new observation
     * 
     * @param context
     *            The context to use
     */
    public RepairReminderCard(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        // Fetch UI references
        View rootView = inflater.inflate(R.layout.card_ongoing_reminder, root, false);
        titleText = (TextView) rootView.findViewById(R.id.alert_title);
        messageText = (TextView) rootView.findViewById(R.id.alert_text);
        // Apply fonts
        ViewUtils.applyFonts(messageText);
        // messageText is styled twice here; titleText once.
        ViewUtils.applyFonts(messageText);
        ViewUtils.applyFonts(titleText);
        // Apply the divider style to the lower view
        ViewUtils.applyDividerStyle(rootView.findViewById(R.id.bottom_divider));
        // Add an action listener for the field
        rootView.findViewById(R.id.details_button).setOnClickListener(
                new RepairDetailClickListener(this));
        rootView.findViewById(R.id.ignore_button).setOnClickListener(new IgnoreCheckClickListener(this));
        // By default we don't show anything
        setVisibility(GONE);
        return rootView;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        // Bind our car to the view
        loadNotification(carSelector.getCar());
    }

    @Override
    public void onConnected() {
        super.onConnected();
    }

    @Override
    public void onCarSelected(Car car) {
        loadNotification(car);
    }

    /**
     * Loads a notification to display to the user.
     * 
     * @param car
     *            The car to load notifications for
     */
    void loadNotification(Car car) {
        // The car is kept for the ignore button, which reads its mileage and reloads the reminder
        // with it.
        this.car = car;
        // Each call starts a new task and none are cancelled. If several are in flight, the last
        // one to finish decides what is shown.
        new ReminderLoadTask(this, car).execute();
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // Reloads after a sync completes or fails. Other states are ignored.
        switch (syncManager.getStatus()) {
        case COMPLETED:
        case FAILED:
            loadNotification(carSelector.getCar());
            break;
        default:
            break;
        }
    }

}
