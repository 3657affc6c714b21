/*
 * Lists the protocol choices, each tied to a one-character code from '0' to 'C', and resolves
 * stored names back to constants.
 */
package com.obvaza.m.obd;

public enum ObdProtocol {

    AUTO('0'),
    SAE_J1850_PWM('1'),
    SAE_J1850_VPW('2'),
    ISO_9141_2('3'),
    ISO_14230_4_KWP('4'),
    ISO_14230_4_KWP_FAST('5'),
    ISO_15765_4_CAN_11BIT_500K('6'),
    ISO_15765_4_CAN_29BIT_500K('7'),
    ISO_15765_4_CAN_11BIT_250K('8'),
    ISO_15765_4_CAN_29BIT_250K('9'),
    SAE_J1939_CAN('A'),
    USER_CAN_11BIT_125K('B'),
    USER_CAN_11BIT_50K('C'),
    ;

    private final char symbol;

    ObdProtocol(char symbol) {
        this.symbol = symbol;
    }

    public char getCode() {
        return symbol;
    }

    /**
     * Matches the exact constant name, case-sensitive; an unknown or null name falls back to AUTO.
     */
    public static ObdProtocol fromName(String name) {
        for (ObdProtocol prot : ObdProtocol.values()) {
            if (prot.name().equals(name)) {
                return prot;
            }
        }
        return AUTO;
    }
}
