/*
 * Robolectric tests of the eraser screen, opened from the editor's eraser button after a photo is
 * picked through the start screen. The picture being edited is the DrawingView at child 1 of
 * main_rel. Every stroke is sent as raw touches to main_rel in its own coordinates, so the
 * seekbars set before a stroke decide where and how it erases. The tests cover manual erasing with
 * an offset, auto erase of a connected colour area within a threshold, restore with undo and redo,
 * leaving by save or back, zoom mode, and the default offset on a fixed screen size.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.BulleteditorEraseActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_ImageEditActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Image_Edit_Screen;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.subfile.DrawingView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EraserTest {
    /**
     * Opaque pure red in ARGB, the same value as Color.RED.
     */
    private static final int RED = 0xFFFF0000;

    @Test
    public void manualDragIsSavedBackToTheEditor() throws Exception {
        Bulleteditor_ImageEditActivity editor = AppFlow.openEditor(AppFlow.photo(200, 100));
        editor.findViewById(R.id.bike1).performClick();
        editor.findViewById(R.id.save).performClick();
        // Save is pressed first, and the decorate screen it opens is finished at once, so the
        // eraser is opened from the editor after a save.
        AppFlow.follow(editor, Image_Edit_Screen.class).finish();
        BulleteditorEraseActivity eraser = openEraser(editor);
        // The 200-wide photo arrives in the eraser 320 wide.
        assertEquals(320, bitmap(eraser).getWidth());
        eraser.findViewById(R.id.iv_Manual).performClick();
        // With offset 350, the stroke along y 110 clears y 60 while y 95 and y 110 stay red, so
        // the erase point sits about 50 px above the finger here.
        bar(eraser, R.id.offset_seekbar, 350);
        stroke(eraser, 40, 110, 120, 110);
        Bitmap erased = bitmap(eraser);
        assertEquals(0, Color.alpha(erased.getPixel(40, 60)));
        assertEquals(0, Color.alpha(erased.getPixel(80, 60)));
        assertEquals(RED, erased.getPixel(80, 110));
        assertEquals(RED, erased.getPixel(80, 95));
        // (250, 60) lies past the stroke's end at x 120 and keeps its blue.
        assertEquals(Color.BLUE, erased.getPixel(250, 60));
        // The editor's picture stays untouched until the eraser saves.
        assertEquals(RED, shown(editor).getPixel(45, 33));

        eraser.findViewById(R.id.iv_save).performClick();
        assertTrue(eraser.isFinishing());
        // Save hands the eraser's own bitmap to the editor through the static sourceBitmap, and
        // the RESULT_OK delivered next makes the editor show it.
        assertSame(erased, Bulleteditor_ImageEditActivity.sourceBitmap);
        result(editor, Activity.RESULT_OK);
        // The editor shows it at half scale, 160 wide against 320. Its (45, 33) therefore lies
        // over the erased stroke, while (45, 60) stays red.
        assertEquals(160, shown(editor).getWidth());
        assertEquals(0, Color.alpha(shown(editor).getPixel(45, 33)));
        assertEquals(RED, shown(editor).getPixel(45, 60));
    }

    @Test
    public void autoEraseClearsTheConnectedAreaWithinThreshold() throws Exception {
        BulleteditorEraseActivity eraser = openEraser(AppFlow.openEditor(stripes()));
        eraser.findViewById(R.id.iv_Auto).performClick();
        bar(eraser, R.id.offset_seekbar1, 320);
        // Offset 320 is set before the tap. The tap clears the top bands of the 255 and 225
        // columns, at (10, 10) and (150, 70), but not the 195 column at (160, 30). So the default
        // threshold joins shades 30 apart but not the next step.
        tap(eraser, 40, 50);
        Bitmap b = bitmap(eraser);
        assertEquals(0, Color.alpha(b.getPixel(10, 10)));
        assertEquals(0, Color.alpha(b.getPixel(150, 70)));
        assertEquals(Color.rgb(195, 0, 0), b.getPixel(160, 30));
        // The blue gap and the lower band stay, since only the area connected to the tapped point
        // is cleared.
        assertEquals(Color.BLUE, b.getPixel(40, 80));
        assertEquals(RED, b.getPixel(40, 120));
        // This tap clears the square at (250, 10) to (270, 30). The square that meets it only at
        // the corner (270, 30) keeps its colour, so corner contact does not join areas.
        tap(eraser, 260, 40);
        assertEquals(0, Color.alpha(b.getPixel(260, 20)));
        assertEquals(Color.rgb(195, 0, 0), b.getPixel(280, 40));
        // A tap at the top edge has no assertion; it only has to run without an exception.
        tap(eraser, 40, 0);

        // Threshold 50 widens the match. The lower band now clears through all three shades to x
        // 239, the last column of the 195 stripe, and stops at the blue from x 240.
        bar(eraser, R.id.threshold_seekbar, 50);
        tap(eraser, 40, 140);
        assertEquals(0, Color.alpha(b.getPixel(200, 120)));
        assertEquals(0, Color.alpha(b.getPixel(239, 159)));
        assertEquals(Color.BLUE, b.getPixel(240, 120));
    }

    @Test
    public void restorePaintsBackAndUndoRedoStepThroughIt() throws Exception {
        BulleteditorEraseActivity eraser = openEraser(AppFlow.openEditor(AppFlow.photo(200, 100)));
        eraser.findViewById(R.id.iv_Manual).performClick();
        bar(eraser, R.id.offset_seekbar, 300);
        // Two single-point strokes erase at x 40 and x 100, and the restore stroke then paints
        // back only at x 40.
        stroke(eraser, 40, 40, 40, 40);
        stroke(eraser, 100, 40, 100, 40);
        eraser.findViewById(R.id.iv_Restore).performClick();
        stroke(eraser, 40, 40, 50, 40);
        assertEquals(RED, bitmap(eraser).getPixel(40, 40));
        assertEquals(0, Color.alpha(bitmap(eraser).getPixel(100, 40)));

        // Undo removes the restore and redo reapplies it. Two more undos remove the restore and
        // the second erase, so (100, 40) is red again.
        button(eraser, R.id.iv_Undo);
        assertEquals(0, Color.alpha(bitmap(eraser).getPixel(40, 40)));
        button(eraser, R.id.iv_Redo);
        assertEquals(RED, bitmap(eraser).getPixel(40, 40));
        button(eraser, R.id.iv_Undo);
        button(eraser, R.id.iv_Undo);
        assertEquals(RED, bitmap(eraser).getPixel(100, 40));
        // A new stroke after an undo empties the redo history, so redo then leaves (100, 40) red.
        stroke(eraser, 130, 40, 130, 40);
        button(eraser, R.id.iv_Redo);
        assertEquals(RED, bitmap(eraser).getPixel(100, 40));
    }

    @Test
    public void backLeavesTheEditorsPicture() throws Exception {
        Bulleteditor_ImageEditActivity editor = AppFlow.openEditor(AppFlow.photo(200, 100));
        Bitmap source = Bulleteditor_ImageEditActivity.sourceBitmap;
        BulleteditorEraseActivity eraser = openEraser(editor);
        eraser.findViewById(R.id.iv_Manual).performClick();
        bar(eraser, R.id.offset_seekbar, 300);
        stroke(eraser, 40, 40, 40, 40);
        eraser.findViewById(R.id.iv_Back).performClick();
        assertTrue(eraser.isFinishing());
        // Back leaves sourceBitmap as the same object and gives RESULT_CANCELED, so the editor
        // still shows unedited red.
        assertSame(source, Bulleteditor_ImageEditActivity.sourceBitmap);
        result(editor, Activity.RESULT_CANCELED);
        assertEquals(RED, shown(editor).getPixel(22, 22));
    }

    @Test
    public void zoomModePansInsteadOfErasing() throws Exception {
        BulleteditorEraseActivity eraser = openEraser(AppFlow.openEditor(AppFlow.photo(200, 100)));
        eraser.findViewById(R.id.iv_Manual).performClick();
        bar(eraser, R.id.offset_seekbar, 300);
        eraser.findViewById(R.id.iv_Zoom).performClick();
        // In zoom mode a drag from x 40 to x 70 moves main_rel by 30 and leaves the pixel red.
        stroke(eraser, 40, 40, 70, 40);
        assertEquals(RED, bitmap(eraser).getPixel(40, 40));
        assertEquals(30f, eraser.findViewById(R.id.main_rel).getTranslationX(), 0f);
    }

    /**
     * The qualifiers fix a 360 by 640 dp screen, so the 300 by 200 photo always reaches the eraser
     * 240 high.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void defaultOffsetReachesTheBottomRowsAndShowsTheBrush() throws Exception {
        BulleteditorEraseActivity eraser = openEraser(AppFlow.openEditor(AppFlow.photo(300, 200)));
        eraser.findViewById(R.id.iv_Manual).performClick();
        // No offset is set. With the default, a stroke at y 430 in main_rel reaches the bitmap's
        // last row, 239.
        stroke(eraser, 40, 430, 120, 430);
        Bitmap b = bitmap(eraser);
        assertEquals(240, b.getHeight());
        assertEquals(0, Color.alpha(b.getPixel(80, 239)));
        View view = ((ViewGroup) eraser.findViewById(R.id.main_rel)).getChildAt(1);
        Bitmap shown = AppFlow.shot(view);
        // Drawing the view shows magenta at (148, 230) that the bitmap lacks, so the brush mark is
        // drawn on screen only, never into the picture.
        assertEquals(Color.MAGENTA, shown.getPixel(148, 230));
        assertNotEquals(Color.MAGENTA, b.getPixel(148, 230));
    }

    /**
     * follow checks the started activity's class, and the extra idle runs work posted while the
     * eraser lays out.
     */
    private static BulleteditorEraseActivity openEraser(Bulleteditor_ImageEditActivity editor) {
        editor.findViewById(R.id.eraser).performClick();
        BulleteditorEraseActivity eraser = AppFlow.follow(editor, BulleteditorEraseActivity.class);
        AppFlow.idle();
        return eraser;
    }

    /**
     * Delivers a result as if the eraser had returned. The shadow matches this intent against the
     * one the editor started to find the request code, so it must name the same activity.
     */
    private static void result(Bulleteditor_ImageEditActivity editor, int code) {
        shadowOf(editor).receiveResult(new Intent(editor, BulleteditorEraseActivity.class), code, null);
    }

    private static Bitmap shown(Bulleteditor_ImageEditActivity editor) {
        return ((BitmapDrawable) editor.editImage.getDrawable()).getBitmap();
    }

    /**
     * The tests keep the returned bitmap and read later strokes from it, as the auto erase test
     * does with b.
     */
    private static Bitmap bitmap(Activity eraser) {
        ViewGroup rel = eraser.findViewById(R.id.main_rel);
        return ((DrawingView) rel.getChildAt(1)).getFinalBitmap();
    }

    private static void bar(Activity eraser, int id, int progress) {
        eraser.<SeekBar>findViewById(id).setProgress(progress);
    }

    /**
     * Sends one down, one move and one up. A zero-length stroke still acts at its point, which tap
     * relies on.
     */
    private static void stroke(Activity eraser, float x0, float y0, float x1, float y1) {
        ViewGroup rel = eraser.findViewById(R.id.main_rel);
        AppFlow.touch(rel, ACTION_DOWN, x0, y0);
        AppFlow.touch(rel, ACTION_MOVE, x1, y1);
        AppFlow.touch(rel, ACTION_UP, x1, y1);
    }

    private static void tap(Activity eraser, float x, float y) {
        stroke(eraser, x, y, x, y);
    }

    /**
     * Polls up to 100 times, 20 ms apart, about 2 seconds in all, idling the main looper each time
     * so posted work can run, until the latest dialog stops showing.
     */
    private static void button(Activity eraser, int id) throws InterruptedException {
        eraser.findViewById(id).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && progress.isShowing(); i++) {
            Thread.sleep(20);
            AppFlow.idle();
        }
    }

    /**
     * A 320 by 160 blue image with three 80-wide red columns of 255, 225 and 195. Each column is
     * split into a band at y 0 to 76 and one at y 84 to 160, with blue between them.
     */
    private static File stripes() throws Exception {
        Bitmap b = Bitmap.createBitmap(320, 160, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        c.drawColor(Color.BLUE);
        Paint p = new Paint();
        for (int i = 0; i < 3; i++) {
            p.setColor(Color.rgb(255 - 30 * i, 0, 0));
            c.drawRect(80 * i, 0, 80 * i + 80, 76, p);
            c.drawRect(80 * i, 84, 80 * i + 80, 160, p);
        }
        // Both squares reuse the last colour, 195, and touch only at the corner (270, 30).
        c.drawRect(250, 10, 270, 30, p);
        c.drawRect(270, 30, 290, 50, p);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "stripes.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }
}
