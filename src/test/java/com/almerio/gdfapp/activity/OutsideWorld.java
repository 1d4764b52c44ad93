package com.almerio.gdfapp.activity;

import android.app.Activity;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Locale;

import me.dm7.barcodescanner.zbar.ZBarScannerView;

/**
 * Robolectric shadows for what this JVM host lacks: ZBar's native decoder (the scanner's result is
 * handed to the view's result handler instead), the geocoding service and Google Play services' fused
 * location provider.
 */
public final class OutsideWorld {

    /** The fix the fused provider has cached (null: none). */
    static Location fusedLocation;

    private OutsideWorld() {
    }

    /** The scanner view and its decoder load ZBar's Android-only libraries when their classes load. */
    @Implements(value = ZBarScannerView.class, isInAndroidSdk = false)
    public static class ZBarView extends ShadowViewGroup {
        @Implementation
        protected static void __staticInitializer__() {
        }
    }

    @Implements(className = "net.sourceforge.zbar.ImageScanner", isInAndroidSdk = false)
    public static class ZBarDecoder {
        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected long create() {
            return 0;
        }

        @Implementation
        protected void setConfig(int symbol, int config, int value) {
        }
    }

    /** The geocoding service: the address line it names for any point. */
    static String geocodedAddress;

    @Implements(Geocoder.class)
    public static class GeocodingService {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.getDefault());
            address.setAddressLine(0, geocodedAddress);
            return List.of(address);
        }
    }

    @Implements(value = LocationServices.class, isInAndroidSdk = false)
    public static class FusedProvider {
        @Implementation
        protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
            return (FusedLocationProviderClient) Proxy.newProxyInstance(FusedLocationProviderClient.class.getClassLoader(),
                    new Class<?>[]{FusedLocationProviderClient.class},
                    (proxy, method, args) -> method.getName().equals("getLastLocation") ? Tasks.forResult(fusedLocation) : null);
        }
    }
}
