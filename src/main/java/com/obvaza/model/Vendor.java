/*
 * Holds a vendor's name and numeric id, both read and written through plain getters and setters.
 */
package com.obvaza.model;

public class Vendor {
    String vendorName;
    long vendorId;

    public long getVendorId() {
        return vendorId;
    }

    public void setVendorId(long vendorId) {
        this.vendorId = vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

}
