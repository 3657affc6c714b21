/*
 * Builds the screen that records a one-off repair for one repair component of the current car,
 * picked by the index passed in the "ExtraId" extra. onCreate finds the views and calls
 * onFinished, which loads the component through loadComponent, adds its repair card and wires
 * every row, photo and date click to separate listener classes that call back into this activity.
 * Up to three photos arrive through onActivityResult and are kept as base64 attachments.
 * saveRepair validates the form, writes one history record per selected subtype, saves the photos
 * and schedules a sync. The selected subtypes, the date and the photo attachments are shared state
 * that these steps read and write.
 */
package com.obvaza.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.CarManager;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.ServiceType;
import com.obvaza.application.SyncManager;
import com.obvaza.callback.RefreshCallback;
import com.obvaza.custom.repairs.RepairCardFactory;
import com.obvaza.custom.repairs.RepairCardView;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.dialog.MultipleSelectorDialogFragment;
import com.obvaza.dialog.MultipleSelectorListener;
import com.obvaza.model.Car;
import com.obvaza.model.DateRange;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.model.RepairHistoryAttach;
import com.obvaza.settings.OnPreferenceChangeListener;
import com.obvaza.settings.TutorialPreferences;
import com.obvaza.util.AppLogger;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.InputValidator;
import com.obvaza.util.LocationPrefs;
import com.obvaza.util.PhotoFileHelper;
import com.obvaza.util.SoundPlayer;
import com.obvaza.util.ToastUtils;
import com.obvaza.util.ViewUtils;
import com.fourmob.datetimepicker.date.DatePickerDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class CreateSporadicServiceActivity extends BaseActivity
        implements RefreshCallback, OnPreferenceChangeListener {
    public static final String TAG = "CreateSporadicServiceActivity";
    /**
     * Index of the repair component to show; loadComponent treats -1 as "nothing to show" and
     * closes the screen.
     */
    int componentIndex;
    private ViewGroup componentContainer;
    private ImageButton dateButton;
    private LinearLayout componentsLayout;
    private RepairCardView componentView;
    private RepairComponent component;
    TextView dateText;
    private TextView unitText, vendorText, selectedText;
    private EditText costField;
    private EditText mileageField;
    EditText notesField;
    EditText shopField;

    /**
     * Set in the constructor to "#.#", so odometer hints show at most one decimal, e.g. 12345.67
     * becomes "12345.7" and 12000 becomes "12000".
     */
    private DecimalFormat distanceFormat;
    private RepairComponentRepository repairManager;
    private View componentRow;
    ImageView photoView1;
    ImageView photoView2;
    ImageView photoView3;
    private View notesRow;
    private View odometerRow;
    /**
     * Restored from and saved to the "ExtraType" key only; nothing else in this class reads it.
     */
    String serviceType;
    /**
     * Repair date as a dash-separated year-month-day string; showDatePicker splits it on "-", and
     * saveRepair stores it on every record.
     */
    String date;

    /**
     * Base64 JPEG attachments for the three photo slots, each null until a picture is picked for
     * that slot; saveRepair saves only the non-null ones.
     */
    RepairHistoryAttach photoAttachment1;
    RepairHistoryAttach photoAttachment2;
    RepairHistoryAttach photoAttachment3;

    private View tutorialContainer;
    View tutorialView;

    /**
     * Subtype names the user picked; saveRepair inserts one history record per entry, and
     * showComponentSelector drops entries that the component no longer offers.
     */
    List<String> selectedComponents = new ArrayList<>();

    public CreateSporadicServiceActivity() {
        this.distanceFormat = new DecimalFormat("#.#");
        this.repairManager = RepairComponentRepository.getInstance();
    }

    /**
     * Passes the component index under "ExtraId", the same key onCreate and onSaveInstanceState
     * use.
     */
    public static void start(Context context, int componentIndex) {
        Intent intent = new Intent(context, CreateSporadicServiceActivity.class);
        intent.putExtra("ExtraId", componentIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_sporadic_service);
        Bundle extras = getIntent().getExtras();
        if(extras != null) {
            // Bundle.getInt returns 0 when the key is absent, so an intent without the extra loads
            // component index 0 rather than failing.
            this.componentIndex = extras.getInt("ExtraId");
        }else if(savedInstanceState != null) {
            this.componentIndex = savedInstanceState.getInt("ExtraId");
        }else{ this.finish(); }
        // FIND LAYOUT ITEMS //
        componentContainer = (ViewGroup) this.findViewById(R.id.component_container);
        tutorialContainer = findViewById(R.id.info_tutorial_view);
        componentsLayout = (LinearLayout)this.findViewById(R.id.components_layout);
        dateText = (TextView)this.findViewById(R.id.date_text);
        unitText = (TextView)this.findViewById(R.id.unit_text);
        costField = (EditText)this.findViewById(R.id.cost);
        selectedText = (TextView)this.findViewById(R.id.selected);
        shopField = (EditText)this.findViewById(R.id.shop);
        mileageField = (EditText)this.findViewById(R.id.mileage);
        notesField = (EditText)this.findViewById(R.id.notes);
        vendorText = (TextView)this.findViewById(R.id.vendor_text);
        dateButton = (ImageButton)this.findViewById(R.id.calendar_button);

        componentRow = findViewById(R.id.components_row);
        notesRow = findViewById(R.id.notes_row);
        photoView1 = (ImageView)this.findViewById(R.id.camera_picture1);
        photoView2 = (ImageView)this.findViewById(R.id.camera_picture2);
        photoView3 = (ImageView)this.findViewById(R.id.camera_picture3);
        odometerRow = findViewById(R.id.odometer_layout);
        tutorialView = findViewById(R.id.hide_scroll_tutorial_button);
        tutorialView.setOnClickListener(new CreateSporadicServiceHideAnimClickListener(this));
        // CHECK FOR SAVED INSTANCE STATE //
        if(savedInstanceState != null) {
            this.serviceType = savedInstanceState.getString("ExtraType");
            this.date = savedInstanceState.getString("ExtraDate");
        }else{
            // A new screen starts on today's date; a recreated one keeps the date the user had
            // picked.
            this.date = this.dateHelper.formatCurrentDate();
        }
        if(savedInstanceState != null) {
            this.serviceType = savedInstanceState.getString("ExtraType");
            this.date = savedInstanceState.getString("ExtraDate");
        }
        // ON CLICK LISTENER SETUP //
        findViewById(R.id.tutorial_scroll_mess_message_button)
                .setOnClickListener(new CreateSporadicServiceMessageClickListener(this));
        findViewById(R.id.tutorial_scroll_mess_reminder_button)
                .setOnClickListener(new CreateSporadicServiceRepairNoteClickListener(this));
        findViewById(R.id.close_button)
                .setOnClickListener(new CreateSporadicServiceCloseClickListener(this));
        // UPDATE TEXT VIEW ELEMENTS WITH DATA //
        this.onFinished();
        this.buildComponentRow(LayoutInflater.from(this));
        this.updateTutorial();

    }

    /**
     * Because attachToRoot is true, inflate returns componentsLayout itself, so the lookups below
     * search the whole container and find the first matching views in it. Without a loaded
     * component, the row shows only the car name and the section label.
     */
    private View buildComponentRow(LayoutInflater inflater){
        View layout = inflater.inflate(R.layout.repair_service_component, this.componentsLayout, true);
        ImageView imageView = (ImageView)layout
                .findViewById(R.id.component_icon);
        TextView textView = (TextView)layout
                .findViewById(R.id.component_text);
        TextView carView = (TextView)layout
                .findViewById(R.id.car_text);
        TextView label = (TextView)layout.findViewById(R.id.section_label);
        Car car = this.appState.getCar();
        if (car != null) {
            carView.setText(car.getDisplayName());
        }
        label.setText(this.getString(R.string.repair_component).toUpperCase(Locale.getDefault()));
        if(component != null) {
            imageView.setImageResource(RepairComponentRepository.getInstance().getIconResource(
                    component.getRepairListId(), component.getTitle()));
            // A known service type gives a localized name; otherwise the component's own title is
            // shown as is.
            ServiceType serviceType = repairManager.findRepairType(component.getRepairListId());
            if(serviceType != null){
                textView.setText(this.getString(serviceType.getNameRes()));
            }else{
                textView.setText(component.getTitle());
            }
            imageView.setOnClickListener(new CreateSporadicServiceInfoClickListener(this));
        }
        ViewUtils.applyFont(label);
        return layout;
    }

    @Override
    public void onSaveInstanceState(Bundle save){
        save.putString("ExtraType", this.serviceType);
        save.putString("ExtraDate", this.date);
        save.putInt("ExtraId", this.componentIndex);
        super.onSaveInstanceState(save);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
      
        try {
            if (resultCode == RESULT_OK) {

                Uri uri = null;
                Bitmap bitmap = null;

                // 1-3: camera pictures, 4-6: gallery pictures
                switch (requestCode) {
                    case 1:
                    case 2:
                    case 3:
                        // Camera results are read back from the fixed "camera_temp" photo file
                        // rather than from the result intent.
                        uri = Uri.fromFile(PhotoFileHelper.getPhotoFile("camera_temp"));
                        break;
                    case 4:
                    case 5:
                    case 6:
                        // Gallery results carry the picked image's URI in the returned intent.
                        uri = data.getData();
                        break;

                }

                try {
                    // Errors from decoding or encoding are logged by the inner catch and passed on
                    // to the outer "Failed" path, so the "Success" toast is not shown.
                    bitmap = BitmapUtils.loadOrientedBitmap(ObvaZaApplication.getInstance(), uri);
                    String stringBase64 = null;

                    if (bitmap != null){
                        // Byte count divided by 1000, so a 4,000,000-byte bitmap logs as "4000.0
                        // KB".
                        AppLogger.logDebug(TAG, "Bitmap Size: " + ((double)BitmapUtils.getBitmapByteCount(bitmap)) / 1000.0 + " KB");
                        stringBase64 = BitmapUtils.encodeToJpegBase64(bitmap);
                        // The full-size bitmap is recycled as soon as it has been encoded; the
                        // preview below is decoded separately from the same URI.
                        bitmap.recycle();
                    }

                    Bitmap previewBitmap = BitmapUtils.loadBitmapFromUri(
                            getApplicationContext(), uri, photoView1.getWidth(), photoView1.getWidth());

                    switch (requestCode) {
                        case 1:
                        case 4:
                            if (stringBase64 != null) {
                                // A fresh attachment replaces any earlier one in this slot, but
                                // only when encoding produced content; the preview is set in
                                // either case.
                                photoAttachment1 = new RepairHistoryAttach();
                                photoAttachment1.setContent(stringBase64);
                            }
                            photoView1.setImageBitmap(previewBitmap);
                            photoView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            break;
                        case 2:
                        case 5:
                            if (stringBase64 != null) {
                                photoAttachment2 = new RepairHistoryAttach();
                                photoAttachment2.setContent(stringBase64);
                            }
                            photoView2.setImageBitmap(previewBitmap);
                            photoView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            break;
                        case 3:
                        case 6:
                            if (stringBase64 != null) {
                                photoAttachment3 = new RepairHistoryAttach();
                                photoAttachment3.setContent(stringBase64);
                            }
                            photoView3.setImageBitmap(previewBitmap);
                            photoView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            break;
                    }
                } catch (Exception ex) {
                    AppLogger.logError("Image Conversion", "" + ex.toString());
                    throw ex;
                }
                // Reached only if neither decoding nor encoding threw, because the inner catch
                // rethrows into the outer one.
                ToastUtils.showLong("Success");
            } else if (resultCode == RESULT_CANCELED) {
                AppLogger.logDebug(TAG, "Canceled");
            }
        }catch(Exception e){
            AppLogger.logError(TAG, e.toString());
            ToastUtils.showLongWithDefaultIcon("Failed");
        }
    }

    /**
     * Does the main screen setup and returns early when there is no car or no component, leaving
     * the rows without click listeners. loadComponent may already have called finish(); the null
     * check here is what stops the rest of the setup from running.
     */
    private void onFinished(){
        this.loadComponent();

        Car car = this.appState.getCar();
        if(car == null || this.component == null) {
            return;
        }

        // SETUP COMPONENT VIEW //
        this.componentView = RepairCardFactory
                .create(this, component.getRepairListId());
        // The factory may return no card for some repair list ids; in that case nothing is added
        // to the container.
        if(this.componentView != null){
            this.componentContainer.addView(componentView);
        }

        // Today's date is used here on purpose, not this.date, so the mileage is prefilled only
        // when the auto-populate preference is on and some repair history already exists for
        // today.
        String date = dateHelper.formatCurrentDate();
        boolean exists = ServiceLocator.getRepairHistoryManager()
                .existsOnDate(date);
        if(ServiceLocator.getAppPreferences().isAutoServiceFieldPopulateMileage() && exists){
            // The car's mileage is converted to the user's distance unit and rounded to a whole
            // number.
            this.mileageField.setText(String.valueOf(Math.round(
                unitPreferences.toPreferredDistanceKm(car.getMileage()))));
        }

        this.updateSelectedText();
        this.componentRow.setOnClickListener(
            new CreateSporadicServiceHideClickListener(this));

        this.dateButton.setOnClickListener(
            new CreateSporadicServiceRetryClickListener(this));

        this.dateText.setText(dateHelper.isoToUserDate(this.date));

        this.unitText.setText(unitPreferences.getCurrentDistanceLabel()
            .toUpperCase(Locale.getDefault()));

            // Unit 0 shows car.getMileage() unchanged as miles; any other unit passes it through
            // milesToKilometers, so the stored mileage is treated as miles.
            if (unitPreferences.getCurrentDistanceUnit() == 0) {
                this.mileageField.setHint("Last known: " + distanceFormat.format(car.getMileage()) + " miles");
            } else {
                this.mileageField.setHint("Last known: " + distanceFormat.format(
                    unitPreferences.milesToKilometers(car.getMileage())) + " km");
            }

        this.vendorText.setText(currencyManager.getSelectedCurrencyCode());
        this.odometerRow.setOnClickListener(
            new CreateSporadicServiceUpdateClickListener(this));


            // The tutorial view is shown while there are at most two active history records and
            // hidden from the third onward.
            if(ServiceLocator.getRepairHistoryManager().countActive() > 2){
                this.tutorialView.setVisibility(View.GONE);
            }else{
                this.tutorialView.setVisibility(View.VISIBLE);
            }

            this.notesRow.setOnClickListener(
                new CreateSporadicServiceSingleSelectClickListener(this));

            photoView1.setOnClickListener(new CreateSporadicServicePhoto1ClickListener(this));
            photoView1.setOnLongClickListener(new CreateSporadicServicePhoto1LongClickListener(this));

            photoView2.setOnClickListener(new CreateSporadicServicePhoto2ClickListener(this));
            photoView2.setOnLongClickListener(new CreateSporadicServicePhoto2LongClickListener(this));

            photoView3.setOnClickListener(new CreateSporadicServicePhoto3ClickListener(this));
            photoView3.setOnLongClickListener(new CreateSporadicServicePhoto3LongClickListener(this));
    }

    @Override
    public void onResult(int requestCode, Bundle result){
    }

    @Override
    public void onRefresh() {
        // Reruns the whole onFinished setup, including reloading the component and adding a newly
        // created card to componentContainer.
        this.onFinished();
    }

    @Override
    public void onCarSelected(Car car) { /** no implementation */ }

    /**
     * Joins the selected subtypes one per line, e.g. ["Oil", "Filter"] gives "Oil\nFilter\n"; an
     * empty selection shows the select_components prompt instead.
     */
    final void updateSelectedText() {
        StringBuilder selected = new StringBuilder();
        for(String item : this.selectedComponents){
            selected.append(item).append("\n");
        }
        if(selected.length() < 1){
            this.selectedText.setText(this.getString(R.string.select_components));
        }
        else {
            this.selectedText.setText(selected.toString());
        }
    }

    /**
     * Requires a loaded component, since component.getEnabledSubTypeNames() is read without a null check.
     */
    final void showComponentSelector() {
        // items available for this component
        List<String> repairs = component.getEnabledSubTypeNames();

        // make array from the list of strings
        String[] items = repairs.toArray(new String[repairs.size()]);

        // keep only selections that are still among the component's items
        for (Iterator<String> it = selectedComponents.iterator(); it.hasNext();){
            String current = it.next();
            if (!repairs.contains(current)){
                it.remove();
            }
        }

        // The pruned list is passed as the preselected items, so the dialog only checks names that
        // are present in items.
        String[] selected = selectedComponents.toArray(new String[selectedComponents.size()]);
        MultipleSelectorDialogFragment.newInstance(this.getString(R.string.select_components),
                items, selected, this.createSelectorListener()).show(this.getSupportFragmentManager(), TAG);
    }

    private MultipleSelectorListener createSelectorListener(){
        return new CreateSporadicServiceSelectionListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // The tutorial listener is registered only while the screen is in the foreground and
        // removed in onPause, so onPreferenceChanged never runs on a paused screen.
        TutorialPreferences.addListener(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
        TutorialPreferences.removeListener(this);
    }

    /**
     * Opens the date picker at the current date, clamping any year below 1910 to 1910 before it is
     * used. For example, "1900-03-15" opens at year 1910, month index 2 and day 15.
     */
    protected void showDatePicker(TextView dateText){

        String[] dateParts = this.date.split("-");
        if(Integer.parseInt(dateParts[0]) < 1910){
            dateParts[0] = String.valueOf(1910);
        }

        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new CreateSporadicServiceDateSetListener(this, dateText),
                Integer.parseInt(dateParts[0]),
                Integer.parseInt(dateParts[1])-1,
                Integer.parseInt(dateParts[2]), false);

        datePickerDialog.show(this.getSupportFragmentManager(), "DatePickerDialog");
    }

    /**
     * Checks run in order (mileage format, at least one subtype, cost, shop name, then the
     * optional odometer-date range), and each failure shows a dialog and returns before anything
     * is written.
     */
    final void saveRepair(){
        if(!InputValidator.isValidMoney(mileageField.getText().toString())) {
            ErrorDialogFragment.showDialog(this, this.getString(R.string.msg_invalid_mileage));
            return;
        }
        if(selectedComponents.size() < 1) {
            ErrorDialogFragment.showDialog(this, this.getString(R.string.msg_select_repair));
            return;
        }
        long carId = CarManager.getInstance().getSelectedCarId();

        try {
            double cost = 0f;
            String stringCost = this.costField.getText().toString();

            boolean isLongValue = InputValidator.isValidLongValue(stringCost, false);
            if (!isLongValue) {
                ErrorDialogFragment.showDialog(this, getString(R.string.error_price));
                return;
            }

            // An empty cost field passes the check above and is saved as 0.
            if (stringCost.length() > 0){
                cost = Double.parseDouble(DigitNormalizer.normalize(stringCost));
            }

            String shopName = shopField.getText().toString().trim();

            if (InputValidator.isValidNote(shopName)) {
                // With odometer-date validation on, the entered mileage is checked against the
                // car's records around this.date; if the range is not inclusive, the message
                // dialog shows range.describe() and nothing is saved.
                if (appPreferences.isOdometerDateValidation()) {
                    String stringMileage = mileageField.getText().toString();
                    double miles = unitPreferences.toPreferredDistance(Double.parseDouble(DigitNormalizer.normalize(stringMileage)));
                    DateRange range = InputValidator.findAdjacentPrices(carId, miles, this.date);

                    if (!range.isInclusive()) {
                        MessageDialog.newInstance(getString(R.string.error_price_range), range.describe())
                                .showDialog(this);
                        return;
                    }
                }
            }else{
                ErrorDialogFragment.showDialog(this, getString(R.string.error_shop));
                return;
            }

            StringBuilder selectedItems = new StringBuilder();
            // A single RepairHistory object is reused for every selected subtype, and its fields
            // are reset inside the loop before each insert.
            RepairHistory history = new RepairHistory();
            history.setCost(cost);
            double mileage = unitPreferences.toPreferredDistance(
                Double.parseDouble(DigitNormalizer.normalize(this.mileageField.getText().toString())));

            if(this.componentView != null){
                // The card fills its own fields into the history before the loop, so they go into
                // every inserted record.
                this.componentView.bind(history);
            }
            String notes = this.notesField.getText().toString();

            for(String item : this.selectedComponents){
                history.setHistoryId(0L);
                history.setCctId(carId);
                history.setLocation(shopName);
                history.setDate(date);
                history.setMileage(mileage);
                history.setType(component.getTitle());
                history.setSubtype(item);
                history.setNote(notes);

                RepairHistoryManager.getInstance().insert2(history, true);
                // Only the first inserted record carries the cost and the sys note. For example, a
                // cost of 120 with subtypes A and B stores 120 on A and 0.0 on B.
                history.setCost(0.0);
                history.setSysNote(null);
                selectedItems.append(item).append("\n");
            }

            if(this.photoAttachment1 != null) {
                this.photoAttachment1.setCarId(carId);
                // Every photo is linked to the history id as it stands after the loop, that is,
                // after the last selected subtype's insert.
                this.photoAttachment1.setRepairId(history.getHistoryId());
                this.photoAttachment1.save();
            }

            if(this.photoAttachment2 != null) {
                this.photoAttachment2.setCarId(carId);
                this.photoAttachment2.setRepairId(history.getHistoryId());
                this.photoAttachment2.save();
            }

            if(this.photoAttachment3 != null) {
                this.photoAttachment3.setCarId(carId);
                this.photoAttachment3.setRepairId(history.getHistoryId());
                this.photoAttachment3.save();
            }

            // The shop name is kept in LocationPrefs after a successful save.
            new LocationPrefs(this).addItem(shopName);
            ToastUtils.showShortWithIcon(selectedItems.toString(), R.drawable.ic_service);
            SoundPlayer.getInstance().playFirstSound();
            // Schedule Data Sync //
            //  15 min * 60 sec * 1000 ms = 15 min in milliseconds
            SyncManager.getInstance().scheduleIn(15 * 60 * 1000);
            this.finish();
        } catch(NumberFormatException e) {
            ErrorDialogFragment.showDialog(this, this.getString(R.string.msg_invalid_mileage));
        } catch(Exception e) {
            ErrorDialogFragment.showDialog(this, this.getString(R.string.msg_unable_to_save));
        }
    }

    /**
     * The tutorial panel stays visible until the "PrefSporadicCreateTutorial" flag is set;
     * onPreferenceChanged calls this again when that key changes.
     */
    private void updateTutorial(){
        if(!TutorialPreferences.isSporadicCreateTutorial()){
            ViewUtils.applyFont(this.tutorialContainer);
            this.tutorialContainer.setVisibility(View.VISIBLE);
            this.tutorialContainer.findViewById(R.id.remind_option).setOnClickListener(
                new CreateSporadicServiceReminderClickListener(this));
        }else{
            this.tutorialContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPreferenceChanged(String var){
        if("PrefSporadicCreateTutorial".equals(var)) {
            this.updateTutorial();
        }
    }

    /**
     * Returns false after calling finish() when there is no current car, the index is -1, or the
     * repository returns no components; otherwise it keeps the first match. onFinished ignores the
     * return value and checks component instead.
     */
    private boolean loadComponent(){
        Car car = ServiceLocator.getCurrentCarManager().getCar();
        if(car == null || componentIndex == -1) {
            this.finish(); return false;
        }
        // LOAD THE REPAIR COMPONENT //
        RepairComponent[] components = this.repairManager
                .getComponentsByType(car.getCarId(), componentIndex);
        if(components.length > 0) {
            this.component = components[0];
            return true;
        }else{
            this.finish(); return false;
        }
    }
}
