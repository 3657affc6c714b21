/*
 * Catalogues the requests the program can issue, each with a mode, a PID and a readable
 * description. Adapter setup commands hold their whole text in the PID field and leave the mode
 * empty, while data requests pair a two-digit mode with a hex PID. At class load a static lookup
 * indexes every mode "01" command that has a PID by its numeric value, so fromPid turns a PID
 * number back into its command.
 */
package com.obvaza.m.obd;

import android.util.SparseArray;

import com.obvaza.util.StringUtils;

public enum ObdCommand {

    // OBD-Commands:
    INIT_RESET_OBD_COMMAND("", "AT Z", "Reset OBD"),
    /**
     * Each AT entry leaves the mode empty, so buildPidMap skips it and fromPid never returns it.
     */
    INIT_ECHO_OFF("", "AT E0", "Echo Off"),
    INIT_HEADER_ON("", "AT H1", "Header On"),
    INIT_HEADER_OFF("", "AT H0", "Header Off"),
    INIT_LINE_FEED_OFF("", "AT L0", "Line Feed Off"),
    INIT_SPACE_OFF("", "AT S0", "Space Off"),
    INIT_SELECT_ECU("", "AT CRA", "Select ECU"),
    INIT_TIMEOUT("", "AT ST", "Timeout"),
    INIT_PROTOCOL("", "AT SP", "Protocol"), // [NUMBER], 0 = auto
    INIT_ADAPTIVE_TIMING("", "AT AT", "Adaptive Timing"),
    INIT_WARM_START("", "AT WS", "Warm Start"),
    PHYSICAL_ADDRESSING("", "AT SH", "Physical Addressing"),
    PROTOCOL_CLOSE("", "AT PC", "Protocol Close"),
    PROTOCOL_DESCRIPTION("", "AT DP", "Get Protocol"),

    OBD_STANDARD("01", "1C", "OBD standards"),

    AIR_INTAKE_TEMP("01", "0F", "Air Intake Temperature"),
    AMBIENT_AIR_TEMP("01", "46", "Ambient Air Temperature"),
    ENGINE_COOLANT_TEMP("01", "05", "Engine Coolant Temperature"),

    BAROMETRIC_PRESSURE("01", "33", "Barometric Pressure"),
    FUEL_PRESSURE("01", "0A", "Fuel Pressure"),
    INTAKE_MANIFOLD_PRESSURE("01", "0B", "Intake Manifold Pressure"),

    FUEL_SYSTEM_STATUS("01", "03", "Fuel System Status"),

    ENGINE_LOAD("01", "04", "Engine Load"),
    ENGINE_RUNTIME("01", "1F", "Engine Runtime"),
    ENGINE_RPM("01", "0C", "Engine RPM"),
    SPEED("01", "0D", "Vehicle Speed"),

    MAF("01", "10", "Mass Air Flow"),
    THROTTLE_POS("01", "11", "Throttle Position"),
    /**
     * These four carry a mode but an empty PID, and none uses mode "01", so none enters the PID
     * lookup.
     */
    TROUBLE_CODES("03", "", "Trouble Codes"),
    PENDING_TROUBLE_CODES("07", "", "Pending Trouble Codes"),
    PERMANENT_TROUBLE_CODES("0A", "", "Permanent Trouble Codes"),
    RESET_TROUBLE_CODES("04", "", "Reset Trouble Codes"),

    FUEL_LEVEL("01", "2F", "Fuel Level"),
    FUEL_TYPE("01", "51", "Fuel Type"),
    TIMING_ADVANCE("01", "0E", "Timing Advance"),
    DTC_NUMBER("01", "01", "Diagnostic Trouble Codes"),

    FUEL_AIR_EQUIV_RATIO_1("01", "24", "Fuel-Air Equivalence Ratio 1"),
    FUEL_AIR_EQUIV_RATIO_2("01", "25", "Fuel-Air Equivalence Ratio 2"),
    FUEL_AIR_EQUIV_RATIO_3("01", "26", "Fuel-Air Equivalence Ratio 3"),
    FUEL_AIR_EQUIV_RATIO_4("01", "27", "Fuel-Air Equivalence Ratio 4"),
    FUEL_AIR_EQUIV_RATIO_5("01", "28", "Fuel-Air Equivalence Ratio 5"),
    FUEL_AIR_EQUIV_RATIO_6("01", "29", "Fuel-Air Equivalence Ratio 6"),
    FUEL_AIR_EQUIV_RATIO_7("01", "2A", "Fuel-Air Equivalence Ratio 7"),
    FUEL_AIR_EQUIV_RATIO_8("01", "2B", "Fuel-Air Equivalence Ratio 8"),

    DISTANCE_TRAVELED_SINCE_CODE_CLEARED("01", "31", "Distance since code cleared"),
    CONTROL_MODULE_VOLTAGE("01", "42", "Control Module Voltage"),
    ENGINE_FUEL_RATE("01", "5E", "Engine Fuel Rate"),
    FUEL_RAIL_PRESSURE("01", "23", "Fuel Rail Pressure"),

    VIN("09", "02", "Vehicle Identification Number (VIN)"),

    DISTANCE_TRAVELED_MIL_ON("01", "21", "Distance traveled with MIL on"),

    /**
     * These use PIDs 00, 20 and 40, so fromPid(0x20) returns PID_LIST_21_40.
     */
    PID_LIST_01_20("01", "00", "Available PIDs 01-20"),
    PID_LIST_21_40("01", "20", "Available PIDs 21-40"),
    PID_LIST_41_60("01", "40", "Available PIDs 41-60"),

    ABSOLUTE_LOAD("01", "43", "Absolute load"),

    ENGINE_OIL_TEMP("01", "5C", "Engine oil temperature"),

    AIR_FUEL_RATIO_COMMANDED("01", "44", "Air/Fuel Ratio CMD"),
    AIR_FUEL_RATIO_SENSOR_1("01", "34", "AFR Oxygen Sensor 1"),
    AIR_FUEL_RATIO_SENSOR_2("01", "35", "AFR Oxygen Sensor 2"),
    AIR_FUEL_RATIO_SENSOR_3("01", "36", "AFR Oxygen Sensor 3"),
    AIR_FUEL_RATIO_SENSOR_4("01", "37", "AFR Oxygen Sensor 4"),
    AIR_FUEL_RATIO_SENSOR_5("01", "38", "AFR Oxygen Sensor 5"),
    AIR_FUEL_RATIO_SENSOR_6("01", "39", "AFR Oxygen Sensor 6"),
    AIR_FUEL_RATIO_SENSOR_7("01", "3A", "AFR Oxygen Sensor 7"),
    AIR_FUEL_RATIO_SENSOR_8("01", "3B", "AFR Oxygen Sensor 8"),

    FUEL_TRIM_SHORT_TERM_BANK_1("01", "06", "Short Term Fuel Trim Bank 1"),
    FUEL_TRIM_LONG_TERM_BANK_1("01", "07", "Long Term Fuel Trim Bank 1"),

    FUEL_TRIM_SHORT_TERM_BANK_2("01", "08", "Short Term Fuel Trim Bank 2"),
    FUEL_TRIM_LONG_TERM_BANK_2("01", "09", "Long Term Fuel Trim Bank 2"),

    /**
     * GPS_SPEED, FIXED_FUEL_RATIO and RAW_COMMAND have neither mode nor PID, so they exist only as
     * named constants with descriptions and cannot come back from fromPid.
     */
    GPS_SPEED("", "", "GPS Speed"),

    FIXED_FUEL_RATIO("", "", "Fixed Air/Fuel Ratio"),

    /**
     * The compound entries use mode "01" but an empty PID; the isEmpty check keeps them out of the
     * lookup, where Integer.decode("0x") would otherwise throw.
     */
    COMPOUND_FAST_1("01", "", "Compound F1"),
    COMPOUND_FAST_2("01", "", "Compound F2"),
    COMPOUND_FAST_3("01", "", "Compound F3"),
    COMPOUND_SLOW("01", "", "Compound S1"),
    COMPOUND_STATE("01", "", "Compound ST"),
    COMPOUND_FUEL_TRIMS("01", "", "Compound FT"),

    RAW_COMMAND("", "", "Raw Command"),
    ;

    /**
     * Declared after the constants, so by Java's enum initialization order it is built once all
     * constants exist and values() is complete; reading it from the constructor would see null.
     */
    private static final SparseArray<ObdCommand> commandsByPid = buildPidMap();

    private final String mode;
    private final String pid;
    private final String description;

    ObdCommand(String mode, String pid, String description) {
        this.mode = mode;
        this.pid = pid;
        this.description = description;
    }

    public String getMode() {
        return mode;
    }

    public String getPid() {
        return pid;
    }

    public final String getDescription() {
        return description;
    }

    /**
     * Looks up the numeric PID, so fromPid(12) returns ENGINE_RPM; any number not in the lookup,
     * including PIDs used only by other modes, yields null from SparseArray.
     */
    public static ObdCommand fromPid(int pid) {
        return commandsByPid.get(pid);
    }

    // maps every mode 01 command with a PID to its numeric PID
    private static SparseArray<ObdCommand> buildPidMap() {

        // No two mode "01" entries share a PID, so no put overwrites another; adding a duplicate
        // would make the later constant win.
        SparseArray<ObdCommand> lookup = new SparseArray<>();
        for (ObdCommand command : values()) {
            if (command.getMode().equals("01") && !StringUtils.isEmpty(command.getPid())) {
                // Prefixing "0x" makes decode read the PID as hex, so "0C" becomes 12 and "5E"
                // becomes 94; a PID with non-hex characters would throw during class
                // initialization.
                lookup.put(Integer.decode("0x" + command.getPid() ), command);
            }
        }
        return lookup;
    }
}
