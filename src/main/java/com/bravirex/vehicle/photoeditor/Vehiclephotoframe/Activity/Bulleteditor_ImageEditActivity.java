/*
 * Builds a composite picture from the shared base photo in AppConstants, a chosen vehicle image
 * and a chosen background, then captures the whole layout and saves it as a JPEG. onCreate copies
 * the base photo into a cropped canvas bitmap and a mirrored twin, and shows the canvas copy in a
 * zoom/pan image view. The bottom tabs, all routed through onClick, switch between the vehicle
 * list, background list and color list, mirror the photo, or open the eraser screen, whose return
 * rebuilds the canvas copy from sourceBitmap. A radio group picks whether the photo or the vehicle
 * image takes drag gestures. Saving needs a vehicle first; it stores the capture and file path in
 * AppConstants, opens Image_Edit_Screen, then shows an interstitial ad if one has loaded.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AppConstants;
import unnamed.ZoomPanTouchListener;

/**
 * Every clickable view registered in initViews goes to the single onClick below, which dispatches
 * on the view id.
 */
public class Bulleteditor_ImageEditActivity extends AppCompatActivity implements View.OnClickListener{
    public static final String TAG = Bulleteditor_ImageEditActivity.class.getSimpleName();
    /**
     * Moves a view from 200 pixels below its place up to rest on the Y axis; onClick gives this
     * one shared instance a 500 ms duration and fill-after each time a panel opens.
     */
    public Animation slideAnimation = new TranslateAnimation(0, 0, 200, 0);
    public LinearLayout backgroundButton, colorButton, bikeButton, flipLayout, eraserLayout, backgroundsLayout, colorsLayout;
    public ImageView closeZoomPanButton;
    public ImageView backIcon;
    public ImageView  backgroundImage;
    public RelativeLayout bikeThumbLayout, zoomPanLayout, rootLayout;

    public RadioGroup radioGroup;
    public RelativeLayout  radioBarLayout;

    public ImageView saveIcon, backgroundIcon, bikeIcon, flipIcon, eraseIcon, colorIcon;
    public TextView backgroundLabel, bikeLabel, flipLabel, eraseLabel, colorLabel;
    public LinearLayout bikeListLayout;
    public ImageView bikeImage;
    /**
     * Static, so it is shared by every instance; onCreate sets it from AppConstants.baseBitmap,
     * and createCanvasBitmap draws from it each time the canvas copy is rebuilt.
     */
    public static Bitmap sourceBitmap;
    public ImageView editImage;
    /**
     * editedBitmap is what editImage shows; mirroredBitmap starts as its horizontal mirror, and
     * the flip tab mirrors both together so the pair stays mirror images of each other.
     */
    public Bitmap editedBitmap, mirroredBitmap;
    public static int viewWidth, viewHeight;
    public InterstitialAd interstitialAd;
    /**
     * Set to true by setbike when a vehicle is picked and never set back to false here; the save
     * tab checks it before capturing.
     */
    public Boolean bikeSelected=false;
    /**
     * Only read, as the starting color of the picker dialog; the OK listener takes the chosen
     * color from its own parameter of the same name.
     */
    public int selectedColor=Color.WHITE;
    /**
     * The display size in pixels, read once in onCreate; a gallery background is shrunk until it
     * fits inside these bounds.
     */
    public int screenWidth, screenHeight;
    /**
     * Kept as a field and filled in onActivityResult when a gallery image comes back.
     */
    public InputStream inputStream;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulleteditor_activity_image_edit);
        loadInterstitialAd();
        sourceBitmap = AppConstants.baseBitmap;
        initViews();

        // viewWidth and viewHeight are static, so every instance shares them. They hold the source
        // photo's size, which createCanvasBitmap uses again when the eraser returns.
        viewWidth = sourceBitmap.getWidth();
        viewHeight = sourceBitmap.getHeight();
        DisplayMetrics d = getResources().getDisplayMetrics();
        screenWidth = d.widthPixels;
        screenHeight = d.heightPixels;
        // The canvas copy is built first, because the mirrored bitmap is made from it.
        editedBitmap = createCanvasBitmap();
        mirroredBitmap = flipHorizontal(editedBitmap);
        showEditedImage();

        bikeThumbLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Looks up every view and wires its listeners; findIconViews runs first because the bike icon
     * and label are colored further down in this method.
     */
    public final void initViews() {
        findIconViews();

        radioBarLayout=(RelativeLayout)findViewById(R.id.radiobar);

        radioGroup=(RadioGroup)findViewById(R.id.myradiogrup);


        bikeThumbLayout = (RelativeLayout) findViewById(R.id.bike_thump);
        bikeListLayout = (LinearLayout) findViewById(R.id.ll);
        bikeImage = (ImageView) findViewById(R.id.image_bike);
        closeZoomPanButton = (ImageView) findViewById(R.id.close_zoom_pan);
        closeZoomPanButton.setOnClickListener(this);

        backgroundImage = (ImageView) findViewById(R.id.background);
        // Starts with the same drawable the backgrond30 option sets, so a default background shows
        // before the user picks one.
        backgroundImage.setImageResource(R.drawable.nt10);
        backgroundImage.setOnClickListener(this);

        rootLayout = (RelativeLayout) findViewById(R.id.rootRelative);
        zoomPanLayout = (RelativeLayout) findViewById(R.id.ZoomPan_Layout);

        // Touches on the zoom/pan container go to ZoomPanTouchListener, and so do the draggable
        // images, each with a listener of its own.
        zoomPanLayout.setOnTouchListener(new ZoomPanTouchListener());

        backgroundsLayout = (LinearLayout) findViewById(R.id.backgrounds);
        colorsLayout = (LinearLayout) findViewById(R.id.colors);

        eraserLayout = (LinearLayout) findViewById(R.id.eraser);
        eraserLayout.setOnClickListener(this);

        flipLayout = (LinearLayout) findViewById(R.id.flip);
        flipLayout.setOnClickListener(this);

        backgroundButton = (LinearLayout) findViewById(R.id.backgrond_button);
        backgroundButton.setOnClickListener(this);

        colorButton = (LinearLayout) findViewById(R.id.color_button);
        colorButton.setOnClickListener(this);

        bikeButton = (LinearLayout) findViewById(R.id.Bike);
        bikeButton.setOnClickListener(this);

        // The Bike tab starts highlighted, matching what the Bike case in onClick does when it is
        // tapped.
        bikeLabel.setTextColor(getResources().getColor(R.color.custom_main));
        bikeIcon.setColorFilter(getResources().getColor(R.color.custom_main));

        saveIcon = (ImageView) findViewById(R.id.save);
        saveIcon.setOnClickListener(this);
        // The radio group moves drag gestures between the photo and the vehicle image.
        radioGroup.setOnCheckedChangeListener(new RadioCheckedListener());
        editImage=(ImageView)findViewById(R.id.imagef1_1);


        backIcon = (ImageView) findViewById(R.id.iv_Back);
        backIcon.setOnClickListener(this);
    }

    /**
     * Creates the interstitial with the placement id from the string resources and starts an
     * asynchronous load. Every listener callback is empty, so the result is only seen later, when
     * showInterstitial checks isAdLoaded.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb9));

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {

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
        };

        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }
    /**
     * The new bitmap is 0.8 by 0.7 of the source size, but the source is drawn stretched into 0.9
     * by 0.9 of that size, so its right and bottom edges fall outside and are cut off. For a
     * 1000x800 source, the bitmap is 800x560 and the drawing rect is 900x720, so 100 columns and
     * 160 rows of the scaled image are lost.
     */
    public final Bitmap createCanvasBitmap() {
        Bitmap bitmap = Bitmap.createBitmap((int) (0.8 * viewWidth), (int) (0.7 * viewHeight), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(sourceBitmap, null, new Rect(0, 0, (int) (0.9 * viewWidth), (int) (0.9 * viewHeight)), new Paint());
        return bitmap;
    }
    /**
     * Turns all five tab icons and labels white; each caller then colors its own tab with
     * custom_main, so one tab stands out at a time.
     */
    public final void resetIconColors() {
        backgroundIcon.setColorFilter(getResources().getColor(R.color.white));
        backgroundLabel.setTextColor(getResources().getColor(R.color.white));


        bikeIcon.setColorFilter(getResources().getColor(R.color.white));
        bikeLabel.setTextColor(getResources().getColor(R.color.white));

        flipIcon.setColorFilter(getResources().getColor(R.color.white));
        flipLabel.setTextColor(getResources().getColor(R.color.white));

        eraseIcon.setColorFilter(getResources().getColor(R.color.white));
        eraseLabel.setTextColor(getResources().getColor(R.color.white));

        // The color tab is highlighted with colorIcon plus colorLabel, the label with id ttsave.
        colorIcon.setColorFilter(getResources().getColor(R.color.white));
        colorLabel.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Looks up the icon and label pairs that resetIconColors and the tab cases in onClick recolor.
     */
    public final void findIconViews() {

        backgroundIcon = (ImageView) findViewById(R.id.iv_bg);
        backgroundLabel = (TextView) findViewById(R.id.ttbg);

        bikeIcon = (ImageView) findViewById(R.id.iv_bike);
        bikeLabel = (TextView) findViewById(R.id.tvbike);

        flipIcon = (ImageView) findViewById(R.id.iv_flip);
        flipLabel = (TextView) findViewById(R.id.ttflip);

        eraseIcon = (ImageView) findViewById(R.id.iv_erase);
        eraseLabel = (TextView) findViewById(R.id.tterase);


        colorIcon = (ImageView) findViewById(R.id.iv_color);
        colorLabel = (TextView) findViewById(R.id.ttsave);
    }

    /**
     * Sets the background from the clicked option's id; ids not listed here change nothing. Two
     * entries do more than set a drawable: backgrond0 opens the color picker and backgrond_gallery
     * starts the image picker.
     */
    public void SetBackground(View view) {
        switch (view.getId()) {
            case R.id.ivNone1:
                // Resource 0 removes the drawable, but a color set earlier through the color
                // picker is the view's background and stays visible.
                backgroundImage.setImageResource(0);
                break;

            case R.id.backgrond0:
                openColorPicker();
                break;

            case R.id.backgrond_gallery:
                // The picked image comes back to onActivityResult as request 2.
                startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), 2);
                break;

            case R.id.backgrond1:
                backgroundImage.setImageResource(R.drawable.g1);
                break;
            case R.id.backgrond2:
                backgroundImage.setImageResource(R.drawable.g2);
                break;
            case R.id.backgrond3:
                backgroundImage.setImageResource(R.drawable.g3);
                break;
            case R.id.backgrond4:
                backgroundImage.setImageResource(R.drawable.g4);
                break;
            case R.id.backgrond6:
                backgroundImage.setImageResource(R.drawable.g6);
                break;
            case R.id.backgrond7:
                backgroundImage.setImageResource(R.drawable.g7);
                break;

            case R.id.backgrond9:
                backgroundImage.setImageResource(R.drawable.g9);
                break;
            case R.id.backgrond12:
                backgroundImage.setImageResource(R.drawable.g12);
                break;

            case R.id.backgrond14:
                backgroundImage.setImageResource(R.drawable.g14);
                break;
            case R.id.backgrond17:
                backgroundImage.setImageResource(R.drawable.g17);
                break;
            case R.id.backgrond21:
                backgroundImage.setImageResource(R.drawable.nt1);
                break;
            case R.id.backgrond22:
                backgroundImage.setImageResource(R.drawable.nt2);
                break;
            case R.id.backgrond23:
                backgroundImage.setImageResource(R.drawable.nt3);
                break;
            case R.id.backgrond24:
                backgroundImage.setImageResource(R.drawable.nt4);
                break;
            case R.id.backgrond25:
                backgroundImage.setImageResource(R.drawable.nt5);
                break;
            case R.id.backgrond26:
                backgroundImage.setImageResource(R.drawable.nt6);
                break;
            case R.id.backgrond27:
                backgroundImage.setImageResource(R.drawable.nt7);
                break;
            case R.id.backgrond28:
                backgroundImage.setImageResource(R.drawable.nt8);
                break;
            case R.id.backgrond29:
                backgroundImage.setImageResource(R.drawable.nt9);
                break;
            case R.id.backgrond30:
                backgroundImage.setImageResource(R.drawable.nt10);
                break;
            case R.id.backgrond31:
                backgroundImage.setImageResource(R.drawable.nt11);
                break;
            case R.id.backgrond32:
                backgroundImage.setImageResource(R.drawable.nt12);
                break;
            case R.id.backgrond33:
                backgroundImage.setImageResource(R.drawable.nt13);
                break;
            case R.id.backgrond34:
                backgroundImage.setImageResource(R.drawable.nt14);
                break;
            case R.id.backgrond35:
                backgroundImage.setImageResource(R.drawable.nt15);
                break;

        }
    }

    /**
     * Each listed id marks a vehicle as chosen, shows the radio bar and puts the matching drawable
     * in bikeImage. The id numbers skip and do not line up with the drawable numbers; bike6 maps
     * to tm_b5, for example. An id not listed here leaves bikeSelected and the radio bar as they
     * were.
     */
    public void setbike(View view) {
        switch (view.getId()) {
            case R.id.bike1:
                bikeSelected =true;
                // The radio bar stays hidden until a vehicle is shown, since until then there is
                // nothing to move the drag gestures to.
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b1);
                break;
            case R.id.bike2:
                bikeSelected =true;

                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b2);
                break;
            case R.id.bike3:
                bikeSelected =true;

                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b3);
                break;
            case R.id.bike4:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b4);
                break;
            case R.id.bike6:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b5);
                break;
            case R.id.bike7:
                bikeSelected =true;

                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b6);
                break;
            case R.id.bike8:
                bikeSelected =true;

                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b7);
                break;
            case R.id.bike9:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b8);
                break;
            case R.id.bike10:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b9);
                break;
            case R.id.bike11:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b10);
                break;
            case R.id.bike12:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b11);
                break;
            case R.id.bike16:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b12);
                break;
            case R.id.bike17:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);

                bikeImage.setImageResource(R.drawable.tm_b13);
                break;
            case R.id.bike22:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b14);
                break;
            case R.id.bike23:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);

                bikeImage.setImageResource(R.drawable.tm_b15);
                break;
            case R.id.bike24:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);

                bikeImage.setImageResource(R.drawable.tm_b16);
                break;
            case R.id.bike25:
                bikeImage.setImageResource(R.drawable.tm_b17);
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.bike27:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);

                bikeImage.setImageResource(R.drawable.tm_b18);
                break;
            case R.id.bike31:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);

                bikeImage.setImageResource(R.drawable.tm_b19);
                break;
            case R.id.bike33:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b20);
                break;
            case R.id.bike34:
                bikeSelected =true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b21);
                break;
            case R.id.bike38:
                bikeSelected=true;
                radioBarLayout.setVisibility(View.VISIBLE);
                bikeImage.setImageResource(R.drawable.tm_b22);
                break;

        }
    }


    /**
     * Opens a flower-style color wheel at density 12 that starts at selectedColor. Only the OK
     * button applies a color, through BackgroundColorListener; cancel and live color changes leave
     * the background as it was.
     */
    public final void openColorPicker()
    {
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(this);
        builder.initialColor(selectedColor);//this is selected color on opening time
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        builder.setOnColorChangedListener(new ColorSelectListener());
        builder.setPositiveButton("ok", new BackgroundColorListener());
        builder.setNegativeButton("cancel", new CancelClickListener());
        builder.showBorder(true);
        builder.setButtonColor(getResources().getColor(R.color.colorPrimary));
        builder.build().show();
    }
   /**
    * Empty, so moving the wheel gives no live preview; the background only changes when OK is
    * pressed.
    */
   public class ColorSelectListener implements OnColorChangedListener {

        @Override
        public void onColorChanged(int newColor) {
        }
    }
/**
 * Applies the color chosen in the dialog, passed in as the selectedColor parameter, as a plain
 * background color.
 */
public class BackgroundColorListener implements ColorPickerClickListener {

                @Override
                public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                   // The image is cleared first, because a bitmap in the view would be drawn over
                   // the background color and hide it.
                   getBackgroundImage(Bulleteditor_ImageEditActivity.this).setImageBitmap(null);
                    getBackgroundImage(Bulleteditor_ImageEditActivity.this).setBackgroundColor(selectedColor);

                }

            }
            /**
             * Does nothing, so cancelling leaves the current background in place.
             */
            public class CancelClickListener implements DialogInterface.OnClickListener {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }
    /**
     * The capture has to happen before the next screen starts, while rootLayout still holds the
     * finished composition. The bitmap goes into AppConstants.capturedBitmap, and saveBitmap also
     * records the file path there. The ad is shown only after the next screen has been started.
     */
    public final void saveAndOpenEditor() {

        AppConstants.capturedBitmap = captureViewBitmap(rootLayout);
        saveBitmap(AppConstants.capturedBitmap);
        Intent intent = new Intent(this, Image_Edit_Screen.class);
        startActivity(intent);
        showInterstitial();
    }

    /**
     * Draws the view at its current laid-out size into a new ARGB bitmap, so it must be called
     * after layout; a view with zero width or height makes Bitmap.createBitmap throw.
     */
    public final Bitmap captureViewBitmap(View view) {

        Bitmap bitmap;
        bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * A scale of -1 on X mirrors the image left to right, so in an 800-pixel-wide bitmap the pixel
     * at x=0 ends up at x=799. Filtering is off, and each call returns a new bitmap at the default
     * density.
     */
    public final Bitmap flipHorizontal(Bitmap bmp) {
        Matrix matrix = new Matrix();
        matrix.preScale(-1.0f, 1.0f);
        Bitmap dst = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
        dst.setDensity(DisplayMetrics.DENSITY_DEFAULT);
        return dst;
    }

    /**
     * Writes the bitmap to a folder named by AppConstants.folderName under the external storage
     * root, with a file name built from the current time down to the second. Two saves in the same
     * second get the same name, and the second one overwrites the first.
     */
    public final void saveBitmap(Bitmap bitmap) {
        File file = Environment.getExternalStorageDirectory();
        File dir = new File(file.getAbsolutePath() + "/" + AppConstants.folderName);
        // The mkdirs result is not checked; when the folder already exists it simply returns.
        dir.mkdirs();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File outFile = new File(dir, fileName);
        // The path is recorded before the write begins, so it is set even when the write below
        // fails.
        AppConstants.savedPath = file.getAbsolutePath() + "/" + AppConstants.folderName + "/" + fileName;
        try (FileOutputStream fileOutputStream = new FileOutputStream(outFile)) {
            // JPEG at quality 100; JPEG has no alpha channel, so any transparent parts of the
            // capture are not kept as transparency.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            // Asks the media scanner to index the new file so it shows up in gallery apps.
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile));
            sendBroadcast(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a fresh ZoomPanTouchListener each time, so after a flip or an eraser return the
     * photo takes drag gestures again, even when the radio group had given them to the vehicle
     * image.
     */
    public final void showEditedImage() {
        editImage.setImageBitmap(editedBitmap);
        editImage.setOnTouchListener(new ZoomPanTouchListener());
    }

    /**
     * Shows the ad only when it has loaded and has not been invalidated; otherwise nothing happens
     * and the user simply moves on.
     */
    public final void showInterstitial() {
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // The result code is not checked here. The canvas copy is rebuilt from
                // sourceBitmap, so any earlier flip is lost and the photo shows unflipped again.
                editedBitmap = createCanvasBitmap();
                mirroredBitmap = flipHorizontal(editedBitmap);
                showEditedImage();
                break;
            case 2:
                if (resultCode != RESULT_OK) {
                    break;
                }
                try {
                    // The picked image's content Uri is opened through the content resolver.
                    inputStream = getContentResolver().openInputStream(data.getData());
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The decoded bitmap keeps its full size; the loop below works out the smaller
                // size it is finally shown at.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Only landscape images are accepted, and portrait or square ones only show a
                // toast. The size is cut by 10% per pass until it fits the screen. For example,
                // 2000x1000 on a 1080x1920 screen takes 6 passes, giving 1062x531.
                if (width > height) {
                    // shrink by 10% steps until the image fits on the screen
                    while (true) {
                        if (width <= screenWidth && height <= screenHeight) {
                            // The bitmap is scaled to the size the loop computed.
                            backgroundImage.setImageBitmap(Bitmap.createScaledBitmap(bitmap, width, height, true));
                            break;
                        }
                        width = (int) (width * 0.9);
                        height = (int) (height * 0.9);
                    }
                } else
                    Toast.makeText(this, "Incompatable Image !!! Width should be greater that height.", Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs each time the screen comes back to the front, for example after Image_Edit_Screen
        // or the eraser screen, and shows the vehicle thumbnail area again.
        super.onResume();
        bikeThumbLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {



            case R.id.Bike:
                backgroundsLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                resetIconColors();
                bikeLabel.setTextColor(getResources().getColor(R.color.custom_main));
                bikeIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                bikeThumbLayout.setVisibility(View.VISIBLE);
                bikeListLayout.setVisibility(View.VISIBLE);
                break;

            // Brings back the vehicle thumbnail area and hides the close button itself.
            case R.id.close_zoom_pan:
                bikeThumbLayout.setVisibility(View.VISIBLE);
                closeZoomPanButton.setVisibility(View.INVISIBLE);
                break;

            // A tap on the background image closes the background and color lists and goes back to
            // the vehicle list.
            case R.id.background:
                backgroundsLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                bikeThumbLayout.setVisibility(View.VISIBLE);
                bikeListLayout.setVisibility(View.VISIBLE);
                break;

            case R.id.backgrond_button:
                bikeListLayout.setVisibility(View.GONE);
                bikeThumbLayout.setVisibility(View.GONE);
                resetIconColors();
                backgroundIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                backgroundLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Acts as a toggle: a first tap shows the list and closes the color list, and a
                // second tap sets it INVISIBLE. Because INVISIBLE is checked as well as GONE, a
                // third tap shows it again.
                if (backgroundsLayout.getVisibility() == View.INVISIBLE || backgroundsLayout.getVisibility() == View.GONE) {
                    backgroundsLayout.setVisibility(View.VISIBLE);
                    colorsLayout.setVisibility(View.GONE);
                    slideAnimation.setDuration(500);
                    slideAnimation.setFillAfter(true);
                } else if (backgroundsLayout.getVisibility() == View.VISIBLE) {
                    backgroundsLayout.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.color_button:
                bikeListLayout.setVisibility(View.GONE);
                bikeThumbLayout.setVisibility(View.GONE);
                resetIconColors();
                colorIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                colorLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Same toggle as the background tab, with the two lists swapped.
                if (colorsLayout.getVisibility() == View.GONE || colorsLayout.getVisibility() == View.INVISIBLE) {
                    colorsLayout.setVisibility(View.VISIBLE);
                    backgroundsLayout.setVisibility(View.GONE);
                    slideAnimation.setDuration(500);
                    slideAnimation.setFillAfter(true);
                } else {
                    colorsLayout.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.flip:
                backgroundsLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                bikeListLayout.setVisibility(View.VISIBLE);
                bikeThumbLayout.setVisibility(View.GONE);
                resetIconColors();
                flipIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                flipLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Both bitmaps are mirrored as new bitmaps, so two flips bring the photo back to
                // how it started.
                editedBitmap = flipHorizontal(editedBitmap);
                mirroredBitmap = flipHorizontal(mirroredBitmap);
                showEditedImage();
                break;

            case R.id.eraser:
                bikeListLayout.setVisibility(View.GONE);
                colorsLayout.setVisibility(View.GONE);
                bikeThumbLayout.setVisibility(View.GONE);
                resetIconColors();
                eraseIcon.setColorFilter(getResources().getColor(R.color.custom_main));
                eraseLabel.setTextColor(getResources().getColor(R.color.custom_main));
                // Request code 1 sends the result to the first case of onActivityResult, which
                // rebuilds the canvas copy.
                startActivityForResult(new Intent(this, BulleteditorEraseActivity.class), 1);
                break;



            case R.id.iv_Back:
                onBackPressed();
                break;

            case R.id.save:
                // Without a chosen vehicle nothing is captured and only a toast is shown.
                if (bikeSelected){
                    bikeThumbLayout.setVisibility(View.GONE);
                    backgroundsLayout.setVisibility(View.GONE);
                    resetIconColors();
                    saveAndOpenEditor();

                }else {

                Toast.makeText(this, "please select Bullet", Toast.LENGTH_LONG).show();
            }

                break;
        }

    }

    /**
     * Exactly one of the two images gets a ZoomPanTouchListener and the other has its listener
     * removed, so only the selected one moves when dragged.
     */
    public class RadioCheckedListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.photoradio) {
                getBikeImage(Bulleteditor_ImageEditActivity.this).setOnTouchListener(null);
                getEditImage(Bulleteditor_ImageEditActivity.this).setOnTouchListener(new ZoomPanTouchListener());
            }
            else if (checkedId == R.id.carradio) {
                getEditImage(Bulleteditor_ImageEditActivity.this).setOnTouchListener(null);
                getBikeImage(Bulleteditor_ImageEditActivity.this).setOnTouchListener(new ZoomPanTouchListener());
            }

        }
    }
    /**
     * Static accessors the inner listener classes use to reach this activity's views.
     */
    public static ImageView getBikeImage(Bulleteditor_ImageEditActivity activity){
        return activity.bikeImage;
    }
    public static ImageView getEditImage(Bulleteditor_ImageEditActivity activity){
        return activity.editImage;
    }
    public static ImageView getBackgroundImage(Bulleteditor_ImageEditActivity activity){
        return activity.backgroundImage;
    }

}
