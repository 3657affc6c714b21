package com.obvaza.obd.compound.protocol;

import com.obvaza.m.obd.ObdProtocol;
import com.obvaza.obd.compound.BaseCommand;
import com.obvaza.obd.pid.ResponseValidator;
import com.obvaza.util.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import static com.obvaza.m.obd.ObdCommand.INIT_PROTOCOL;
import static com.obvaza.m.obd.ObdCommand.PHYSICAL_ADDRESSING;

/**
 * AT SP n selects the protocol. Given the suffix of an ECU's answer header, it then addresses that
 * ECU alone with AT SH: 18 DA xx F1 on 29-bit CAN, 6C xx F1 on the older protocols.
 */
public class ProtocolRequest extends BaseCommand {
    private final ObdProtocol protocol;

    public ProtocolRequest(ObdProtocol protocol) {
        this(protocol, null);
    }

    public ProtocolRequest(ObdProtocol protocol, String headerSuffix) {
        super(StringUtils.isEmpty(headerSuffix) ? INIT_PROTOCOL : PHYSICAL_ADDRESSING,
                StringUtils.isEmpty(headerSuffix) ? String.valueOf(protocol.getCode())
                        : (protocol.name().contains("CAN") ? "DA" : "6C") + headerSuffix + "F1");
        this.protocol = protocol;
    }

    @Override
    public void execute(InputStream in, OutputStream out) throws IOException {
        if (getPid() == PHYSICAL_ADDRESSING) {
            String answer = send(in, out, INIT_PROTOCOL.getPid() + " " + protocol.getCode());
            ResponseValidator.checkResponse(INIT_PROTOCOL.getDescription(), answer);
        }
        super.execute(in, out);
    }

    /** True once the adapter accepted the header. */
    public boolean isComplete() {
        return getRawResponse().contains("OK");
    }
}
