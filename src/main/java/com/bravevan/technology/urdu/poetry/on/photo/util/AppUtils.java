/*
 * Helpers that show a long Toast and write debug log lines under one fixed tag.
 */
package com.bravevan.technology.urdu.poetry.on.photo.util;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class AppUtils {
    static String logTag = "urdupoetry";

    public static void showMessage(Context  context, String text)
    {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void log(String msg){
        Log.d(logTag, msg);
    }
}
