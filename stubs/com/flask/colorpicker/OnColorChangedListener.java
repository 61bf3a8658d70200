// Stand-in for the "colorpicker" library (com.flask.colorpicker), written for this project from
// its callers: called with each colour the user touches in the picker.
package com.flask.colorpicker;

public interface OnColorChangedListener {
    void onColorChanged(int selectedColor);
}
