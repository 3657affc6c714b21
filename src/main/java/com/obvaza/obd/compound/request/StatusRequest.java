package com.obvaza.obd.compound.request;

import com.obvaza.obd.compound.BaseCommand;

import static com.obvaza.m.obd.ObdCommand.INIT_LINE_FEED_OFF;

/**
 * AT L0: answer lines end with CR only.
 */
public class StatusRequest extends BaseCommand {

    public StatusRequest() {
        super(INIT_LINE_FEED_OFF);
    }
}
