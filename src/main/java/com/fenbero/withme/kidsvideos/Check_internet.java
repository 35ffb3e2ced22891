/*
 * Reports connectivity by asking ConnectivityManager for the active network on every call, so the
 * answer reflects the moment of the call, not the time of construction.
 */
package com.fenbero.withme.kidsvideos;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a connected network. Splash creates it before the activity has its
 * context, so the service is looked up only when asked.
 */
public class Check_internet {

    Context context;

    public Check_internet(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network counts as offline, and so does a network that exists but is not
        // connected.
        return info != null && info.isConnected();
    }
}
