// Stand-in for the "colorpicker" library (com.flask.colorpicker), written for this project from
// its callers: called by the picker dialog's positive button with the selected colour and the
// colours shown.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
