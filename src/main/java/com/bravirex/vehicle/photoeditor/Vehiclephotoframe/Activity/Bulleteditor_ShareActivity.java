/*
 * Previews the image last saved by Image_Edit_Screen and lets the user share it, go home or leave.
 * onCreate sets the layout, adds a banner ad and wires every button to the single onClick handler,
 * which tells them apart by view id. Each share path reads the static Image_Edit_Screen.savedFile,
 * so that file must be set before this screen opens.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.R;

import java.io.File;


public class Bulleteditor_ShareActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * All of these views except finalImg send their taps to this activity's onClick.
     */
    public ImageView finalImg, home, backButton, iv_wtp, iv_insta, iv_face, iv_more_share;

    public final void initViews() {
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(this);
        finalImg = findViewById(R.id.finalimg);
        // Glide loads the saved file into the preview asynchronously, so onCreate does not wait
        // for decoding.
        Glide.with(this).load(Image_Edit_Screen.savedFile).into(finalImg);
        home = findViewById(R.id.home);
        home.setOnClickListener(this);
        iv_wtp = findViewById(R.id.iv_whatsapp);
        iv_wtp.setOnClickListener(this);
        iv_insta = findViewById(R.id.iv_instagram);
        iv_insta.setOnClickListener(this);
        iv_face = findViewById(R.id.iv_facebook);
        iv_face.setOnClickListener(this);
        iv_more_share = findViewById(R.id.iv_Share_More);
        iv_more_share.setOnClickListener(this);
    }

    /**
     * Same pattern as the creation screen's banner, but 90dp high with placement id banner_fb3;
     * every listener callback is empty.
     */
    public void loadBannerAd(Activity activity, LinearLayout linearLayout) {
        AdView adView = new AdView(activity, activity.getString(R.string.banner_fb3), AdSize.BANNER_HEIGHT_90);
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
    public void onClick(View view) {
        // A generic image send intent is built on every tap, before the id is checked; the three
        // app-specific branches reuse it and replace its stream.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Created By : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "&hl=en");
        // The authority is the package name plus .provider, which has to match the FileProvider
        // declared for this app; String.valueOf turns savedFile into its path.
        shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(String.valueOf(Image_Edit_Screen.savedFile))));
        switch (view.getId()) {
            case R.id.home:
                Intent homeIntent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task
                // instead of stacking another copy on top.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                return;
            case R.id.iv_Share_More:
                // A separate intent with the same kind of content goes through the system chooser,
                // so no package is fixed and the user picks the target.
                Intent moreIntent = new Intent(Intent.ACTION_SEND);
                moreIntent.setType("image/*");
                moreIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName() + "&hl=en");
                moreIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(String.valueOf(Image_Edit_Screen.savedFile))));
                startActivity(Intent.createChooser(moreIntent, "Share Image using"));
                return;
            case R.id.iv_facebook:
                try {
                    // Pinning the package makes startActivity throw when that app is absent; the
                    // catch turns that, or any other exception in the block, into the
                    // not-installed toast.
                    shareIntent.setPackage("com.facebook.katana");
                    // The content URI set earlier is overwritten with a file scheme URI built from
                    // the same path.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(String.valueOf(Image_Edit_Screen.savedFile))));
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.iv_instagram:
                try {
                    shareIntent.setPackage("com.instagram.android");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(String.valueOf(Image_Edit_Screen.savedFile))));
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.iv_whatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    // Here the File itself is given to Uri.fromFile rather than rebuilt from its
                    // string path; both name the same file.
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(Image_Edit_Screen.savedFile));
                    startActivity(shareIntent);
                    return;
                } catch (Exception e) {
                    Toast.makeText(this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                    return;
                }
            case R.id.ic_back:
                finish();
                return;
            // Taps on any other view do nothing.
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bulleteditor_activity_share);
        loadBannerAd(this, findViewById(R.id.banner_container));
        initViews();
    }
}
