package com.obvaza.obd.compound.control;

import com.obvaza.m.obd.ObdCommand;
import com.obvaza.obd.compound.BaseCommand;

import java.util.List;

/**
 * Stored trouble codes, mode 03. Each code is two bytes: the top two bits give P, C, B or U, the
 * rest four hex digits (01 33 is P0133). CAN answers put a code count after the mode byte; older
 * protocols send three codes a line padded with 00 00. The result lists one code a line.
 */
public class TroubleCodes extends BaseCommand {
    private String codes = "";

    public TroubleCodes() {
        this(ObdCommand.TROUBLE_CODES);
    }

    protected TroubleCodes(ObdCommand mode) {
        super(mode);
    }

    @Override
    protected void decodePids() {
        StringBuilder sb = new StringBuilder();
        for (List<Integer> message : parseMessages(rawData)) {
            if (message.isEmpty() || !message.get(0).equals(responseHeader)) {
                continue;
            }
            // An odd number of bytes after the mode byte means a count byte comes first.
            for (int i = message.size() % 2 == 0 ? 2 : 1; i + 1 < message.size(); i += 2) {
                int a = message.get(i);
                int b = message.get(i + 1);
                if (a == 0 && b == 0) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('\n');
                }
                sb.append("PCBU".charAt(a >> 6)).append(a >> 4 & 3).append(String.format("%X%02X", a & 0x0F, b));
            }
        }
        codes = sb.toString();
    }

    @Override
    public String getResult() {
        return codes;
    }
}
