/*
 * Provides the erase screen, where the user changes a bitmap that another activity leaves in the
 * static field Bulleteditor_ImageEditActivity.sourceBitmap. onCreate inflates the layout, starts
 * loading an interstitial ad, wires the buttons and seek bars, and posts SetupRunnable, which
 * builds two DrawingView instances over that bitmap. Each mode button resets the toolbar colours
 * and seek bar panels, highlights itself, and gives DrawingView a mode number and touch setting.
 * The seek bar listeners turn raw progress into offset, radius and threshold values on
 * drawingView. Save writes drawingView's final bitmap back into the same static field before
 * finishing; Back finishes without writing it.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.R;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.subfile.DrawingView;

import unnamed.BitmapUtils;
import unnamed.ZoomPanTouchListener;

public class BulleteditorEraseActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = BulleteditorEraseActivity.class.getSimpleName();

    /**
     * autoOffsetSeekBar (auto panel) and offsetSeekBar (manual and restore panel) drive the same
     * offset on drawingView, so each mode syncs its own bar from getOffset() when it is selected.
     */
    private SeekBar autoOffsetSeekBar, offsetSeekBar, radiusSeekBar, thresholdSeekBar;
    private ImageView backButton, saveButton;
    private ImageView redoButton, undoButton;
    private LinearLayout offsetSeekLayout, thresholdSeekLayout;
    /**
     * drawingView holds the image being edited and takes touches; overlayView sits beneath it in
     * mode 5 with touch off, and is shown only while restore mode is active.
     */
    private DrawingView drawingView, overlayView;
    private RelativeLayout mainRelLayout;
    private LinearLayout manualLayout, autoLayout, restoreLayout, zoomLayout;
    private TextView manualText, autoText, restoreText, zoomText;
    private ImageView manualImage, autoImage, restoreImage, zoomImage;
    // Ad References
    private InterstitialAd interstitialAd;

    // Load Ad
    private void loadInterstitialAd() {
        // The ad unit id comes from a string resource; the ad is only loaded here and is shown
        // later from auto mode.
        interstitialAd = new InterstitialAd(BulleteditorEraseActivity.this, getResources().getString(R.string.interstitial_fb7));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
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
        };
        // Every listener callback is empty, so a failed load is ignored and showInterstitialAd
        // simply finds no loaded ad.
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());
    }

    private void initViews() {
        backButton = findViewById(R.id.iv_Back);
        backButton.setOnClickListener(this);
        saveButton = findViewById(R.id.iv_save);
        saveButton.setOnClickListener(this);
        zoomLayout = findViewById(R.id.iv_Zoom);
        zoomLayout.setOnClickListener(this);
        restoreLayout = findViewById(R.id.iv_Restore);
        restoreLayout.setOnClickListener(this);

        autoLayout = findViewById(R.id.iv_Auto);
        autoLayout.setOnClickListener(this);

        manualLayout = findViewById(R.id.iv_Manual);
        manualLayout.setOnClickListener(this);

        redoButton = findViewById(R.id.iv_Redo);
        redoButton.setOnClickListener(this);
        undoButton = findViewById(R.id.iv_Undo);
        undoButton.setOnClickListener(this);

        offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        radiusSeekBar = findViewById(R.id.radius_seekbar);


        offsetSeekBar = findViewById(R.id.offset_seekbar);
        thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);

        thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        autoOffsetSeekBar = findViewById(R.id.offset_seekbar1);

        // Both offset bars get their own instance of the same listener class, so moving either one
        // sets drawingView's single offset.
        autoOffsetSeekBar.setOnSeekBarChangeListener(new OffsetChangeListener());
        offsetSeekBar.setOnSeekBarChangeListener(new OffsetChangeListener());
        mainRelLayout = findViewById(R.id.main_rel);
        // Setup is posted instead of run now so that it runs after the layout pass, when
        // mainRelLayout and its parent report real widths and heights for sizing the bitmap and
        // layout params.
        mainRelLayout.post(new SetupRunnable());
        // These listeners are attached before SetupRunnable runs, yet they write to drawingView,
        // which setupDrawing creates before it calls setProgress on the bars.
        radiusSeekBar.setOnSeekBarChangeListener(new RadiusChangeListener());
        thresholdSeekBar.setOnSeekBarChangeListener(new ThresholdChangeListener());
        restoreImage = findViewById(R.id.image_restore);
        restoreText = findViewById(R.id.ttrestore);

        zoomImage = findViewById(R.id.image_zoom);
        zoomText = findViewById(R.id.ttzoom);

        autoImage = findViewById(R.id.image_auto);
        autoText = findViewById(R.id.ttauto);

        manualImage = findViewById(R.id.image_manual);
        manualText = findViewById(R.id.tt_manual);
        // All four mode buttons start white; no mode is highlighted until one is tapped.
        resetIconColors();
    }

    private void resetIconColors() {
        manualImage.setColorFilter(getResources().getColor(R.color.white));
        manualText.setTextColor(getResources().getColor(R.color.white));
        autoImage.setColorFilter(getResources().getColor(R.color.white));
        autoText.setTextColor(getResources().getColor(R.color.white));
        restoreImage.setColorFilter(getResources().getColor(R.color.white));
        restoreText.setTextColor(getResources().getColor(R.color.white));
        zoomImage.setColorFilter(getResources().getColor(R.color.white));
        zoomText.setTextColor(getResources().getColor(R.color.white));
    }

    // Hide seek bar
    private void hideSeekLayouts() {
        // Manual and restore show only the offset panel and auto shows only the threshold panel,
        // so each mode button hides both first.
        offsetSeekLayout.setVisibility(View.GONE);
        thresholdSeekLayout.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.bulleteditor_activity_erase1);
        // setContentView must come before initViews because every findViewById there reads from
        // this layout.
        loadInterstitialAd();
        initViews();
    }

    @Override
    public void onClick(View view) {
        TranslateAnimation hideLayoutAnimation = new TranslateAnimation(0.0f, 0.0f, 0.0f, 200.0f);
        TranslateAnimation showLayoutAnimation = new TranslateAnimation(0.0f, 0.0f, 200.0f, 0.0f);


        switch (view.getId()) {
            case R.id.iv_Back:
                resetIconColors();
                hideSeekLayouts();
                overlayView.setVisibility(View.GONE);
                finish();
                return;
            case R.id.iv_save:
                resetIconColors();
                hideSeekLayouts();
                // Hands the edited bitmap to the other activity through its static field, the same
                // field SetupRunnable read the input from.
                Bulleteditor_ImageEditActivity.sourceBitmap = drawingView.getFinalBitmap();
                overlayView.setVisibility(View.GONE);
                finish();
                return;
            case R.id.iv_Undo: {
                final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.undoing) + "...", true);
                progressDialog.setCancelable(false);
                // The worker thread only posts undo to the UI thread, because DrawingView is a
                // view, then sleeps 500 ms so the non-cancelable dialog stays up about half a
                // second before it is dismissed.
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new UndoAction());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        progressDialog.dismiss();
                    }

                    public class UndoAction implements Runnable {
                        public void run() {
                            drawingView.undo();
                        }
                    }
                }).start();
                return;
            }
            case R.id.iv_Redo: {
                // Redo follows the same pattern as undo: drawingView.redo() runs on the UI thread
                // and the dialog closes after the 500 ms sleep.
                final ProgressDialog progressDialog = ProgressDialog.show(this, "", getString(R.string.redoing) + "...", true);
                progressDialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new RedoAction());
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }

                    public class RedoAction implements Runnable {
                        public void run() {
                            drawingView.redo();
                        }
                    }
                }).start();
                return;
            }
            case R.id.iv_Manual:
                resetIconColors();
                hideSeekLayouts();
                manualImage.setColorFilter(getResources().getColor(
                        R.color.custom_main));
                manualText.setTextColor(getResources().getColor(
                        R.color.custom_main));

                overlayView.setVisibility(View.GONE);
                // Offset bar progress is offset plus 300, the inverse of OffsetChangeListener; for
                // example an offset of 200 gives progress 500. setProgress fires the listener,
                // which writes the same offset back.
                offsetSeekBar.setProgress(drawingView.getOffset() + 300);
                drawingView.setTouchEnabled(true);
                mainRelLayout.setOnTouchListener(null);
                // Mode numbers chosen by the buttons are 1 manual, 2 auto, 0 zoom and 4 restore;
                // in each one except zoom, touch goes to drawingView and the parent's touch
                // listener is removed.
                drawingView.setMODE(1);
                drawingView.invalidate();
                offsetSeekLayout.setVisibility(View.VISIBLE);
                return;
            case R.id.iv_Auto:
                resetIconColors();
                hideSeekLayouts();
                autoImage.setColorFilter(getResources().getColor(
                        R.color.custom_main));
                autoText.setTextColor(getResources().getColor(
                        R.color.custom_main));
                overlayView.setVisibility(View.GONE);
                // Auto mode syncs autoOffsetSeekBar, not offsetSeekBar, and shows the threshold
                // panel instead of the offset panel.
                autoOffsetSeekBar.setProgress(drawingView.getOffset() + 300);
                thresholdSeekLayout.setVisibility(View.VISIBLE);
                drawingView.setTouchEnabled(true);
                mainRelLayout.setOnTouchListener(null);
                drawingView.setMODE(2);
                drawingView.invalidate();
                // Every tap on Auto tries to show the interstitial; showInterstitialAd does
                // nothing unless an ad has loaded and is still valid.
                showInterstitialAd();
                return;
            case R.id.iv_Zoom:
                resetIconColors();
                hideSeekLayouts();
                zoomImage.setColorFilter(getResources().getColor(
                        R.color.custom_main));
                zoomText.setTextColor(getResources().getColor(
                        R.color.custom_main));
                overlayView.setVisibility(View.GONE);
                // In zoom mode drawingView ignores touches and the parent layout takes them
                // through ZoomPanTouchListener. Mode 0 is the same state that setup starts in.
                drawingView.setTouchEnabled(false);
                mainRelLayout.setOnTouchListener(new ZoomPanTouchListener());
                drawingView.setMODE(0);
                drawingView.invalidate();

                return;
            case R.id.iv_Restore:
                resetIconColors();
                hideSeekLayouts();
                restoreImage.setColorFilter(getResources().getColor(
                        R.color.custom_main));
                restoreText.setTextColor(getResources().getColor(
                        R.color.custom_main));
                // Restore is the only mode that makes the mode-5 overlay visible under
                // drawingView; every other button hides it again.
                overlayView.setVisibility(View.VISIBLE);
                offsetSeekBar.setProgress(drawingView.getOffset() + 300);
                offsetSeekLayout.setVisibility(View.VISIBLE);
                drawingView.setTouchEnabled(true);
                mainRelLayout.setOnTouchListener(null);
                drawingView.setMODE(4);
                drawingView.invalidate();

                return;
        }
    }

    // setup Drawing View
    private void setupDrawing(Bitmap bitmap) {
        // Both views are recreated on each setup run, and removeAllViews below drops any earlier
        // pair from the container.
        drawingView = new DrawingView(this);
        overlayView = new DrawingView(this);
        // The bitmap is resized to mainRelLayout's current size, which is why setup waits for
        // layout.
        drawingView.setImageBitmap(BitmapUtils.resizeBitmap(bitmap, mainRelLayout.getWidth(), mainRelLayout.getHeight()));
        drawingView.setTouchEnabled(false);
        drawingView.setMODE(0);
        drawingView.invalidate();
        // These starting values map through the listeners to offset 200 (500 - 300), radius 28 (18
        // + 10) and threshold 30 (20 + 10).
        offsetSeekBar.setProgress(500);
        radiusSeekBar.setProgress(18);
        thresholdSeekBar.setProgress(20);
        RelativeLayout mainRelParentLayout = findViewById(R.id.main_rel_parent);
        // The parent is pinned to its current pixel size with FrameLayout params, so later changes
        // inside mainRelLayout do not resize the parent.
        FrameLayout.LayoutParams mainRelLayoutParams = new FrameLayout.LayoutParams(mainRelParentLayout.getWidth(), mainRelParentLayout.getHeight());
        mainRelLayout.removeAllViews();
        // Scale is reset to 1.0 before the new views are added, so the container starts unscaled
        // whatever its earlier state.
        mainRelLayout.setScaleX(1.0f);
        mainRelLayout.setScaleY(1.0f);
        // Child order sets stacking: overlayView is added first and drawingView second, so
        // drawingView draws on top.
        mainRelLayout.addView(overlayView);
        mainRelLayout.addView(drawingView);
        mainRelParentLayout.setLayoutParams(mainRelLayoutParams);
        overlayView.setMODE(5);
        overlayView.setTouchEnabled(false);
        drawingView.invalidate();
        overlayView.setVisibility(View.GONE);
    }

    // pass Bitmap Image to Drawing View
    public class SetupRunnable implements Runnable {
        public void run() {
            // Reads the static source bitmap when the post runs, so that field must be set before
            // this activity is created.
            setupDrawing(Bulleteditor_ImageEditActivity.sourceBitmap);
        }
    }

    // offset Change Listener
    public class OffsetChangeListener implements SeekBar.OnSeekBarChangeListener {

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Reads progress from the bar, not the progress argument; the listener is shared, so
            // whichever bar moved sets the offset. Subtracting 300 lets the offset go negative,
            // e.g. progress 100 gives offset -200.
            drawingView.setOffset(seekBar.getProgress() - 300);
            drawingView.invalidate();
        }
    }

    // ThreShold Change Listener
    public class ThresholdChangeListener implements SeekBar.OnSeekBarChangeListener {

        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Threshold is progress plus 10, so a bar at 0 still gives 10; no invalidate follows,
            // so the threshold takes effect on drawingView's next redraw.
            drawingView.setThreshold(seekBar.getProgress() + 10);
        }
    }

    // Radius Change Listener
    public class RadiusChangeListener implements SeekBar.OnSeekBarChangeListener {


        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        public void onStopTrackingTouch(SeekBar seekBar) {
        }

        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Radius is progress plus 10, e.g. progress 18 gives 28; invalidate redraws at once so
            // the new radius is visible.
            drawingView.setRadius(seekBar.getProgress() + 10);
            drawingView.invalidate();
        }
    }

    private void showInterstitialAd() {
        // Shows the ad only if it has loaded and has not been invalidated; otherwise nothing
        // happens and no new load is started.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }


}
