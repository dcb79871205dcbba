// Stand-in for the Cocos2d-x Java-to-JavaScript bridge (org.cocos2dx.lib). There is no JS engine
// here: each script the game would run is written to the log under TAG.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "Cocos2dxJS";

    public static int evalString(String script) {
        Log.i(TAG, script);
        return 0;
    }
}
