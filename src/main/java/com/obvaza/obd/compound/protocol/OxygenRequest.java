/*
 * Only the PID differs from SpeedRequest; decodePids matches the answer bytes against that PID.
 */
package com.obvaza.obd.compound.protocol;

import com.obvaza.m.obd.ObdCommand;

/**
 * Supported PIDs 41-60, 0140. Decoded like 0100.
 */
public class OxygenRequest extends SpeedRequest {

    public OxygenRequest() {
        super(ObdCommand.PID_LIST_41_60);
    }
}
