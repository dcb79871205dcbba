// Stand-in for the Cocos2d-x engine's activity (org.cocos2dx.lib), which no registry serves.
// No GL renderer or JavaScript engine runs here: the view from onCreateView() is the content,
// and GL-thread tasks run on the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.addView(onCreateView());
        setContentView(frame);
    }

    public Cocos2dxGLSurfaceView onCreateView() {
        return new Cocos2dxGLSurfaceView(this);
    }

    public void runOnGLThread(Runnable task) {
        runOnUiThread(task);
    }
}
