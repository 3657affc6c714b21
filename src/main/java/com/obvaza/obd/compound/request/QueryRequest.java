package com.obvaza.obd.compound.request;

import com.obvaza.obd.compound.BaseCommand;

import static com.obvaza.m.obd.ObdCommand.INIT_ECHO_OFF;

/**
 * AT E0: the adapter stops echoing each command.
 */
public class QueryRequest extends BaseCommand {

    public QueryRequest() {
        super(INIT_ECHO_OFF);
    }
}
