// Stand-in for SimpleLocation (im.delight Android-SimpleLocation, not served here): the device position
// from the platform LocationManager (GPS and network providers).
package im.delight.android.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

public class SimpleLocation {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    private final LocationManager manager;
    private Location position;
    private final LocationListener listener = new LocationListener() {
        @Override public void onLocationChanged(Location location) { position = location; }
        @Override public void onStatusChanged(String provider, int status, Bundle extras) { }
        @Override public void onProviderEnabled(String provider) { }
        @Override public void onProviderDisabled(String provider) { }
    };

    public SimpleLocation(Context context) {
        manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean hasLocationEnabled() {
        for (String provider : PROVIDERS) {
            if (manager != null && manager.isProviderEnabled(provider)) return true;
        }
        return false;
    }

    /** Listens on every enabled provider; without the location permission nothing is received. */
    public void beginUpdates() {
        for (String provider : PROVIDERS) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 10_000, 10, listener, Looper.getMainLooper());
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider on this device
            }
        }
    }

    public void endUpdates() {
        manager.removeUpdates(listener);
    }

    public double getLatitude() {
        Location l = current();
        return l == null ? 0 : l.getLatitude();
    }

    public double getLongitude() {
        Location l = current();
        return l == null ? 0 : l.getLongitude();
    }

    /** The last update received, else the newest last-known fix of the providers. */
    private Location current() {
        if (position != null) return position;
        Location best = null;
        for (String provider : PROVIDERS) {
            try {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) best = l;
            } catch (SecurityException | IllegalArgumentException e) {
                // no permission or no such provider on this device
            }
        }
        return best;
    }
}
