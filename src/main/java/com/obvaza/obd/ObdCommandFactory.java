/*
 * Maps each ObdCommand enum value to a newly built command object, and picks ordered, capped
 * subsets of commands for a session to poll. Each subset method walks a fixed priority list of
 * candidates. For each candidate it asks ObdPollingManager, through addIfSupported, whether the
 * session supports it, keeps the supported ones in list order and stops at a size cap. The
 * priority lists come from private methods or local arrays, so their order decides which commands
 * survive when a session supports more than the cap allows. The class holds no fields, so results
 * depend only on the availability answers given at call time.
 */
package com.obvaza.obd;

import com.obvaza.m.obd.ObdCommand;
import com.obvaza.m.sensor.temperature.AirIntakeTempSensor;
import com.obvaza.m.sensor.temperature.AmbientAirTempSensor;
import com.obvaza.m.sensor.temperature.EngineCoolantTempSensor;
import com.obvaza.obd.compound.control.DistanceMilOn;
import com.obvaza.obd.compound.control.FuelAirEquivRatio;
import com.obvaza.obd.compound.control.PendingTroubleCodes;
import com.obvaza.obd.compound.control.PermanentTroubleCodes;
import com.obvaza.obd.compound.control.TimingAdvance;
import com.obvaza.obd.compound.control.TroubleCodes;
import com.obvaza.obd.compound.control.Vin;
import com.obvaza.obd.compound.engine.EngineFuelRate;
import com.obvaza.obd.compound.engine.EngineLoad;
import com.obvaza.obd.compound.engine.EngineOilTemp;
import com.obvaza.obd.compound.engine.EngineRpm;
import com.obvaza.obd.compound.engine.EngineRuntime;
import com.obvaza.obd.compound.engine.Maf;
import com.obvaza.obd.compound.engine.ThrottlePosition;
import com.obvaza.obd.compound.fuel.AirFuelRatioCommanded;
import com.obvaza.obd.compound.fuel.AirFuelRatioSensor;
import com.obvaza.obd.compound.fuel.DefaultQueryRequest;
import com.obvaza.obd.compound.fuel.FixedFuelRatio;
import com.obvaza.obd.compound.fuel.FuelTrimLongTermBank1;
import com.obvaza.obd.compound.fuel.FuelTrimLongTermBank2;
import com.obvaza.obd.compound.fuel.FuelTrimShortTermBank1;
import com.obvaza.obd.compound.fuel.FuelTrimShortTermBank2;
import com.obvaza.obd.compound.fuel.FuelType;
import com.obvaza.obd.compound.speed.GpsSpeed;
import com.obvaza.obd.compound.speed.Speed;
import com.obvaza.obd.compound.pressure.BarometricPressure;
import com.obvaza.obd.compound.pressure.FuelPressure;
import com.obvaza.obd.compound.pressure.FuelRailPressure;
import com.obvaza.obd.compound.pressure.IntakeManifoldPressure;
import com.obvaza.obd.compound.protocol.ObdStandard;
import com.obvaza.obd.compound.protocol.ResetTroubleCodes;
import com.obvaza.obd.compound.status.ControlModuleVoltage;
import com.obvaza.obd.compound.status.DtcNumber;

import java.util.ArrayList;
import java.util.List;

public class ObdCommandFactory {

    /**
     * Takes the ObdCommand enum and returns the BaseCommand that carries it out. Every call builds
     * a new instance, so callers never share command state. A null argument throws
     * NullPointerException from the switch before reaching the default.
     */
    public static com.obvaza.obd.compound.BaseCommand createCommand( ObdCommand command1 ) {
        // Each case returns directly, so no case falls through into another. Only an enum constant
        // with no case here reaches default and then the IllegalArgumentException below.
        switch ( command1 ) {
            case AIR_FUEL_RATIO_COMMANDED:

                return new AirFuelRatioCommanded();

            case BAROMETRIC_PRESSURE:

                return new BarometricPressure();

            case ENGINE_COOLANT_TEMP:

                return new EngineCoolantTempSensor();
            case ENGINE_LOAD:

                return new EngineLoad();

            case ENGINE_RPM:

                return new EngineRpm();

            case CONTROL_MODULE_VOLTAGE:

                return new ControlModuleVoltage();

            case DISTANCE_TRAVELED_MIL_ON:

                return new DistanceMilOn();

            case FUEL_AIR_EQUIV_RATIO_1:

                return new FuelAirEquivRatio();
            case FUEL_PRESSURE:

                return new FuelPressure();

            case FUEL_RAIL_PRESSURE:

                return new FuelRailPressure();

            case THROTTLE_POS:

                return new ThrottlePosition();

            case MAF:

                return new Maf();
            case SPEED:

                return new Speed();

            case TIMING_ADVANCE:

                return new TimingAdvance();

            case FIXED_FUEL_RATIO:

                return new FixedFuelRatio();

            case ENGINE_FUEL_RATE:

                return new EngineFuelRate();
            case AIR_INTAKE_TEMP:

                return new AirIntakeTempSensor();
            case DTC_NUMBER:

                return new DtcNumber();
            case TROUBLE_CODES:

                return new TroubleCodes();
            case PENDING_TROUBLE_CODES:

                return new PendingTroubleCodes();
            case PERMANENT_TROUBLE_CODES:

                return new PermanentTroubleCodes();

            case OBD_STANDARD:

                return new ObdStandard();
            case GPS_SPEED:

                return new GpsSpeed();
            case ENGINE_OIL_TEMP:

                return new EngineOilTemp();
            case AIR_FUEL_RATIO_SENSOR_1:

                // The eight air-fuel ratio sensor cases share one class and pass their own enum
                // constant to its constructor, which is the only thing that sets the eight
                // instances apart. Supporting another sensor number takes both an enum constant
                // and a case here.
                return new AirFuelRatioSensor(ObdCommand.AIR_FUEL_RATIO_SENSOR_1);
            case AIR_FUEL_RATIO_SENSOR_2:

                return new AirFuelRatioSensor(ObdCommand.AIR_FUEL_RATIO_SENSOR_2);
            case AIR_FUEL_RATIO_SENSOR_3:

                return new AirFuelRatioSensor(ObdCommand.AIR_FUEL_RATIO_SENSOR_3);
            case AIR_FUEL_RATIO_SENSOR_4:

                return new AirFuelRatioSensor(ObdCommand.AIR_FUEL_RATIO_SENSOR_4);
            case AIR_FUEL_RATIO_SENSOR_5:

                return new AirFuelRatioSensor(ObdCommand.AIR_FUEL_RATIO_SENSOR_5);
            case AIR_FUEL_RATIO_SENSOR_6:

                return new AirFuelRatioSensor(ObdCommand.AIR_FUEL_RATIO_SENSOR_6);
            case AIR_FUEL_RATIO_SENSOR_7:

                return new AirFuelRatioSensor(ObdCommand.AIR_FUEL_RATIO_SENSOR_7);
            case AIR_FUEL_RATIO_SENSOR_8:

                return new AirFuelRatioSensor(ObdCommand.AIR_FUEL_RATIO_SENSOR_8);
            case FUEL_TRIM_LONG_TERM_BANK_1:

                return new FuelTrimLongTermBank1();
            case FUEL_TRIM_LONG_TERM_BANK_2:

                return new FuelTrimLongTermBank2();
            case FUEL_TRIM_SHORT_TERM_BANK_1:

                return new FuelTrimShortTermBank1();
            case FUEL_TRIM_SHORT_TERM_BANK_2:

                return new FuelTrimShortTermBank2();
            case ENGINE_RUNTIME:

                return new EngineRuntime();
            case INTAKE_MANIFOLD_PRESSURE:

                return new IntakeManifoldPressure();
            case FUEL_LEVEL:

                // FUEL_LEVEL has no dedicated class in this switch and is served by a
                // DefaultQueryRequest built with no arguments.
                return new DefaultQueryRequest();
            case FUEL_TYPE:

                return new FuelType();
            case RESET_TROUBLE_CODES:

                return new ResetTroubleCodes();
            case VIN:

                return new Vin();
            case AMBIENT_AIR_TEMP:

                return new AmbientAirTempSensor();
            default:
                break;
        }
        // Reached only through the default break, so the message names the enum constant that
        // lacks a mapping.
        throw new IllegalArgumentException("Unknown ObdCommand type: " + command1);
    }

    /**
     * Priority order for getPrimaryPids: seven candidates against a cap of six, so AIR_INTAKE_TEMP
     * is returned only when at least one earlier entry is unsupported. A new array is built on
     * every call, so callers never share it.
     */
    private static ObdCommand[] primaryPidOrder() {
        return new ObdCommand[]{
                // Air Fuel Ratio Commanded
                ObdCommand.AIR_FUEL_RATIO_COMMANDED,
                // Mass Airflow Sensor
                ObdCommand.MAF,
                // Speed
                ObdCommand.SPEED,
                // Engine RPM
                ObdCommand.ENGINE_RPM,
                // Throttle Position
                ObdCommand.THROTTLE_POS,
                // Engine Load
                ObdCommand.ENGINE_LOAD,
                // Air intake temperature
                ObdCommand.AIR_INTAKE_TEMP };
    }

    /**
     * Priority order for getSecondaryPids: nine candidates against a cap of six. With everything
     * supported the result is MAF, ENGINE_RPM, ENGINE_COOLANT_TEMP, FUEL_LEVEL, AIR_INTAKE_TEMP
     * and CONTROL_MODULE_VOLTAGE. The last three entries are reached only as earlier ones drop
     * out.
     */
    private static ObdCommand[] secondaryPidOrder() {
        return new ObdCommand[]{
                // Mass Airflow Sensor
                ObdCommand.MAF,
                // Engine RPM
                ObdCommand.ENGINE_RPM,
                // Engine Coolant Temp
                ObdCommand.ENGINE_COOLANT_TEMP,
                // Fuel Level
                ObdCommand.FUEL_LEVEL,
                // Intake Air Temp
                ObdCommand.AIR_INTAKE_TEMP,
                // Control Module Voltage
                ObdCommand.CONTROL_MODULE_VOLTAGE,
                // Air Fuel Ratio Commanded
                ObdCommand.AIR_FUEL_RATIO_COMMANDED,
                // Engine Load
                ObdCommand.ENGINE_LOAD,
                // Speed
                ObdCommand.SPEED };
    }

    /**
     * Priority order for getExtendedPids: ten candidates against a cap of six, so full support
     * yields MAF, ENGINE_RPM and the four fuel trims. If both bank-2 trims are unsupported,
     * THROTTLE_POS and AIR_FUEL_RATIO_COMMANDED fill the two freed places, while ENGINE_LOAD and
     * SPEED stay out.
     */
    private static ObdCommand[] extendedPidOrder() {
        return new ObdCommand[]{
                // Mass Airflow Sensor
                ObdCommand.MAF,
                // Engine RPM
                ObdCommand.ENGINE_RPM,
                // Long-Term Fuel Trim 1
                ObdCommand.FUEL_TRIM_LONG_TERM_BANK_1,
                // Long-Term Fuel Trim 2
                ObdCommand.FUEL_TRIM_LONG_TERM_BANK_2,
                // Short-Term Fuel Trim 1
                ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_1,
                // Short-Term Fuel Trim 2
                ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_2,
                // Throttle Position
                ObdCommand.THROTTLE_POS,
                // Air Fuel Ratio Commanded
                ObdCommand.AIR_FUEL_RATIO_COMMANDED,
                // Engine Load
                ObdCommand.ENGINE_LOAD,
                // Speed
                ObdCommand.SPEED };
    }

    /**
     * Appends the command to the caller's list only when the polling manager reports the session
     * supports it. The list is changed in place and nothing is returned, so the list order is the
     * order of the calls; that is why every caller walks its candidates in priority order.
     */
    private static void addIfSupported( long sessionId1, List<ObdCommand> list1, ObdCommand command1 ) {
        if ( ObdPollingManager.getInstance().isPidAvailable( sessionId1, command1 ) ) {
            list1.add( command1 );
        }
    }

    /**
     * Returns up to six supported primary commands in primaryPidOrder order. Example: with SPEED
     * unsupported, the result is AIR_FUEL_RATIO_COMMANDED, MAF, ENGINE_RPM, THROTTLE_POS,
     * ENGINE_LOAD, AIR_INTAKE_TEMP.
     */
    public static ObdCommand[] getPrimaryPids( long sessionId1 ) {
        int max1 = 6;
        // The constructor argument only sizes the backing storage; the list's length is bounded by
        // the break below, not by it.
        List<ObdCommand> list1 = new ArrayList<ObdCommand>( max1 );

        for ( ObdCommand command : primaryPidOrder() ) {

            addIfSupported( sessionId1, list1, command );

            // Checking right after each add ends the loop as soon as the cap is met, so
            // availability is never queried for the remaining candidates.
            if ( list1.size() >= max1 ) {
                break;
            }
        }

        // Convert list to OBD command array
        ObdCommand[] commands = new ObdCommand[list1.size()];
        // The array is sized exactly to the list, so toArray fills and returns that same array; an
        // empty list gives a zero-length array rather than null.
        commands = list1.toArray( commands );

        return commands;
    }

    /**
     * Returns secondary commands to include in response packet (if available).
     *
     * @param sessionId1 the session
     * @return the ObdCommand list
     */
    public static ObdCommand[] getSecondaryPids( long sessionId1 ) {
        int max = 6;
        List<ObdCommand> list1 = new ArrayList<ObdCommand>( max );

        // Same selection as getPrimaryPids, over the nine-entry secondary order with the same cap
        // of six.
        for ( ObdCommand command : secondaryPidOrder() ) {

            addIfSupported( sessionId1, list1, command );

            if ( list1.size() >= max ) {
                break;
            }
        }

        // Convert list to OBD command array
        ObdCommand[] commands = new ObdCommand[list1.size()];
        commands = list1.toArray( commands );

        return commands;
    }

    /**
     * Extended selection: the same loop over extendedPidOrder with a cap of six, so the fuel trims
     * are preferred once MAF and ENGINE_RPM are in.
     */
    public static ObdCommand[] getExtendedPids( long sessionId1 ) {
        int max = 6;
        List<ObdCommand> list1 = new ArrayList<ObdCommand>( max );

        for ( ObdCommand command : extendedPidOrder() ) {
            addIfSupported( sessionId1, list1, command );

            if ( list1.size() >= max ) {
                break;
            }
        }

        // Convert list to OBD command array
        ObdCommand[] commands = new ObdCommand[list1.size()];
        commands = list1.toArray( commands );

        return commands;
    }

    /**
     * Picks at most three of five candidates; full support gives ENGINE_RPM, MAF, SPEED, and
     * THROTTLE_POS and ENGINE_LOAD act only as fallbacks. Example: with MAF unsupported, the
     * result is ENGINE_RPM, SPEED, THROTTLE_POS.
     */
    public static ObdCommand[] getMinimalPids( long sessionId ) {
        int max = 3;
        List<ObdCommand> list = new ArrayList<ObdCommand>( max );
        ObdCommand[] minimalCommands = new ObdCommand[]{
                // Engine RPM
                ObdCommand.ENGINE_RPM,
                // Mass Airflow Sensor
                ObdCommand.MAF,
                // Speed
                ObdCommand.SPEED,
                // Throttle Position
                ObdCommand.THROTTLE_POS,
                // Engine Load  
                ObdCommand.ENGINE_LOAD };

        // The candidates are built locally on each call, and the loop keeps them in listed order
        // until three are supported.
        for ( ObdCommand command : minimalCommands ) {
            addIfSupported( sessionId, list, command );

            if ( list.size() >= max ) {
                break;
            }
        }

        // Convert back
        ObdCommand[] commands = new ObdCommand[list.size()];
        commands = list.toArray( commands );

        return commands;
    }

    /**
     * Four candidates against a cap of three, so ENGINE_LOAD appears only when one of the first
     * three is unsupported. Example: without ENGINE_RPM the result is AIR_FUEL_RATIO_COMMANDED,
     * THROTTLE_POS, ENGINE_LOAD.
     */
    public static ObdCommand[] getFuelPids( long sessionId ) {
        int max = 3;
        List<ObdCommand> list = new ArrayList<ObdCommand>( max );
        ObdCommand[] fuelCommands = new ObdCommand[]{
                // Engine RPM
                ObdCommand.ENGINE_RPM,
                // Air Fuel Ratio
                ObdCommand.AIR_FUEL_RATIO_COMMANDED,
                // Throttle Position
                ObdCommand.THROTTLE_POS,
                // Engine Load
                ObdCommand.ENGINE_LOAD };

        for ( ObdCommand command : fuelCommands ) {
            addIfSupported( sessionId, list, command );

            if ( list.size() >= max ) {
                break;
            }
        }

        // Convert back
        ObdCommand[] commands = new ObdCommand[list.size()];
        commands = list.toArray( commands );

        return commands;
    }

    /**
     * Four candidates against a cap of three; MAF is listed last and is returned only when
     * ENGINE_RPM, ENGINE_LOAD or AIR_INTAKE_TEMP is unsupported.
     */
    public static ObdCommand[] getIntakePids( long sessionId ) {
        int max = 3;
        List<ObdCommand> list = new ArrayList<ObdCommand>( max );
        ObdCommand[] intakeCommands = new ObdCommand[]{
                // Engine RPM
                ObdCommand.ENGINE_RPM,
                // Engine Load
                ObdCommand.ENGINE_LOAD,
                // Intake Air Temperature
                ObdCommand.AIR_INTAKE_TEMP,
                // Mass Airflow Sensor
                ObdCommand.MAF };

        for ( ObdCommand command : intakeCommands ) {
            addIfSupported( sessionId, list, command );

            if ( list.size() >= max ) {
                break;
            }
        }

        // Convert back
        ObdCommand[] commands = new ObdCommand[list.size()];
        commands = list.toArray( commands );

        return commands;
    }

    /**
     * The candidate list holds three entries and the loop stops at three. The result is therefore
     * every supported one of coolant temperature, fuel level and control module voltage, in that
     * order, zero to three long.
     */
    public static ObdCommand[] getCoolantPids( long sessionId ) {
        int max = 6;
        List<ObdCommand> list = new ArrayList<ObdCommand>( max );
        ObdCommand[] coolantCommands = new ObdCommand[]{
                // Engine Coolant Temperature
                ObdCommand.ENGINE_COOLANT_TEMP,
                // Fuel Level
                ObdCommand.FUEL_LEVEL,
                // Control Module Voltage
                ObdCommand.CONTROL_MODULE_VOLTAGE };

        for ( ObdCommand command : coolantCommands ) {
            addIfSupported( sessionId, list, command );

            if ( list.size() >= 3 ) {
                break;
            }
        }

        // Convert back
        ObdCommand[] commands = new ObdCommand[list.size()];
        commands = list.toArray( commands );

        return commands;
    }

    /**
     * Five candidates, stopping at three. Full support gives both short-term trims and the bank-1
     * long-term trim. ENGINE_RPM is reached only when at least two of the four trims are
     * unsupported; for example, without both bank-2 trims the result is
     * FUEL_TRIM_SHORT_TERM_BANK_1, FUEL_TRIM_LONG_TERM_BANK_1, ENGINE_RPM.
     */
    public static ObdCommand[] getFuelTrimPids( long sessionId1 ) {
        int max1 = 6;
        List<ObdCommand> list = new ArrayList<ObdCommand>( max1 );
        ObdCommand[] fuelTrimCommands = new ObdCommand[]{
                // Short Term Fuel Trim 1
                ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_1,
                // Short Term Fuel Trim 2
                ObdCommand.FUEL_TRIM_SHORT_TERM_BANK_2,
                // Long Term Fuel Trim 1
                ObdCommand.FUEL_TRIM_LONG_TERM_BANK_1,
                // Long Term Fuel Trim 2
                ObdCommand.FUEL_TRIM_LONG_TERM_BANK_2,
                // Engine RPM
                ObdCommand.ENGINE_RPM };

        for ( ObdCommand command : fuelTrimCommands ) {
            addIfSupported( sessionId1, list, command );

            if ( list.size() >= 3 ) {
                break;
            }
        }

        // Convert back
        ObdCommand[] commands = new ObdCommand[list.size()];
        // As in the other selectors, a session supporting none of the candidates gets a
        // zero-length array back, so callers can iterate the result without a null check.
        commands = list.toArray( commands );

        return commands;
    }

}
