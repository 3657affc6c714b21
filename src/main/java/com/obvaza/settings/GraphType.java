/*
 * Lists the five graph kinds. Each one is paired with an int code from 1 to 5 and a label.
 * getValue gives the code, and fromValue turns a stored code back into the constant.
 */
package com.obvaza.settings;

import com.obvaza.R;
import com.obvaza.application.ObvaZaApplication;

/**
 * Labels are looked up once, when the enum class loads, so ObvaZaApplication must exist by then.
 * Later locale changes do not update them.
 */
public enum GraphType {
    ODOMETER(1, ObvaZaApplication.getInstance().getString(R.string.ln_odometer)),
    MPG_EVO(2, ObvaZaApplication.getInstance().getString(R.string.ln_MPG)),
    FUEL_COST(3, ObvaZaApplication.getInstance().getString(R.string.col_FuelCost)),
    UNIT_PRICE(4, ObvaZaApplication.getInstance().getString(R.string.col_TankPrice)),
    SENSORS(5, ObvaZaApplication.getInstance().getString(R.string.tab_sensors));

    /**
     * This is separate from ordinal(): ODOMETER has ordinal 0 but value 1. So this field, not the
     * ordinal, is the one to store.
     */
    private int value;
    private String label;

    private GraphType(int value, String label) {
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Any code outside 1–5 returns null, for example 0 or 6. Callers must handle null before using
     * the result.
     */
    public static GraphType fromValue(int graphTypeValue) {

        switch (graphTypeValue) {
            case 1:
                return ODOMETER;
            case 2:
                return MPG_EVO;
            case 3:
                return FUEL_COST;
            case 4:
                return UNIT_PRICE;
            case 5:
                return SENSORS;
        }

        return null;
    }
}
