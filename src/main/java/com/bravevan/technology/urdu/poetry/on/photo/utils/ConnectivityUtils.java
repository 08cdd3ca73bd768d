/*
 * Reports whether the device has a connected active network, using the system ConnectivityManager.
 */
package com.bravevan.technology.urdu.poetry.on.photo.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityUtils {

    /**
     * True when the device's active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        // With no active network the manager gives null, so the result is false offline.
        return activeNetwork != null && activeNetwork.isConnected();
    }
}
