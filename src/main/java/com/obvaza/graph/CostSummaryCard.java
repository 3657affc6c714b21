package com.obvaza.graph;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.FuelManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.custom.ObvaZaImageView;
import com.obvaza.model.Car;
import com.obvaza.model.MileageScore;
import com.obvaza.object.SyncStatus;
import com.obvaza.util.ViewUtils;

import java.text.DecimalFormat;

/**
 * Shows city and highway economy for the selected car, plus up to five rated rows: lifetime,
 * previous, current year, one year back and two years back.
 */
public class CostSummaryCard extends BaseCard {
    public static final String TAG = "l";
    /** The view for primary mileage */
    private TextView primaryValueText;
    /** The view for secondary mileage */
    private TextView secondaryValueText;
    /** Text for current, previous, and 2 years ago */
    private TextView currentYearText;
    private TextView previousYearText;
    private TextView twoYearsAgoText;
    /** Icons for entries 1-5 */
    ObvaZaImageView firstIcon;
    ObvaZaImageView secondIcon;
    ObvaZaImageView thirdIcon;
    ObvaZaImageView fourthIcon;
    ObvaZaImageView fifthIcon;
    /** Value text for entries 1-5 */
    TextView firstValueText;
    TextView secondValueText;
    TextView thirdValueText;
    TextView fourthValueText;
    TextView fifthValueText;
    /** Title text for entries 1-5 */
    TextView firstTitleText;
    TextView secondTitleText;
    TextView thirdTitleText;
    TextView fourthTitleText;
    TextView fifthTitleText;
    /** The container for 4th and 5th views */
    ViewGroup fourthContainer;
    ViewGroup fifthContainer;
    /** The view to use as a progress viewer */
    View progressView;
    /** A formatter for decimals */
    private DecimalFormat formatter = new DecimalFormat("#.##");
    /** Loads the fuel entries of a year */
    FuelManager fuelManager = ServiceLocator.getFuelManager();
    /** The current year */
    int currentYear;

    /**
     * Creates a new card that contains a chart
     * 
     * @param context
     */
    public CostSummaryCard(Context context) {
        super(context);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup root) {
        View rootView = inflater.inflate(
                R.layout.card_list_cost, root, false);
        primaryValueText = (TextView) rootView.findViewById(R.id.value_primary_text);
        secondaryValueText = (TextView) rootView.findViewById(R.id.value_secondary_text);
        // Read once, when the view is built. The column labels and the year queries in
        // CostLoadTask both use this value, so they stay aligned.
        currentYear = dateHelper.getCurrentYear();
        currentYearText = (TextView) rootView.findViewById(R.id.current_year_text);
        previousYearText = (TextView) rootView.findViewById(R.id.previous_year_text);
        twoYearsAgoText = (TextView) rootView.findViewById(R.id.two_years_text);
        // Label the year columns
        currentYearText.setText(String.valueOf(currentYear));
        // If currentYear is Y, the three columns read Y, Y-1 and Y-2.
        previousYearText.setText(String.valueOf(currentYear - 1));
        twoYearsAgoText.setText(String.valueOf(currentYear - 2));
        // Fetch displayed text views
        secondTitleText = (TextView) rootView.findViewById(R.id.first_title_text);
        thirdTitleText = (TextView) rootView.findViewById(R.id.second_title_text);
        fourthTitleText = (TextView) rootView.findViewById(R.id.third_title_text);
        fifthTitleText = (TextView) rootView.findViewById(R.id.fourth_title_text);
        firstTitleText = (TextView) rootView.findViewById(R.id.lifetime_title_text);
        secondValueText = (TextView) rootView.findViewById(R.id.first_value_text);
        thirdValueText = (TextView) rootView.findViewById(R.id.second_value_text);
        fourthValueText = (TextView) rootView.findViewById(R.id.third_value_text);
        fifthValueText = (TextView) rootView.findViewById(R.id.fourth_value_text);
        firstValueText = (TextView) rootView.findViewById(R.id.lifetime_value_text);
        secondIcon = (ObvaZaImageView) rootView.findViewById(R.id.first_item_icon);
        firstIcon = (ObvaZaImageView) rootView.findViewById(R.id.lifetime_item_icon);
        thirdIcon = (ObvaZaImageView) rootView.findViewById(R.id.second_item_icon);
        fourthIcon = (ObvaZaImageView) rootView.findViewById(R.id.third_item_icon);
        fifthIcon = (ObvaZaImageView) rootView.findViewById(R.id.fourth_item_icon);
        // Only rows four and five have containers, because only those rows are hidden when a year
        // has no data.
        fourthContainer = (ViewGroup) rootView.findViewById(R.id.third_item);
        fifthContainer = (ViewGroup) rootView.findViewById(R.id.fourth_item);
        progressView = rootView.findViewById(R.id.loading_text);
        // Apply the font
        ViewUtils.applyFonts(rootView);
        ViewUtils.applyDividerStyle(rootView.findViewById(R.id.middle_divider));
        return rootView;
    }

    @Override
    public void onConnecting() {
        super.onConnecting();
        // Show the currently selected car
        updateCar(carSelector.getCar());
    }

    @Override
    public void onConnected() {
        super.onConnected();
    }

    /**
     * Updates our view of the currently selected car
     * 
     * @param car
     *            The car to use in updating the valeu
     */
    public void updateCar(Car car) {
        // With no car, the card keeps whatever was shown last and starts no load.
        if (car == null) {
            return;
        }
        // Progress stays visible until CostLoadTask binds its results. The task hides it only when
        // it finds a selected car.
        progressView.setVisibility(View.VISIBLE);
        // Run the load task
        new CostLoadTask(this).execute();
        // Get fuel city and highway
        double cityCost = car.getCityMpg();
        double highCost = car.getHighMpg();
        // Update our values
        primaryValueText.setText(formatter.format(units.convertEconomyToDisplay(cityCost)) + " "
                + units.getCurrentEconomyLabel());
        secondaryValueText.setText(formatter.format(units.convertEconomyToDisplay(highCost)) + " "
                + units.getCurrentEconomyLabel());
    }

    /**
     * Binds the specified cost row
     * 
     * @param icon
     *            The icon to display for the cost entry
     * @param titleText
     *            The title text for the cost metric
     * @param title
     *            The title to display for the metric
     * @param valueText
     *            The value text for the metric
     * @param value
     *            The actual through value to display
     * @param mileage
     *            The stats for the mileage
     */
    void bindCostRow(ImageView icon, TextView titleText, String title,
            TextView valueText, String value, MileageScore mileage) {
        // When the title is missing, the rating icon is left as it was. The value is bound
        // independently of the title.
        if ((titleText != null) && (title != null)) {
            titleText.setText(title);
            // Bind the rating for our entry
            bindRatingIcon(icon, mileage);
        }
        if ((valueText != null) && (value != null)) {
            valueText.setText(value);
        }
    }

    /**
     * Binds the appropriate rating iconm providing the mileage for a car
     * 
     * @param icon
     *            The icon object to bind the level to based on the milage
     * @param mileage
     *            The mileage to be used in adjusting the 0-100% level for a good
     *            - average - bad rating
     */
    private void bindRatingIcon(ImageView icon, MileageScore mileage) {
        if (mileage == null) {
            return;
        }
        // Calculate the level of relative performance
        int level = (int) ((10000 * mileage.getBestPercent()) / 100.0);
        // Thresholds are 80, 60, 40 and 20 percent. Anything below 20, including negative values,
        // shows ic_rating_bad.
        if (level >= 8000) {
            icon.setImageResource(R.drawable.ic_rating_good);
        } else if (level >= 6000) {
            icon.setImageResource(R.drawable.ic_rating_good_low);
        } else if (level >= 4000) {
            icon.setImageResource(R.drawable.ic_rating_average);
        } else if (level >= 2000) {
            icon.setImageResource(R.drawable.ic_rating_low);
        } else {
            icon.setImageResource(R.drawable.ic_rating_bad);
        }
        icon.setImageLevel(level);
    }

    @Override
    public void onCarSelected(Car car) {
        updateCar(car);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // If we have a synchronization completion, then we'll want to re-calculate our car
        switch (syncManager.getStatus()) {
        case COMPLETED:
        case FAILED:
            updateCar(carRepository.getSelectedCar());
            break;
        default:
            break;
        }
    }
}
