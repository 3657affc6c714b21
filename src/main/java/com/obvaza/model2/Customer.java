/*
 * Holds one customer account row mapped from Cus_-prefixed JSON keys: id, name, email, password,
 * date, state and city, each returned by a plain getter with no validation.
 */
package com.obvaza.model2;

import com.google.gson.annotations.SerializedName;

/**
 * Customer information object
 */
public class Customer extends BaseEntity {
    /**
     * Fields are protected so subclasses can read them directly. The id here is an int, while most
     * other models in this package use long ids, so large values would not fit.
     */
    @SerializedName(value = "Cus_id")
    protected int id;
    @SerializedName(value = "Cus_name")
    protected String name;
    @SerializedName(value = "Cus_email")
    protected String email;
    @SerializedName(value = "Cus_pwd")
    protected String password;
    @SerializedName(value = "Cus_date")
    protected String date;
    @SerializedName(value = "Cus_state")
    protected String state;
    @SerializedName(value = "Cus_city")
    protected String city;

    public String getName() {
        return name;
    }

    public int getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

    public String getDate() {
        return date;
    }

    public String getState() {
        return state;
    }

    public String getCity() {
        return city;
    }
}
