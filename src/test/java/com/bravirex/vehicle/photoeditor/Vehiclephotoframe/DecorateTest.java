/*
 * Robolectric tests of the decorate screen, reached as a user reaches it: a 120 by 80 photo is
 * picked on the start screen, a bike is chosen in the editor, and the editor's save opens
 * Image_Edit_Screen. The tests cover the effect thumbnails, the overlay strip, stickers added
 * through a picker that the screen starts for a result, and the save that writes the finished
 * picture and opens sharing. No activity is launched by the framework here. Each helper reads the
 * recorded intent, builds the next activity from it and, for the picker, hands its result back by
 * hand, so these steps must run in the order shown.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_FrameActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_ImageEditActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_ShareActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Image_Edit_Screen;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.textStickerDemo.StickerImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DecorateTest {

    /**
     * The bike click has to come before save. Without a bike, the editor's save only shows a toast
     * and starts nothing, as EditorTest checks, and follow would then fail on a null intent.
     */
    private static Image_Edit_Screen openScreen() throws Exception {
        Bulleteditor_ImageEditActivity editor = AppFlow.openEditor(AppFlow.photo(120, 80));
        editor.findViewById(R.id.bike1).performClick();
        editor.findViewById(R.id.save).performClick();
        return AppFlow.follow(editor, Image_Edit_Screen.class);
    }

    /**
     * Renders main_frame at its laid-out size and reads its middle pixel. The effects test relies
     * on that point falling on the photo's red half.
     */
    private static int centre(Image_Edit_Screen screen) {
        Bitmap bitmap = AppFlow.shot(screen.findViewById(R.id.main_frame));
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /**
     * The screen records the picker as started for a result with request code 100. The test checks
     * that code and the target class, then builds the picker itself from the same intent.
     */
    private static Bulleteditor_FrameActivity openPicker(Image_Edit_Screen screen) {
        screen.findViewById(R.id.open_stickers).performClick();
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(Bulleteditor_FrameActivity.class.getName(), started.intent.getComponent().getClassName());
        return AppFlow.open(started.intent, Bulleteditor_FrameActivity.class);
    }

    /**
     * Clicking a grid cell must store STICKERS[position] in the picker's static selectedSticker,
     * set RESULT_OK and finish. The result is then delivered with null data, so the screen can
     * learn the choice only from that static field. After idling, the new sticker is expected to
     * be the frame's last child.
     */
    private static StickerImageView addSticker(Image_Edit_Screen screen, int position) {
        Bulleteditor_FrameActivity picker = openPicker(screen);
        GridView grid = picker.findViewById(R.id.grid_stickers);
        grid.performItemClick(grid.getChildAt(position), position, position);
        assertEquals(Bulleteditor_FrameActivity.STICKERS[position], Bulleteditor_FrameActivity.selectedSticker);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(picker.getIntent(), Activity.RESULT_OK, null);
        AppFlow.idle();
        ViewGroup frame = screen.findViewById(R.id.main_frame);
        return (StickerImageView) frame.getChildAt(frame.getChildCount() - 1);
    }

    /**
     * Goes through dispatchTouchEvent rather than performClick, so the sticker's own touch
     * handling sees a down and an up at its centre.
     */
    private static void tap(View view) {
        AppFlow.touch(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f);
        AppFlow.touch(view, MotionEvent.ACTION_UP, view.getWidth() / 2f, view.getHeight() / 2f);
    }

    /**
     * The shadow keeps the resource id a drawable was loaded from, which lets the tests compare
     * images by resource instead of by pixels.
     */
    private static int created(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void effectThumbnailsRecolourThePictureAndOriginalRestoresIt() throws Exception {
        Image_Edit_Screen screen = openScreen();
        screen.findViewById(R.id.open_effect).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.effects_thump).getVisibility());
        // Before any effect the centre is plain red, so each later value is compared against a
        // known colour.
        int original = centre(screen);
        assertEquals(Color.RED, original);
        screen.findViewById(R.id.ef1).performClick();
        int grey = centre(screen);
        assertNotEquals(original, grey);
        // Equal red, green and blue channels mean ef1 produced a grey, whatever its level.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.red(grey), Color.blue(grey));
        screen.findViewById(R.id.ef7).performClick();
        // ef7 maps pure red to cyan: each channel goes from full to empty or the reverse.
        assertEquals(Color.CYAN, centre(screen));
        // ef_original must bring back exactly the original pixel value, not just a similar colour.
        screen.findViewById(R.id.ef_original).performClick();
        assertEquals(original, centre(screen));
    }

    @Test
    public void overlayListPutsItsImageOnTheBikeAndFirstEntryClearsIt() throws Exception {
        Image_Edit_Screen screen = openScreen();
        screen.findViewById(R.id.open_overlay).performClick();
        ViewGroup list = screen.findViewById(R.id.list_effect);
        assertEquals(View.VISIBLE, list.getVisibility());
        // The casts assume that list_effect's first child holds the row, and that the row holds
        // all 16 entries.
        ViewGroup row = (ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0);
        assertEquals(16, row.getChildCount());
        ImageView bike = screen.findViewById(R.id.bike_view);
        // Entry 3 puts o_3 on bike_view, and entry 0 replaces it with the trans drawable.
        row.getChildAt(3).performClick();
        assertEquals(R.drawable.o_3, created(bike));
        row.getChildAt(0).performClick();
        assertEquals(R.drawable.trans, created(bike));
    }

    @Test
    public void pickedStickersJoinTheFrameAndTapsShowOnlyTheirControls() throws Exception {
        Image_Edit_Screen screen = openScreen();
        ViewGroup frame = screen.findViewById(R.id.main_frame);
        int before = frame.getChildCount();
        // Grid positions count from 0 while the sticker drawables are numbered from 1, so position
        // 1 gives sticker2 and position 4 gives sticker5. Child 1 of a StickerImageView is the
        // sticker image itself.
        StickerImageView first = addSticker(screen, 1);
        assertEquals(R.drawable.sticker2, created((ImageView) first.getChildAt(1)));
        StickerImageView second = addSticker(screen, 4);
        assertEquals(R.drawable.sticker5, created((ImageView) second.getChildAt(1)));
        assertEquals(before + 2, frame.getChildCount());

        // Tapping the first sticker shows its controls at children 0 and 2. The second sticker's
        // controls at 0 and 3 stay INVISIBLE, so selection is kept per sticker.
        tap(first);
        assertEquals(View.VISIBLE, first.getChildAt(0).getVisibility());
        assertEquals(View.VISIBLE, first.getChildAt(2).getVisibility());
        assertEquals(View.INVISIBLE, second.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, second.getChildAt(3).getVisibility());

        // A click on the frame itself hides the selected sticker's controls again.
        frame.performClick();
        assertEquals(View.INVISIBLE, first.getChildAt(0).getVisibility());
        assertEquals(View.INVISIBLE, first.getChildAt(2).getVisibility());

        // With the second sticker selected, its child 2 removes it. The first sticker must stay
        // where it was, at index before.
        tap(second);
        second.getChildAt(2).performClick();
        assertEquals(before + 1, frame.getChildCount());
        assertEquals(first, frame.getChildAt(before));
    }

    @Test
    public void cancelledStickerPickAddsNothing() throws Exception {
        Image_Edit_Screen screen = openScreen();
        ViewGroup frame = screen.findViewById(R.id.main_frame);
        int before = frame.getChildCount();
        Bulleteditor_FrameActivity picker = openPicker(screen);
        // Back in the picker finishes with RESULT_CANCELED, and delivering that result must leave
        // the frame's child count unchanged.
        picker.findViewById(R.id.iv_back_stickers).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        shadowOf(screen).receiveResult(picker.getIntent(), Activity.RESULT_CANCELED, null);
        assertEquals(before, frame.getChildCount());
    }

    @Test
    public void saveWritesTheFrameCroppedToItsPictureAndOpensShare() throws Exception {
        Image_Edit_Screen screen = openScreen();
        StickerImageView sticker = addSticker(screen, 0);
        View frame = screen.findViewById(R.id.main_frame);
        ImageView image = screen.findViewById(R.id.image_view);
        // Assumes the picture is centred vertically in the frame, so top is the gap above it. For
        // example, a 300-high frame and a 200-high picture give 50.
        int top = (frame.getHeight() - image.getDrawable().getIntrinsicHeight()) / 2;
        int handleX = sticker.getLeft() + sticker.getChildAt(2).getWidth() / 2;
        // Moves the handle centre from frame coordinates into the saved image's coordinates by
        // subtracting top. A handle centred at frame y 70 with top 50 lands at y 20.
        int handleY = sticker.getTop() + sticker.getChildAt(2).getHeight() / 2 - top;

        screen.findViewById(R.id.open_save).performClick();
        assertEquals("Image Saved", ShadowToast.getTextOfLatestToast());
        // The saved file goes into a Vehicle Photo Editor folder and gets a .jpeg name.
        assertTrue(Image_Edit_Screen.savedFile.getPath().contains("/Vehicle Photo Editor/"));
        assertTrue(Image_Edit_Screen.savedFile.getName().endsWith(".jpeg"));
        Bitmap saved = BitmapFactory.decodeFile(Image_Edit_Screen.savedFile.getPath());
        assertEquals(frame.getWidth(), saved.getWidth());
        // The saved bitmap keeps the frame's full width but is cropped to the picture's height,
        // with one pixel allowed for rounding.
        assertTrue(Math.abs(image.getDrawable().getIntrinsicHeight() - saved.getHeight()) <= 1);
        // The decoded JPEG is checked with thresholds instead of exact colours, since compression
        // shifts pixel values.
        assertTrue(Color.green(saved.getPixel(2, 2)) > 0x40);
        assertTrue(Color.red(saved.getPixel(handleX, handleY)) < 0x80);
        assertEquals(Bulleteditor_ShareActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
