/*
 * Links one car to a customer's list at a given list id and order, decoded by Gson; isValid ties
 * the entry to the user held in UserSession.
 */
package com.obvaza.model2;

import com.obvaza.application.UserSession;
import com.google.gson.annotations.SerializedName;

public class GarageEntry extends BaseEntity {
    @SerializedName(value = "Cus_id")
    long customerId;
    @SerializedName(value = "Car_id")
    long carId;
    @SerializedName(value = "List_id")
    int listId;
    @SerializedName(value = "List_order")
    int listOrder;

    /**
     * Needs both ids positive and customerId equal to UserSession's user id, so an entry for
     * customer 5 is rejected while user 9 is signed in.
     */
    public boolean isValid() {
        return customerId > 0 && customerId == UserSession.getInstance().getUserId() && carId > 0;
    }

    public long getCarId() {
        return carId;
    }

    public int getListId() {
        return listId;
    }

    public int getListOrder() {
        return listOrder;
    }
}
