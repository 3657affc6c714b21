package com.obvaza.obd.compound.protocol;

import com.obvaza.m.obd.ObdCommand;
import com.obvaza.obd.compound.BaseCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * Supported PIDs 01-20, 0100. Each answering module sends a four-byte bitmap; getPids gives each
 * one as upper-case hex, in answer order.
 */
public class SpeedRequest extends BaseCommand {
    private final List<String> pids = new ArrayList<>();

    public SpeedRequest() {
        this(ObdCommand.PID_LIST_01_20);
    }

    protected SpeedRequest(ObdCommand list) {
        super(list);
    }

    @Override
    protected void decodePids() {
        int pid = Integer.parseInt(getPid().getPid(), 16);
        for (List<Integer> message : parseMessages(rawData)) {
            if (message.size() >= 6 && message.get(0).equals(responseHeader) && message.get(1) == pid) {
                pids.add(String.format("%02X%02X%02X%02X", message.get(2), message.get(3), message.get(4), message.get(5)));
            }
        }
    }

    public List<String> getPids() {
        return pids;
    }

    /** A car that answers mode 01 speaks OBD-II (SAE J1979); 011C tells the exact standard. */
    public String getStandard() {
        return pids.isEmpty() ? null : "OBD-II";
    }
}
