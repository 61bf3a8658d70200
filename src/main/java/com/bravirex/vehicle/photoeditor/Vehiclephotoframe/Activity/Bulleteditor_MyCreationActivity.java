/*
 * Shows the user's saved creations in a grid that is rebuilt on every resume. onCreate only sets
 * the layout and adds a banner ad. onResume runs setupCreationGrid, which checks the storage read
 * permission first. When the permission is held, it reloads the shared CreationFiles.files list
 * from a fixed folder, then shows or hides the grid, sorts the list and binds it to a fresh
 * CreationAdapter. When the permission is missing, a request with code 5 is made, and
 * onRequestPermissionsResult loads the files on grant.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.R;

import java.io.File;
import java.util.Collections;

import unnamed.CreationAdapter;
import unnamed.CreationFiles;

public class Bulleteditor_MyCreationActivity extends AppCompatActivity {
    public CreationAdapter adapter;
    public ImageView backButton;
    public GridView gridView;
    // Set once the user has refused the permission for good. Every answer resumes this screen, so
    // without it onResume would ask again, be refused at once, and loop.
    public boolean permissionRefused;

    /**
     * Finishes this screen when the back image is tapped, the same as the system back action.
     */
    public class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Bulleteditor_MyCreationActivity.this.finish();
        }
    }

    /**
     * The permission check must come before the visibility test because a granted check reloads
     * the list synchronously; while a request is still pending, the test sees whatever the list
     * held before.
     */
    public final void setupCreationGrid() {
        this.gridView = findViewById(R.id.lstList);
        checkPermissionAndLoad();
        // INVISIBLE rather than GONE, so an empty list hides the grid but keeps its space in the
        // layout.
        this.gridView.setVisibility(CreationFiles.files.size() > 0 ? View.VISIBLE : View.INVISIBLE);
        this.backButton = findViewById(R.id.back);
        this.backButton.setOnClickListener(new BackClickListener());
        // Newest creations first
        Collections.sort(CreationFiles.files);
        Collections.reverse(CreationFiles.files);
        // A new adapter is built on each resume over the same shared list, so the grid shows the
        // order produced just above.
        this.adapter = new CreationAdapter(this, CreationFiles.files);
        this.gridView.setAdapter(this.adapter);
    }

    /**
     * Below API 23 the permission is granted at install, so the files load directly. Otherwise a
     * request is made only until permissionRefused is set. Code 5 is the only request code
     * onRequestPermissionsResult acts on.
     */
    public final void checkPermissionAndLoad() {
        if (Build.VERSION.SDK_INT < 23 || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            loadImagesFromStorage();
        } else if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED && !permissionRefused) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
        }
    }

    /**
     * Creates a 50dp banner with the placement id from banner_fb1 and appends it to the container;
     * every listener callback is empty, so load results are ignored.
     */
    public void loadBannerAd(Activity activity, LinearLayout linearLayout) {
        AdView adView = new AdView(activity, activity.getString(R.string.banner_fb1), AdSize.BANNER_HEIGHT_50);
        adView.loadAd();
        adView.buildLoadAdConfig().withAdListener(new AdListener() {
            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });
        linearLayout.addView(adView);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bulleteditor_activity_my_creation);
        loadBannerAd(this, findViewById(R.id.banner_container));
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            default:
                // Results for any other request code are ignored.
                return;
            case 5:
                // On grant the files are read; on denial the permission is asked for again while
                // the system would still show the dialog, and otherwise this screen stops asking.
                // Empty results mean a request was cancelled because another one was still pending.
                if (grantResults.length == 0) {
                    return;
                } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    loadImagesFromStorage();
                } else if (shouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 5);
                    return;
                } else {
                    permissionRefused = true;
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setupCreationGrid();
    }

    /**
     * Clearing first means each load starts from an empty shared list; the folder is a fixed path,
     * not one obtained from the system storage API.
     */
    public final void loadImagesFromStorage() {
        CreationFiles.files.clear();
        CreationFiles.collect(new File("/mnt/sdcard/Vehicle Photo Editor/"));
    }
}
