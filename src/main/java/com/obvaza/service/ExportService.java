/*
 * Writes car data from local storage into CSV files under an ObvaZa folder at the external storage
 * root, handling one intent at a time on the IntentService worker thread. onHandleIntent reads the
 * optional reply extras and checks that the medium is mounted, then branches on the intent action.
 * "ASEG" and "ASER" write one gas or service file per car, "ASEOS" writes one OBD session file for
 * a single car, and "ASEOM" only replies. Every file is UTF-8 with a leading byte-order mark, a
 * quoted header row and one quoted row per record. Each outcome bundle goes through sendResult,
 * which reads the resultAction field set at the start of the same intent.
 */
package com.obvaza.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.application.CarManager;
import com.obvaza.application.TaskExecutor;
import com.obvaza.callback.CodeFilterCallback;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.obd.EngineData;
import com.obvaza.obd.ObdDataStore;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.AppLogger;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.List;

/**
 * Writes car data as CSV files into a ObvaZa folder on external storage, handling one intent at a
 * time. Success is reported as AR 11. Failures are reported as AR 22 with ARC2 115 and an ARM
 * message.
 */
public class ExportService extends IntentService {

	/**
	 * Passed to super as the worker thread name and also used as the log tag.
	 */
	private static final String TAG = "ExportService";

	/**
	 * Reset for each intent; an intent without extras gets no result action.
	 */
	protected String resultAction;

	/**
	 * IntentService requires a name for its worker thread, so TAG is passed up.
	 */
	public ExportService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // When the intent has no extras, these defaults stay in place: arc is 0 and precision is
        // off. arc is echoed under "ARC" in every result bundle.
        int arc = 0;
        boolean extraPrecision = false;
        // Cleared first because intents are handled in turn by the same instance, so a reply key
        // from the previous intent must not be reused.
        resultAction = null;
        if (intent.getExtras() != null) {
            resultAction = intent.getExtras().getString("AALT");
            arc = intent.getExtras().getInt("ARC");
            extraPrecision = intent.getExtras().getBoolean("ExtraPrecision");
        }

        //check if a SD card is available
        String state = Environment.getExternalStorageState();
        // This check runs before the action is read, so an unmounted medium ends every action with
        // AR 22, "ASEOM" included.
        if(!state.equals(Environment.MEDIA_MOUNTED)){
            Bundle bundle = new Bundle();
            bundle.putInt("ARC", arc);
            bundle.putInt("AR", 22);
            bundle.putInt("ARC2", 115);
            bundle.putString("ARM", "Media not mounted");
            sendResult(bundle, arc);
            return;
        }
        

        // The action is compared by calling equals on it, so every intent reaching this point must
        // carry an action.
        String action = intent.getAction();

        // Shared by all three export branches: dates are rendered in the user's format and
        // distances converted to the user's units.
        DateHelper dateHelper = ServiceLocator.getDateHelper();
        UnitPreferences unitPreferences = ServiceLocator.getUnitPreferences();
        List<Car> cars;
        //export gas
        if (action.equals("ASEG")){
            // Each car gets its own file, named carName_GasData.csv. A car with no fuel entries
            // still gets a file that holds only the header.
            cars = ServiceLocator.getCarManager().getCars();
            for(int i = 0; i < cars.size(); i ++){
            	List<Fuel> fuels = FuelManager.getInstance().getCarFuels(cars.get(i).getCarId());

                //header
                String data = "\"Date\",\"Time\",\"Type\",\"Cost\",\"UnitPrice\",\"Mileage\",\"FillStatus\",\"PrevSkipped\",\"Station\",\"Lat\",\"Lng\",\"Note\"";
                for (Fuel fuel : fuels){
                    String odometer;
                    // With extra precision, the converted double is written as is. Otherwise
                    // Math.round yields a long, so 12345.67 is written as "12346" rather than
                    // "12345.67".
                    if (extraPrecision) {
                        odometer = "" + (unitPreferences.toPreferredDistanceKm(cars.get(i), fuel.getOdometer()));
                    } else {
                        odometer = "" + Math.round(unitPreferences.toPreferredDistanceKm(cars.get(i), fuel.getOdometer()));
                    }
                    // The unit price is converted per car through toDisplayVolumeAlt before being
                    // placed in the row.
                    String unitPrice = "" + unitPreferences.toDisplayVolumeAlt(cars.get(i), fuel.getPricePerUnit());
                    //row
                    String row = "\"" + dateHelper.isoToUserDate(fuel.getDate())
                            + "\"" + "," + "\"" + fuel.getTime()
                            + "\"" + "," + "\"" + fuel.getGasType()
                            + "\"" + "," + "\"" + fuel.getTotalPrice()
                            + "\"" + "," + "\"" + unitPrice
                            + "\"" + "," + "\"" + odometer
                            + "\"" + "," + "\"" + fuel.getFillStatusText()
                            + "\"" + "," + "\"" + fuel.hasMissedPrevLog()
                            + "\"" + "," + "\"" + csvEscape(fuel.getStation())
                            + "\"" + "," + "\"" + fuel.getLat()
                            + "\"" + "," + "\"" + fuel.getLng()
                            + "\"" + "," + "\"" + csvEscape(fuel.getNote())
                            + "\"";
                    // Rows are joined with "\n", leaving no trailing newline. Only station and
                    // note pass through csvEscape; the other values go inside the quotes exactly
                    // as produced.
                    data += "\n" + row;
                }

                // Writability is checked inside the loop for each car. On the first failing car,
                // AR 22 is sent and the method returns, so files already written for earlier cars
                // remain.
                File exportDir = Environment.getExternalStorageDirectory();
                if (exportDir.canWrite()) {
                    File folder = new File(exportDir.getAbsolutePath() + "/ObvaZa");
                    // If the folder already exists, mkdirs does nothing; its return value is not
                    // checked.
                    folder.mkdirs();
                    // The name comes from the car name, and the stream is opened without append,
                    // so an earlier export of the same car is overwritten.
                    File file = new File(folder, cars.get(i).getCarName() + "_GasData.csv");
                    Writer out = null;
                    try {
                        // UTF-8 is set explicitly. U+FEFF, written first, becomes the three-byte
                        // UTF-8 byte-order mark at the start of the file.
                        out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
                        out.write('\ufeff'); //BOM character
                        out.write(data);
                    } catch (IOException e) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("ARC", arc);
                        bundle.putInt("AR", 22);
                        bundle.putInt("ARC2", 115);
                        bundle.putString("ARM", e.getMessage() + "");
                        sendResult(bundle, arc);
                    } finally {
                        // Closing the writer in finally flushes the BufferedWriter; a failure
                        // while closing is only logged and produces no result.
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                AppLogger.logError(TAG, e.toString());
                            }
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ARC", arc);
                    bundle.putInt("AR", 22);
                    bundle.putInt("ARC2", 115);
                    bundle.putString("ARM", "No permission to write");
                    sendResult(bundle, arc);
                    return;
                }
            }
            // Reached after the loop has gone through every car and reports AR 11.
            Bundle bundle = new Bundle();
            bundle.putInt("ARC", arc);
            bundle.putInt("AR", 11);
            sendResult(bundle, arc);
            
            //export repair records
        } else if (action.equals("ASER")){
            // This follows the same per-car pattern as the gas export, writing to
            // carName_ServiceData.csv.
            cars = ServiceLocator.getCarManager().getCars();

            for(int i = 0; i < cars.size(); i ++){
                List<RepairHistory> repairHistoryList = RepairHistoryManager.getInstance().getAllByCarId(cars.get(i).getCarId());

                //header
                String data = "\"Date\",\"Title\",\"Type\",\"Mileage\",\"Cost\",\"Note\"";

                for(RepairHistory repairHistory : repairHistoryList){
                    double mileage = repairHistory.getMileage();
                    // mileage stays a double here, so a rounded value prints with a decimal, such
                    // as 12346.0, unlike the gas odometer, which prints as 12346.
                    if (extraPrecision) {
                        mileage = unitPreferences.toPreferredDistanceKm(cars.get(i), mileage);
                    } else {
                        mileage = Math.round(unitPreferences.toPreferredDistanceKm(cars.get(i), mileage));
                    }
                    //row
                    String row = "\"" + dateHelper.isoToUserDate(repairHistory.getDate())
                            + "\"" + "," + "\"" + repairHistory.getType()
                            + "\"" + "," + "\"" + repairHistory.getSubtype()
                            + "\"" + "," + "\"" + mileage
                            + "\"" + "," + "\"" + repairHistory.getCost()
                            + "\"" + "," + "\"" + csvEscape(repairHistory.getNote())
                            + "\"";

                    data += "\n" + row;
                }

                File exportDir = Environment.getExternalStorageDirectory();
                if (exportDir.canWrite()) {
                    File folder = new File(exportDir.getAbsolutePath() + "/ObvaZa");
                    folder.mkdirs();
                    File file = new File(folder, cars.get(i).getCarName() + "_ServiceData.csv");
                    Writer out = null;
                    try {
                        out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
                        out.write('\ufeff'); //BOM character
                        out.write(data);
                    } catch (IOException e) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("ARC", arc);
                        bundle.putInt("AR", 22);
                        bundle.putInt("ARC2", 115);
                        bundle.putString("ARM", e.getMessage() + "");
                        sendResult(bundle, arc);
                        return;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                AppLogger.logError(TAG, e.toString());
                            }
                        }
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ARC", arc);
                    bundle.putInt("AR", 22);
                    bundle.putInt("ARC2", 115);
                    bundle.putString("ARM", "No permission to write");
                    sendResult(bundle, arc);
                    return;
                }
            }
            Bundle bundle = new Bundle();
            bundle.putInt("ARC", arc);
            bundle.putInt("AR", 11);
            sendResult(bundle, arc);

        } else if (action.equals("ASEOS")){

            // Extras are read without a null check here, so this action needs them. Missing keys
            // default to 0, and the car lookup then fails for id 0.
            long id = intent.getExtras().getLong("ExtraId", 0);
            long carId = intent.getExtras().getLong("ExtraCarId", 0);
            Car car = CarManager.getInstance().getCarById(carId);
            // An unknown car ends the request with AR 22 before storage is touched.
            if (car == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("ARC", arc);
                bundle.putInt("AR", 22);
                bundle.putInt("ARC2", 115);
                bundle.putString("ARM", "No car associated found");
                sendResult(bundle, arc);
                return;
            }
            ObdDataStore obdDataStore = ServiceLocator.getObdDataStore();
            File exportDir = Environment.getExternalStorageDirectory();
            if (exportDir.canWrite()) {
                File folder = new File(exportDir.getAbsolutePath() + "/ObvaZa");
                folder.mkdirs();

                // The cast chooses the loadSamples overload that takes a CodeFilterCallback,
                // passing null as the filter.
                List<EngineData> samples = obdDataStore.loadSamples(id, (CodeFilterCallback) null);
                File file = null;
                // The file name uses the session id of the first sample. With no samples, file
                // stays null, nothing is written, and the branch still goes on to report AR 11.
                if (samples.size() > 0) {
                    long timestamp = samples.get(0).getSessionId();
                    file = new File(folder, car.getCarName() + "_" + timestamp + "_" + "OBD_Session.csv");
                }
                if (file != null) {
                    // Rows are appended to a StringBuilder instead of a concatenated String.
                    StringBuilder data = new StringBuilder();
                    data.append("\"Time\",\"RPM\",\"Speed\",\"Distance\",\"Throttle Position\",\"Fuel Level\",\"MAF\",\"AFR\",\"BAP\"," +
                            "\"IAT\",\"Coolant Temp\",\"Engine Oil Temp\",\"Intake Manifold Pressure\",\"Engine Load\",\"Fuel Pressure\",\"Fuel Rail Pressure\"");

                    for (EngineData sample : samples) {
                        String row = "\"" + dateHelper.formatUserDateTimeMillis(sample.getSessionId())
                                + "\"" + "," + "\"" + sample.getSampleCount()
                                + "\"" + "," + "\"" + unitPreferences.toPreferredDistanceKm(sample.getSpeed())
                                + "\"" + "," + "\"" + unitPreferences.toPreferredDistanceKm(sample.getLatitude())
                                + "\"" + "," + "\"" + sample.getAccuracy()
                                + "\"" + "," + "\"" + sample.getHeading()

                                + "\"" + "," + "\"" + sample.getRpm()
                                + "\"" + "," + "\"" + sample.getMaf()

                                + "\"" + "," + "\"" + sample.getGear()
                                + "\"" + "," + "\"" + sample.getFuelLevel()
                                + "\"" + "," + "\"" + sample.getOdometer()
                                + "\"" + "," + "\"" + sample.getFlags()
                                + "\"" + "," + "\"" + sample.getDtcCount()
                                + "\"" + "," + "\"" + sample.getVoltage()
                                + "\"" + "," + "\"" + sample.getStatus()
                                + "\"" + "," + "\"" + sample.getMode()
                                + "\"";

                        data.append("\n").append(row);
                    }

                    Writer out = null;
                    try {
                        // The logged size assumes two bytes per char: 50,000 chars logs as 100.0
                        // KB, while the UTF-8 bytes actually written can differ.
                        AppLogger.logDebug(TAG, "Writing byte size: " + (double) (data.length() * 2) / 1000 + " KB to " + file.getName());
                        out = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
                        out.write('\ufeff'); //BOM character
                        out.write(data.toString());
                    } catch (IOException e) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("ARC", arc);
                        bundle.putInt("AR", 22);
                        bundle.putInt("ARC2", 115);
                        bundle.putString("ARM", e.getMessage() + "");
                        sendResult(bundle, arc);
                        return;
                    } finally {
                        if (out != null) {
                            try {
                                out.close();
                            } catch (IOException e) {
                                AppLogger.logError(TAG, e.toString());
                            }
                        }
                    }
                }

            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("ARC", arc);
                bundle.putInt("AR", 22);
                bundle.putInt("ARC2", 115);
                bundle.putString("ARM", "No permission to write");
                sendResult(bundle, arc);
                return;
            }

            // Reached when a file was written or when there were no samples.
            Bundle bundle = new Bundle();
            bundle.putInt("ARC", arc);
            bundle.putInt("AR", 11);
            sendResult(bundle, arc);
            
            // Posted to the main thread through TaskExecutor, with this service as its argument,
            // after the result has been dispatched.
            TaskExecutor.getInstance().postToMain(new ExportErrorToast(this));

        } else if (action.equals("ASEOM")){
            // Replies AR 11 without writing anything, but only after the mounted check has passed.
            Bundle bundle = new Bundle();
            bundle.putInt("ARC", arc);
            bundle.putInt("AR", 11);
            sendResult(bundle, arc);
        }
    }

    /**
     * Does nothing when the intent carried no "AALT" key. arc goes both into the bundle and to
     * dispatchResult as its own argument.
     */
    private void sendResult(Bundle bundle, int arc) {
        if (resultAction != null)
            ServiceLocator.getResultListenerRegistry().dispatchResult(resultAction, arc, bundle);
    }

    /**
     * String.valueOf turns null into "null", and each quote is doubled, so a"b becomes a""b and
     * stays inside the surrounding quotes of one field.
     */
    private static String csvEscape(Object value) {
        return String.valueOf(value).replace("\"", "\"\"");
    }

    
}
