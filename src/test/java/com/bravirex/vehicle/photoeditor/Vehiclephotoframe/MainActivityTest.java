/*
 * Robolectric tests of the start screen. Picking a photo must store it in AppConstants.baseBitmap
 * and start the editor, which must then hold that same Bitmap as sourceBitmap. A cancelled pick
 * must start nothing further, and the creations button must start the creations screen. Each test
 * builds a fresh MainActivity with setup() and checks the intents it starts through its
 * Robolectric shadow.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_ImageEditActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.Bulleteditor_MyCreationActivity;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void pickedPhotoOpensTheEditorWithIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The assertions below expect the picked picture to survive the pick unchanged: 120 wide,
        // with the opaque red value 0xFFFF0000 at (10, 10).
        Intent editor = AppFlow.pickOnStartScreen(main, AppFlow.photo(120, 80));
        assertEquals(Bulleteditor_ImageEditActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(120, AppConstants.baseBitmap.getWidth());
        assertEquals(0xFFFF0000, AppConstants.baseBitmap.getPixel(10, 10));

        Bulleteditor_ImageEditActivity opened = AppFlow.open(editor, Bulleteditor_ImageEditActivity.class);
        // Bitmap does not override equals, so this checks that the editor holds the very object in
        // AppConstants.baseBitmap.
        assertEquals(AppConstants.baseBitmap, Bulleteditor_ImageEditActivity.sourceBitmap);
    }

    @Test
    public void cancelledPickStaysOnTheStartScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_pick_photo).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue. The null check after
        // the result therefore sees only intents started in response to the cancellation.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A RESULT_CANCELED with null data must leave the screen without starting anything.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void myCreationsButtonOpensThatScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_my_creations).performClick();
        assertEquals(Bulleteditor_MyCreationActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
