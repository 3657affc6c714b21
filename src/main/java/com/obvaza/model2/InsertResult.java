package com.obvaza.model2;

import com.google.gson.annotations.SerializedName;

/**
 * This object holds the db returned last insert id
 */
public class InsertResult extends BaseEntity {
    @SerializedName(value = "LAST_INSERT_ID()")
    private long lastInsertId;

    public long getLastInsertId() {
        return lastInsertId;
    }

    /**
     * Returns false when the key was absent, because the field then stays 0.
     */
    public boolean hasId() {
        return lastInsertId > 0;
    }
}
