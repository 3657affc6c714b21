/*
 * Maps a numeric service type to a repair card view; only tire replacement has one.
 */
package com.obvaza.custom.repairs;

import android.content.Context;

import com.obvaza.application.ServiceType;

public class RepairCardFactory {
    public static RepairCardView create(Context context, int type)  {
        // Compares against the id of ServiceType.TIRE_REPLACEMENT; any other id returns null, so
        // callers must check for null.
        if ( type == ServiceType.TIRE_REPLACEMENT.getId() ) return new TireReplacementCard(context);
        else return null;
    }
}
