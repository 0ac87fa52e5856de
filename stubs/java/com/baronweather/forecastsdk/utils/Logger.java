// Stand-in for the weather SDK's logger (no registry here serves it): writes to logcat.
package com.baronweather.forecastsdk.utils;

import android.content.Context;
import android.util.Log;

public class Logger {
    public static void dLog(String tag, String message, Context context) {
        Log.d(tag, message);
    }
}
