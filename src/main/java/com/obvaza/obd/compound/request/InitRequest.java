package com.obvaza.obd.compound.request;

import com.obvaza.obd.compound.BaseCommand;

import static com.obvaza.m.obd.ObdCommand.INIT_RESET_OBD_COMMAND;

/**
 * AT Z: resets the adapter; the first step of the set-up sequence.
 */
public class InitRequest extends BaseCommand {

    public InitRequest() {
        super(INIT_RESET_OBD_COMMAND);
    }
}
