package com.bravevan.technology.urdu.poetry.on.photo.util;

import android.content.Context;

import com.bravevan.technology.urdu.poetry.on.photo.utils.ConnectivityUtils;

public class RatePrompt {

    /**
     * The rate prompt is offered only while the device is online, since "rate now" opens the
     * store listing.
     */
    public static boolean canShow(Context context) {
        // This is false when no network is active, e.g. in airplane mode, so the prompt stays
        // hidden.
        return ConnectivityUtils.isNetworkAvailable(context);
    }
}
