/*
 * Robolectric tests of the text-sticker screen reached from the decorate screen. open() walks
 * through photo, editor and decorate screens and checks that the text screen is started for result
 * with request code 101. It then follows that intent to TextDemoActivity, keeping the decorate
 * screen and intent in fields for the final result. The tests cover refusing empty text, and
 * styling with size, fonts, gradient, emboss and colour. They also cover cropping the result
 * bitmap, adding it as a sticker, and speech input.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.speech.RecognizerIntent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_ImageEditActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Image_Edit_Screen;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.textStickerDemo.StickerImageView;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.textStickerDemo.TextDemoActivity;
import com.flask.colorpicker.ColorPickerView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.FontProvider;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    /**
     * Set by open(). The sticker test later delivers the text screen's result to this screen
     * through textIntent.
     */
    private Image_Edit_Screen decorate;
    private Intent textIntent;

    private TextDemoActivity open() throws Exception {
        Bulleteditor_ImageEditActivity editor = AppFlow.openEditor(AppFlow.photo(200, 150));
        editor.findViewById(R.id.bike1).performClick();
        editor.findViewById(R.id.save).performClick();
        decorate = AppFlow.follow(editor, Image_Edit_Screen.class);
        decorate.findViewById(R.id.open_text).performClick();
        // peek, unlike getNext, leaves the intent in the shadow's queue.
        ShadowActivity.IntentForResult started = shadowOf(decorate).peekNextStartedActivityForResult();
        assertEquals(101, started.requestCode);
        textIntent = started.intent;
        return AppFlow.follow(decorate, TextDemoActivity.class);
    }

    private static View click(Activity a, int id) {
        View v = a.findViewById(id);
        v.performClick();
        // Runs the main-looper tasks posted by the click, so its effects are visible to the next
        // assertion.
        AppFlow.idle();
        return v;
    }

    private static TextView text(Activity a) {
        return a.findViewById(R.id.TV_Text);
    }

    /**
     * Enters s the way a user does: open the input, fill ET_text, press done.
     */
    private static void type(Activity a, String s) {
        click(a, R.id.iv_Enter_text);
        ((EditText) a.findViewById(R.id.ET_text)).setText(s);
        click(a, R.id.iv_done);
    }

    @Test
    public void emptyTextIsRefusedEverywhere() throws Exception {
        TextDemoActivity a = open();
        click(a, R.id.iv_Enter_text);
        click(a, R.id.iv_done);
        // Done with empty input sets an error on the field and keeps the CV_TEXT card visible.
        assertEquals("Please Enter Text", ((EditText) a.findViewById(R.id.ET_text)).getError().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.CV_TEXT).getVisibility());
        // With no text yet, each of these five buttons must show the same snackbar message. None
        // of them may open the size, font or gradient panel or any dialog, and final_done must not
        // finish.
        for (int id : new int[]{R.id.final_done, R.id.iv_size, R.id.iv_color, R.id.iv_style, R.id.iv_gradiont}) {
            // snackbar is reset on each round, so the assertion sees the snackbar made by this
            // click and not the previous one.
            a.snackbar = null;
            click(a, id);
            assertTrue(a.snackbar.isShownOrQueued());
            TextView snack = a.snackbar.getView().findViewById(R.id.snackbar_text);
            assertEquals("Text Is Not Found, Please Insert Text First.", snack.getText().toString());
        }
        assertEquals(View.INVISIBLE, a.findViewById(R.id.llSizeSeek).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.grid_font).getVisibility());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.gradient).getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(a.isFinishing());
        // Back finishes the screen with RESULT_CANCELED.
        click(a, R.id.fback);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    @Test
    public void styledTextBecomesACroppedStickerOnTheDecorateScreen() throws Exception {
        TextDemoActivity a = open();
        type(a, "Hi");
        assertEquals("Hi", text(a).getText().toString());
        // Done copies the text into TV_Text and clears the input field. The starting text size is
        // 25.
        assertEquals("", ((EditText) a.findViewById(R.id.ET_text)).getText().toString());
        assertEquals(25f, text(a).getTextSize(), 0.01f);
        ((SeekBar) a.findViewById(R.id.sizeseekBar)).setProgress(60);
        assertEquals(60f, text(a).getTextSize(), 0.01f);

        GridView grid = (GridView) click(a, R.id.iv_style).getRootView().findViewById(R.id.grid_font);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // The item text colour must differ from the grid's background colour.
        assertNotEquals(((ColorDrawable) grid.getBackground()).getColor(), ((TextView) grid.getChildAt(0)).getCurrentTextColor());
        for (int i = 0; i < 30; i++) {
            grid.performItemClick(null, i, i);
            // Position i must select, by identity, the Typeface that FontProvider.getFont followed
            // by i returns, for positions 0 to 29.
            assertSame(FontProvider.class.getMethod("getFont" + i, Context.class).invoke(null, a), text(a).getTypeface());
        }
        // After a font is chosen, the grid must be hidden again.
        assertEquals(View.INVISIBLE, grid.getVisibility());

        click(a, R.id.iv_gradiont);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(a, R.id.btn);
        View frame = a.findViewById(R.id.FLText);
        // A picture of the frame taken before emboss is checked. Checking rb_emboss must change
        // the rendering and leave both a shader and a mask filter on the text paint.
        Bitmap flat = AppFlow.shot(frame);
        ((RadioGroup) a.findViewById(R.id.rg)).check(R.id.rb_emboss);
        assertFalse(flat.sameAs(AppFlow.shot(frame)));
        assertNotNull(text(a).getPaint().getShader());
        assertNotNull(text(a).getPaint().getMaskFilter());
        click(a, R.id.iv_color);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ColorPickerView picker = findPicker(dialog.getWindow().getDecorView());
        // Touches the picker 4.5/12 of its width from the left and 10 px from the top. The test
        // expects that spot to give opaque green, 0xFF00FF00.
        AppFlow.touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 4.5f / 12, 10);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        assertEquals(0xFF00FF00, text(a).getCurrentTextColor());
        // Choosing a solid colour must clear both the gradient shader and the emboss mask filter.
        assertNull(text(a).getPaint().getShader());
        assertNull(text(a).getPaint().getMaskFilter());

        click(a, R.id.final_done);
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Bitmap b = TextDemoActivity.resultBitmap, all = AppFlow.shot(frame);
        int w = b.getWidth(), h = b.getHeight();
        assertTrue(w < all.getWidth() && h < all.getHeight());
        // resultBitmap must be smaller than the frame's picture yet hold the same count of nonzero
        // pixels, so no ink is lost.
        assertEquals(ink(all, 0, 0, all.getWidth(), all.getHeight()), ink(b, 0, 0, w, h));
        // The product is positive only when all four edge counts are nonzero, so ink touches every
        // edge and the crop is tight.
        assertTrue(ink(b, 0, 0, 1, h) * ink(b, w - 1, 0, w, h) * ink(b, 0, 0, w, 1) * ink(b, 0, h - 1, w, h) > 0);

        // An OK result must add a StickerImageView as the top child of main_frame, whose second
        // child shows the very same bitmap.
        shadowOf(decorate).receiveResult(textIntent, Activity.RESULT_OK, null);
        ViewGroup main = decorate.findViewById(R.id.main_frame);
        View last = main.getChildAt(main.getChildCount() - 1);
        assertTrue(last instanceof StickerImageView);
        ImageView image = (ImageView) ((ViewGroup) last).getChildAt(1);
        assertSame(b, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void spokenTextBecomesTheText() throws Exception {
        TextDemoActivity a = open();
        click(a, R.id.iv_mic);
        ShadowActivity.IntentForResult speech = shadowOf(a).getNextStartedActivityForResult();
        // Speech input is requested with code 41.
        assertEquals(41, speech.requestCode);
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.intent.getAction());
        Intent data = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("hello there", "yellow hair")));
        // A cancelled result is ignored even when it carries data.
        shadowOf(a).receiveResult(speech.intent, Activity.RESULT_CANCELED, data);
        assertEquals("", text(a).getText().toString());
        shadowOf(a).receiveResult(speech.intent, Activity.RESULT_OK, data);
        // After an OK result, clicking btn puts the first recognised alternative, not the second,
        // into TV_Text.
        click(a, R.id.btn);
        assertEquals("hello there", text(a).getText().toString());
    }

    /**
     * Counts the pixels in the rectangle from (x0, y0) inclusive to (x1, y1) exclusive whose ARGB
     * value is not 0. For example, ink(b, 0, 0, 1, h) counts the left column.
     */
    private static int ink(Bitmap b, int x0, int y0, int x1, int y1) {
        int n = 0;
        for (int x = x0; x < x1; x++) {
            for (int y = y0; y < y1; y++) {
                n += b.getPixel(x, y) != 0 ? 1 : 0;
            }
        }
        return n;
    }

    /**
     * Depth-first search that returns the first ColorPickerView found, or null when the tree has
     * none. For views that are not groups, the loop condition stops at once.
     */
    private static ColorPickerView findPicker(View v) {
        if (v instanceof ColorPickerView) {
            return (ColorPickerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ColorPickerView found = findPicker(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
