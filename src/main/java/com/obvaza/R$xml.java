package com.obvaza;

/**
 * Xml ids use type byte 0x11: obvaza_widget_info is 0x7F110000, file_paths 0x7F110004.
 */
public final class R$xml
{

    public R$xml()
    {
    }

    public static final int obvaza_widget_info = 2131820544;
    public static final int currency_code_vs_symbol = 2131820545;
    public static final int currency_name_vs_code = 2131820546;
    public static final int date_format_map = 2131820547;
    public static final int file_paths = 2131820548;
}
