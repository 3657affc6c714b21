package com.obvaza.obd.compound.request;

import com.obvaza.obd.compound.BaseCommand;

import static com.obvaza.m.obd.ObdCommand.INIT_HEADER_OFF;

/**
 * AT H0: answers come without the ECU header bytes.
 */
public class FuelRequest extends BaseCommand {

    public FuelRequest() {
        super(INIT_HEADER_OFF);
    }
}
