/*
 * Lets the user pick a search range and either type an address or detect the current location,
 * then saves the range and opens the shop results screen. A typed address is passed to
 * GeocodeAddressTask; geocodeAddress and parseLatLng turn an address into coordinates. Detection
 * starts after a permission check, and its outcome reaches onResult, which starts
 * AddressLookupTask when the action code is 11. Both paths share one progress dialog, which
 * onResult and onPause dismiss. onFinished is the shared last step: it stores the range and
 * launches SearchShopsResultActivity.
 */
package com.obvaza.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.obvaza.R;
import com.obvaza.api.ApiClient;
import com.obvaza.api.RequestUrls;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.util.AppLogger;
import com.obvaza.util.PermissionChecker;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.StringUtils;
import com.obvaza.util.ToastUtils;
import com.google.android.gms.maps.model.LatLng;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class SearchShopsByTypeActivity extends BaseActivity implements View.OnClickListener {
    public static void launch(Context context) {
        Intent i = new Intent(context, SearchShopsByTypeActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(i);
    }

    static final String TAG = SearchShopsByTypeActivity.class.getSimpleName();
    /**
     * Compared with the trimmed input in onClick to skip a repeat geocode; while it is null no
     * input equals it, so every search is geocoded.
     */
    String lastQuery;
    Button searchButton;
    EditText addressInput;
    ProgressDialog progressDialog;
    private Spinner rangeSpinner;
    private AddressLookupTask locationTask;
    private TextWatcher textWatcher = new SearchTextWatcher2(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shops_by_type);

        rangeSpinner = (Spinner) findViewById(R.id.search_shops_range_spinner);

        // onFinished parses the selected entry with Float.parseFloat, so every entry in this array
        // must be a plain number string.
        ArrayAdapter<CharSequence> locationSpinnerAdapter = ArrayAdapter.createFromResource(this, R.array.search_radical_range_options, android.R.layout.simple_spinner_item);
        locationSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        rangeSpinner.setAdapter(locationSpinnerAdapter);

        addressInput = (EditText) findViewById(R.id.search_shops_address_input);
        searchButton = (Button) findViewById(R.id.search_shops_search_button);
        Button detectLocationButton = (Button) findViewById(R.id.search_shops_detect_location_button);

        searchButton.setOnClickListener(this);
        detectLocationButton.setOnClickListener(this);

        TextView currencyLabel = (TextView) this.findViewById(R.id.currency_label);
        currencyLabel.setText(ServiceLocator.getUnitPreferences().getCurrentDistanceLabel());

        findViewById(R.id.pagination_skip).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Added on every resume and removed on every pause, so exactly one registration exists
        // while the screen is visible.
        addressInput.addTextChangedListener(textWatcher);
    }

    @Override
    protected void onPause() {
        super.onPause();

        addressInput.removeTextChangedListener(textWatcher);

        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        // The lookup is cancelled on pause unless already cancelled; false means a step already
        // running is not interrupted.
        if (locationTask != null && !locationTask.isCancelled()) {
            locationTask.cancel(false);
        }
    }

    /*
     * Query the Google Maps geocoding API for location info about the address
     * and parse the response into a JSON object
     */
    public JSONObject geocodeAddress(String address) {
        // The address is URL-encoded so spaces and reserved characters survive in the query
        // string.
        String urlStr = RequestUrls.getBase("http://maps.google.com") + "/maps/api/geocode/json?address=" + StringUtils.urlEncode(address) + "&sensor=false";

        Request.Builder h = new Request.Builder();
        h.url(urlStr);
        Request req = h.build();

        // execute() below blocks until the response arrives, so this method must be called off the
        // main thread, where Android rejects network calls.
        Call call = ApiClient.getInstance().getHttpClient().newCall(req);

        String resStr = null;
        try {

            Response resp = call.execute();
            if (resp.isSuccessful()) {
                resStr = resp.body().string();
            } else {
                resp.close();
            }

        } catch (IOException e) {

            AppLogger.logError("getLocationInfo IOException", e.toString());

        } catch (Exception e) {

            AppLogger.logError("getLocationInfo Exception", e.toString());

        }

        // Replaced only by a successful parse, so callers always get a non-null object; after any
        // network, HTTP or parse failure it is empty and has no "results" key.
        JSONObject jsonObj = new JSONObject();
        if (resStr != null) {

            try {

                jsonObj = new JSONObject(resStr);

            } catch (JSONException e) {
                AppLogger.logInfo("getLocationInfo JSONException", e.toString());
            } catch (Exception e) {
                AppLogger.logError(TAG, e.toString());
            }

        }

        return jsonObj;
    }

    /*
     * Parse latitude and longitude from inputed JSONObject
     */
    LatLng parseLatLng(JSONObject jsonObj) {
        LatLng LatLng = null;

        try {

            // Only the first result is read. An empty object makes get("results") throw, and an
            // empty results array makes getJSONObject(0) throw; both are caught below and null is
            // returned, so callers must check for null.
            double longitude = ((JSONArray) jsonObj.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lng");
            double latitude = ((JSONArray) jsonObj.get("results")).getJSONObject(0).getJSONObject("geometry").getJSONObject("location").getDouble("lat");

            LatLng = new LatLng(latitude, longitude);

        } catch (Exception e) {
            AppLogger.logError(TAG, e.toString());
        }

        return LatLng;
    }

    @Override
    public void onClick(View view) {
        // Request code 2 is what onRequestPermissionsResult matches. The dialog is not cancelable,
        // so it stays until onResult or onPause dismisses it.
        if (view.getId() == R.id.search_shops_detect_location_button) {

            if (PermissionChecker.checkLocationPermission(this, findViewById(R.id.coordinator_layout), 2)) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setIcon(R.drawable.loader);
                progressDialog.setTitle("Detecting Location");
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                trackEvent("ASDL", 0);
            }

        } else if (view.getId() == R.id.search_shops_search_button) {

            // A changed address is geocoded again through GeocodeAddressTask; an unchanged one
            // goes straight to onFinished with no network call.
            if (!addressInput.getText().toString().trim().equals(lastQuery)) {

                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }

                progressDialog = new ProgressDialog(this);
                progressDialog.setIcon(R.drawable.loader);
                progressDialog.setTitle("Detecting Location");
                progressDialog.setMessage("Please Wait...");
                progressDialog.setCancelable(false);
                progressDialog.show();

                new GeocodeAddressTask(this, addressInput.getText().toString().trim()).execute();

            } else {

                onFinished();

            }

        } else if (view.getId() == R.id.pagination_skip) {

            finish();

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // A grant does not restart detection; the user is asked to tap again. An empty
        // grantResults array, as after an interrupted request, counts as a denial.
        if (requestCode == 2) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showLongWithIcon("Permission granted. Please retry.", R.drawable.ic_error);
            } else {
                ToastUtils.showLongWithIcon("Permission denied. Function disabled.", R.drawable.failure);
            }
        }
    }

    @Override
    public void onCarSelected(Car car) {

    }

    /**
     * Precondition: the selected entry parses as a float, e.g. "10" becomes 10.0f and is stored
     * under "range", the key SearchShopsResultActivity also reads; a non-numeric entry throws
     * NumberFormatException. The "ASSCD" action is started before the results screen opens.
     */
    final void onFinished() {
        float searchRange = Float.parseFloat((String) rangeSpinner.getSelectedItem());

        preferences.edit().putFloat("range", searchRange).apply();

        ServiceLauncher.getInstance(getApplicationContext()).startAction("ASSCD");

        SearchShopsResultActivity.launch(SearchShopsByTypeActivity.this);
    }

    @Override
    public void onResult(int resultCode, Bundle resultData) {
        // The dialog is dismissed before the isResumed check so it never stays up; results
        // arriving while the screen is not resumed are dropped.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();

        if (!isResumed())
            return;

        // Code 0 carries an action code under "AR": 11 starts the reverse lookup, 22 shows a
        // failure toast, and any other value does nothing.
        if (resultCode == 0) {
            int actionCode = resultData.getInt("AR");

            switch (actionCode) {
                // location detected
                case 11:
                    locationTask = new AddressLookupTask(this);
                    locationTask.execute();

                    break;
                // location detection failed
                case 22:
                    Toast.makeText(getApplicationContext(),
                            "Location not detected",
                            Toast.LENGTH_LONG).show();
                    break;
            }
        } else if (resultCode == 1) {
            resultData.getInt("AR");
        }
    }

}
