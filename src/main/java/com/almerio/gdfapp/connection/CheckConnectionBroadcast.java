/*
 * Shows a short "No connection" toast whenever this receiver is triggered and neither a mobile nor
 * a Wi-Fi network reports CONNECTED. The static check can also be called directly, with any list
 * of network types.
 */
package com.almerio.gdfapp.connection;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

public class CheckConnectionBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int[] networkTypes = new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};
        // When a network is connected, nothing happens; the toast appears only when the check
        // returns false.
        if (isNetworkAvalbile(context, networkTypes)) {
        } else {
            Toast.makeText(context, "No connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Checks the types in the given order and returns true at the first one whose NetworkInfo is
     * CONNECTED. Types with no NetworkInfo are skipped. An empty array, or any exception such as a
     * missing ConnectivityManager, gives false.
     */
    public static boolean isNetworkAvalbile(Context context, int[] networkTypes) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            for (int networkType : networkTypes) {
                NetworkInfo info = connectivityManager.getNetworkInfo(networkType);

                if (info != null) {
                    if (info.getState() == NetworkInfo.State.CONNECTED)
                        return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }
}
