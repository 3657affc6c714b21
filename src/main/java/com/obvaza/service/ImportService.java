package com.obvaza.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.obvaza.R;
import com.obvaza.application.CarManager;
import com.obvaza.application.FuelManager;
import com.obvaza.application.RepairHistoryManager;
import com.obvaza.application.ServiceLocator;
import com.obvaza.model.Car;
import com.obvaza.model.Fuel;
import com.obvaza.model.RepairHistory;
import com.obvaza.settings.DateHelper;
import com.obvaza.settings.UnitPreferences;
import com.obvaza.util.AppLogger;
import com.obvaza.util.DigitNormalizer;
import com.obvaza.util.ServiceLauncher;
import com.obvaza.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ImportService extends IntentService
{

    private static final String TAG = ImportService.class.getSimpleName();

    List<Fuel> fuels;
    List<RepairHistory> repairHistories;

    protected String fileAction;

    public ImportService() {
        super(TAG);
    }

    DateHelper dateHelper = ServiceLocator.getDateHelper();

    @Override
    protected void onHandleIntent(Intent intent)
    {
        String file = null;
        long carId = 0;
        int requestCode = 0;
        fileAction = null;

        if (intent.getExtras()!=null) {
            file = intent.getExtras().getString("ExtraFile");
            carId= intent.getExtras().getLong("ExtraId");
            // sendResult drops every result while fileAction is null, so this must be read before
            // any result is sent.
            fileAction = intent.getExtras().getString("AALT");
            requestCode = intent.getExtras().getInt("ARC");
        }


        String action2 = intent.getAction();
        if (StringUtils.isEmpty(file)) {
            Bundle bundle = new Bundle();
            bundle.putInt("ARC", requestCode);
            bundle.putInt("AR", 22);
            bundle.putInt("ARC2", 115);
            bundle.putString("ARM", "None existing file");
            sendResult(bundle, requestCode);
            // file is not existing
            return;
        }


        UnitPreferences unitPreferences = ServiceLocator.getUnitPreferences();
        String[] line;
        boolean error = false;
        Map<String, Integer> headers = new HashMap<String, Integer>();

        int step = 0;
        // 1 = fuel log, 2 = repair history
        int headerType = 0;

        // Any other action does nothing and sends no result, even with a file name given.
        if("ASIMPORT".equals(action2)) {
            long currentTimeMillis = System.currentTimeMillis();

            // The file name is resolved inside the ObvaZa folder of external storage.
            File file1 = new File(Environment.getExternalStorageDirectory() + "/ObvaZa", file);


            int totalRecord = 0;
            au.com.bytecode.opencsv.CSVReader reader = null;
            try {
                totalRecord = countLines(file1);

                reader = new au.com.bytecode.opencsv.CSVReader(new FileReader(file1));


                // The first array read is treated as the column names. Nothing read means an empty
                // file.
                if ((line = reader != null ? reader.readNext() : null) != null)
                {

                    for (int i=0; i < line.length; i++) {
                        String h = line[i];
                        if (h != null) {
                            // Strips a byte order mark and lowercases, so names match the
                            // lowercase keys below in any case. With a repeated name, the later
                            // column wins.
                            headers.put(h.replace("\ufeff","").toLowerCase(Locale.getDefault()), i);
                        }
                    }

                    // Checked first, so a file carrying both sets of columns is imported as fuel.
                    boolean fuelHeaders = headers.containsKey("date") && headers.containsKey("time")
                            && headers.containsKey("type") && headers.containsKey("unitprice")
                            && headers.containsKey("cost") && headers.containsKey("mileage");
                    if (fuelHeaders)
                    {
                        headerType = 1;
                    }


                    boolean repairHeaders = false;
                    if (headerType == 0) {
                        repairHeaders = headers.containsKey("date") && headers.containsKey("title")
                                && headers.containsKey("type") && headers.containsKey("mileage")
                                && headers.containsKey("cost") && headers.containsKey("note");
                        if (repairHeaders) {
                            headerType = 2;
                        }
                    }

                    // Neither set matched. The finally block still closes the reader after this
                    // return.
                    if (headerType == 0) {

                        Bundle bundle = new Bundle();
                        bundle.putInt("ARC", requestCode);
                        bundle.putInt("AR", 22);
                        bundle.putInt("ARC2", 115);
                        bundle.putString("ARM", "Malformed column headers");
                        sendResult(bundle, requestCode);
                        error = true;
                        return;
                    }

                    // The car's existing records are loaded once. The duplicate checks below read
                    // and extend this list and expect it to be non-null for the matching header
                    // type.
                    if (headerType == 2) {
                        repairHistories = RepairHistoryManager.getInstance().getAllByCarId(carId);
                    } else  if (headerType == 1) {
                        fuels = FuelManager.getInstance().getCarFuels(carId);
                    }

                    Car car = CarManager.getInstance().getCarById(carId);

                    while ((line = reader != null ? reader.readNext() : null) != null)
                    {
                        if (headerType == 1) {

                            Fuel fuel = new Fuel();
                            fuel.setCctId(carId);


                            // Required columns are known to exist from the check above. A row
                            // shorter than the header throws and ends the import through the
                            // catch.
                            String d = line[headers.get("date")];
                            // A row with an empty date is skipped without being counted.
                            if (StringUtils.isEmpty(d)) {
                                continue;
                            }
                            d = cleanValue(d);
                            fuel.setDate(dateHelper.userToIsoDate(d));
                            String t = line[headers.get("time")];
                            fuel.setTime(cleanValue(t));
                            String gasType = line[headers.get("type")];
                            fuel.setGasType(cleanValue(gasType));

                            String price = line[headers.get("cost")];
                            fuel.setTotalPrice(Double.parseDouble(cleanValue(price)));

                            String ppu = line[headers.get("unitprice")];
                            double ppuu = unitPreferences.toDisplayVolumeFromLiters(car, Double.parseDouble(cleanValue(ppu)));
                            fuel.setPricePerUnit(ppuu);


                            // The price columns are parsed before this check, so an empty price
                            // throws even on a row that this check would skip.
                            String odometer = line[headers.get("mileage")];
                            if (StringUtils.isEmpty(odometer)) {
                                continue;
                            }
                            odometer = cleanValue(odometer);
                            double odometerValue = Double.parseDouble(odometer);
                            odometerValue = unitPreferences.toPreferredDistance(car, odometerValue);
                            fuel.setOdometer(odometerValue);

                            Integer sIndex = headers.get("station");
                            if (sIndex!=null) {
                                String s = line[sIndex];
                                fuel.setStation(cleanValue(s));
                            }


                            Integer latIndex = headers.get("lat");
                            if (latIndex!=null) {
                                String lat = line[latIndex];
                                if (!StringUtils.isEmpty(lat)) {
                                    fuel.setLat(Double.parseDouble(cleanValue(lat)));
                                }
                            }
                            Integer lngIndex = headers.get("lng");
                            if (lngIndex!=null) {
                                String lng = line[lngIndex];
                                if (!StringUtils.isEmpty(lng)) {
                                    fuel.setLng(Double.parseDouble(cleanValue(lng)));
                                }
                            }


                            Integer nIndex = headers.get("note");
                            if (nIndex!=null) {
                                String note = line[nIndex];
                                // A missing note column stores an empty note rather than leaving
                                // it unset.
                                fuel.setNote(cleanValue(note));
                            } else {
                                fuel.setNote("");
                            }


                            Integer fsIndex = headers.get("fillstatus");
                            if (fsIndex!=null) {
                                String fillStatus = line[fsIndex];
                                // A status not found in the string array is stored as index 0.
                                fuel.setFillStatus(indexOfFillStatus(fillStatus));
                            }

                            Integer msIndex = headers.get("prevskipped");
                            if (msIndex!=null) {
                                String missedPrev = line[msIndex];
                                // Only the exact text "true" sets the flag. The value is not
                                // passed through cleanValue, so quotes or spaces around it give
                                // false.
                                if ("true".equals(missedPrev)) {
                                    fuel.setMissedPrevLog(true);
                                } else {
                                    fuel.setMissedPrevLog(false);
                                }

                            }

                            // Validity is checked first so that rejected rows are never added to
                            // the duplicate list by isDuplicateFuel.
                            if (isValidFuel(fuel) && !isDuplicateFuel(fuel)) {
                                FuelManager.getInstance().saveFuel(fuel);
                            }
                        } else if (headerType == 2) {
                            RepairHistory repairHistory = new RepairHistory();

                            repairHistory.setCctId(carId);

                            String date = line[headers.get("date")];
                            date = cleanValue(date);
                            repairHistory.setDate(dateHelper.userToIsoDate(date));

                            String type = line[headers.get("title")];
                            repairHistory.setType(cleanValue(type));

                            String subtype = line[headers.get("type")];
                            repairHistory.setSubtype(cleanValue(subtype));

                            String odometer = line[headers.get("mileage")];
                            double odometerValue = Double.parseDouble(cleanValue(odometer));
                            odometerValue = unitPreferences.toPreferredDistance(car, odometerValue);
                            repairHistory.setMileage(odometerValue);

                            String price = line[headers.get("cost")];
                            repairHistory.setCost(Double.parseDouble(cleanValue(price)));

                            String note = line[headers.get("note")];
                            note = cleanValue(note);
                            repairHistory.setNote(note);

                            if (isValidRepairHistory(repairHistory) && !isDuplicateRepairHistory(repairHistory)) {
                                RepairHistoryManager.getInstance().insert2(repairHistory, false);
                            }
                        } else {
                            continue;
                        }

                        // Rows rejected as invalid or duplicate still advance the step. Rows
                        // skipped by continue do not.
                        step++;
                        Bundle bundle = new Bundle();
                        bundle.putInt("ARC", requestCode);
                        bundle.putInt("AR", 12);
                        // The total includes the header row, so for a file with a header and 2
                        // rows the progress reaches 2 of 3.
                        bundle.putInt("ExtraTotal", totalRecord);
                        bundle.putInt("ExtraProgress", step);
                        bundle.putInt("ExtraType", headerType);
                        sendResult(bundle, requestCode);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ARC", requestCode);
                    bundle.putInt("AR", 22);
                    bundle.putInt("ARC2", 115);
                    bundle.putString("ARM", "Empty file");
                    sendResult(bundle, requestCode);
                    error = true;
                    return;
                }
            }
            catch (Exception ex)
            {
                error = true;
                Bundle bundle = new Bundle();
                bundle.putInt("ARC", requestCode);
                bundle.putInt("AR", 22);
                bundle.putInt("ARC2", 115);
                // Any exception stops the remaining rows. Rows saved before it stay saved. step+1
                // is the first row not yet counted, not a physical file line.
                bundle.putString("ARM", ex.getMessage()+ " at line " +(step+1) );
                sendResult(bundle, requestCode);
            }
            finally
            {
                try {
                    if (reader != null) {
                        reader.close();
                    }
                } catch (IOException e) {
                    AppLogger.logException(TAG, e);
                }
            }

            // Sent only when none of the error paths ran.
            if (!error) {
                Bundle bundle = new Bundle();
                bundle.putInt("ARC", requestCode);
                bundle.putInt("AR", 11);
                bundle.putInt("ExtraType", headerType);
                sendResult(bundle, requestCode);
            }


            // Runs after success and after a caught exception, but never after the early returns
            // above, which leave the method directly.
            ServiceLauncher.getInstance(this).startAction("ASUM");

            if (ServiceLocator.getAppPreferences().isAutoExport()) {
                ServiceLauncher.getInstance(this).startAction("ASER");
            }

            long timeTaken = System.currentTimeMillis() - currentTimeMillis;
            AppLogger.logDebug(TAG, "Task Completed in " + (timeTaken/1000.0));
        }

    }

    /**
     * Results go to whatever is registered under fileAction. Without one they are dropped.
     */
    private void sendResult(Bundle bundle, int requestCode) {
        if (fileAction != null) {
            ServiceLocator.getResultListenerRegistry().dispatchResult(fileAction, requestCode, bundle);
        }
    }

    /**
     * Counts '\n' bytes and adds one when the last byte is not a newline, so "a\nb" gives 2,
     * "a\nb\n" gives 2, "abc" gives 1 and an empty file gives 0. The header row is included in
     * this count.
     */
    private int countLines(File file) throws IOException
    {
        InputStream is = null;
        int count = 0;
        try {
            is = new BufferedInputStream(new FileInputStream(file.getPath()));
            byte[] c = new byte[1024];

            int readChars = 0;
            boolean endsWithNewLine = true;
            while ((readChars = is.read(c)) != -1) {
                for (int i = 0; i < readChars; ++i) {
                    if (c[i] == '\n') {
                        ++count;
                        endsWithNewLine = true;
                    } else
                        endsWithNewLine = false;
                }
            }
            if (count > 0 && endsWithNewLine == false) {
                count++;
            }
            if (count == 0 && endsWithNewLine == false) {
                count++;
            }
            return count;
        }finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    AppLogger.logError(TAG, e.toString());
                }
            }
        }

    }

    /**
     * Exact, case-sensitive match against the array. No match, including null, returns 0.
     */
    private int indexOfFillStatus(String fillStatus) {
        String[] fillStatuses = getResources().getStringArray(R.array.array_fillstatus);
        for (int i=0; i< fillStatuses.length; i++) {
            if (fillStatuses[i].equals(fillStatus)) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Removes every double quote, inner ones included, after trimming. The input must not be null.
     */
    private String cleanValue(String in) {
        in = in.trim();
        in = in.replaceAll("\"", "");
        return DigitNormalizer.normalize(in);
    }


    /**
     * A zero total, unit price or odometer counts as missing, so such rows are never saved.
     */
    private Boolean isValidFuel(Fuel fuel) {

        if (fuel.getDate() == null) {
            return false;
        }
        if (fuel.getTime() == null) {
            return false;
        }
        if (fuel.getGasType() == null) {
            return false;
        }
        if (fuel.getTotalPrice() == 0.0) {
            return false;
        }
        if (fuel.getPricePerUnit() == 0.0) {
            return false;
        }
        if (fuel.getOdometer() == 0.0) {
            return false;
        }

        return true;
    }

    /**
     * Cost and note are not checked, so a zero cost is accepted.
     */
    private Boolean isValidRepairHistory(RepairHistory repairHistory) {
        if (repairHistory.getDate() == null) {
            return false;
        }
        if (repairHistory.getType() == null) {
            return false;
        }
        if (repairHistory.getSubtype() == null) {
            return false;
        }
        if (repairHistory.getMileage() == 0.0) {
            return false;
        }

        return true;
    }

    /**
     * Side effect: a row that is not a duplicate is appended to the list, so repeats within the
     * same file are caught too. A match needs equal date, time and type, exactly equal prices and
     * an odometer within 1 either way. 1000.4 against 1000.9 matches; 1000 against 1001 does not.
     */
    private Boolean isDuplicateFuel(Fuel fuel) {
        for (Fuel f : this.fuels ) {
            if (
                    f.getDate().equals(fuel.getDate())
                    &&
                    f.getTime().equals(fuel.getTime())
                    &&
                    f.getGasType().equals(fuel.getGasType())
                    &&
                    f.getTotalPrice() == fuel.getTotalPrice()
                    &&
                    f.getPricePerUnit() == fuel.getPricePerUnit()
                    &&
                    f.getOdometer() < fuel.getOdometer() + 1
                    &&
                    f.getOdometer() > fuel.getOdometer() - 1
                ) {
                return true;
            }
        }
        this.fuels.add(fuel);
        return false;
    }

    /**
     * Same side effect as isDuplicateFuel: new entries are appended. Mileage within 1 either way
     * counts as the same.
     */
    private Boolean isDuplicateRepairHistory(RepairHistory repairHistory) {
        for (RepairHistory r : this.repairHistories) {
            if (
                    r.getDate().equals(repairHistory.getDate())
                    &&
                    r.getType().equals(repairHistory.getType())
                    &&
                    r.getSubtype().equals(repairHistory.getSubtype())
                    &&
                    r.getMileage() < repairHistory.getMileage() + 1
                    &&
                    r.getMileage() > repairHistory.getMileage() - 1
            ) {
                return true;
            }
        }

        this.repairHistories.add(repairHistory);
        return false;
    }
}
