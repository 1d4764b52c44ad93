package com.almerio.gdfapp.activity;

import android.app.Activity;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Proxy;

/**
 * Robolectric shadows for what this JVM host lacks: ZBar's native decoder (the scanner's result is
 * handed to the view's result handler instead) and Google Play services' fused location provider.
 */
public final class OutsideWorld {

    /** The fix the fused provider has cached (null: none). */
    static Location fusedLocation;

    private OutsideWorld() {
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
