/*
 * Edits one stored repair history record, identified by a long id and a parcelable
 * RepairComponent. Both are passed as extras and kept across recreation through the saved instance
 * state. onResume reloads the record with onRefresh, which fills the text fields and up to three
 * photo slots from the attachment repository, then onFinished shows or hides a details row based
 * on the component's replacement info. Tapping an editable row opens a dialog whose done button is
 * tagged with that row's id. Photos return through onActivityResult, are stored as Base64
 * attachments and shown scaled, while sync results and request code 235 trigger a reload.
 */
package com.obvaza.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.adapter.SingleChoiceAdapter;
import com.obvaza.application.AttachmentRepository;
import com.obvaza.application.ObvaZaApplication;
import com.obvaza.application.RepairComponentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.ServiceType;
import com.obvaza.callback.SecondPairCallback;
import com.obvaza.custom.SquareImageView;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.Car;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairComponentInfo;
import com.obvaza.model.RepairHistory;
import com.obvaza.model.RepairHistoryAttach;
import com.obvaza.object.SyncStatus;
import com.obvaza.object.SyncStatusListener;
import com.obvaza.util.AppLogger;
import com.obvaza.util.BitmapUtils;
import com.obvaza.util.CarTypeResolver;
import com.obvaza.util.DialogFactory;
import com.obvaza.util.PhotoFileHelper;
import com.obvaza.util.ToastUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class RepairEditActivity extends BaseActivity
        implements View.OnClickListener,  AdapterView.OnItemClickListener, SyncStatusListener {
    public static final String TAG = "RepairEditActivity";

    RepairComponentRepository componentRepo = RepairComponentRepository.getInstance();
    private RepairHistoryManager historyRepo = RepairHistoryManager.getInstance();
	
	/**
	 * Zero means no record was supplied; onResume finishes the activity in that case.
	 */
	long historyId;
    private RepairComponent component;

    RepairHistory history;

    RepairComponentInfo componentInfo;
    /**
     * The three attachment slots are filled in order by onRefresh and reused by onActivityResult.
     * A new photo for an occupied slot therefore overwrites that entry instead of creating another
     * one.
     */
    RepairHistoryAttach photoEntryOne;
    RepairHistoryAttach photoEntryTwo;
    RepairHistoryAttach photoEntryThree;

    /**
     * Holds whichever dialog was built last. It is replaced on every row tap and dismissed in
     * onPause.
     */
    Dialog dialog;
    ListView optionList;

    AutoCompleteTextView inputField;
    private View detailsRow;
    private TextView labelView;
    private TextView laborView;
    private TextView partsView;
    private TextView valueView;

    private TextView titleView;
    private TextView dateView;
    private TextView odometerView;
    private TextView priceView;
    TextView quantityView;
    SquareImageView photoViewOne;
    SquareImageView photoViewTwo;
    SquareImageView photoViewThree;
    /**
     * Currency code, appended in parentheses to the price label and to the hint of one numeric
     * dialog.
     */
    private String unitLabel;

	/**
	 * Keeps at most one fraction digit and drops a trailing zero: 12.34 becomes "12.3" and 12.0
	 * becomes "12".
	 */
	private DecimalFormat costFormat = new DecimalFormat("#.#");
    /**
     * Registered only on the first photo view.
     */
    private SecondPairCallback sizeListener = new PhotoSizeChangeListener(this);

    /**
     * The component goes in as a Parcelable extra, which is how onCreate reads it back.
     */
    public static void launch(Context context, long historyId, RepairComponent component){
		Intent intent = new Intent(context, RepairEditActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("ExtraId", historyId);
        intent.putExtra("ExtraComponent", component);
		context.startActivity(intent);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.edit_repair_activity);

        // Saved state wins over the intent, so a recreated activity keeps its values. If neither
        // source has them, historyId stays 0 and component stays null, and onResume closes the
        // screen.
        if (savedInstanceState != null){
            historyId = savedInstanceState.getLong("ExtraId");
            component = savedInstanceState.getParcelable("ExtraComponent");
        } else {
            Bundle extras = getIntent().getExtras();
            if (extras != null){
                historyId = extras.getLong("ExtraId");
                component = extras.getParcelable("ExtraComponent");
            }
        }

        unitLabel = currencyManager.getSelectedCurrencyCode();


        findViewById(R.id.back_button).setOnClickListener(new EditBackClickListener(this));
        findViewById(R.id.button_delete).setOnClickListener(new DeleteRepairClickListener(this));
        findViewById(R.id.button_date).setOnClickListener(new DatePickerClickListener(this));

        // Editable cells
        findViewById(R.id.row_title).setOnClickListener(this);
        findViewById(R.id.row_parts).setOnClickListener(this);
        findViewById(R.id.row_labor).setOnClickListener(this);
        findViewById(R.id.row_date).setOnClickListener(this);

        // Attachments
        findViewById(R.id.row_photo).setOnClickListener(new LocationPickClickListener(this));
        photoViewOne = (SquareImageView) findViewById(R.id.image_one);
        photoViewTwo = (SquareImageView) findViewById(R.id.image_two);
        photoViewThree = (SquareImageView) findViewById(R.id.image_three);
        photoViewOne.setOnClickListener(new FirstPhotoClickListener(this));
        photoViewTwo.setOnClickListener(new SecondPhotoClickListener(this));
        photoViewThree.setOnClickListener(new ThirdPhotoClickListener(this));
        photoViewOne.setOnLongClickListener(new FirstPhotoLongClickListener(this));
        photoViewTwo.setOnLongClickListener(new SecondPhotoLongClickListener(this));
        photoViewThree.setOnLongClickListener(new AttachLongClickListener(this));

        photoViewOne.setViewSizeChangedListener(sizeListener);

        // Text fields
        titleView = (TextView)findViewById(R.id.text_title);
        dateView = (TextView)findViewById(R.id.text_date);
        odometerView = (TextView)findViewById(R.id.text_odometer);
        priceView = (TextView)findViewById(R.id.text_price);
        laborView = (TextView)findViewById(R.id.text_labor);
        partsView = (TextView)findViewById(R.id.text_parts);
        detailsRow = findViewById(R.id.row_details);
        labelView = (TextView)findViewById(R.id.item_label);
        valueView = (TextView)findViewById(R.id.item_value);
        quantityView = (TextView)findViewById(R.id.text_quantity);

        TextView labelPrice = (TextView) findViewById(R.id.label_price);
        // Appends the currency code to whatever text the label already has; for example, "Price"
        // with code "EUR" becomes "Price (EUR)".
        labelPrice.setText(labelPrice.getText().toString() + " (" + unitLabel + ")");

        // Car Widget
        Car car = ServiceLocator.getCarManager().getSelectedCar();
        TextView carNameView = (TextView) findViewById(R.id.text_car_name);
        carNameView.setText(car.getDisplayName());
        CarTypeResolver typeResolver = CarTypeResolver.getInstance();
        int leftCarIcon = typeResolver.getIconForMake(car.getMaker());
        carNameView.setCompoundDrawablesWithIntrinsicBounds(leftCarIcon, 0, 0, 0);
	}

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate reads from the saved state.
        outState.putLong("ExtraId", historyId);
        outState.putParcelable("ExtraComponent", component);
        super.onSaveInstanceState(outState);
    }

    @Override
	protected void onResume() {
		super.onResume();

        // This runs before any lookup, so the screen never tries to load a record without both an
        // id and a component.
        if (historyId == 0 || component == null){
            finish();
            return;
        }
        // Reloading on every resume picks up changes made while another screen was in front.
        onRefresh();
    }


	@Override
	protected void onPause() {
        // Dismissing here keeps no dialog window attached to an activity that is pausing and may
        // be torn down.
        if (dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
		super.onPause();
	}

    private void onRefresh() {
        // A null result, for example when the record has been deleted, takes the else branch and
        // closes the screen.
        history = historyRepo.getById(historyId);
        if (history != null) {

            if (component != null) {
                // The title comes from the repair type's description resource when one is found
                // for the component's repair list id; otherwise it falls back to the numeric
                // history type as text.
                ServiceType repairType = componentRepo.findRepairType(component.getRepairListId());
                if (repairType != null) {
                    titleView.setText(repairType.getDescriptionRes());
                } else {
                    titleView.setText(String.valueOf(history.getType()));
                }
            } else {
                titleView.setText(String.valueOf(history.getType()));
            }
            dateView.setText(dateHelper.isoToUserDate(history.getDate()));
            odometerView.setText(String.valueOf(history.getSubtype()));
            // The mileage goes through the preferred distance conversion first and is then
            // formatted with costFormat.
            priceView.setText(costFormat.format(unitPreferences.toPreferredDistanceKm(history.getMileage())));
            partsView.setText(String.valueOf(history.getCost()));
            laborView.setText(String.valueOf(history.getNote()));
            quantityView.setText(String.valueOf(history.getLocation()));

            // Fill the empty photo slots from the Attachment Table
            List<RepairHistoryAttach> attachments =
                    AttachmentRepository.getInstance().getForRepair(historyId, true);
            // Only empty slots are filled, so slots set by an earlier refresh or by a photo result
            // keep their entries. Attachments beyond the third are ignored. For example, with two
            // attachments, the first refresh fills slots one and two and slot three stays null.
            for (int i=0; i<attachments.size(); i++) {
                if (photoEntryOne == null) {
                    photoEntryOne = attachments.get(i);
                } else if (photoEntryTwo == null) {
                    photoEntryTwo = attachments.get(i);
                } else if (photoEntryThree == null) {
                    photoEntryThree = attachments.get(i);
                }
            }

            onFinished();
        } else {
            finish();
        }
    }

    /**
     * Called only from onRefresh after history was found non-null, which the sys note lookup
     * relies on.
     */
    private void onFinished(){
        if (component != null) {
            componentInfo = componentRepo.getReplacementInfo(component.getRepairList());
            if (componentInfo != null){
                // The details row shows the replacement info's label and its display form of the
                // history's sys note. Clicking the row hands that same displayed value to the note
                // editor.
                String note = componentInfo.getDisplayValue(history.getSysNote());
                valueView.setText(note);
                labelView.setText(getString(componentInfo.getLabelRes()));
                getString(componentInfo.getHintRes());
                detailsRow.setVisibility(View.VISIBLE);
                detailsRow.setOnClickListener(new NoteEditClickListener(this, note));
            } else {
                detailsRow.setVisibility(View.GONE);
            }
        } else {
            detailsRow.setVisibility(View.GONE);
        }
    }

    /**
     * Packs the attachment values and the history id into a bundle and sends them with code 235.
     * That is the request code onResult reacts to by reloading the record.
     */
    void sendSyncRequest(ContentValues attachVals){
        Bundle extras = new Bundle();
        extras.putParcelable("ExtraContentValues", attachVals);
        extras.putLong("ExtraId", historyId);
    	trackEvent("ASLUR", 235, extras);
    }

    @Override
    public void onCarSelected(Car car) {
        // Selecting any car closes this editor, unless it is already finishing.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * Title, parts, labor and date rows register this listener. The title row gets a choice dialog
     * of subtypes, and the other three get a free-text input dialog.
     */
    @Override
    public void onClick(View view) {
        // Display dialog containing the option
        View doneButton;
        String currentVal = "";
        int id = view.getId();
        String hint = null;
        if (id != R.id.row_date && id != R.id.row_parts && id != R.id.row_labor) {
            if (id == R.id.row_title) {
                // The current subtype is read back from odometerView, which onRefresh fills from
                // the history's subtype.
                String currentSubtype = odometerView.getText().toString();
                hint = "Current: " + odometerView.getText().toString();
                // A confirm dialog is built and wired first. When a component exists, it is passed
                // to createChoiceDialogWithAction, and the returned dialog replaces it, along with
                // the choice list reference.
                createDialog();
                inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                doneButton = dialog.findViewById(R.id.done_button);
                // The tag carries the clicked row's id, so the shared confirm listener can tell
                // which field is being edited.
                doneButton.setTag(view.getId());
                doneButton.setOnClickListener(createDoneListener(dialog));

                if (component != null) {
                    List<String> choices = component.getEnabledSubTypeNames();
                    dialog = DialogFactory.createChoiceDialogWithAction(this,
                            choices.toArray(new String[choices.size()]),
                            currentSubtype, dialog);
                    optionList = (ListView) dialog.findViewById(R.id.choiceOptions);

                    View cancelButton = dialog.findViewById(R.id.done_button);
                    cancelButton.setTag(view.getId());
                    // The choice dialog's done button goes to SubtypeConfirmClickListener instead
                    // of the plain edit listener.
                    cancelButton.setOnClickListener(createCancelListener(dialog));
                }
            }
        } else {
            createDialog();
            // Each case picks the field to prefill and the keyboard type. The date row prefills
            // from partsView with a currency hint and decimal input, the labor row uses laborView
            // with capitalised text, and the parts row uses priceView with decimal input.
            switch (view.getId()) {
                case R.id.row_date:
                    currentVal = partsView.getText().toString();
                    hint = "Current: " + partsView.getText().toString() + " (" + unitLabel + ")";
                    inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
                case R.id.row_photo:
                case R.id.row_labor:
                    currentVal = laborView.getText().toString();
                    hint = "Current: " + laborView.getText().toString();
                    inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                    break;
                case R.id.row_parts:
                    currentVal = priceView.getText().toString();
                    hint = "Current: " + priceView.getText().toString();
                    inputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    break;
            }

            // Prefilling with the shown value lets the user edit it rather than retype it.
            inputField.setText(currentVal);
            doneButton = dialog.findViewById(R.id.done_button);
            doneButton.setTag(view.getId());
            doneButton.setOnClickListener(createDoneListener(dialog));

        }

        // The hint line is made visible only when a hint was set; otherwise it keeps the
        // visibility the dialog layout gives it.
        TextView infoView = (TextView) dialog.findViewById(R.id.text_up_to);
        if (hint != null) {
            infoView.setVisibility(View.VISIBLE);
            infoView.setText(hint);
        }
        dialog.show();
    }

    private View.OnClickListener createDoneListener(final Dialog diag){
        return new EditConfirmClickListener(this, diag);
    }

    void showMessage(String message) {
        MessageDialog.newInstance(getString(R.string.text_success), message).showDialog(this);
    }

    private View.OnClickListener createCancelListener(final Dialog diag){
        return new SubtypeConfirmClickListener(this, diag);
    }

    /**
     * Every text dialog gets a fresh AutoCompleteTextView setup. Threshold 1 would suggest after
     * one typed character, but the adapter is cleared so no stale suggestions remain. Focus and
     * key listeners are attached to the input.
     */
    private void createDialog() {
        dialog = DialogFactory.createConfirmDialog(this);
        inputField = (AutoCompleteTextView)dialog.findViewById(R.id.answerET);
        inputField.setThreshold(1);
        inputField.setAdapter(null);
        inputField.setOnFocusChangeListener(new SoftInputFocusListener(this));
        inputField.setOnKeyListener(new DoneKeyListener2(this));
    }

    @Override
    public void onResult(int requestCode, Bundle resultData) {
            // 235 is the code sendSyncRequest uses, so finishing that request reloads the record.
            if (requestCode == 235) {
                onRefresh();
            }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The adapter keeps the selected index itself, and the list is only flagged as selected.
        SingleChoiceAdapter adapter = (SingleChoiceAdapter) adapterView.getAdapter();

        adapter.setSelectedIndex(position);
        optionList.setSelected(true);
    }

    @Override
    public void onSyncStatusChanged(SyncStatus status) {
        // A sync that completes or fails both reload from storage. Any other status is ignored.
        switch (status) {
            case COMPLETED:
            case FAILED:
                onRefresh();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // The outer catch shows "Failed" for errors outside the image step. One example is a
            // gallery code arriving with null data, where data.getData() throws.
            if (resultCode == Activity.RESULT_OK) {
                String encodedImage = null;
                Uri photoUri = null;

                // Request codes 1-3 come from the camera, 4-6 from the gallery
                switch (requestCode) {
                    case 1:
                    case 2:
                    case 3:
                        // Camera results are read from the fixed temp file "camera_temp". Gallery
                        // results carry their own URI in the returned intent.
                        File photoFile = PhotoFileHelper.getPhotoFile("camera_temp");
                        photoUri = Uri.fromFile(photoFile);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        photoUri = data.getData();
                        break;
                }

                // Convert Bitmap to String
                try {
                    // The full, orientation-corrected bitmap is only used to make the stored
                    // Base64 JPEG. It is recycled right away to free its memory before the second,
                    // smaller load. The log divides bytes by 1000.0, so 2,000,000 bytes shows as
                    // 2000.0 KB.
                    Bitmap photoBitmap = BitmapUtils.loadOrientedBitmap(ObvaZaApplication.getInstance(), photoUri);
                    if (photoBitmap != null) {
                        AppLogger.logDebug(TAG, "Bitmap Size: " + BitmapUtils.getBitmapByteCount(photoBitmap)/1000.0 + " KB");
                        encodedImage = BitmapUtils.encodeToJpegBase64(photoBitmap);
                        photoBitmap.recycle();
                    }

                    // Resize photo based on view size
                    Bitmap scaledBitmap = BitmapUtils.loadBitmapFromUri
                            (getApplicationContext(), photoUri, photoViewOne.getWidth(), photoViewOne.getHeight());

                    // Camera and gallery codes pair up by slot: 1 and 4 go to slot one, 2 and 5 to
                    // slot two, and 3 and 6 to slot three.
                    switch (requestCode) {
                        case 1:
                        case 4: {
                            // The attachment is saved only when encoding produced content. The
                            // image view is updated either way.
                            if (encodedImage != null) {
                                if (photoEntryOne == null) {
                                    photoEntryOne = new RepairHistoryAttach();
                                }
                                photoEntryOne.setRepairId(historyId);
                                photoEntryOne.setCarId((long) getUnitSetting());
                                photoEntryOne.setContent(encodedImage);
                                photoEntryOne.save();
                            }
                            photoViewOne.setImageBitmap(scaledBitmap);
                            photoViewOne.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            break;
                        }
                        case 2:
                        case 5: {
                            if (encodedImage != null) {
                                if (photoEntryTwo == null) {
                                    photoEntryTwo = new RepairHistoryAttach();
                                }
                                photoEntryTwo.setRepairId(historyId);
                                photoEntryTwo.setCarId((long) getUnitSetting());
                                photoEntryTwo.setContent(encodedImage);
                                photoEntryTwo.save();
                            }
                            photoViewTwo.setImageBitmap(scaledBitmap);
                            photoViewTwo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            break;
                        }
                        case 3:
                        case 6: {
                            if (encodedImage != null) {
                                if (photoEntryThree == null) {
                                    photoEntryThree = new RepairHistoryAttach();
                                }
                                photoEntryThree.setRepairId(historyId);
                                photoEntryThree.setCarId((long) getUnitSetting());
                                photoEntryThree.setContent(encodedImage);
                                photoEntryThree.save();
                            }
                            photoViewThree.setImageBitmap(scaledBitmap);
                            photoViewThree.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            break;
                        }
                    }
                    ToastUtils.showLongWithDefaultIcon("Success");

                } catch (Exception e) {
                    AppLogger.logError("Image Conversion", "" + e.toString());
                    ToastUtils.showFallbackError();
                }

            } else if (resultCode == Activity.RESULT_CANCELED) {
                AppLogger.logDebug(TAG, "Canceled");
            }
        } catch (Exception e) {
            AppLogger.logError(TAG, e.toString());
            ToastUtils.showLongWithDefaultIcon("Failed");
        }
    }
}
