package com.obvaza.model;

import com.obvaza.input.InputType;
import com.obvaza.util.JsonUtils;

/**
 * The extra value a service type keeps in its record's system note (a JSON object), under key:
 * its label and hint text. The type id and input kind are given but not kept.
 */
public class RepairComponentInfo {

    private final int labelRes;
    private final int hintRes;
    private final String key;

    public RepairComponentInfo(int typeId, int labelRes, int hintRes, String key, InputType inputType) {
        this.labelRes = labelRes;
        this.hintRes = hintRes;
        this.key = key;
    }

    public int getLabelRes() {
        return labelRes;
    }

    public int getHintRes() {
        return hintRes;
    }

    public String getKey() {
        return key;
    }

    /**
     * The value stored under this info's key in the given system note, or null when absent.
     */
    public String getDisplayValue(String sysNote) {
        return JsonUtils.getJsonValue(sysNote, key);
    }
}
