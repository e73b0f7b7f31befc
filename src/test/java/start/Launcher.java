/*
 * Starts a program the way the home screen would and captures what its first screen shows. launch
 * asks the package manager for this application's launcher activities, takes the first whose class
 * lies inside the requested package, and builds it through Robolectric's full setup. show then
 * lets the main looper run, prints every visible text, and writes the window's decor view to a
 * PNG. The Start tests call launch and then show.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The host's part of a start: Android's launch of a program's launcher Activity, then what its screen shows. */
final class Launcher {
    /**
     * Holds only static helpers, so it is never instantiated.
     */
    private Launcher() {
    }

    /** Starts the launcher Activity of the program whose classes lie in the given package, as the home screen does. */
    static Activity launch(String programPackage) throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // setPackage limits the query to this application's own manifest entries.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            String name = info.activityInfo.name;
            // The trailing dot keeps a package that only shares a prefix, such as programPackage
            // followed by more letters, from matching.
            if (name.startsWith(programPackage + ".")) {
                Intent launch = new Intent(main).setClassName(context, name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
                return Robolectric.buildActivity(type, launch).setup().get();
            }
        }
        // Reached when no launcher entry lies inside the given package.
        throw new IllegalStateException("no launcher in " + programPackage);
    }

    /** Lets the screen settle for a while, prints its texts and writes a PNG of it to target/screens/<name>.png. */
    static void show(Activity activity, String name) throws IOException, InterruptedException {
        // Each of the 100 rounds advances the looper by 50 ms and sleeps 20 ms of real time: 5
        // seconds of looper time and about 2 seconds for other threads to post their results.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + name + ": " + activity.getClass().getName() + " at " + SystemClock.uptimeMillis());
        print(root);
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // gets a 1x1 picture.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", name + ".png");
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + file.getAbsolutePath());
    }

    private static void print(View view) {
        // Views that are not VISIBLE are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
