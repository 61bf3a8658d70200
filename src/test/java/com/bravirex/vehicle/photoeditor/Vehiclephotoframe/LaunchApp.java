/*
 * Runs the nested Launch test class through JUnitCore, because Robolectric needs its runner, and
 * turns the JUnit Result into the process exit status. Launch finds the launcher activity class
 * from the package manager's launch intent and builds it through the activity lifecycle. It then
 * drains the main looper, so work posted during startup is done before anything is read. The
 * visible view tree is printed depth-first, and the window's decor view is drawn into a bitmap
 * that is saved as a PNG.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * Starts the app: runs the manifest's launcher activity in Robolectric from the launcher intent,
 * prints what the screen shows and writes target/launch.png. Robolectric runs only inside its
 * JUnit runner, so main() drives JUnitCore; Surefire's default includes skip this class.
 *
 *   mvn -q test-compile exec:exec@launch
 */
public class LaunchApp {
    public static void main(String[] args) {
        // runClasses blocks until the test ends. Its Result holds every failure, so both the
        // printed traces and the exit code come only from it.
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // A nonzero exit lets the build step fail when the launch throws or an assertion fails.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Launch {
        @Test
        public void launch() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // getLaunchIntentForPackage returns null when the manifest has no launcher activity.
            // The next line would then throw NullPointerException, which JUnit records as the
            // failure.
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup() drives create, start, postCreate and resume. visible() attaches the window,
            // so the decor view is laid out and gets the size used for the picture below.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            System.out.println("Launched " + cls.getName() + " (" + activity.getTitle() + ")");
            View root = activity.getWindow().getDecorView();
            dump(root, "  ");
            // Bitmap.createBitmap rejects a zero width or height, so this depends on the layout
            // done by visible() above.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the screen: target/launch.png");
        }

        private static void dump(View view, String indent) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // NO_ID is checked first because it has no resource entry name to look up.
            String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + id + text);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    dump(group.getChildAt(i), indent + "  ");
                }
            }
        }
    }
}
