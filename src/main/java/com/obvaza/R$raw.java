/*
 * Holds the ids of four raw resources, 0x7F0D0000 to 0x7F0D0003, in name order.
 */
package com.obvaza;

public final class R$raw
{

    public R$raw()
    {
    }

    public static final int beep = 2131558400;
    public static final int deleted = 2131558401;
    public static final int honk = 2131558402;
    public static final int success = 2131558403;
}
