package com.obvaza.obd.compound.status;

import com.obvaza.obd.ObdCommand;

import static com.obvaza.m.obd.ObdCommand.DTC_NUMBER;

/**
 * Monitor status, 0101: bit 7 of A is the malfunction lamp, the low seven bits the number of
 * stored trouble codes.
 */
public class DtcNumber extends ObdCommand {
    private boolean milOn;
    private int count;

    public DtcNumber() {
        super(DTC_NUMBER);
    }

    @Override
    protected void decodePids() {
        int a = responseBytes.get(findDataOffset());
        milOn = (a & 0x80) != 0;
        count = a & 0x7F;
    }

    public boolean isMilOn() {
        return milOn;
    }

    public int getCount() {
        return count;
    }

    @Override
    public String getResult() {
        return String.valueOf(count);
    }
}
