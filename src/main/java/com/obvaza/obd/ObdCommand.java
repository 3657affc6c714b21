/*
 * Extends BaseCommand for single-PID requests. It can append " 1" to the sent command, and it
 * finds where the data bytes start in a response.
 */
package com.obvaza.obd;

import com.obvaza.obd.compound.BaseCommand;
import com.obvaza.obd.error.NoDataException;

public abstract class ObdCommand extends BaseCommand {
    private boolean alternate = false;

    public ObdCommand(com.obvaza.m.obd.ObdCommand packet) {
        super(packet);
    }

    /**
     * getPidPriority's value for this PID serves as the count of data bytes expected after the
     * header and PID bytes.
     */
    protected int getResponseLength() {
        return ObdPollingManager.getInstance().getPidPriority(getPid());
    }

    public void setAlternate(boolean alternate) {
        this.alternate = alternate;
    }

    @Override
    protected String getCommand() {
        return super.getCommand() + (alternate ? " 1" : "");
    }

    @Override
    protected int findDataOffset() {
        // Example with length 2 and bytes [H, P, a, b], where H equals responseHeader and P the
        // PID: the size 4 passes this check. At i=0, 4 >= 2+0+2, so offset 2 is returned.
        if (responseBytes.size() < 2 + getResponseLength()) {
            throw new NoDataException(getPid().getDescription(), getRawResponse());
        }
        // The loop stops one short of the end so i+1 stays in range; the PID string is parsed as
        // hex, so "0C" becomes 12.
        for (int i = 0; i < responseBytes.size() - 1; i++) { //Standard response
            Integer headerByte = responseBytes.get(i);
            Integer pid = responseBytes.get(i + 1);
            if (headerByte.equals(responseHeader) && pid.equals(Integer.decode("0x" + getPid().getPid()))
                    && responseBytes.size() >= getResponseLength() + i + 2) {
                return i + 2;
            }
        }
        throw new NoDataException(getPid().getDescription(), getRawResponse());
    }
}
