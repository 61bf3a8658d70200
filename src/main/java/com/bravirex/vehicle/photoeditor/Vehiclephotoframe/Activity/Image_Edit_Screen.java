/*
 * Runs a photo-editing screen. It shows the image found in AppConstants.capturedBitmap, lets the
 * user tint it with colour filters, shows one overlay drawable in bikeView, and adds picture or
 * text stickers to mainFrame. It then captures the frame to a JPEG and opens the share screen.
 * onCreate starts loading two interstitial ads and binds the views, and every button click then
 * goes to onClick. onClick applies a filter, switches between the effect and overlay panels, or
 * starts the sticker picker (request 100) or the text screen (request 101). Those results come
 * back through onActivityResult, which adds a StickerImageView to mainFrame and records its id in
 * stickerIds so hideStickerControls can reach every sticker before a save.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.R;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.textStickerDemo.StickerImageView;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.textStickerDemo.StickerView;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.textStickerDemo.TextDemoActivity;

import it.sephiroth.android.library.widget.AdapterView;
import it.sephiroth.android.library.widget.HListView;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.AppConstants;
import unnamed.EffectFilters;
import unnamed.OverlayAdapter;
import unnamed.OverlayItem;

/**
 * The activity is its own click listener: each button bound in bindViews and bindEffectViews, and
 * mainFrame itself, sends its clicks to onClick, which chooses what to do from the view id.
 */
public class Image_Edit_Screen extends AppCompatActivity implements View.OnClickListener {

    // --- Données Générales & Listes ---
    public static Bitmap savedBitmap;
    /**
     * Rebuilt by loadOverlayItems each time the overlay panel opens; OverlayItemClickListener
     * indexes into it by list position.
     */
    public ArrayList<OverlayItem> overlayItems;

    // --- Éléments UI Principaux ---
    public ImageView originalButton, openStickersButton, openTextButton, backButton, openSaveButton, openEffectButton,
            mainImageView, openOverlayButton, bikeView;

    // --- Menu Effets ---
    public HorizontalScrollView effectScroll;
    /**
     * Effect thumbnails; each one shows its own filter as a preview and applies that filter to
     * mainImageView when tapped.
     */
    public ImageView effect1Button, effect4Button, effect5Button, effect6Button,effect7Button ,effect13Button ,effect14Button,effect15Button,effect16Button,effect17Button,effect18Button,effect19Button,effect20Button;
    public LinearLayout effectListLayout;
    public FrameLayout mainFrame;

    /**
     * Despite its name, this list holds the overlay adapter set in loadOverlayItems, not the
     * effect thumbnails, which live in effectScroll.
     */
    public HListView effectList;

    public RelativeLayout effectsThumbLayout,overlayThumbLayout;

    // --- Stickers ---
    public ArrayList<Integer> stickerIds = new ArrayList<>();

    /**
     * Drawable id of the most recent picture sticker, read from the picker's static selection.
     */
    public Integer stickerResId;
    /**
     * Positive id given to the newest sticker and also stored in stickerIds.
     */
    public int currentStickerId;
    /**
     * Static, so the last written file stays reachable after saveBitmap returns; saveAndShare
     * checks its length to decide whether to open the share screen.
     */
    public static File savedFile;
    /**
     * Last sticker view created; each add method replaces it with a new instance.
     */
    public StickerImageView currentSticker;

    /**
     * Ad 3 is shown when the sticker picker opens and ad 2 after a successful save; both are
     * loaded once in onCreate.
     */
    public InterstitialAd interstitialAd2,interstitialAd3;
    /**
     * Panel for the overlay list; shown by open_overlay and hidden by open_effect, open_stickers
     * and open_save.
     */
    public LinearLayout overlayShowLayout;





    // hide Control Items of all stickers
    public StickerView.ControlListener stickerListener = new StickerView.ControlListener() {
        // Every sticker gets this same listener, so a request from any one sticker hides the
        // controls of all stickers in stickerIds.
        @Override
        public void hideControls() {
            hideStickerControls();
        }
    };



    /**
     * Recadre un bitmap pour ne contenir que sa partie non transparente.
     */
    public Bitmap cropToContent(Bitmap sourceBitmap) {
        // The bounds start inverted (min at the size, max at -1) so the first visible pixel sets
        // all four; if none is found they stay inverted.
        int minX = sourceBitmap.getWidth(), minY = sourceBitmap.getHeight(), maxX = -1, maxY = -1;

        for (int y = 0; y < sourceBitmap.getHeight(); y++) {
            for (int x = 0; x < sourceBitmap.getWidth(); x++) {
                // The shift and mask take the alpha byte of the ARGB pixel: for 0x80FF0000 it
                // gives 0x80 = 128, so the pixel counts; a fully transparent pixel gives 0 and is
                // ignored.
                if (((sourceBitmap.getPixel(x, y) >> 24) & 0xff) > 0) {
                    if (x < minX) minX = x;
                    if (x > maxX) maxX = x;
                    if (y < minY) minY = y;
                    if (y > maxY) maxY = y;
                }
            }
        }
        // A bitmap with no visible pixel returns null instead of a zero-sized crop, so callers
        // must handle null.
        if (maxX < minX || maxY < minY) return null;
        // Bounds are inclusive, hence the +1: visible pixels spanning x = 3..7 and y = 2..5 give a
        // 5 by 4 crop starting at (3, 2).
        return Bitmap.createBitmap(sourceBitmap, minX, minY, (maxX - minX) + 1, (maxY - minY) + 1);
    }

    public void loadInterstitialAd3() {
        // The ad unit id comes from a string resource; loading is asynchronous, so
        // showInterstitial3 only shows the ad once isAdLoaded reports true.
        this.interstitialAd3 = new InterstitialAd(this, Image_Edit_Screen.this.getResources().getString(R.string.interstitial_fb3));
        // The listener callbacks are empty, so load failures and dismissals have no effect on the
        // screen.
        this.interstitialAd3.loadAd(interstitialAd3.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }

    public void loadInterstitialAd2() {
        // Same pattern as loadInterstitialAd3 but with its own unit id; showInterstitial2 checks
        // the load state before showing.
        this.interstitialAd2 = new InterstitialAd(this, Image_Edit_Screen.this.getResources().getString(R.string.interstitial_fb2));
        this.interstitialAd2.loadAd(interstitialAd2.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());
    }


    // Ajoute un sticker créé depuis une RESSOURCE DRAWABLE
    public final void addStickerFromResource() {
        // Must run only after the sticker picker has set
        // Bulleteditor_FrameActivity.selectedSticker, which is why it is called from the request
        // 100 result.
        currentSticker = new StickerImageView(this, stickerListener);
        stickerResId = Bulleteditor_FrameActivity.selectedSticker;
        currentSticker.setImageResource(stickerResId);
        // A random id lets hideStickerControls find this view in mainFrame later; a negative draw
        // is negated, e.g. -7 becomes -7 - (-14) = 7.
        int i = new Random().nextInt();
        currentStickerId = i;
        if (i < 0) {
            currentStickerId = i - (i * 2);
        }
        currentSticker.setId(currentStickerId);
        stickerIds.add(Integer.valueOf(currentStickerId));


        // Tapping a sticker shows its own controls again after they were hidden for saving or by a
        // tap on the frame.
        currentSticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        // Stickers are children of mainFrame, so captureView draws them into the saved image.
        mainFrame.addView(currentSticker);
    }

    // Ajoute un sticker créé depuis un BITMAP (venant de TextDemoActivity)
    public final void addStickerFromBitmap() {
        // Text stickers read the bitmap left in the static TextDemoActivity.resultBitmap by that
        // activity, so it must be set before a request 101 returns.
        currentSticker = new StickerImageView(getApplicationContext(), stickerListener);
        // Uses the application context, unlike addStickerFromResource, which passes the activity.
        currentSticker.setImageBitmap(TextDemoActivity.resultBitmap);
        // Same id scheme as addStickerFromResource: random, negated when negative, then recorded
        // in stickerIds.
        int i = new Random().nextInt();
        currentStickerId = i;
        if (i < 0) {
            currentStickerId = i - (i * 2);
        }
        currentSticker.setId(currentStickerId);
        stickerIds.add(Integer.valueOf(currentStickerId));

        currentSticker.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ((StickerImageView) v).setControlItemsHidden(false);
            }
        });
        mainFrame.addView(currentSticker);
    }

    /**
     * Each thumbnail gets the same EffectFilters call that onClick later applies to mainImageView,
     * so the button previews the result it will produce.
     */
    public final void bindEffectViews() {
        originalButton = findViewById(R.id.ef_original);
        originalButton.setOnClickListener(this);
        effect1Button = findViewById(R.id.ef1);
        effect1Button.setOnClickListener(this);
        effect4Button = findViewById(R.id.ef4);
        effect4Button.setOnClickListener(this);
        effect5Button = findViewById(R.id.ef5);
        effect5Button.setOnClickListener(this);
        effect6Button = findViewById(R.id.ef6);
        effect6Button.setOnClickListener(this);
        effect7Button = findViewById(R.id.ef7);
        effect7Button.setOnClickListener(this);
        effect13Button = findViewById(R.id.ef13);
        effect13Button.setOnClickListener(this);
        effect14Button = findViewById(R.id.ef14);
        effect14Button.setOnClickListener(this);
        effect15Button = findViewById(R.id.ef15);
        effect15Button.setOnClickListener(this);
        effect16Button = findViewById(R.id.ef16);
        effect16Button.setOnClickListener(this);
        effect17Button = findViewById(R.id.ef17);
        effect17Button.setOnClickListener(this);
        effect18Button = findViewById(R.id.ef18);
        effect18Button.setOnClickListener(this);
        effect19Button = findViewById(R.id.ef19);
        effect19Button.setOnClickListener(this);
        effect20Button = findViewById(R.id.ef20);
        effect20Button.setOnClickListener(this);
        // Filters run after all the lookups above; each findViewById result must exist in the
        // layout or the next setOnClickListener throws.
        EffectFilters.applyOriginal(originalButton);
        EffectFilters.applyEffect1(effect1Button);
        EffectFilters.applyEffect4(effect4Button);
        EffectFilters.applyEffect5(effect5Button);
        EffectFilters.applyEffect6(effect6Button);
        EffectFilters.applyEffect7(effect7Button);
        EffectFilters.applyEffect13(effect13Button);
        EffectFilters.applyEffect14(effect14Button);
        EffectFilters.applyEffect15(effect15Button);
        EffectFilters.applyEffect16(effect16Button);
        EffectFilters.applyEffect17(effect17Button);
        EffectFilters.applyEffect18(effect18Button);
        EffectFilters.applyEffect19(effect19Button);
        EffectFilters.applyEffect20(effect20Button);

    }

    /**
     * Must run before onCreate sets the image, because mainImageView and the panel views are
     * assigned here and used by onClick.
     */
    public final void bindViews() {
        openEffectButton = findViewById(R.id.open_effect);
        openEffectButton.setOnClickListener(this);
        openOverlayButton = findViewById(R.id.open_overlay);
        openOverlayButton.setOnClickListener(this);
        openStickersButton = findViewById(R.id.open_stickers);
        openStickersButton.setOnClickListener(this);
        openTextButton = findViewById(R.id.open_text);
        openTextButton.setOnClickListener(this);
        openSaveButton = findViewById(R.id.open_save);
        openSaveButton.setOnClickListener(this);
        bikeView = findViewById(R.id.bike_view);
        mainImageView = findViewById(R.id.image_view);
        backButton = findViewById(R.id.ivBack);
        backButton.setOnClickListener(this);
        effectScroll = findViewById(R.id.HL_Effact);
        effectList = findViewById(R.id.list_effect);
        effectListLayout = findViewById(R.id.ll_effect_list);

        overlayShowLayout=findViewById(R.id.overlay_show);
        effectsThumbLayout=findViewById(R.id.effects_thump);
        overlayThumbLayout=findViewById(R.id.overlay_thump);

        mainFrame = findViewById(R.id.main_frame);
        // mainFrame is clickable so that a tap on empty frame space reaches onClick and hides all
        // sticker controls.
        mainFrame.setOnClickListener(this);
    }

    /**
     * Capture le contenu de la vue du cadre, le recadre pour ne garder que le contenu,
     * le sauvegarde et lance l'activité de partage.
     */
    public final void saveAndShare() {
        // Stickers have already had their controls hidden by onClick before this runs, so handles
        // do not appear in the capture.
        savedBitmap = captureView(mainFrame);

        // If the capture is null, the compress call inside saveBitmap throws within its try block.
        // saveBitmap then tells the user, and without a written file the share screen stays shut.
        saveBitmap(savedBitmap);
        // A zero-length file means nothing was written, so the method stops before the share
        // screen and the ad.
        if (savedFile.length() == 0) {
            return;
        }

        Intent intent = new Intent(Image_Edit_Screen.this, Bulleteditor_ShareActivity.class);
        startActivity(intent);

        // The ad is requested after startActivity, so it appears over the share screen when
        // loaded.
        showInterstitial2();
    }

    /**
     * Capture le bitmap d'une vue donnée.
     *
     * @param view La vue à capturer.
     * @return Le bitmap recadré de la vue.
     */
    public final Bitmap captureView(View view) {
        // The view must already be laid out; a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        // The capture is trimmed to its visible pixels, so transparent margins of the frame are
        // not saved; the result is null if nothing is visible.
        return cropToContent(bitmap);
    }

    public final void hideStickerControls() {
        // Ids whose view is no longer in mainFrame give null, which fails the instanceof test and
        // is skipped.
        for (int i = 0; i < stickerIds.size(); i++) {
            View sticker = this.mainFrame.findViewById(this.stickerIds.get(i));
            if (sticker instanceof StickerImageView) {
                ((StickerImageView) sticker).setControlItemsHidden(true);
            }

        }
    }

    /**
     * Sauvegarde un bitmap sur le stockage externe.
     * @param bitmap Le bitmap à sauvegarder.
     */
    public final void saveBitmap(Bitmap bitmap) {
        // Préparation du fichier et de l'URI
        File storageDir = Environment.getExternalStorageDirectory();
        // Files go into a folder named by AppConstants.folderName at the root of external storage;
        // mkdirs does nothing when the folder already exists.
        File file = new File(storageDir.getAbsolutePath() + "/" + AppConstants.folderName);
        file.mkdirs();
        // The name is the current time to the second plus .jpeg, for example 20xxMMdd_HHmmss.jpeg
        // in pattern form.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageName = timestamp + ".jpeg";
        savedFile = new File(file, imageName);

        // Écriture du fichier
        try (FileOutputStream fileOutputStream = new FileOutputStream(savedFile)) {
            // Quality 100 is the highest JPEG setting; a null bitmap throws here and lands in the
            // catch below.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // Notifier le scanner de médias
            Uri uriForFile = Uri.fromFile(savedFile);
            // The broadcast asks the media scanner to index the file so it shows in gallery apps.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uriForFile));
            Toast.makeText(getApplicationContext(),"Image Saved",Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a failed open of the output stream, ends here with a toast;
            // savedFile still points at the intended path.
            Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Each call makes a fresh list and adapter, so the positions reported to
     * OverlayItemClickListener match this list.
     */
    public final void loadOverlayItems() {
        overlayItems = new ArrayList<>();
        // Each item pairs two drawable ids; the listener reads getOverlayResId from the tapped
        // item into bikeView.
        overlayItems.add(new OverlayItem(R.drawable.none, R.drawable.trans));
        overlayItems.add(new OverlayItem(R.drawable.t1, R.drawable.o_1));
        overlayItems.add(new OverlayItem(R.drawable.t2, R.drawable.o_2));
        overlayItems.add(new OverlayItem(R.drawable.t3, R.drawable.o_3));
        overlayItems.add(new OverlayItem(R.drawable.t4, R.drawable.o_4));
        overlayItems.add(new OverlayItem(R.drawable.t5, R.drawable.o_5));
        overlayItems.add(new OverlayItem(R.drawable.t6, R.drawable.o_6));
        overlayItems.add(new OverlayItem(R.drawable.t7, R.drawable.o_7));
        overlayItems.add(new OverlayItem(R.drawable.t8, R.drawable.o_8));
        overlayItems.add(new OverlayItem(R.drawable.t9, R.drawable.o_9));
        overlayItems.add(new OverlayItem(R.drawable.t10, R.drawable.o_10));
        overlayItems.add(new OverlayItem(R.drawable.t11, R.drawable.o_11));
        overlayItems.add(new OverlayItem(R.drawable.t12, R.drawable.o_12));
        overlayItems.add(new OverlayItem(R.drawable.t13, R.drawable.o_13));
        overlayItems.add(new OverlayItem(R.drawable.t14, R.drawable.o_14));
        overlayItems.add(new OverlayItem(R.drawable.t15, R.drawable.o_15));
        effectList.setAdapter(new OverlayAdapter(this, overlayItems));
    }

    public final void showInterstitial3() {
        // Shows the ad only when it exists, has finished loading and is still valid; otherwise the
        // call does nothing.
        if (interstitialAd3 != null && interstitialAd3.isAdLoaded() && !this.interstitialAd3.isAdInvalidated()) {
            this.interstitialAd3.show();
        }
    }

    public final void showInterstitial2() {
        if (interstitialAd2 != null && interstitialAd2.isAdLoaded() && !this.interstitialAd2.isAdInvalidated()) {
            this.interstitialAd2.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or text screen returns another result code, so no sticker is added.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                addStickerFromResource();
            } else if (requestCode == 101) {
                addStickerFromBitmap();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Handling works in layers: back finishes the activity, a tap on the frame hides sticker
        // controls, and other ids go to the switch below.
        int id = view.getId();

        // Actions liées aux fonctions principales
        if (id != R.id.ivBack) {
            if (id != R.id.main_frame) {
                switch (id) {
                    // Effect cases each filter the main image and return; the original case
                    // applies applyOriginal to the main image.
                    case R.id.ef1:

                        EffectFilters.applyEffect1(mainImageView);

                        return;
                    case R.id.ef13:

                        EffectFilters.applyEffect13(mainImageView);

                        return;
                    case R.id.ef14:

                        EffectFilters.applyEffect14(mainImageView);

                        return;
                    case R.id.ef15:

                        EffectFilters.applyEffect15(mainImageView);

                        return;
                    case R.id.ef16:

                        EffectFilters.applyEffect16(mainImageView);

                        return;
                    case R.id.ef17:

                        EffectFilters.applyEffect17(mainImageView);

                        return;
                    case R.id.ef18:

                        EffectFilters.applyEffect18(mainImageView);

                        return;
                    case R.id.ef19:

                        EffectFilters.applyEffect19(mainImageView);

                        return;
                    case R.id.ef20:

                        EffectFilters.applyEffect20(mainImageView);

                        return;
                    case R.id.ef4:

                        EffectFilters.applyEffect4(mainImageView);
                        return;
                    case R.id.ef5:

                        EffectFilters.applyEffect5(mainImageView);
                        return;
                    case R.id.ef6:

                        EffectFilters.applyEffect6(mainImageView);
                        return;
                    case R.id.ef7:

                        EffectFilters.applyEffect7(mainImageView);
                        return;
                    case R.id.ef_original:

                        EffectFilters.applyOriginal(mainImageView);
                        return;
                    default:
                        // Ids that match no effect arrive here and are checked against the panel
                        // and action buttons.
                        switch (id) {
                            case R.id.open_effect:

                                effectScroll.setVisibility(View.VISIBLE);
                                effectListLayout.setVisibility(View.VISIBLE);
                                effectsThumbLayout.setVisibility(View.VISIBLE);
                                overlayShowLayout.setVisibility(View.GONE);
                                overlayThumbLayout.setVisibility(View.GONE);
                                effectList.setVisibility(View.GONE);
                                return;
                            case R.id.open_overlay:
                              // Reloading on every open rebuilds the adapter, so the overlay list
                              // starts again from its first entry.
                              loadOverlayItems();
                                overlayShowLayout.setVisibility(View.VISIBLE) ;
                                overlayThumbLayout.setVisibility(View.VISIBLE);

                                effectList.setVisibility(View.VISIBLE);
                                effectScroll.setVisibility(View.GONE);
                                effectListLayout.setVisibility(View.GONE);
                                effectsThumbLayout.setVisibility(View.GONE);
                                // A new listener is set each time the panel opens; it replaces the
                                // one set before.
                                effectList.setOnItemClickListener(new Image_Edit_Screen.OverlayItemClickListener());


                                return;

                            case R.id.open_save:
                                // Controls are hidden before saveAndShare captures the frame, so
                                // they are not drawn into the image.
                                hideStickerControls();
                                effectScroll.setVisibility(View.GONE);
                                effectListLayout.setVisibility(View.GONE);
                                overlayShowLayout.setVisibility(View.GONE) ;

                                saveAndShare();
                                return;
                            case R.id.open_stickers:
                                Intent intent = new Intent(this, Bulleteditor_FrameActivity.class);
                                // Request code 100 sends the result to addStickerFromResource
                                // through onActivityResult.
                                startActivityForResult(intent, 100);
                                effectScroll.setVisibility(View.GONE);
                                effectListLayout.setVisibility(View.GONE);
                                effectsThumbLayout.setVisibility(View.GONE);
                                overlayShowLayout.setVisibility(View.GONE) ;
                                overlayThumbLayout.setVisibility(View.GONE);
                                effectList.setVisibility(View.GONE);

                                // Called right after startActivityForResult, so a loaded ad is
                                // shown as the picker opens.
                                showInterstitial3();

                                return;
                            case R.id.open_text:
                                // Request code 101 sends the result to addStickerFromBitmap.
                                startActivityForResult(new Intent(this, TextDemoActivity.class), 101);

                                return;
                            default:
                                return;
                        }
                }


            } else {
                // Tapping the frame outside any sticker hides the controls of every sticker.
                hideStickerControls();
            }
        } else {
           this.finish();



        }
    }

    //------------------------------------------------------------------------------------------------------------------
    //  Cycle de vie Android & Classes Internes
    //------------------------------------------------------------------------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulleteditor_activity_image__edit__screen);

        // Ads start loading first so they have the most time to be ready before the user taps save
        // or stickers.
        loadInterstitialAd3();
        loadInterstitialAd2();
        bindViews();
        bindEffectViews();
        // The image to edit arrives through the static AppConstants.capturedBitmap, set before
        // this screen starts.
        mainImageView.setImageBitmap(AppConstants.capturedBitmap);
    }

    /**
     * Inner (non-static) class so it can reach bikeView and overlayItems of the activity.
     */
    public class OverlayItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
          // The position maps straight onto overlayItems, which is valid only while the adapter
          // was built from this same list.
          bikeView.setImageResource(overlayItems.get(position).getOverlayResId());

        }
    }


}
