package com.obvaza.obd.compound.protocol;

import com.obvaza.obd.compound.BaseCommand;

import static com.obvaza.m.obd.ObdCommand.PROTOCOL_CLOSE;

/**
 * AT PC: closes the adapter's session with the car.
 */
public class CloseProtocolCommand extends BaseCommand {

    public CloseProtocolCommand() {
        super(PROTOCOL_CLOSE);
    }
}
