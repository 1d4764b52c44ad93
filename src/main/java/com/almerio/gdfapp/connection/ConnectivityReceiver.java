/*
 * Reports whether a network is connected, through the application instance. MyApplication.onCreate
 * must have run first, because getInstance returns null until it does.
 */
package com.almerio.gdfapp.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.almerio.gdfapp.application.MyApplication;

public class ConnectivityReceiver {

    /** True when the device has a connected network. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
