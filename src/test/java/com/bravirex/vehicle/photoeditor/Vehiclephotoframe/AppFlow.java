package com.bravirex.vehicle.photoeditor.Vehiclephotoframe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_ImageEditActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The steps the tests share: a photo the test makes, and the screens opened as the app opens them.
 */
public final class AppFlow {
    private AppFlow() {
    }

    /** A PNG photo: left half red, right half blue. */
    public static File photo(int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLUE);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        // Red covers x below width / 2. For a photo 120 wide that is x 0 to 59; tests read red
        // near the left edge.
        canvas.drawRect(0, 0, width / 2f, height, paint);
        // The size is in the file name, so photos of different sizes do not overwrite each other.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + width + "x" + height + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so exact colours survive decoding; the quality value does not apply
            // to PNG.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static void idle() {
        // Runs the tasks posted to the main thread, so their effects show before the next
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Feeds the pick result for the photo to the start screen, which opens the editor. */
    public static Intent pickOnStartScreen(MainActivity main, File photo) {
        main.findViewById(R.id.btn_pick_photo).performClick();
        ShadowActivity shadow = shadowOf(main);
        // Each getNextStartedActivity call takes one intent off the queue: first the pick request,
        // then the editor.
        Intent pick = shadow.getNextStartedActivity();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return shadow.getNextStartedActivity();
    }

    /** The editor with the photo, opened from the start screen and laid out. */
    public static Bulleteditor_ImageEditActivity openEditor(File photo) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return open(pickOnStartScreen(main, photo), Bulleteditor_ImageEditActivity.class);
    }

    /** Starts, lays out and shows the activity that from started last, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(next, cls);
    }

    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        // visible() attaches the window, so the views are laid out and have sizes that shot can
        // use.
        T activity = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle();
        return activity;
    }

    /** What the view draws, at its laid-out size. */
    public static Bitmap shot(View view) {
        // createBitmap throws on a zero width or height, so the view must already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Sends one touch event at the view's own point (x, y). */
    public static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A single-pointer event with no meta keys, recycled after dispatch because obtain takes
        // it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
