/*
 * Runs TableService's AICML action twice and checks that the car model table then holds exactly
 * the 15 models, so a second load neither drops nor doubles any.
 */
package com.obvaza.service;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.database.Cursor;

import com.obvaza.BackendRule;
import com.obvaza.provider2.CarTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TableServiceTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @Test
    public void loadingTheCarModelsAgainKeepsEveryModel() {
        // Each line builds a fresh service, and handleIntent runs the action on the test thread,
        // so both loads are done before the query.
        Robolectric.buildIntentService(TableService.class, new Intent("AICML")).create().handleIntent();
        Robolectric.buildIntentService(TableService.class, new Intent("AICML")).create().handleIntent();

        // The asset holds 15 models.
        Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(CarTable.getContentUri("com.obvaza"), null, null, null, null);
        assertEquals(15, c.getCount());
        c.close();
    }
}
