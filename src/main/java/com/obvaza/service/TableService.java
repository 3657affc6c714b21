/*
 * Rebuilds reference tables from bundled data outside the sync actions. OBD2 codes come from
 * string-array resources and car models from a JSON asset that CarDataLoader imports, and either
 * table can be cleared. Each recognised action does its work and then calls sendCompletion; an
 * exception thrown while loading leaves doWork before completion is sent.
 */
package com.obvaza.service;

import android.content.ContentValues;
import android.content.Intent;
import android.content.res.AssetManager;

import com.obvaza.R;
import com.obvaza.store.CarDataLoader;
import com.obvaza.provider2.CarTable;
import com.obvaza.provider2.Obd2Table;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * This service takes care of editing tables outside of sync boundaries
 */
public class TableService extends BaseIntentService {

    private static final String serviceName = TableService.class.getSimpleName();

    public TableService() {
        super(serviceName);
    }

    @Override
    public String getLogTag() {
        return serviceName;
    }

    @Override
    public void doWork(Intent intent) throws Exception {
        // The table is cleared before inserting so that reloading does not add a second copy of
        // every code.
        if (action.equals("ASLIOC")) {
            // reset and load obd2 codes
            clearObdCodes();
            insertObdCodes();
            // inform framework execution is complete
            sendCompletion();
        } else if (action.equals("ASLCOC")) {
            // reset obd2 codes
            clearObdCodes();
            // inform framework execution is complete
            sendCompletion();
        } else if (action.equals("AICML")) {

            // Expects a top-level "Obvaza" object containing a "CarTable" array. A missing key
            // throws JSONException out of doWork.
            org.json.JSONObject carModelsJson = readJsonAsset("car_models.json");

            org.json.JSONArray modelsArr = carModelsJson.getJSONObject("Obvaza").getJSONArray("CarTable");

            // write down models asset

            CarDataLoader loader = new CarDataLoader(getBaseContext());
            loader.importCars(modelsArr);


            // inform framework execution is complete
            sendCompletion();
        } else if (action.equals("ASLCCML")) {

            // clear car models

            clearCarModels();

            // inform framework execution is complete
            sendCompletion();
        }
    }

    private void clearCarModels() {
        // A null selection deletes every row in the table.
        getContentResolver().delete(CarTable.getContentUri("com.obvaza"), null, null);
    }

    private void clearObdCodes() {
        getContentResolver().delete(Obd2Table.getContentUri("com.obvaza"), null, null);
    }

    private void insertObdCodes() {
        String[] allCodes =
                getResources().getStringArray(R.array.obd2_codes);
        String[] acCodes = getResources().getStringArray(R.array.obd2_ac_codes);
        String[] bodyCodes = getResources().getStringArray(R.array.obd2_body_codes);
        String[] batteryCodes = getResources().getStringArray(R.array.obd2_battery_codes);
        String[] chassisCodes =
                getResources().getStringArray(R.array.obd2_chassis_codes);
        String[] stabilityCodes = getResources().getStringArray(R.array.obd2_stability_codes);
        String[] wheelCodes = getResources().getStringArray(R.array.obd2_wheel_codes);
        String[] transmissionCodes = getResources().getStringArray(R.array.obd2_transmission_codes);

        // insert codes into code table

        insertObdCodeArray(allCodes);
        // All eight arrays go into the same table, so a code that appears in more than one array
        // is inserted once for each array it appears in.
        insertObdCodeArray(acCodes);
        insertObdCodeArray(bodyCodes);
        insertObdCodeArray(batteryCodes);
        insertObdCodeArray(chassisCodes);
        insertObdCodeArray(stabilityCodes);
        insertObdCodeArray(wheelCodes);
        insertObdCodeArray(transmissionCodes);
    }

    private void insertObdCodeArray(String[] codeArray) {
        List<ContentValues> valuesList = new ArrayList<>(codeArray.length);

        for (int i = 0; i < codeArray.length; i++) {
            // The first whitespace-separated token becomes the code and the whole line becomes the
            // title: "X1 Some text" gives code "X1" and title "X1 Some text". A line that begins
            // with whitespace yields an empty first token.
            String[] codePieces = codeArray[i].split("\\s+");

            ContentValues values = new ContentValues();
            values.put("Obd2Code", codePieces[0]);
            values.put("Obd2Title", codeArray[i]);

            valuesList.add(values);
        }

        ContentValues[] valuesArray =
                valuesList.toArray(new ContentValues[valuesList.size()]);

        // One bulk insert is made per resource array.
        getContentResolver().bulkInsert(Obd2Table.getContentUri("com.obvaza"), valuesArray);
    }

    /**
     * Reads JSON object from the project's assets
     */
    private org.json.JSONObject readJsonAsset(String fileName) throws IOException, org.json.JSONException {
        // The asset is opened through the context field's resources.
        AssetManager am = context.getResources().getAssets();
        InputStream is = am.open(fileName);

        String rawContent = readStream(is);

        // The stream is closed only after readStream returns normally.
        is.close();

        return new org.json.JSONObject(rawContent);
    }

    /**
     * Reads an input stream line by line into a single string
     */
    private String readStream(InputStream inputStream) throws IOException {
        // The reader uses the platform default charset.
        InputStreamReader isr = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(isr);
        StringBuilder builder = new StringBuilder();
        String str;

        // readLine drops line terminators, so the lines are joined with no separator between them.
        while ((str = bufferedReader.readLine()) != null) {
            builder.append(str);
        }

        return builder.toString();
    }
}
