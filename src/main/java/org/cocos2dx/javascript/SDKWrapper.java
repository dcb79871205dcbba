package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.bytedance.embedapplog.AppLog;

/**
 * Hands the game activity's lifecycle to the wrapped SDKs. Only AppLog takes any of it: resume and
 * pause report the play session that AppActivity enables in its InitConfig.
 */
public class SDKWrapper {
    private static SDKWrapper instance;
    private Context context;

    public static SDKWrapper getInstance() {
        if (instance == null) {
            instance = new SDKWrapper();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /** No wrapped SDK draws into the GL view; only its context is kept. */
    public void setGLSurfaceView(GLSurfaceView view, Context context) {
        this.context = context;
    }

    public void onResume() {
        AppLog.onResume(context);
    }

    public void onPause() {
        AppLog.onPause(context);
    }

    public void onDestroy() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onRestart() {
    }

    public void onStop() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }
}
