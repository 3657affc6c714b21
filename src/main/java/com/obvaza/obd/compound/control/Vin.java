package com.obvaza.obd.compound.control;

import com.obvaza.obd.compound.BaseCommand;

import java.util.List;

import static com.obvaza.m.obd.ObdCommand.VIN;

/**
 * Vehicle identification number, 0902: ASCII after "49 02" and a count or sequence byte, in one
 * CAN message or in several numbered lines on older protocols.
 */
public class Vin extends BaseCommand {
    private String vin = "";

    public Vin() {
        super(VIN);
    }

    @Override
    protected void decodePids() {
        StringBuilder sb = new StringBuilder();
        for (List<Integer> message : parseMessages(rawData)) {
            if (message.size() > 3 && message.get(0).equals(responseHeader) && message.get(1) == 0x02) {
                for (int b : message.subList(3, message.size())) {
                    if (b != 0) {
                        sb.append((char) b);
                    }
                }
            }
        }
        vin = sb.toString();
    }

    @Override
    public String getResult() {
        return vin;
    }
}
