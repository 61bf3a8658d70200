/*
 * Robolectric tests of the photo editor, each opened through the start screen with a fresh 120 by
 * 80 photo whose left half is red and right half blue. They cover saving with and without a bike,
 * the background thumbnails, the colour dialog, a gallery background, flipping the photo, dragging
 * the photo or the bike as the radio buttons choose, and panning the photo area. The helpers read
 * what an ImageView shows and send raw touch events, so drags reach the same listeners a finger
 * would.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_ImageEditActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Image_Edit_Screen;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class EditorTest {

    /**
     * The photo's file name depends only on its size, so each call rewrites the same cache file
     * before opening a new editor.
     */
    private Bulleteditor_ImageEditActivity editor() throws Exception {
        return AppFlow.openEditor(AppFlow.photo(120, 80));
    }

    /**
     * Returns null when the view shows something other than a bitmap drawable, such as nothing or
     * a plain colour. The background test uses this to tell that the image was cleared.
     */
    private static Bitmap shown(Activity a, int id) {
        Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
    }

    /**
     * The resource's bitmap is compared with sameAs, so the tests check pixels rather than object
     * identity.
     */
    private static Bitmap art(Activity a, int res) {
        return ((BitmapDrawable) a.getDrawable(res)).getBitmap();
    }

    /**
     * Only a down and a move are sent, with no up. The test expects the view's translation to
     * equal (dx, dy) after the move.
     */
    private static void drag(View v, float dx, float dy) {
        AppFlow.touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        AppFlow.touch(v, MotionEvent.ACTION_MOVE, 10 + dx, 10 + dy);
    }

    @Test
    public void savingWithABikeWritesJpegAndOpensTheNextScreen() throws Exception {
        Bulleteditor_ImageEditActivity ed = editor();
        ed.findViewById(R.id.bike1).performClick();
        ed.findViewById(R.id.save).performClick();
        // Exactly one file must appear in the app folder on external storage, and
        // AppConstants.savedPath must name it.
        File[] files = new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).listFiles();
        assertEquals(1, files.length);
        assertEquals(files[0].getPath(), AppConstants.savedPath);
        BitmapFactory.Options o = new BitmapFactory.Options();
        Bitmap saved = BitmapFactory.decodeFile(files[0].getPath(), o);
        // The decoder fills in outMimeType, so this checks the file's actual format rather than
        // its name.
        assertEquals("image/jpeg", o.outMimeType);
        Bitmap cap = AppConstants.capturedBitmap;
        View root = ed.findViewById(R.id.rootRelative);
        // The capture spans rootRelative: its width matches the root's, and the saved file's
        // height matches the root's.
        assertEquals(root.getWidth(), cap.getWidth());
        assertEquals(root.getHeight(), saved.getHeight());
        View p = ed.findViewById(R.id.imagef1_1);
        // The photo view's left is relative to ZoomPan_Layout, so that layout's left is added to
        // reach capture coordinates. The 1 and 2 pixel insets keep the samples off the edges. Red
        // on the left and blue on the right show the photo is captured unmirrored.
        int x = ed.findViewById(R.id.ZoomPan_Layout).getLeft();
        assertEquals(Color.RED, cap.getPixel(x + p.getLeft() + 1, p.getTop() + 1));
        assertEquals(Color.BLUE, cap.getPixel(x + p.getRight() - 2, p.getTop() + 1));
        // The first broadcast asks the media scanner to index the saved file by its file URI.
        Intent scan = shadowOf(ed).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        assertEquals(Uri.fromFile(files[0]), scan.getData());
        Image_Edit_Screen next = AppFlow.follow(ed, Image_Edit_Screen.class);
        // The next screen must show the very same Bitmap object, not a copy.
        assertSame(cap, shown(next, R.id.image_view));
    }

    @Test
    public void saveWithoutABikeOnlyAsksForOne() throws Exception {
        Bulleteditor_ImageEditActivity ed = editor();
        ed.findViewById(R.id.save).performClick();
        // Without a bike, save shows a toast, starts nothing and creates no folder.
        assertEquals("please select Bullet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(ed).getNextStartedActivity());
        assertFalse(new File(Environment.getExternalStorageDirectory(), AppConstants.folderName).exists());
    }

    @Test
    public void backgroundThumbnailsNoneAndPickedColour() throws Exception {
        Bulleteditor_ImageEditActivity ed = editor();
        ImageView bg = ed.findViewById(R.id.background);
        // g1 is not shown at first, and only the backgrond1 thumbnail puts it in place.
        assertFalse(shown(ed, R.id.background).sameAs(art(ed, R.drawable.g1)));
        ed.findViewById(R.id.backgrond1).performClick();
        assertTrue(shown(ed, R.id.background).sameAs(art(ed, R.drawable.g1)));
        ed.findViewById(R.id.backgrond0).performClick();
        AppFlow.idle();
        // backgrond0 opens an AlertDialog whose view is the colour picker. The touch at 4.5/12 of
        // its width, such as 135 px of 360, is the middle of its fifth twelfth, and the test
        // expects that spot to give green.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        View picker = shadowOf(dialog).getView();
        AppFlow.touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() * 4.5f / 12, 5);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppFlow.idle();
        // After the positive button the image is cleared, and the chosen colour is set as the
        // view's background instead.
        assertNull(shown(ed, R.id.background));
        assertEquals(Color.GREEN, ((ColorDrawable) bg.getBackground()).getColor());
        ed.findViewById(R.id.backgrond1).performClick();
        // ivNone1 clears a thumbnail background the same way.
        ed.findViewById(R.id.ivNone1).performClick();
        assertNull(shown(ed, R.id.background));
    }

    @Test
    public void flipMirrorsThePhotoAndTwiceRestoresIt() throws Exception {
        Bulleteditor_ImageEditActivity ed = editor();
        Bitmap before = shown(ed, R.id.imagef1_1);
        ed.findViewById(R.id.flip).performClick();
        Bitmap flipped = shown(ed, R.id.imagef1_1);
        int w = before.getWidth();
        // The left edge is red, so a mirror must differ from the original. The loop then checks
        // row 3 column by column: column x of the flipped image equals column w-1-x of the
        // original.
        assertEquals(Color.RED, before.getPixel(0, 0));
        for (int x = 0; x < w; x++) {
            assertEquals(before.getPixel(w - 1 - x, 3), flipped.getPixel(x, 3));
        }
        ed.findViewById(R.id.flip).performClick();
        // A second flip must restore pixels equal to the original.
        assertTrue(before.sameAs(shown(ed, R.id.imagef1_1)));
    }

    @Test
    public void galleryBackgroundFitsLandscapeAndRefusesPortrait() throws Exception {
        Bulleteditor_ImageEditActivity ed = editor();
        ShadowActivity sa = shadowOf(ed);
        ed.findViewById(R.id.backgrond_gallery).performClick();
        ShadowActivity.IntentForResult pick = sa.getNextStartedActivityForResult();
        // The gallery pick is an ACTION_PICK started for a result with request code 2.
        assertEquals(2, pick.requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // A 400 by 200 landscape image is scaled to 291 by 145. This keeps its 2:1 ratio, with
        // 145.5 rounded down.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppFlow.photo(400, 200))));
        Bitmap bg = shown(ed, R.id.background);
        assertEquals(291, bg.getWidth());
        assertEquals(145, bg.getHeight());
        // A 100 by 200 portrait image is refused with a toast. The later assertSame shows that
        // neither it nor the cancelled pick replaced the bitmap.
        sa.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(AppFlow.photo(100, 200))));
        assertEquals("Incompatable Image !!! Width should be greater that height.", ShadowToast.getTextOfLatestToast());
        sa.receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertSame(bg, shown(ed, R.id.background));
    }

    @Test
    public void dragMovesOnlyTheImageTheRadioPicks() throws Exception {
        Bulleteditor_ImageEditActivity ed = editor();
        View photo = ed.findViewById(R.id.imagef1_1), bike = ed.findViewById(R.id.image_bike);
        // bike1 puts a bike in place. With carradio selected only the bike follows drags, so it
        // moves by 20, 15 while the photo's drag is ignored.
        ed.findViewById(R.id.bike1).performClick();
        ed.findViewById(R.id.carradio).performClick();
        drag(bike, 20, 15);
        drag(photo, 30, 30);
        assertEquals(20f, bike.getTranslationX(), 0);
        assertEquals(15f, bike.getTranslationY(), 0);
        assertEquals(0f, photo.getTranslationX(), 0);
        // photoradio reverses the roles: the photo moves by -12, 7 and the bike stays at its
        // earlier 20.
        ed.findViewById(R.id.photoradio).performClick();
        drag(photo, -12, 7);
        drag(bike, 30, 30);
        assertEquals(-12f, photo.getTranslationX(), 0);
        assertEquals(7f, photo.getTranslationY(), 0);
        assertEquals(20f, bike.getTranslationX(), 0);
    }

    @Test
    public void dragBesideThePhotoPansAndBackgroundTapClosesPanels() throws Exception {
        Bulleteditor_ImageEditActivity ed = editor();
        View pan = ed.findViewById(R.id.ZoomPan_Layout), root = ed.findViewById(R.id.rootRelative);
        // A drag on ZoomPan_Layout pans the whole layout by the same offset.
        drag(pan, 15, 5);
        assertEquals(15f, pan.getTranslationX(), 0);
        assertEquals(5f, pan.getTranslationY(), 0);
        // After the backgrounds panel is opened, a tap on the root at (5, 5) must hide it as GONE,
        // and the ttbg label must still fit on one line.
        ed.findViewById(R.id.backgrond_button).performClick();
        AppFlow.touch(root, MotionEvent.ACTION_DOWN, 5, 5);
        AppFlow.touch(root, MotionEvent.ACTION_UP, 5, 5);
        AppFlow.idle();
        assertEquals(View.GONE, ed.findViewById(R.id.backgrounds).getVisibility());
        assertEquals(1, ((TextView) ed.findViewById(R.id.ttbg)).getLineCount());
    }
}
