/*
 * Start screen that sends the user either to the system image picker or to My Creations. A
 * successful pick comes back through onActivityResult and is decoded into the shared
 * AppConstants.baseBitmap. Only then is the editor started, since the editor takes its photo from
 * that field.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.R;

import java.io.IOException;
import java.io.InputStream;

import unnamed.AppConstants;

/**
 * The start screen: picks a photo for the editor, or opens My Creations.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Request code for the picker, checked again in onActivityResult.
     */
    public static final int PICK_PHOTO = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void pickPhoto(View view) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, PICK_PHOTO);
    }

    public void openMyCreations(View view) {
        startActivity(new Intent(this, Bulleteditor_MyCreationActivity.class));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor reads its photo from AppConstants.baseBitmap, so it is decoded before the
        // editor starts. A cancelled pick does nothing.
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null) {
            return;
        }
        // try-with-resources closes the stream even when decoding throws. If opening the stream
        // fails, baseBitmap keeps whatever it held before.
        try (InputStream inputStream = getContentResolver().openInputStream(data.getData())) {
            AppConstants.baseBitmap = BitmapFactory.decodeStream(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // decodeStream returns null for data it cannot decode, so an unreadable pick leaves
        // baseBitmap null and the editor is not opened.
        if (AppConstants.baseBitmap != null) {
            startActivity(new Intent(this, Bulleteditor_ImageEditActivity.class));
        }
    }
}
