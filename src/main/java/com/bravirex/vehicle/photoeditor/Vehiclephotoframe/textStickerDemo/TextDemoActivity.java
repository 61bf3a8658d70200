/*
 * Builds a text sticker and returns it as an image. The user types or speaks text, then restyles
 * one shared static TextView with a size, a solid colour, one of 30 fonts, an emboss or deboss
 * mask filter or a random gradient shader. On final done the text frame is captured, cropped to
 * its non-transparent pixels and stored in the static resultBitmap, and the screen finishes with
 * RESULT_OK. The enteredText field links the three text paths: typing, speech and the gradient
 * button, which writes enteredText back into the view. Each of the four buttons that opens a panel
 * (text card, size bar, font grid, gradient panel) also hides the other three. An interstitial ad
 * starts loading in onCreate and is shown after final done only if it has loaded.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.textStickerDemo;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.R;

import java.util.Random;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;

import unnamed.FontProvider;
import unnamed.GradientShaderProvider;

/**
 * One onClick switch handles every button that initViews registers with this. The random gradient
 * button, effect radio group, font grid and size seek bar get anonymous listeners in onCreate
 * instead.
 */
public class TextDemoActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String logTag = TextDemoActivity.class.getSimpleName();

    /**
     * Static so that the listeners and callbacks below reach the same view. It is reassigned on
     * each onCreate, so the latest created screen owns it, and that screen clears it in onDestroy.
     */
    public static TextView stickerTextView;
    public CardView textCard;
    public Snackbar snackbar;
    public TextView snackbarText;
    public ImageView backButton, finalDoneButton, enterTextButton, doneTextButton, sizeButton, colorButton, doneSizeButton, doneGradientButton, gradientButton;
    public FrameLayout mainFrame, textFrame;
    public LinearLayout sizePanel, gradientPanel;
    public EditText textInput;
    public DiscreteSeekBar sizeSeekBar;
    /**
     * Starting size of 25, pushed to the seek bar in onCreate. The seek bar listener then stores
     * each new value here and passes it to setTextSize(float), which treats it as scaled pixels.
     */
    public int textSize = 25;
    public GridView fontGrid;
    public ImageView styleButton;
    /**
     * Only the colour picker's starting colour. The colour picked under OK goes to the text view
     * and is not written back here.
     */
    public int pickerInitialColor = Color.WHITE;
    public RadioGroup effectGroup;
    public TextView randomGradientButton;
    /**
     * Picks one of three gradient shaders on each click of the random gradient button, so the same
     * shader can come up twice in a row.
     */
    public Random random = new Random();
    /**
     * The gradient shader most recently put on the text paint. The colour picker's OK clears it
     * from the paint, but this field keeps it.
     */
    public Shader textShader;
    /**
     * Latest text from typing (applyEnteredText) or speech (onActivityResult). The gradient button
     * sets the view's text from it again.
     */
    public String enteredText;
    /**
     * Rebuilt on each gradient click with the view's size at that moment, so the shader is made
     * for the text as it is currently laid out.
     */
    public GradientShaderProvider gradientProvider;
    public Context appContext;
    /**
     * Width and height of the sticker view, read when the gradient button is clicked. Both are 0
     * if the view has not been laid out yet.
     */
    public int viewWidth;
    public int viewHeight;
    /**
     * Static so the cropped capture outlives this activity after finish(). Only final done writes
     * it, so the back button leaves the previous image in place.
     */
    public static Bitmap resultBitmap;


    /**
     * Created, with its load started, in loadInterstitialAd. showInterstitialAd only displays it
     * once it has loaded and has not been invalidated.
     */
    public InterstitialAd interstitialAd;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the layout must be set before initViews can find views, and
        // initViews must run before the listeners below, which use the fields it fills.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulleteditor_activity_text_demo);
        loadInterstitialAd();
        // setStatusBarColor exists only from API 21. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set
        // for the window to paint the status bar with that colour.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        initViews();
        randomGradientButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gradient provider gets the current pixel size of the sticker view. For
                // example, a 300 by 80 view gives Point(300, 80).
                TextDemoActivity.this.viewWidth = TextDemoActivity.this.stickerTextView.getWidth();
                TextDemoActivity.this.viewHeight = TextDemoActivity.this.stickerTextView.getHeight();
                TextDemoActivity.this.gradientProvider = new GradientShaderProvider(TextDemoActivity.this.appContext, new Point(TextDemoActivity.this.viewWidth, TextDemoActivity.this.viewHeight));
                // nextInt(3) returns 0, 1 or 2. 0 picks getShader0, 1 picks getShader1, and 2
                // falls through to the else branch and picks getShader2.
                int n = TextDemoActivity.this.random.nextInt(3);
                if (n == 0) {
                    TextDemoActivity.this.textShader = TextDemoActivity.this.gradientProvider.getShader0();
                } else {
                    if (n == 1) {
                        TextDemoActivity.this.textShader = TextDemoActivity.this.gradientProvider.getShader1();
                    } else {
                        TextDemoActivity.this.textShader = TextDemoActivity.this.gradientProvider.getShader2();
                    }
                }
                TextDemoActivity.stickerTextView.setText(TextDemoActivity.this.enteredText);
                // A software layer is set before the shader is applied. Paint effects such as the
                // emboss MaskFilter are not drawn under hardware acceleration, so effectGroup sets
                // it as well.
                TextDemoActivity.stickerTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                // While a shader is on the paint it replaces the solid text colour. It stays until
                // the colour picker's OK sets the shader to null.
                TextDemoActivity.stickerTextView.getPaint().setShader(TextDemoActivity.this.textShader);
            }
        });
        effectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_normal removes any emboss or deboss. Checked ids that match none of the
                // branches leave the paint unchanged. The text is redrawn on a software layer,
                // which the mask filter needs, so the change shows.
                TextDemoActivity.stickerTextView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                if (checkedId == R.id.rb_normal) {
                    TextDemoActivity.stickerTextView.getPaint().setMaskFilter(null);
                } else if (checkedId == R.id.rb_emboss) {
                    // EmbossMaskFilter takes a light direction vector, an ambient level, a
                    // specular level and a blur radius. Emboss and deboss share the 0.8 ambient
                    // level and the blur of 7, and differ in light direction and specular level (8
                    // against 13).
                    TextDemoActivity.stickerTextView.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{1, 5, 1}, 0.8f, 8, 7));
                } else if (checkedId == R.id.rb_deboss) {
                    TextDemoActivity.stickerTextView.getPaint().setMaskFilter(new EmbossMaskFilter(new float[]{0, -1, 0.5f}, 0.8f, 13, 7));
                }
                // Setting a mask filter on the paint does not redraw the view by itself, so it is
                // invalidated here.
                TextDemoActivity.stickerTextView.invalidate();
            }
        });
        fontGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The application context is enough for loading typefaces and does not tie the
                // fonts to this activity.
                Context context = TextDemoActivity.this.getApplicationContext();
                // Positions 0 to 29 map to getFont0 to getFont29, matching the 30 names that
                // initViews puts in the grid. Position 7, for example, shows "Font 8" and applies
                // getFont7.
                if (position == 0) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont0(context));
                } else if (position == 1) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont1(context));
                } else if (position == 2) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont2(context));
                } else if (position == 3) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont3(context));
                } else if (position == 4) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont4(context));
                } else if (position == 5) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont5(context));
                } else if (position == 6) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont6(context));
                } else if (position == 7) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont7(context));
                } else if (position == 8) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont8(context));
                } else if (position == 9) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont9(context));
                } else if (position == 10) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont10(context));
                } else if (position == 11) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont11(context));
                } else if (position == 12) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont12(context));
                } else if (position == 13) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont13(context));
                } else if (position == 14) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont14(context));
                } else if (position == 15) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont15(context));
                } else if (position == 16) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont16(context));
                } else if (position == 17) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont17(context));
                } else if (position == 18) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont18(context));
                } else if (position == 19) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont19(context));
                } else if (position == 20) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont20(context));
                } else if (position == 21) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont21(context));
                } else if (position == 22) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont22(context));
                } else if (position == 23) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont23(context));
                } else if (position == 24) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont24(context));
                } else if (position == 25) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont25(context));
                } else if (position == 26) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont26(context));
                } else if (position == 27) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont27(context));
                } else if (position == 28) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont28(context));
                } else if (position == 29) {
                    TextDemoActivity.stickerTextView.setTypeface(FontProvider.getFont29(context));
                } else {
                    // A position outside 0 to 29 only closes the grid and leaves the typeface as
                    // it was.
                    TextDemoActivity.this.fontGrid.startAnimation(AnimationUtils.loadAnimation(TextDemoActivity.this.getApplicationContext(),
                            R.anim.slide_down));
                    TextDemoActivity.this.fontGrid.setVisibility(View.INVISIBLE);
                    return;
                }
                // After any font pick the grid slides down and hides, so the user reopens it with
                // the style button to pick again.
                TextDemoActivity.this.fontGrid.startAnimation(AnimationUtils.loadAnimation(TextDemoActivity.this.getApplicationContext(),
                        R.anim.slide_down));
                TextDemoActivity.this.fontGrid.setVisibility(View.INVISIBLE);
            }
        });
        sizeSeekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                // Each step of the bar is applied at once, so the text resizes while the thumb is
                // dragged. The start and stop callbacks do nothing.
                TextDemoActivity.this.textSize = value;
                TextDemoActivity.stickerTextView.setTextSize(TextDemoActivity.this.textSize);
            }
        });
        // Puts the bar on the starting size of 25 so it matches textSize.
        sizeSeekBar.setProgress(textSize);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static view would otherwise keep this finished screen in memory.
        if (stickerTextView == findViewById(R.id.TV_Text)) {
            // Only the screen whose own TV_Text view is still stored clears the field. A newer
            // screen that has reassigned it keeps its view.
            stickerTextView = null;
        }
    }

    public final void initViews() {
        // Looks up each view by id. Buttons handled in onClick get this as their listener. The
        // random gradient button, the radio group, the font grid and the seek bar are only looked
        // up here.
        textInput = findViewById(R.id.ET_text);
        doneTextButton = findViewById(R.id.iv_done);
        doneTextButton.setOnClickListener(this);
        enterTextButton = findViewById(R.id.iv_Enter_text);
        enterTextButton.setOnClickListener(this);
        sizeButton = findViewById(R.id.iv_size);
        sizeButton.setOnClickListener(this);
        // Overwrites the static field, so from here on every listener and callback works on this
        // screen's view.
        stickerTextView = findViewById(R.id.TV_Text);
        textCard = findViewById(R.id.CV_TEXT);
        mainFrame = findViewById(R.id.mainFrame);
        colorButton = findViewById(R.id.iv_color);
        colorButton.setOnClickListener(this);
        doneSizeButton = findViewById(R.id.iv_DoneSize);
        doneSizeButton.setOnClickListener(this);
        sizePanel = findViewById(R.id.llSizeSeek);
        sizeSeekBar = findViewById(R.id.sizeseekBar);
        fontGrid = findViewById(R.id.grid_font);
        // One entry for each of the 30 fonts that the grid's item clicks map.
        String[] fontNames = new String[30];
        for (int i = 0; i < fontNames.length; i++) {
            fontNames[i] = "Font " + (i + 1);
        }
        // simple_list_item_1 shows one name per cell, and the clicked cell's position selects the
        // font in onCreate's item listener.
        fontGrid.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, fontNames));
        // The mic button is not stored in a field; only its click is needed, and onClick handles
        // it under iv_mic.
        findViewById(R.id.iv_mic).setOnClickListener(this);
        styleButton = findViewById(R.id.iv_style);
        styleButton.setOnClickListener(this);
        backButton = findViewById(R.id.fback);
        backButton.setOnClickListener(this);
        finalDoneButton = findViewById(R.id.final_done);
        finalDoneButton.setOnClickListener(this);
        textFrame = findViewById(R.id.FLText);
        gradientButton = findViewById(R.id.iv_gradiont);
        gradientButton.setOnClickListener(this);
        randomGradientButton = findViewById(R.id.btn);
        effectGroup = findViewById(R.id.rg);
        doneGradientButton = findViewById(R.id.iv_DoneGradiont);
        doneGradientButton.setOnClickListener(this);
        gradientPanel = findViewById(R.id.gradient);
    }

    /**
     * Shown each time the gradient panel opens. The message tells the user that repeated clicks
     * give different gradients, which matches the random pick in the gradient listener.
     */
    public final void showGradientHint() {
        AlertDialog hintDialog = new AlertDialog.Builder(this).create();
        hintDialog.setMessage("Mutiple Click to apply different gradient text");
        hintDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The local dialog can be used inside the listener because it is never reassigned,
                // which makes it effectively final.
                hintDialog.dismiss();
            }
        });
        hintDialog.show();
    }

    /**
     * Creates the interstitial from a placement id in string resources and starts an asynchronous
     * load. Nothing waits for the load here.
     */
    public void loadInterstitialAd() {

        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb1));
        // Every callback is empty. Readiness is checked instead by isAdLoaded in
        // showInterstitialAd.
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

        // load the ad
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 41 with RESULT_OK and non-null data changes anything. A cancelled or failed
        // recognition leaves the text as it was.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 41) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // Takes the first entry of the recognizer's result list. enteredText is
                    // updated so a later gradient click keeps the spoken text. The typing field is
                    // left as it is.
                    this.enteredText = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS).get(0);
                    stickerTextView.setText(this.enteredText);
                }
            }
        }
    }

    public final void showColorPicker() {
        // Builds a flower-style colour wheel of density 12 that opens on pickerInitialColor. Only
        // the OK button changes the text.
        ColorPickerDialogBuilder builder = ColorPickerDialogBuilder.with(TextDemoActivity.this);
        builder.initialColor(pickerInitialColor);
        builder.wheelType(ColorPickerView.WHEEL_TYPE.FLOWER);
        builder.density(12);
        // Live colour changes do nothing, so the text keeps its look until OK is pressed.
        builder.setOnColorChangedListener(new OnColorChangedListener() {
            @Override
            public void onColorChanged(int selectedColor) {
            }
        });
        builder.setPositiveButton("ok", new ColorPickerClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                // The mask filter and shader are cleared before the colour is set. A shader left
                // on the paint would keep drawing the gradient over the new colour. The emboss or
                // deboss is removed at the same time, though the radio group's checked button is
                // not changed.
                TextDemoActivity.stickerTextView.getPaint().setMaskFilter(null);
                TextDemoActivity.stickerTextView.getPaint().setShader(null);
                TextDemoActivity.stickerTextView.setTextColor(selectedColor);
            }
        });
        // Cancel closes the dialog without touching the text.
        builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.showBorder(true);
        builder.setButtonColor(getResources().getColor(R.color.colorPrimary));
        builder.build().show();
    }


    @Override
    public void onClick(View v) {
        // Each case returns straight away, so one click runs only its own branch.
        final InputMethodManager imm;
        switch (v.getId()) {
            case R.id.iv_done:
                // An empty entry shows an error on the field and leaves the text card open.
                if (textInput.getText().toString().isEmpty()) {
                    textInput.setError("Please Enter Text");
                    return;
                }
                // Hides the soft keyboard, using the done button's window token to find the
                // window.
                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(doneTextButton.getWindowToken(), 0);
                textCard.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down));
                // Applies the typed text after the slide-down animation starts and before the card
                // is hidden.
                applyEnteredText();
                textCard.setVisibility(View.INVISIBLE);
                return;
            case R.id.iv_Enter_text:
                textCard.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                textCard.setVisibility(View.VISIBLE);
                sizePanel.setVisibility(View.INVISIBLE);
                this.fontGrid.setVisibility(View.INVISIBLE);
                this.gradientPanel.setVisibility(View.INVISIBLE);
                return;
            case R.id.iv_size:
                // Size, colour, style, gradient and final done all refuse to act while the sticker
                // text is empty, showing a short snackbar instead.
                if (stickerTextView.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources().getColor(R.color.colorAccent));
                    snackbarText.setTextSize(16);
                    snackbar.show();
                    return;
                }
                sizePanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                sizePanel.setVisibility(View.VISIBLE);
                textCard.setVisibility(View.INVISIBLE);
                this.fontGrid.setVisibility(View.INVISIBLE);
                this.gradientPanel.setVisibility(View.INVISIBLE);
                return;
            // Refuses to capture when the sticker text is empty, so the crop in captureTextBitmap
            // always has text to find.
            case R.id.final_done:
                if (stickerTextView.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources().getColor(R.color.colorAccent));
                    snackbarText.setTextSize(16);
                    snackbar.show();
                    return;
                }
                // All panels are hidden first, then the frame is captured.
                sizePanel.setVisibility(View.INVISIBLE);
                textCard.setVisibility(View.INVISIBLE);
                this.fontGrid.setVisibility(View.INVISIBLE);
                this.gradientPanel.setVisibility(View.INVISIBLE);
                resultBitmap = captureTextBitmap();
                // RESULT_OK tells the caller that resultBitmap holds a new image.
                setResult(RESULT_OK);
                finish();

                // Runs after finish(). finish() only asks the system to close the activity, so
                // this call still executes.
                showInterstitialAd();

                return;
            case R.id.iv_color:
                if (stickerTextView.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources().getColor(R.color.colorAccent));
                    snackbarText.setTextSize(16);
                    snackbar.show();
                    return;
                }
                // The picker dialog opens first, and then all panels are hidden behind it.
                showColorPicker();
                sizePanel.setVisibility(View.INVISIBLE);
                textCard.setVisibility(View.INVISIBLE);
                this.fontGrid.setVisibility(View.INVISIBLE);
                this.gradientPanel.setVisibility(View.INVISIBLE);
                return;
            // Closes the screen without setResult, so the caller receives the default
            // RESULT_CANCELED.
            case R.id.fback:
                sizePanel.setVisibility(View.INVISIBLE);
                textCard.setVisibility(View.INVISIBLE);
                this.fontGrid.setVisibility(View.INVISIBLE);
                this.gradientPanel.setVisibility(View.INVISIBLE);
                finish();
                return;
            // Closing the size panel keeps the size already applied; the seek bar listener has set
            // it on every change.
            case R.id.iv_DoneSize:
                sizePanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down));
                sizePanel.setVisibility(View.INVISIBLE);
                this.gradientPanel.setVisibility(View.INVISIBLE);
                return;
            case R.id.iv_style:
                if (stickerTextView.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources().getColor(R.color.colorAccent));
                    snackbarText.setTextSize(16);
                    snackbar.show();
                    return;
                }
                fontGrid.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                fontGrid.setVisibility(View.VISIBLE);
                sizePanel.setVisibility(View.INVISIBLE);
                textCard.setVisibility(View.INVISIBLE);
                this.gradientPanel.setVisibility(View.INVISIBLE);
                return;
            case R.id.iv_gradiont:
                if (stickerTextView.getText().toString().isEmpty()) {
                    snackbar = Snackbar.make(mainFrame, "Text Is Not Found, Please Insert Text First.", Snackbar.LENGTH_SHORT);
                    snackbarText = snackbar.getView().findViewById(R.id.snackbar_text);
                    snackbarText.setTextColor(getResources().getColor(R.color.colorAccent));
                    snackbarText.setTextSize(16);
                    snackbar.show();
                    return;
                }
                // The hint dialog appears on every open of the gradient panel, not only the first.
                showGradientHint();
                gradientPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up));
                gradientPanel.setVisibility(View.VISIBLE);
                sizePanel.setVisibility(View.INVISIBLE);
                textCard.setVisibility(View.INVISIBLE);
                this.fontGrid.setVisibility(View.INVISIBLE);
                return;
            case R.id.iv_mic:
                // The spoken text comes back to onActivityResult as request 41.
                startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), 41);
                return;
            // Closing the gradient panel keeps whichever shader was last applied.
            case R.id.iv_DoneGradiont:
                gradientPanel.startAnimation(AnimationUtils.loadAnimation(getApplicationContext(),
                        R.anim.slide_down));
                gradientPanel.setVisibility(View.INVISIBLE);
                return;
            // Clicks from views whose ids are not listed above do nothing.
            default:
                return;
        }
    }

    public final void applyEnteredText() {
        // The input is read twice, first into the field and then into the view, before clear()
        // empties the same Editable. Clearing first would store an empty string.
        this.enteredText = textInput.getText().toString();
        stickerTextView.setText(textInput.getText().toString());
        // Clearing means the text card opens empty the next time.
        textInput.getText().clear();
    }

    /**
     * Draws the text frame into a cache, copies it, then turns the cache off again before scanning
     * the copy for its non-transparent bounds.
     */
    public final Bitmap captureTextBitmap() {
        textFrame.setDrawingCacheEnabled(true);
        // The copy is mutable and ARGB_8888 on every API level.
        Bitmap bitmap = textFrame.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        textFrame.setDrawingCacheEnabled(false);
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        // All four margins start at the largest possible value and only shrink when a non-empty
        // pixel is found.
        int top = h;
        int bottom = h;
        int left = w;
        int right = w;
        // Find the margins around the non-transparent pixels so the result is cropped to the text
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    if (x < left) {
                        left = x;
                    }
                    if (w - 1 - x < right) {
                        right = w - 1 - x;
                    }
                    if (y < top) {
                        top = y;
                    }
                    if (h - 1 - y < bottom) {
                        bottom = h - 1 - y;
                    }
                }
            }
        }
        // Crops to the box found above. Left and top are offsets from the origin, and right and
        // bottom are the w - 1 - x and h - 1 - y values kept by the loop. For example, with w = 100
        // and non-transparent columns 10 to 89: left = 10, right = 10, width = 100 - 10 - 10 = 80. If
        // no pixel is non-transparent, left stays w and the width goes negative, so createBitmap
        // throws. The empty-text checks before capture keep that case from being reached through
        // final_done.
        return Bitmap.createBitmap(bitmap, left, top, (w - left) - right, (h - top) - bottom);
    }

    public final void showInterstitialAd() {
        // Shows the ad only when it has loaded and has not been invalidated. Otherwise nothing
        // happens and the load is not retried.
        if (interstitialAd != null && interstitialAd.isAdLoaded()) {
            if (interstitialAd.isAdInvalidated()) {
                return;
            }
            interstitialAd.show();
        }
    }

}
