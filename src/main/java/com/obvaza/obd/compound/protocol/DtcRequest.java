/*
 * Differs from SpeedRequest only in the PID, which decodePids also uses to match the answers.
 */
package com.obvaza.obd.compound.protocol;

import com.obvaza.m.obd.ObdCommand;

/**
 * Supported PIDs 21-40, 0120. Decoded like 0100.
 */
public class DtcRequest extends SpeedRequest {

    public DtcRequest() {
        super(ObdCommand.PID_LIST_21_40);
    }
}
