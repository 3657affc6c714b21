/*
 * Routes each OBD session update to the ObdService checks that fit the command that produced it,
 * then applies two rules after every update. For a protocol description on car type 2 it picks an
 * OBD protocol from the description text and submits a ProtocolRequest under the service's request
 * id. Afterward it latches the service's loggingEnabled flag once the car moves or the engine
 * runs, stops polling when both drop to zero if the car is set to terminate on zero, and hands
 * large snapshot backlogs to a background PidUpdateRunnable.
 */
package com.obvaza.service;

import com.obvaza.application.TaskExecutor;
import com.obvaza.m.obd.CanHeader;
import com.obvaza.m.obd.ObdCommand;
import com.obvaza.m.obd.ObdProtocol;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.SessionListener;
import com.obvaza.obd.compound.protocol.ProtocolRequest;

class ObdDataHandler implements SessionListener {
    final ObdService service;

    ObdDataHandler(ObdService service) {
        this.service = service;
    }

    @Override
    public void onSessionUpdated(ObdCommand cmd, ObdSession response) {
        switch (cmd) {
            // SPEED has no code of its own and falls through, so it reaches handleEngineState just
            // like GPS_SPEED.
            case SPEED:
                // process in handle engine state
            case GPS_SPEED:
                service.handleEngineState(response);
                break;
            case ENGINE_RPM:
                service.checkWarmup(response);
                break;
            case CONTROL_MODULE_VOLTAGE:

                service.checkVoltage(response);
                break;
            // Compound fast responses feed the warmup check and then the engine-state check.
            case COMPOUND_FAST_1:
            case COMPOUND_FAST_2:
            case COMPOUND_FAST_3:
                service.checkWarmup(response);
                service.handleEngineState(response);
                break;
            // Compound slow responses feed the warmup, coolant and weak-battery checks.
            case COMPOUND_SLOW:
                service.checkWarmup(response);
                service.checkCoolantTemp(response);
                service.checkBatteryWeak(response);
                break;
            case ENGINE_COOLANT_TEMP:
                service.checkCoolantTemp(response);
                break;
            // Fuel level updates go to checkBatteryWeak.
            case FUEL_LEVEL:
                service.checkBatteryWeak(response);
                break;
            case DTC_NUMBER:
                service.checkDtc(response);
                break;
            // Runs the warmup check, then falls through to checkFuelTrims along with the
            // single-trim commands.
            case COMPOUND_FUEL_TRIMS:
                service.checkWarmup(response);
                // no break
            case FUEL_TRIM_SHORT_TERM_BANK_1:
            case FUEL_TRIM_SHORT_TERM_BANK_2:
            case FUEL_TRIM_LONG_TERM_BANK_1:
            case FUEL_TRIM_LONG_TERM_BANK_2:
                service.checkFuelTrims(response);
                break;
            case PROTOCOL_DESCRIPTION:
                // Protocol selection happens only for carType 2; other types leave this case with
                // no effect.
                if (service.carType==2) {
                    // Branches are tested top to bottom and the first match wins; a description
                    // containing "CAN", "11" and "500" selects ISO_15765_4_CAN_11BIT_500K with no
                    // header.
                    if (response.getVehicleId().contains("CAN") && response.getVehicleId().contains("11") && response.getVehicleId().contains("500")) {
                        ObdPollingManager.getInstance().submitRequest(new ProtocolRequest(ObdProtocol.ISO_15765_4_CAN_11BIT_500K, null), service.requestId);
                    } else if (response.getVehicleId().contains("CAN") && response.getVehicleId().contains("29") && response.getVehicleId().contains("500")) {
                        if (response.getPidValues().size() > 0) {
                            ObdPollingManager.getInstance().submitRequest(new ProtocolRequest(ObdProtocol.ISO_15765_4_CAN_29BIT_500K, ((CanHeader) response.getPidValues().get(0)).getHeaderSuffix()), service.requestId);
                        }
                    } else if (response.getVehicleId().contains("CAN") && response.getVehicleId().contains("11") && response.getVehicleId().contains("250")) {
                        ObdPollingManager.getInstance().submitRequest(new ProtocolRequest(ObdProtocol.ISO_15765_4_CAN_11BIT_250K, null), service.requestId);
                    } else if (response.getVehicleId().contains("CAN") && response.getVehicleId().contains("29") && response.getVehicleId().contains("250")) {
                        if (response.getPidValues().size() > 0) {
                            ObdPollingManager.getInstance().submitRequest(new ProtocolRequest(ObdProtocol.ISO_15765_4_CAN_29BIT_250K, ((CanHeader) response.getPidValues().get(0)).getHeaderSuffix()), service.requestId);
                        }
                    } else if (response.getVehicleId().contains("J1850") && response.getVehicleId().contains("PWM")) {
                        if (response.getPidValues().size() > 0) {
                            ObdPollingManager.getInstance().submitRequest(new ProtocolRequest(ObdProtocol.SAE_J1850_PWM, ((CanHeader) response.getPidValues().get(0)).getHeaderSuffix()), service.requestId);
                        }
                    } else if (response.getVehicleId().contains("J1850") && response.getVehicleId().contains("VPW")) {
                        if (response.getPidValues().size() > 0) {
                            ObdPollingManager.getInstance().submitRequest(new ProtocolRequest(ObdProtocol.SAE_J1850_VPW, ((CanHeader) response.getPidValues().get(0)).getHeaderSuffix()), service.requestId);
                        }
                    } else if (response.getVehicleId().contains("9141")) {
                        if (response.getPidValues().size() > 0) {
                            ObdPollingManager.getInstance().submitRequest(new ProtocolRequest(ObdProtocol.ISO_9141_2, ((CanHeader) response.getPidValues().get(0)).getHeaderSuffix()), service.requestId);
                        }
                    } else if (response.getVehicleId().contains("14230") && response.getVehicleId().contains("KWPFAST")) {
                        if (response.getPidValues().size() > 0) {
                            ObdPollingManager.getInstance().submitRequest(new ProtocolRequest(ObdProtocol.ISO_14230_4_KWP_FAST, ((CanHeader) response.getPidValues().get(0)).getHeaderSuffix()), service.requestId);
                        }
                    } else if (response.getVehicleId().contains("14230") && response.getVehicleId().contains("KWP")) {
                        if (response.getPidValues().size() > 0) {
                            ObdPollingManager.getInstance().submitRequest(new ProtocolRequest(ObdProtocol.ISO_14230_4_KWP, ((CanHeader) response.getPidValues().get(0)).getHeaderSuffix()), service.requestId);
                        }
                    } else {
                        // Text matching no branch marks the response incomplete.
                        response.setComplete(false);
                    }
                }
                break;
        }

        // wait until driving starts to stop OBD polling
        if(!service.loggingEnabled){
            // Latches to true on the first update with positive rpm or speed; nothing in this
            // method sets it back to false.
            service.loggingEnabled = response.getRpm() > 0 || response.getLastSpeed() > 0;
        }
        // Stops only after logging has begun, so a car at zero from the start keeps polling; it
        // needs rpm of 0 or below and speed of exactly 0.
        if(service.loggingEnabled && response.getRpm() <= 0 && response.getLastSpeed() == 0 && response.getCar().isObdTerminateOnZero()) {
            ObdPollingManager.getInstance().stopPolling();
        }

        // Flushes at 281 or more pending snapshots, except for data-management types 1 and 2. Each
        // update above the limit submits another flush until the count drops.
        if (response.getPendingSnapshotCount() > 280 && response.getCar().getObdManageData() != 2 && response.getCar().getObdManageData() != 1) {
            // Each qualifying update submits its own runnable; snapshots are drained when it runs,
            // not when it is submitted.
            TaskExecutor.getInstance().submitBackground(new PidUpdateRunnable(this, response));
        }
    }
}
