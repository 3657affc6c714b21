package com.obvaza.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ListView;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.model.Car;
import com.obvaza.provider.ObvaZaProvider;
import com.obvaza.provider2.MyCarTable;
import com.obvaza.provider2.NoteTable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * Test fixture for the note screens: the app's singletons rebuilt for this test's application, an
 * owned car selected, NoteActivity's tabs and lists, and the note rows the provider holds.
 */
final class NoteFixture {
    static final long CAR_ID = 3;

    private static final String[] SINGLETONS = {
            "com.obvaza.application.CarManager", "com.obvaza.application.CurrentCarManager",
            "com.obvaza.application.FuelManager", "com.obvaza.settings.AppPreferences",
            "com.obvaza.settings.DateHelper", "com.obvaza.settings.UnitPreferences",
            "com.obvaza.settings.CurrencyManager", "com.obvaza.object.SyncManager",
            "com.obvaza.provider.DatabaseManager"};

    ActivityController<NoteActivity> notes;

    /** Fresh singletons, the provider, a selected owned car, and NoteActivity up on its first tab. */
    NoteFixture() throws Exception {
        for (String name : SINGLETONS) {
            reset(Class.forName(name));
        }
        Robolectric.setupContentProvider(ObvaZaProvider.class, "com.obvaza");
        Car car = new Car();
        car.setCarId(CAR_ID);
        car.setCarName("Civic");
        car.setMileage(12000);
        RuntimeEnvironment.getApplication().getContentResolver().insert(MyCarTable.getContentUri("com.obvaza"), car.toContentValues());
        CarManager.getInstance().setSelectedCarId(CAR_ID);
        reset(Class.forName("com.obvaza.application.CurrentCarManager"));
        notes = Robolectric.buildActivity(NoteActivity.class).setup();
        shadowOf(notes.get().getApplication()).checkActivities(true);
    }

    /** Taps "add" and the selector's item, then brings up the screen the app started. */
    <T extends BaseActivity> T add(int item, Class<T> type) {
        notes.get().findViewById(R.id.btn_save).performClick();
        ShadowLooper.idleMainLooper();
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        return started(notes.get(), type);
    }

    /** Taps the list row with this title on the given tab, and brings up the editor it starts. */
    <T extends BaseActivity> T edit(int tab, String title, Class<T> type) {
        ListView list = list(tab);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (rowText(list, i).contains(title)) {
                list.performItemClick(null, i, list.getAdapter().getItemId(i));
                return started(notes.get(), type);
            }
        }
        throw new AssertionError(title + " not listed");
    }

    static <T extends BaseActivity> T started(android.app.Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list on the given tab after NoteActivity comes back to the front. */
    ListView list(int tab) {
        notes.pause().resume();
        android.view.View[] tabs = {notes.get().firstButton, notes.get().secondButton, notes.get().thirdButton, notes.get().fourthButton};
        tabs[tab].performClick();
        ShadowLooper.idleMainLooper();
        android.view.View page = ((android.support.v4.app.Fragment) notes.get().pagerAdapter.getItem(tab)).getView();
        ListView list = (ListView) page.findViewById(tab == 0 ? R.id.listview : R.id.list);
        return list;
    }

    /** The texts each row of the tab's list shows. */
    List<String> rows(int tab) {
        ListView list = list(tab);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(rowText(list, i));
        }
        return rows;
    }

    private static String rowText(ListView list, int i) {
        return texts(list.getAdapter().getView(i, null, list));
    }

    private static String texts(android.view.View view) {
        if (view instanceof android.widget.TextView) {
            return ((android.widget.TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Confirms the delete dialog that is showing. */
    static void confirm() {
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) dialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The message of the dialog the screen shows (MessageDialog or ErrorDialogFragment). */
    static String shown(android.support.v4.app.FragmentActivity activity) {
        ShadowLooper.idleMainLooper();
        android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
        android.support.v4.app.Fragment dialog = fm.findFragmentByTag(com.obvaza.dialog.MessageDialog.TAG);
        if (dialog != null) {
            return ((com.obvaza.dialog.MessageDialog) dialog).getMessage();
        }
        dialog = fm.findFragmentByTag(com.obvaza.dialog.ErrorDialogFragment.TAG);
        return dialog == null ? null : dialog.getArguments().getString("ExtraString");
    }

    /** One provider row of the note table: the named columns, "|"-joined. */
    static String note(String where, String... columns) {
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(NoteTable.getContentUri("com.obvaza"), columns, where, null, null);
        try {
            if (c.getCount() != 1) {
                return c.getCount() + " rows";
            }
            c.moveToFirst();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < columns.length; i++) {
                sb.append(i > 0 ? "|" : "").append(c.getString(i));
            }
            return sb.toString();
        } finally {
            c.close();
        }
    }

    /** Drops a lazily built singleton; CarManager, built when its class loads, is built again. */
    private static void reset(Class<?> type) throws Exception {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                field.setAccessible(true);
                Object fresh = null;
                if (type == CarManager.class) {
                    Constructor<?> constructor = type.getDeclaredConstructor();
                    constructor.setAccessible(true);
                    fresh = constructor.newInstance();
                }
                field.set(null, fresh);
            }
        }
    }
}
