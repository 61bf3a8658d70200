/*
 * Robolectric tests of the screens reached after editing. share() walks from a photo through the
 * editor and decorate screens to the share screen, which leaves the saved picture in
 * Image_Edit_Screen.savedFile inside DIR. Before each test, external storage is pointed at
 * /mnt/sdcard, CreationFiles.files is emptied and DIR is deleted; after each test DIR is deleted
 * again. The tests cover showing and sharing the saved picture, the home button, and the creations
 * screen's ordering, empty state and READ_EXTERNAL_STORAGE request flow.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_ImageEditActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_MyCreationActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_ShareActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Image_Edit_Screen;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import unnamed.CreationFiles;

@RunWith(RobolectricTestRunner.class)
public class ShareAndCreationsTest {
    /**
     * The tests require savedFile to lie directly inside this directory, so it must match where
     * the app writes its pictures.
     */
    private static final File DIR = new File("/mnt/sdcard/Vehicle Photo Editor");
    private static final String[] READ = {Manifest.permission.READ_EXTERNAL_STORAGE};

    @Before
    public void pointStorage() {
        ShadowEnvironment.setExternalStorageDirectory(Paths.get("/mnt/sdcard"));
        // CreationFiles.files is a static list, so it is emptied before each test to keep earlier
        // listings out of the assertions.
        CreationFiles.files.clear();
        // clean() is also the @After method. Calling it here removes leftovers from an interrupted
        // earlier run.
        clean();
    }

    @After
    public void clean() {
        // listFiles returns null when DIR does not exist, hence the empty-array fallback.
        File[] files = DIR.listFiles();
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        // File.delete removes only empty directories, so the files go first, then DIR, then its
        // parent. Any failed delete is ignored.
        DIR.delete();
        DIR.getParentFile().delete();
    }

    @Test
    public void savedPictureShowsOnShareScreenAndInMyCreations() throws Exception {
        Bulleteditor_ShareActivity share = share();
        // The picture appears asynchronously. This polls every 5 ms, running main-looper tasks
        // between polls, and fails after 2000 tries, which is about 10 s of sleeping.
        for (int i = 0; share.finalImg.getDrawable() == null; i++) {
            assertTrue("Glide never showed the picture", i < 2000);
            Thread.sleep(5);
            AppFlow.idle();
        }
        assertTrue(Image_Edit_Screen.savedFile.getPath().startsWith(DIR.getPath() + "/"));
        assertTrue(Image_Edit_Screen.savedFile.length() > 0);

        // The permission is granted before the creations screen opens, so the screen lists files
        // at once instead of asking.
        grant();
        Bulleteditor_MyCreationActivity creations = myCreations().get();
        assertTrue(CreationFiles.files.contains(Image_Edit_Screen.savedFile.getPath()));
        assertEquals(View.VISIBLE, creations.gridView.getVisibility());
    }

    @Test
    public void moreSharesTheFileThroughAChooser() throws Exception {
        Bulleteditor_ShareActivity share = share();
        share.findViewById(R.id.iv_Share_More).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real ACTION_SEND intent in EXTRA_INTENT. Its stream must be the
        // content URI from contentUri(), not a file URI.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(contentUri(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=" + share.getPackageName()));
    }

    @Test
    public void whatsAppGetsTheFileOrAToastWhenMissing() throws Exception {
        Bulleteditor_ShareActivity share = share();
        share.findViewById(R.id.iv_whatsapp).performClick();
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The intent names a single target package. By default Robolectric lets it start even
        // though that package is not installed.
        assertEquals("com.whatsapp", send.getPackage());
        assertEquals(Uri.fromFile(Image_Edit_Screen.savedFile), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent. The screen must then show the toast checked below.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.iv_whatsapp).performClick();
        assertEquals("WhatsApp doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void homeGoesBackToTheStartScreen() throws Exception {
        Bulleteditor_ShareActivity share = share();
        share.findViewById(R.id.home).performClick();
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set on the home intent; the other flags are not checked.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void myCreationsListsPicturesNewestFirst() throws Exception {
        // There are three JPEG files and one non-image file. The expected list is in descending
        // name order, includes the .jpg file and leaves out notes.txt. The first-listed picture is
        // the only red one and measures 600×300.
        picture("20240101_120000.jpeg", 600, 0xFF0000FF);
        picture("20240315_080000.jpeg", 600, 0xFFFF0000);
        picture("20231231_235959.jpg", 100, 0xFF0000FF);
        new File(DIR, "notes.txt").createNewFile();
        grant();
        Bulleteditor_MyCreationActivity creations = myCreations().get();
        assertEquals(Arrays.asList(path("20240315_080000.jpeg"), path("20240101_120000.jpeg"),
                path("20231231_235959.jpg")), CreationFiles.files);
        GridView grid = creations.gridView;
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(3, grid.getAdapter().getCount());
        Bitmap first = ((BitmapDrawable) ((ImageView) grid.getChildAt(0)).getDrawable()).getBitmap();
        // The first thumbnail is expected 300 wide, half the source width. (150, 50) lies in its
        // centre column.
        assertEquals(300, first.getWidth());
        // JPEG is lossy, so red and blue are checked against thresholds (above 240, below 16)
        // instead of an exact colour.
        assertTrue(Color.red(first.getPixel(150, 50)) > 240 && Color.blue(first.getPixel(150, 50)) < 16);
    }

    @Test
    public void myCreationsHidesTheGridWithoutPictures() throws Exception {
        grant();
        ActivityController<Bulleteditor_MyCreationActivity> controller = myCreations();
        // With no directory at all the grid stays INVISIBLE. The same must hold once the directory
        // exists but holds only a non-image file.
        assertEquals(View.INVISIBLE, controller.get().gridView.getVisibility());
        DIR.mkdirs();
        new File(DIR, "notes.txt").createNewFile();
        // pause() then resume() gives the screen its chance to read the directory again.
        controller.pause().resume();
        assertEquals(View.INVISIBLE, controller.get().gridView.getVisibility());
        assertEquals(0, controller.get().gridView.getAdapter().getCount());
    }

    @Test
    public void myCreationsAsksForThePermission() throws Exception {
        picture("20240101_120000.jpeg", 50, 0xFF0000FF);
        ActivityController<Bulleteditor_MyCreationActivity> c = myCreations();
        // Without the grant, the screen must request READ_EXTERNAL_STORAGE with request code 5 and
        // keep the grid hidden.
        ShadowActivity.PermissionsRequest asked = shadowOf(c.get()).getLastRequestedPermission();
        assertEquals(5, asked.requestCode);
        assertArrayEquals(READ, asked.requestedPermissions);
        assertEquals(View.INVISIBLE, c.get().gridView.getVisibility());

        // When a rationale should be shown, a denial (-1, PERMISSION_DENIED) must lead to a new
        // request with the same code, while no files are listed.
        shadowOf(c.get().getPackageManager()).setShouldShowRequestPermissionRationale(READ[0], true);
        answer(c, -1);
        assertNotSame(asked, shadowOf(c.get()).getLastRequestedPermission());
        assertEquals(5, shadowOf(c.get()).getLastRequestedPermission().requestCode);
        c.resume();
        assertTrue(CreationFiles.files.isEmpty());

        // When no rationale is to be shown, a denial is final. The resume must not ask again, so
        // the last request stays the same object.
        shadowOf(c.get().getPackageManager()).setShouldShowRequestPermissionRationale(READ[0], false);
        answer(c, -1);
        asked = shadowOf(c.get()).getLastRequestedPermission();
        c.resume();
        assertSame(asked, shadowOf(c.get()).getLastRequestedPermission());

        // On a fresh screen, the answer 0 (PERMISSION_GRANTED) must list the single picture, and
        // the grid must turn VISIBLE after resume.
        c = myCreations();
        grant();
        answer(c, 0);
        assertEquals(Arrays.asList(path("20240101_120000.jpeg")), CreationFiles.files);
        c.resume();
        assertEquals(View.VISIBLE, c.get().gridView.getVisibility());
    }

    /** Answers the pending request as the system does: the screen pauses under the dialog. */
    private static void answer(ActivityController<?> c, int result) {
        // requestPermissions starts the platform's permission intent. Taking it from the queue
        // lets the answer be delivered as that intent's result, after the pause the dialog would
        // cause.
        Intent ask = shadowOf(c.get()).getNextStartedActivity();
        c.pause();
        // The extras carry the requested names and their grant results in matching order, the form
        // the platform's permission result uses.
        shadowOf(c.get()).receiveResult(ask, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", READ)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ);
    }

    private Bulleteditor_ShareActivity share() throws Exception {
        // The path follows a user's taps: click bike1 and save in the editor, then open_save on
        // the decorate screen, which leads to the share screen.
        Bulleteditor_ImageEditActivity editor = AppFlow.openEditor(AppFlow.photo(120, 80));
        editor.findViewById(R.id.bike1).performClick();
        editor.findViewById(R.id.save).performClick();
        Image_Edit_Screen decorate = AppFlow.follow(editor, Image_Edit_Screen.class);
        decorate.findViewById(R.id.open_save).performClick();
        return AppFlow.follow(decorate, Bulleteditor_ShareActivity.class);
    }

    private Uri contentUri() {
        // The expected URI is the package name plus .provider as authority, then external, then
        // the directory name with its space encoded as %20, then the file name.
        return Uri.parse("content://" + RuntimeEnvironment.getApplication().getPackageName()
                + ".provider/external/Vehicle%20Photo%20Editor/" + Image_Edit_Screen.savedFile.getName());
    }

    /**
     * Opens the creations screen from the start screen's button, so the button's intent is checked
     * too. It then builds the screen from that intent, makes it visible and runs pending
     * main-thread work.
     */
    private ActivityController<Bulleteditor_MyCreationActivity> myCreations() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_my_creations).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Bulleteditor_MyCreationActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<Bulleteditor_MyCreationActivity> c =
                Robolectric.buildActivity(Bulleteditor_MyCreationActivity.class, next).setup().visible();
        AppFlow.idle();
        return c;
    }

    private static String path(String name) {
        return new File(DIR, name).getPath();
    }

    private static void picture(String name, int width, int color) throws Exception {
        DIR.mkdirs();
        // The height is half the width; for example, 600 gives a 600×300 picture.
        Bitmap bitmap = Bitmap.createBitmap(width, width / 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(new File(DIR, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
