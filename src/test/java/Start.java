/*
 * Resolves the launcher activity through the package manager and runs it to resumed with
 * Robolectric's setup(). It can then build a second declared activity the same way, advance the
 * main looper for the requested time and dump the view tree of whichever activity was built last.
 * The system properties activity and wait choose the second activity and the time, and print walks
 * the tree depth first.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start (README): launches the manifest's launcher activity under Robolectric, then, when
 * -Dactivity names another declared activity, that one over it, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        String name = System.getProperty("activity", "");
        if (!name.isEmpty()) {
            for (ActivityInfo info : RuntimeEnvironment.getApplication().getPackageManager()
                    .getPackageInfo(shown.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
                // Accepts the full class name or a suffix after a dot, so activity=HomeActivity
                // matches any declared HomeActivity; if several match, each is built and the last
                // one becomes shown.
                if (info.name.equals(name) || info.name.endsWith("." + name)) {
                    shown = Robolectric.buildActivity(Class.forName(info.name).asSubclass(Activity.class)).setup().get();
                }
            }
        }
        // Time passes in 100 ms looper steps: the default 500 gives five steps, and wait=250 gives
        // three, because the loop rounds up to whole steps.
        long waitMillis = Long.getLong("wait", 500);
        for (long waited = 0; waited < waitMillis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The short real sleep gives other threads time to post their results between looper
            // steps.
            Thread.sleep(10);
        }
        System.out.println("== " + shown.getClass().getName());
        print(shown.getWindow().getDecorView(), "");
    }

    /**
     * Skips any view that is not VISIBLE together with its whole subtree; each level of children
     * is indented two more spaces.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() > 0xFFFFFF) { // a resource id, not one made at run time
            line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        line.append(" [").append(at[0]).append(',').append(at[1]).append(' ')
                .append(view.getWidth()).append('x').append(view.getHeight()).append(']');
        if (view.getBackground() instanceof ColorDrawable) {
            // Eight hex digits in ARGB order, so opaque white prints as bg=#FFFFFFFF.
            line.append(String.format(" bg=#%08X", ((ColorDrawable) view.getBackground()).getColor()));
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
