package com.obvaza.service;

import com.obvaza.m.obd.ObdCommand;
import com.obvaza.obd.DataListener;
import com.obvaza.obd.ObdCommandFactory;
import com.obvaza.obd.ObdPollingManager;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.compound.BaseCommand;
import com.obvaza.obd.compound.CompoundFast;
import com.obvaza.obd.compound.CompoundFuelTrims;
import com.obvaza.obd.compound.CompoundSlow;

/**
 * Polls the car's PIDs for the service: once the adapter reports the session, each PID of
 * buildPidList is sent, and each answer sends its command again after pollIntervalFor.
 */
class CarDataListener implements DataListener {
    final ObdService service;

    CarDataListener(ObdService service) {
        this.service = service;
    }

    @Override
    public void onSession(ObdSession session) {
        // The session is reported once the protocol is known; polling starts only the first time.
        if (!service.started) {
            service.started = true;
            service.pendingRequests = service.buildPidList();
            for (ObdCommand pid : service.pendingRequests) {
                service.queryManager.submitRequest(createCommand(pid), service.requestId);
            }
        }
    }

    @Override
    public void onCommand(BaseCommand command) {
        // Only the polled PIDs the car supports are asked again.
        ObdCommand pid = command.getPid();
        if (service.pendingRequests.contains(pid) && ObdPollingManager.getInstance().isPidAvailable(service.carId, pid)) {
            service.queryManager.scheduleRequest(command, service.requestId, service.pollIntervalFor(pid));
        }
    }

    private BaseCommand createCommand(ObdCommand pid) {
        // Compound mode 1 asks the primary, secondary and trim sets; mode 3 splits the fast set in
        // three and asks the coolant set as the slow one.
        boolean split = service.carType == 3;
        switch (pid) {
            case COMPOUND_FAST_1:
                return new CompoundFast(split ? ObdCommandFactory.getMinimalPids(service.carId) : ObdCommandFactory.getPrimaryPids(service.carId));
            case COMPOUND_FAST_2:
                return new CompoundFast(ObdCommandFactory.getFuelPids(service.carId));
            case COMPOUND_FAST_3:
                return new CompoundFast(ObdCommandFactory.getIntakePids(service.carId));
            case COMPOUND_SLOW:
                return new CompoundSlow(split ? ObdCommandFactory.getCoolantPids(service.carId) : ObdCommandFactory.getSecondaryPids(service.carId));
            case COMPOUND_FUEL_TRIMS:
                return new CompoundFuelTrims(ObdCommandFactory.getFuelTrimPids(service.carId));
            default:
                return ObdCommandFactory.createCommand(pid);
        }
    }
}
