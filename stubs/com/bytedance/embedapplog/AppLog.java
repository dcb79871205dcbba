// Stand-in for the AppLog analytics SDK (com.bytedance.embedapplog), which no registry serves.
// It sends nothing: every call is written to the log under TAG.
package com.bytedance.embedapplog;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public class AppLog {
    public static final String TAG = "AppLog";
    private static InitConfig config;

    public static void setEnableLog(boolean enable) {
    }

    public static void init(Context context, InitConfig initConfig) {
        config = initConfig;
        Log.i(TAG, "init appId=" + initConfig.appId + " channel=" + initConfig.channel
                + " play=" + initConfig.enablePlay);
    }

    public static void setHeaderInfo(HashMap<String, Object> headers) {
        Log.i(TAG, "header " + headers);
    }

    /** A play session is reported only when init enabled it. */
    public static void onResume(Context context) {
        if (config != null && config.enablePlay) {
            Log.i(TAG, "session resume");
        }
    }

    public static void onPause(Context context) {
        if (config != null && config.enablePlay) {
            Log.i(TAG, "session pause");
        }
    }

    static void event(String name, Object... params) {
        StringBuilder line = new StringBuilder("event ").append(name);
        for (Object param : params) {
            line.append(' ').append(param);
        }
        Log.i(TAG, line.toString());
    }
}
