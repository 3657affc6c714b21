/*
 * Reads speed from the device's last known GPS fix instead of from the adapter. execute ignores
 * both streams and asks the application's LocationManager, and getSpeed or getResult then give the
 * speed rounded to km/h.
 */
package com.obvaza.obd.compound.speed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.obvaza.application.ObvaZaApplication;
import com.obvaza.obd.compound.BaseCommand;

import java.io.InputStream;
import java.io.OutputStream;

import static com.obvaza.m.obd.ObdCommand.GPS_SPEED;

/**
 * Speed from the last GPS fix instead of the adapter, in km/h.
 */
public class GpsSpeed extends BaseCommand {
    private int speed;

    public GpsSpeed() {
        super(GPS_SPEED);
    }

    @Override
    public void execute(InputStream in, OutputStream out) {
        LocationManager manager = (LocationManager) ObvaZaApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        try {
            // Without a fix the speed is 0, and a missing location permission throws
            // SecurityException, which also gives 0; e.g. 13.9 m/s times 3.6 is 50.04, rounded to
            // 50 km/h.
            Location location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            // Location speed is in m/s.
            speed = location != null ? Math.round(location.getSpeed() * 3.6f) : 0;
        } catch (SecurityException e) {
            speed = 0;
        }
    }

    public int getSpeed() {
        return speed;
    }

    @Override
    public String getResult() {
        return String.valueOf(speed);
    }
}
