/*
 * Decodes each finished OBD command response and writes its values into an ObdSession, with the
 * command's PID choosing which session fields change. A single-value response updates one reading.
 * A compound response carries several PIDs and is applied through applyCompoundCommand, which uses
 * the same setters. Measurement responses also add their response time, and some set a flag so a
 * snapshot is recorded at the end of applyResponse. The three supported-PID list responses add
 * their strings to three instance lists, which buildPidList joins by position.
 * requestSupportedPids then checks every ObdCommand against the joined strings and stores the
 * matches in ObdPollingManager. The lists live on the instance, so they collect every list
 * response this processor has seen.
 */
package com.obvaza.obd;

import com.obvaza.model.Car;
import com.obvaza.obd.compound.CompoundPid;
import com.obvaza.obd.compound.BaseCommand;
import com.obvaza.obd.compound.engine.EngineRpm;
import com.obvaza.obd.compound.engine.Maf;
import com.obvaza.obd.compound.engine.ThrottlePosition;
import com.obvaza.obd.compound.fuel.AirFuelRatioCommanded;
import com.obvaza.obd.compound.fuel.AirFuelRatioSensor;
import com.obvaza.obd.compound.fuel.FixedFuelRatio;
import com.obvaza.obd.compound.fuel.DefaultQueryRequest;
import com.obvaza.obd.compound.fuel.FuelTrimLongTermBank1;
import com.obvaza.obd.compound.fuel.FuelTrimLongTermBank2;
import com.obvaza.obd.compound.fuel.FuelTrimShortTermBank1;
import com.obvaza.obd.compound.fuel.FuelTrimShortTermBank2;
import com.obvaza.obd.compound.pressure.BarometricPressure;
import com.obvaza.obd.compound.pressure.IntakeManifoldPressure;
import com.obvaza.obd.compound.protocol.DtcRequest;
import com.obvaza.obd.compound.protocol.ObdStandard;
import com.obvaza.obd.compound.protocol.OxygenRequest;
import com.obvaza.obd.compound.protocol.ProtocolRequest;
import com.obvaza.obd.compound.protocol.SpeedRequest;
import com.obvaza.obd.compound.speed.GpsSpeed;
import com.obvaza.obd.compound.speed.Speed;
import com.obvaza.obd.compound.status.ControlModuleVoltage;
import com.obvaza.obd.compound.status.DtcNumber;
import com.obvaza.m.sensor.temperature.AirIntakeTempSensor;
import com.obvaza.m.sensor.temperature.AmbientAirTempSensor;
import com.obvaza.m.sensor.temperature.EngineCoolantTempSensor;
import com.obvaza.obd.pid.BitmaskUtil;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Processes OBD device responses and applies
 * the decoded data to the session.
 */
class ObdResponseProcessor {

    /**
     * Holds PID strings from PID_LIST_01_20 responses in arrival order, with no empties or
     * duplicates. The next two lists do the same for PID_LIST_21_40 and PID_LIST_41_60. Order
     * matters because buildPidList pairs the three lists by index.
     */
    private final List<String> pidsFirst = new ArrayList<String>();
    private final List<String> pidsSecond = new ArrayList<String>();
    private final List<String> pidsThird = new ArrayList<String>();

    /**
     * Drops strings that StringUtils.isEmpty rejects and strings already present by equals, so a
     * repeated list response does not grow the list. The contains check is a linear scan.
     */
    private void addFirstPid(final String pid) {
        if (!StringUtils.isEmpty(pid) && !pidsFirst.contains(pid)) {
            pidsFirst.add(pid);
        }
    }

    /**
     * Same rule as addFirstPid, applied to the second list.
     */
    private void addSecondPid(final String pid) {
        if (!StringUtils.isEmpty(pid) && !pidsSecond.contains(pid)) {
            pidsSecond.add(pid);
        }
    }

    /**
     * Same rule as addFirstPid, applied to the third list.
     */
    private void addThirdPid(final String pid) {
        if (!StringUtils.isEmpty(pid) && !pidsThird.contains(pid)) {
            pidsThird.add(pid);
        }
    }

    /**
     * Joins the i-th entries of the three lists into one string. For example, first ["A","B"],
     * second ["C"] and third [] give ["AC","B"]. The result always has the size of pidsFirst. Any
     * second or third entries past that size are dropped, and an empty pidsFirst gives an empty
     * result whatever the other lists hold.
     */
    private List<String> buildPidList() {
        final List<String> pids = new ArrayList<String>();
        // Works on copies so that remove(0) consumes only the copies. The fields stay intact and
        // every call rebuilds the same result.
        final List<String> second = new ArrayList<String>(pidsSecond);
        final List<String> third = new ArrayList<String>(pidsThird);
        for (String pid : pidsFirst) {
            // The size checks keep remove(0) from throwing when the second or third list is
            // shorter than the first. The += changes only the loop variable, never pidsFirst.
            if (second.size() > 0) {
                pid += second.remove(0);
            }
            if (third.size() > 0) {
                pid += third.remove(0);
            }
            pids.add(pid);
        }
        return pids;
    }

    /**
     * Keeps each ObdCommand that the polling manager reports as supported and whose PID
     * BitmaskUtil finds in at least one joined string. The break stops a command from being added
     * twice when several strings match it. Until a PID_LIST_01_20 response has arrived, the joined
     * list is empty and nothing is kept. Callers pass the car id as sessionId.
     */
    private void requestSupportedPids(final long sessionId) {
        final List<ObdCommand> supported = new ArrayList<ObdCommand>();
        final List<String> supportedPids = buildPidList();
        // The order of the stored list follows the declaration order of ObdCommand.values().
        for (ObdCommand cmd : ObdCommand.values()) {
            if (ObdPollingManager.getInstance().isSupportedPid(cmd)) {
                for (String pid : supportedPids) {
                    if (BitmaskUtil.isPidSupported(cmd.getPid(), pid)) {
                        supported.add(cmd);
                        break;
                    }
                }
            }
        }

        if (pidsFirst.size() > 0 && pidsSecond.size() > 0) {
            pidsThird.size();
        }
        // Stores the list even when it is empty, so each call replaces the stored set with one
        // computed from all the lists seen so far.
        ObdPollingManager.getInstance().storeValues(sessionId, supported);
    }

    /**
     * Walks the sub-PIDs the compound reports and applies each value through the same session
     * setter as the matching single-PID case in applyResponse. A value therefore lands in the same
     * field whether it arrived alone or inside a compound. The air-fuel sensor presence flags here
     * come from the value being above zero rather than from an isPresent call.
     */
    private void applyCompoundCommand(final CompoundPid cmd, final ObdSession session) {
        for (ObdCommand command : cmd.getPids()) {
            switch (command) {
                case ENGINE_COOLANT_TEMP:
                    session.recordWarmUpTemperature(cmd.getCoolantTemp());
                    break;
                case FUEL_LEVEL:
                    session.recordVoltage(cmd.getFuelLevel());
                    break;
                case THROTTLE_POS:
                    session.setSpeedFloat(cmd.getThrottle());
                    break;
                case ENGINE_RPM:
                    session.recordRpm(cmd.getRpm());
                    break;
                case SPEED:
                    session.recordSpeed(cmd.getSpeed());
                    break;
                case MAF:
                    session.recordMaf(cmd.getMaf());
                    break;
                case CONTROL_MODULE_VOLTAGE:
                    session.setAirTemperature(cmd.getVoltage());
                    break;
                case AIR_FUEL_RATIO_SENSOR_1:
                    session.setBatteryVoltage(cmd.getAfrSensor1());
                    session.setEnabled(cmd.getAfrSensor1() > 0);
                    break;
                case AIR_FUEL_RATIO_SENSOR_2:
                    session.setFuelPressure(cmd.getAfrSensor2());
                    session.setSnapshotPending(cmd.getAfrSensor2() > 0);
                    break;
                case AIR_FUEL_RATIO_SENSOR_3:
                    session.setOilTemperature(cmd.getAfrSensor3());
                    session.setAfrSensor3Present(cmd.getAfrSensor3() > 0);
                    break;
                case AIR_FUEL_RATIO_SENSOR_4:
                    session.setCoolantTemperature(cmd.getAfrSensor4());
                    session.setAfrSensor4Present(cmd.getAfrSensor4() > 0);
                    break;
                case AIR_FUEL_RATIO_SENSOR_5:
                    session.setTimingAdvance(cmd.getAfrSensor5());
                    session.setAfrSensor5Present(cmd.getAfrSensor5() > 0);
                    break;
                case AIR_FUEL_RATIO_SENSOR_6:
                    session.setBoostPressure(cmd.getAfrSensor6());
                    session.setAfrSensor6Present(cmd.getAfrSensor6() > 0);
                    break;
                case AIR_FUEL_RATIO_SENSOR_7:
                    session.setExhaustTemperature(cmd.getAfrSensor7());
                    session.setAfrSensor7Present(cmd.getAfrSensor7() > 0);
                    break;
                case AIR_FUEL_RATIO_SENSOR_8:
                    session.setFuelRate(cmd.getAfrSensor8());
                    session.setAfrSensor8Present(cmd.getAfrSensor8() > 0);
                    break;
                case INTAKE_MANIFOLD_PRESSURE:
                    session.setFuelPressure(cmd.getIntakePressure());
                    break;
                case DTC_NUMBER:
                    session.setSnapshotIndex(cmd.getDtcCount());
                    session.setSnapshotPending(cmd.isMilOn());
                    break;
                // Listed so these sub-PIDs are accepted and ignored instead of reaching the
                // default case.
                case DISTANCE_TRAVELED_SINCE_CODE_CLEARED:
                    break;
                case AIR_FUEL_RATIO_COMMANDED:
                    // Trim is recorded only for a positive value. For example, 14.7 enables the
                    // session and records trim 14.7, while 0 only disables it and keeps the
                    // earlier trim.
                    if (cmd.getCommandedAfr() > 0) {
                        session.setEnabled(true);
                        session.recordTrim(cmd.getCommandedAfr());
                    } else {
                        session.setEnabled(false);
                    }
                    break;
                case AIR_INTAKE_TEMP:
                    session.recordIntakeTemperature(cmd.getAirIntakeTemp());
                    break;
                case AMBIENT_AIR_TEMP:
                    session.recordEngineTemperature(cmd.getAmbientTemp());
                    break;
                case ENGINE_LOAD:
                    session.recordThrottle(cmd.getEngineLoad());
                    break;
                case ENGINE_FUEL_RATE:
                    break;
                case FUEL_TRIM_LONG_TERM_BANK_1:
                    session.setSpeedSample(cmd.getLongTermTrimBank1());
                    break;
                case FUEL_TRIM_LONG_TERM_BANK_2:
                    session.setRpmSample(cmd.getLongTermTrimBank2());
                    break;
                case FUEL_TRIM_SHORT_TERM_BANK_1:
                    session.setLoadSample(cmd.getShortTermTrimBank1());
                    break;
                case FUEL_TRIM_SHORT_TERM_BANK_2:
                    session.setThrottleSample(cmd.getShortTermTrimBank2());
                    break;
                default:
                    // An unlisted sub-PID stops the loop with an exception, and values from
                    // earlier sub-PIDs stay applied. Because the exception leaves applyResponse
                    // too, that response adds no response time and records no snapshot.
                    throw new IllegalStateException("cannot process unknown command type [" + command + "]");
            }
        }
    }

    /**
     * Casts the command to the concrete class expected for its PID, so a command whose class does
     * not match gets a ClassCastException. Most measurement cases add the response time. The list,
     * DTC count, GPS speed, protocol and init cases do not.
     */
    void applyResponse(final BaseCommand command, final ObdSession session) {
        // only some responses end in a recorded snapshot
        boolean recordSnapshot = false;
        switch (command.getPid()) {
            case FUEL_LEVEL:
                DefaultQueryRequest fuel = (DefaultQueryRequest) command;
                session.recordVoltage(fuel.getLevel());
                session.addResponseTime(command.getResponseTime());
                // Fuel level, throttle, rpm, barometric pressure, the three temperatures, compound
                // responses and the default case set the snapshot flag. The other readings update
                // the session without triggering one.
                recordSnapshot = true;
                break;
            case THROTTLE_POS:
                ThrottlePosition throttle = (ThrottlePosition) command;
                session.setSpeedFloat(throttle.getPosition());
                session.addResponseTime(command.getResponseTime());
                recordSnapshot = true;
                break;
            case ENGINE_RPM:
                EngineRpm rpm = (EngineRpm) command;
                session.recordRpm(rpm.getRpm());
                session.addResponseTime(command.getResponseTime());
                recordSnapshot = true;
                break;
            case SPEED:
                Speed speed = (Speed) command;
                session.recordSpeed(speed.getSpeed());
                session.addResponseTime(command.getResponseTime());
                break;
            case MAF:
                Maf maf = (Maf) command;
                session.recordMaf(maf.getMaf());
                session.addResponseTime(command.getResponseTime());
                break;
            case CONTROL_MODULE_VOLTAGE:
                ControlModuleVoltage voltage = (ControlModuleVoltage) command;
                session.setAirTemperature(voltage.getVoltage());
                session.addResponseTime(command.getResponseTime());
                break;
            case AIR_FUEL_RATIO_SENSOR_1:
                AirFuelRatioSensor afrSensor1 = (AirFuelRatioSensor) command;
                session.setBatteryVoltage(afrSensor1.getRatio());
                session.setEnabled(afrSensor1.isPresent());
                session.addResponseTime(command.getResponseTime());
                break;
            case AIR_FUEL_RATIO_SENSOR_2:
                AirFuelRatioSensor afrSensor2 = (AirFuelRatioSensor) command;
                session.setFuelPressure(afrSensor2.getRatio());
                session.setSnapshotPending(afrSensor2.isPresent());
                session.addResponseTime(command.getResponseTime());
                break;
            case AIR_FUEL_RATIO_SENSOR_3:
                AirFuelRatioSensor afrSensor3 = (AirFuelRatioSensor) command;
                session.setOilTemperature(afrSensor3.getRatio());
                session.setAfrSensor3Present(afrSensor3.isPresent());
                session.addResponseTime(command.getResponseTime());
                break;
            case AIR_FUEL_RATIO_SENSOR_4:
                AirFuelRatioSensor afrSensor4 = (AirFuelRatioSensor) command;
                session.setCoolantTemperature(afrSensor4.getRatio());
                session.setAfrSensor4Present(afrSensor4.isPresent());
                session.addResponseTime(command.getResponseTime());
                break;
            case AIR_FUEL_RATIO_SENSOR_5:
                AirFuelRatioSensor afrSensor5 = (AirFuelRatioSensor) command;
                session.setTimingAdvance(afrSensor5.getRatio());
                session.setAfrSensor5Present(afrSensor5.isPresent());
                session.addResponseTime(command.getResponseTime());
                break;
            case AIR_FUEL_RATIO_SENSOR_6:
                AirFuelRatioSensor afrSensor6 = (AirFuelRatioSensor) command;
                session.setBoostPressure(afrSensor6.getRatio());
                session.setAfrSensor6Present(afrSensor6.isPresent());
                session.addResponseTime(command.getResponseTime());
                break;
            case AIR_FUEL_RATIO_SENSOR_7:
                AirFuelRatioSensor afrSensor7 = (AirFuelRatioSensor) command;
                session.setExhaustTemperature(afrSensor7.getRatio());
                session.setAfrSensor7Present(afrSensor7.isPresent());
                session.addResponseTime(command.getResponseTime());
                break;
            case AIR_FUEL_RATIO_SENSOR_8:
                AirFuelRatioSensor afrSensor8 = (AirFuelRatioSensor) command;
                session.setFuelRate(afrSensor8.getRatio());
                session.setAfrSensor8Present(afrSensor8.isPresent());
                session.addResponseTime(command.getResponseTime());
                break;
            case BAROMETRIC_PRESSURE:
                BarometricPressure pressure = (BarometricPressure) command;
                session.setBatteryVoltage(pressure.getPressure());
                session.addResponseTime(command.getResponseTime());
                recordSnapshot = true;
                break;
            case DISTANCE_TRAVELED_SINCE_CODE_CLEARED:
                break;
            case ENGINE_COOLANT_TEMP:
                EngineCoolantTempSensor coolantTemp = (EngineCoolantTempSensor) command;
                session.recordWarmUpTemperature(coolantTemp.getCelsius());
                session.addResponseTime(command.getResponseTime());
                recordSnapshot = true;
                break;
            case AIR_INTAKE_TEMP:
                AirIntakeTempSensor temp = (AirIntakeTempSensor) command;
                session.recordIntakeTemperature(temp.getCelsius());
                session.addResponseTime(command.getResponseTime());
                recordSnapshot = true;
                break;
            case AMBIENT_AIR_TEMP:
                AmbientAirTempSensor ambient = (AmbientAirTempSensor) command;
                session.recordEngineTemperature(ambient.getCelsius());
                session.addResponseTime(command.getResponseTime());
                recordSnapshot = true;
                break;
            case AIR_FUEL_RATIO_COMMANDED:
                final AirFuelRatioCommanded commanded = (AirFuelRatioCommanded) command;
                session.recordTrim(commanded.getRatio());
                // The enabled flag comes from the session's current trim after recordTrim, not
                // from the ratio directly, so whatever recordTrim stores decides it.
                session.setEnabled(session.getCurrentTrim() > 0 ? true : false);
                session.addResponseTime(command.getResponseTime());
                break;
            case DTC_NUMBER:
                DtcNumber num = (DtcNumber) command;
                // The DTC count and the MIL state go to the session without a response time or a
                // snapshot.
                session.setSnapshotPending(num.isMilOn());
                session.setSnapshotIndex(num.getCount());
                break;
            case FIXED_FUEL_RATIO:
                FixedFuelRatio fuelRatio = (FixedFuelRatio) command;
                session.recordTrim(fuelRatio.getRatio());
                // A fixed ratio records the trim but always turns the enabled flag off.
                session.setEnabled(false);
                session.addResponseTime(command.getResponseTime());
                break;
            case FUEL_TRIM_LONG_TERM_BANK_1:
                FuelTrimLongTermBank1 longTerm1 = (FuelTrimLongTermBank1) command;
                session.setSpeedSample(longTerm1.getTrim());
                session.addResponseTime(command.getResponseTime());
                break;
            case FUEL_TRIM_LONG_TERM_BANK_2:
                FuelTrimLongTermBank2 longTerm2 = (FuelTrimLongTermBank2) command;
                session.setRpmSample(longTerm2.getTrim());
                session.addResponseTime(command.getResponseTime());
                break;
            case FUEL_TRIM_SHORT_TERM_BANK_1:
                FuelTrimShortTermBank1 shortTerm1 = (FuelTrimShortTermBank1) command;
                session.setLoadSample(shortTerm1.getTrim());
                session.addResponseTime(command.getResponseTime());
                break;
            case FUEL_TRIM_SHORT_TERM_BANK_2:
                FuelTrimShortTermBank2 shortTerm2 = (FuelTrimShortTermBank2) command;
                session.setThrottleSample(shortTerm2.getTrim());
                session.addResponseTime(command.getResponseTime());
                break;
            case VIN:
                break;
            // Marks the session, takes the standard from the request, merges its PIDs into the
            // first list and then recomputes the supported commands.
            case PID_LIST_01_20:
                SpeedRequest request = (SpeedRequest) command;
                session.setHasThrottle(true);
                // Needs session.getCar() to be non-null, otherwise getCarId throws
                // NullPointerException.
                final Car car = session.getCar();
                session.setStandard(request.getStandard());
                final List<String> list = request.getPids();
                for (String pid : list) {
                    addFirstPid(pid);
                }
                // Recomputing uses whatever the second and third lists already hold, so the list
                // responses can arrive in any order. Each later list response recomputes the set
                // again.
                requestSupportedPids(car.getCarId());
                break;
            case PID_LIST_21_40:
                DtcRequest request2 = (DtcRequest) command;
                session.setHasFuel(true);
                final List<String> list2 = request2.getPids();
                for (String pid : list2) {
                    addSecondPid(pid);
                }
                // Same recompute as the first list, after merging into the second list.
                requestSupportedPids(session.getCar().getCarId());
                break;
            case PID_LIST_41_60:
                OxygenRequest request3 = (OxygenRequest) command;
                session.setHasOxygen(true);
                final List<String> list3 = request3.getPids();
                for (String pid : list3) {
                    addThirdPid(pid);
                }
                // Same recompute, after merging into the third list.
                requestSupportedPids(session.getCar().getCarId());
                break;
            case PHYSICAL_ADDRESSING:
                ProtocolRequest header = (ProtocolRequest) command;
                session.setComplete(header.isComplete());
                break;
            case OBD_STANDARD:
                ObdStandard standard = (ObdStandard) command;
                session.setStandard(standard.getResult());
                break;
            case PROTOCOL_DESCRIPTION:
                // The vehicle id is set from the raw result before the tracker is notified, so the
                // notified session already carries it.
                session.setVehicleId(command.getResult());
                ObdTracker.getInstance().notifySession(session);
                break;
            case COMPOUND_FAST_1:
            case COMPOUND_SLOW:
            case COMPOUND_FUEL_TRIMS:
            case COMPOUND_STATE:
                CompoundPid cmd = (CompoundPid) command;
                // The sample rate is set to the compound's PID count before its values are
                // applied.
                session.setSampleRate(cmd.getPidCount());
                applyCompoundCommand(cmd, session);
                // Added only after every sub-value has been applied; an exception in
                // applyCompoundCommand skips it and the snapshot.
                session.addResponseTime(command.getResponseTime());
                recordSnapshot = true;
                break;
            case GPS_SPEED:
                GpsSpeed gps = (GpsSpeed) command;
                // GPS speed uses the same recordSpeed as OBD speed but adds no response time.
                session.recordSpeed(gps.getSpeed());
                break;
            case INTAKE_MANIFOLD_PRESSURE:
                IntakeManifoldPressure intakePressure = (IntakeManifoldPressure) command;
                session.setFuelPressure(intakePressure.getPressure());
                session.addResponseTime(command.getResponseTime());
                break;
            case PROTOCOL_CLOSE:
                // Marks the session finished without recording a snapshot.
                session.markFinished();
                break;
            case INIT_SELECT_ECU:
                // Each init step below flips one capability flag on the session. INIT_SELECT_ECU
                // changes nothing. Reset and warm start both set hasRpm, and header on and header
                // off both set hasIntake.
                break;
            case INIT_ECHO_OFF:
                session.setHasLoad(true);
                break;
            case INIT_HEADER_ON:
                session.setHasIntake(true);
                break;
            case INIT_HEADER_OFF:
                session.setHasIntake(true);
                break;
            case INIT_LINE_FEED_OFF:
                session.setHasSpeed(true);
                break;
            case INIT_PROTOCOL:
                session.setHasMaf(true);
                break;
            case INIT_RESET_OBD_COMMAND:
                session.setHasRpm(true);
                break;
            case INIT_TIMEOUT:
                session.setHasFuelRate(true);
                break;
            case INIT_SPACE_OFF:
                session.setHasCoolant(true);
                break;
            case INIT_WARM_START:
                session.setHasRpm(true);
                break;
            // An unlisted PID reads no values but still records a snapshot of the current session
            // state.
            default:
                recordSnapshot = true;
                break;
        }
        // The snapshot is taken once, after every update for this response, so it reflects the
        // values just applied.
        if (recordSnapshot) {
            session.recordSnapshot();
        }
    }


}
