/*
 * Robolectric tests for the periodic-service form, run on a car seeded by the RepairFixture rule
 * at 20,000 on the odometer. Each test opens the form for engine oil, fills or leaves its fields,
 * presses the toolbar button, then reads back what RepairHistoryManager stored. The first two
 * tests check that a future date and a missing odometer are refused. The last test starts from the
 * detail screen and saves a full record with a photo. It then checks that the repair overview
 * counts the next oil change from that new record.
 */
package com.obvaza.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvaza.R;
import com.obvaza.application.AttachmentRepository;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceType;
import com.obvaza.dialog.ErrorDialogFragment;
import com.obvaza.dialog.MessageDialog;
import com.obvaza.model.RepairComponent;
import com.obvaza.model.RepairHistory;
import com.obvaza.model.RepairHistoryAttach;
import com.obvaza.settings.DateHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreatePeriodicServiceActivityTest {

    /**
     * A new fixture instance is made for each test, since JUnit builds the test class once per
     * test method.
     */
    @Rule
    public final RepairFixture fixture = new RepairFixture();

    /**
     * Writes an 8×8 bitmap as a JPEG into the app cache and returns its file URI. The
     * try-with-resources closes the stream before the URI is returned, so the file is complete
     * when the activity reads it.
     */
    static Uri photo() throws Exception {
        File file = new File(RepairFixture.app().getCacheDir(), "receipt.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(file);
    }

    /**
     * Seeds the car at 20,000 and opens the form directly with the engine-oil id as its extra.
     * setup() runs the activity through create, start and resume.
     */
    private static CreatePeriodicServiceActivity oilForm() throws Exception {
        RepairFixture.carWithServiceItems(20000);
        return Robolectric.buildActivity(CreatePeriodicServiceActivity.class,
                new Intent().putExtra("ExtraId", ServiceType.ENGINE_OIL.getId())).setup().get();
    }

    @Test
    public void aDateInAComingYearIsRefused() throws Exception {
        CreatePeriodicServiceActivity activity = oilForm();
        String today = activity.serviceDate;
        int nextYear = DateHelper.getInstance().getCurrentYear() + 1;
        // Month 0 is January because onDateSet takes zero-based months. Any day next year lies
        // after today, so the listener has to reject it.
        new CreatePeriodicServiceDateSetListener(activity, activity.dateLabel).onDateSet(null, nextYear, 0, 15);
        // Runs pending main-looper work so the error dialog's fragment transaction is committed
        // before the lookup.
        ShadowLooper.idleMainLooper();

        ErrorDialogFragment error = (ErrorDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(ErrorDialogFragment.TAG);
        assertEquals(activity.getString(R.string.date_error), error.getArguments().getString("ExtraString"));
        // The refused date must leave the form's date as it was when the form opened.
        assertEquals(today, activity.serviceDate);
    }

    @Test
    public void aMissingOdometerIsRefusedWhileAnEmptyCostPasses() throws Exception {
        CreatePeriodicServiceActivity activity = oilForm();
        activity.findViewById(R.id.toolbar_button).performClick();
        ShadowLooper.idleMainLooper();

        MessageDialog errors = (MessageDialog) activity.getSupportFragmentManager().findFragmentByTag(MessageDialog.TAG);
        // The message holds only the odometer line plus its trailing newline, so the blank cost
        // adds no line of its own. Nothing is saved either.
        assertEquals(activity.getString(R.string.pfv_error2) + "\n", errors.getMessage());
        assertEquals(0, RepairHistoryManager.getInstance().getAllByCarId(RepairFixture.CAR_ID).size());
    }

    @Test
    public void oilChangeIsStoredWithItsPhotoAndMovesTheNextDueByItsInterval() throws Exception {
        RepairFixture.carWithServiceItems(20000);
        RepairDetailPeriodicActivity detail = Robolectric.buildActivity(RepairDetailPeriodicActivity.class,
                new Intent().putExtra("ExtraId", ServiceType.ENGINE_OIL.getId())).setup().get();
        // Makes Robolectric fail startActivity when the target activity cannot be resolved, so the
        // create button must start a declared screen.
        shadowOf(detail.getApplication()).checkActivities(true);
        detail.findViewById(R.id.createBtn).performClick();
        // Building the form from the intent the detail screen really started checks the extras
        // that screen passes on.
        CreatePeriodicServiceActivity activity = Robolectric.buildActivity(CreatePeriodicServiceActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        // Position 1 of the type spinner is the entry stored as the "Conventional" subtype below.
        activity.typeSpinner.setSelection(1);
        ((EditText) activity.findViewById(R.id.cost_value)).setText("45.50");
        ((EditText) activity.findViewById(R.id.mileage)).setText("20000");
        String today = DateHelper.getInstance().formatCurrentDate();
        // Splits today's year-month-day string and subtracts one from the month for the zero-based
        // listener, e.g. "2024-05-10" becomes (2024, 4, 10).
        String[] ymd = today.split("-");
        new CreatePeriodicServiceDateSetListener(activity, activity.dateLabel)
                .onDateSet(null, Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        // Hands the form an OK result with request code 4 and the photo URI. The attachment check
        // below shows that this path stores the photo.
        activity.onActivityResult(4, Activity.RESULT_OK, new Intent().setData(photo()));
        activity.findViewById(R.id.toolbar_button).performClick();

        List<RepairHistory> stored = RepairHistoryManager.getInstance().getAllByCarId(RepairFixture.CAR_ID);
        assertEquals(1, stored.size());
        RepairHistory oil = stored.get(0);
        assertEquals("Engine oil", oil.getType());
        assertEquals("Conventional", oil.getSubtype());
        assertEquals(45.5, oil.getCost(), 0.001);
        assertEquals(20000, oil.getMileage(), 0.001);
        assertEquals(today, oil.getDate());
        List<RepairHistoryAttach> photos = AttachmentRepository.getInstance().getForRepair(oil.getHistoryId(), true);
        assertEquals(1, photos.size());
        assertTrue(photos.get(0).getContent().length() > 0);

        // The overview row counts from the new record: 0 of the 5000-mile interval driven, and
        // the next change due in a little under its six months.
        RepairActivity overview = Robolectric.buildActivity(RepairActivity.class).setup().get();
        ListView list = (ListView) overview.findViewById(R.id.listview);
        // Polls until the overview's adapter holds more than one row before the rows are read.
        RepairFixture.await(() -> list.getAdapter().getCount() > 1);
        int row = 0;
        // Walks the rows until the engine-oil title is found. If that row is missing, the loop
        // runs past the adapter's end and the test fails with an exception.
        while (!"Engine oil".equals(((RepairComponent) list.getAdapter().getItem(row)).getTitle())) {
            row++;
        }
        android.view.View view = list.getAdapter().getView(row, null, list);
        assertEquals("0/5000 miles", ((TextView) view.findViewById(R.id.mileage_textView)).getText().toString());
        assertTrue(((TextView) view.findViewById(R.id.time_textView)).getText().toString().startsWith("5M 29D"));
    }
}
