/*
 * Reads the device's last known location, turns it into an address line or city name, and tells a
 * listener when a new fix is read. The constructor calls startTracking, which checks which
 * providers are enabled and posts message 1 to the handler. The handler then reads the network
 * provider's cached fix, falls back to GPS, and stores the result in lastLocation. The getters and
 * geocoding methods all read that shared lastLocation, so they only give real values after the
 * handler has run.
 */
package com.calrovel.live.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import java.util.List;

public class GpsTracker {

    private LocationManager locationManager;
    /**
     * Set by startTracking and read later by the handler to decide whether the network provider is
     * asked first.
     */
    private boolean networkEnabled = false;
    private Context context;
    private Location lastLocation;
    /**
     * True once any provider was found enabled; it does not mean that a fix was actually obtained.
     */
    private boolean locationRequested = false;
    /**
     * Keeps the last coordinate read, so the getters return it (0 before any fix) when
     * lastLocation is null.
     */
    private double latitude = 0;
    private double longitude = 0;
    private Locationlistenter locationListener;

    public interface Locationlistenter {
        void onLocationUpdated();
    }

    /**
     * Bound to the Looper of the thread that creates the tracker, so the lookup runs on a later
     * pass of that thread's message loop, not inside startTracking.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                // Network is tried first; GPS is only asked when lastLocation is still null
                // afterwards, which includes the case where network is disabled.
                if (networkEnabled) {
                    updateLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }

                if (lastLocation == null) {
                    updateLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
            }
            return false;
        }
    });

    public GpsTracker(Context context) {
        this.context = context;
        startTracking();
    }

    /**
     * Returns lastLocation as it stands now, which is the previous result (null on the first
     * call), because the lookup is only queued here. A null context, a missing LocationManager or
     * two disabled providers leave every field unchanged.
     */
    public Location startTracking() {
        try {
            if (context != null) {
                locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                boolean gpsEnabled = false;
                if (locationManager != null) {
                    gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                }

                if (gpsEnabled || networkEnabled) {
                    locationRequested = true;
                    // The listener must be set before this message is handled, since
                    // updateLastKnownLocation calls it directly whenever a fix is found.
                    this.handler.obtainMessage(1).sendToTarget();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return lastLocation;
    }

    public double getLatitude() {
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if(lastLocation != null){
            longitude = lastLocation.getLongitude();
        }
        return longitude;
    }

    public boolean isLocationRequested() {
        return locationRequested;
    }

    /**
     * Uses only the first of up to five geocoder results. Returns null when there is no fix, and
     * "" when the lookup throws, which includes an empty result list where get(0) fails.
     */
    public String getAddress() {
        if (lastLocation == null) {
            return null;
        }

        String addressLine = "";

        Geocoder geocoder = new Geocoder(context);
        try {
            List<Address> addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 5);
            if (addresses != null) {
                for (int i = 0; i < addresses.size(); i++) {
                    Address address = addresses.get(i);
                }
            }
            if (addresses != null) {
                addressLine = addresses.get(0).getAddressLine(0);
            }
            return addressLine;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Unlike getAddress, returns "" rather than null when there is no fix; the locality of the
     * first result can itself be null.
     */
    public String getCity() {
        if (lastLocation == null) {
            return "";
        }

        String cityLine = "";

        Geocoder geocoder = new Geocoder(context);
        try {
            List<Address> addresses = geocoder.getFromLocation(lastLocation.getLatitude(), lastLocation.getLongitude(), 5);
            if (addresses != null && addresses.size() > 0) {
                cityLine = addresses.get(0).getLocality();
            }

            return cityLine;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Either fine or coarse permission is enough; with neither, the method returns and
     * lastLocation keeps its old value. A null result from the provider overwrites lastLocation,
     * but it leaves latitude and longitude untouched and does not notify the listener.
     */
    @SuppressLint("MissingPermission")
    private void updateLastKnownLocation(String provider) {

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        if (locationManager != null) {
            lastLocation = locationManager.getLastKnownLocation(provider);
            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
                locationListener.onLocationUpdated();
            }
        }
    }

    public void setLocationListener(Locationlistenter locationListener) {
        this.locationListener = locationListener;
    }

}
