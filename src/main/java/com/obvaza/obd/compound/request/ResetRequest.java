package com.obvaza.obd.compound.request;

import com.obvaza.obd.compound.BaseCommand;

import static com.obvaza.m.obd.ObdCommand.INIT_SPACE_OFF;

/**
 * AT S0: answer bytes come without spaces.
 */
public class ResetRequest extends BaseCommand {

    public ResetRequest() {
        super(INIT_SPACE_OFF);
    }
}
