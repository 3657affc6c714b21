/*
 * A tracker listener owned by EngineGaugeView. It acts only on a session change: it stops the
 * blinking warning, hides it and clears warningActive, so the next update over the threshold
 * starts it again. Its other callbacks do nothing.
 */
package com.obvaza.graph;

import android.view.View;

import com.obvaza.obd.ConnectionError;
import com.obvaza.obd.ObdSession;
import com.obvaza.obd.TrackerListener;
import com.obvaza.m.obd.ConnectionType;

class GaugeDataListener implements TrackerListener
{
    final EngineGaugeView owner;

    GaugeDataListener(EngineGaugeView owner)
    {
        this.owner = owner;
    }

    @Override
    public void onConnectionState(long carId, ConnectionType type)
    {

    }

    @Override
    public void onSessionChanged(long carId, ObdSession data)
    {
        owner.warningImage.clearAnimation();
        owner.warningImage.setVisibility(View.INVISIBLE);
        owner.warningActive = false;
    }

    @Override
    public void onError(ConnectionError errorCode, String message)
    {

    }

    @Override
    public void onSessionStarted(long sessionId)
    {

    }

    @Override
    public void onSessionEnded(long sessionId)
    {

    }
}
