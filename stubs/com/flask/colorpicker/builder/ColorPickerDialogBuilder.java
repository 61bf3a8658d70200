// Stand-in for the "colorpicker" library (com.flask.colorpicker), written for this project from
// its callers: builds an AlertDialog whose view is a ColorPickerView. The positive button reports
// the selected colour and the colours shown; both buttons close the dialog.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorChangedListener;

public class ColorPickerDialogBuilder {
    private final Context context;
    private int initialColor = Color.WHITE;
    private int density = 10;
    private boolean showBorder;
    private Integer buttonColor;
    private OnColorChangedListener changedListener;
    private String positiveText;
    private ColorPickerClickListener positiveListener;
    private String negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    /** Accepted for the callers; the swatches are always drawn in one row. */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorChangedListener(OnColorChangedListener listener) {
        changedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showBorder(boolean showBorder) {
        this.showBorder = showBorder;
        return this;
    }

    public ColorPickerDialogBuilder setButtonColor(int color) {
        buttonColor = color;
        return this;
    }

    public AlertDialog build() {
        ColorPickerView view = new ColorPickerView(context, density, initialColor, showBorder, changedListener);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(positiveText, (d, which) ->
                        positiveListener.onClick(d, view.getSelectedColor(), view.getAllColors()))
                .setNegativeButton(negativeText, negativeListener)
                .create();
        if (buttonColor != null) {
            dialog.setOnShowListener(d -> {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(buttonColor);
                dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(buttonColor);
            });
        }
        return dialog;
    }
}
