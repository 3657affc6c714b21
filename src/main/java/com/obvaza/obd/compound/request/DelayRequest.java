package com.obvaza.obd.compound.request;

import com.obvaza.obd.compound.BaseCommand;

import static com.obvaza.m.obd.ObdCommand.INIT_TIMEOUT;

/**
 * AT ST hh: how long the adapter waits for the car to answer, in steps of 4 ms (200 ms is 32).
 */
public class DelayRequest extends BaseCommand {

    public DelayRequest(int millis) {
        super(INIT_TIMEOUT, String.format("%02X", millis / 4));
    }
}
