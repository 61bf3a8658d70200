// Stand-in for the "colorpicker" library (com.flask.colorpicker), written for this project from
// its callers: called by the picker dialog's positive button with the selected colour and the
// colours shown.
package unnamed;

import android.content.DialogInterface;

public interface OnColorSelectedListener {
    void onColorPicked(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
