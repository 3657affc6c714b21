/*
 * Callback for a collapse request; RepairListFragment hands its adapter a CollapseAllListener.
 */
package com.obvaza.fragment;

public interface CollapseListener {
    void onCollapse(String registeredName);
}
