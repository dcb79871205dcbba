// Stand-in for the TalkingData game analytics SDK (com.tendcloud.tenddata), which no registry
// serves. It sends nothing: each call is written to the log under TAG.
package com.tendcloud.tenddata;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public class TalkingDataGA {
    public static final String TAG = "TalkingData";

    /** A random id made on first use and kept in the app's preferences. */
    public static String getDeviceId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("tdga", Context.MODE_PRIVATE);
        String id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }

    public static void onEvent(String eventId, Map<String, Object> params) {
        log("event " + eventId + " " + params);
    }

    static void log(String line) {
        Log.i(TAG, line);
    }
}
