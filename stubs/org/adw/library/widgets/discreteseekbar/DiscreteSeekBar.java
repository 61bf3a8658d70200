// Stand-in for the DiscreteSeekBar library (org.adw.library.widgets.discreteseekbar), written for
// this project from its callers: a plain android.widget.SeekBar (so android:max works from XML)
// that forwards its changes to the library's listener interface g.
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class DiscreteSeekBar extends SeekBar {

    /** a: every progress change; b: a touch starts; c: a touch ends. */
    public interface g {
        void a(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void b(DiscreteSeekBar seekBar);

        void c(DiscreteSeekBar seekBar);
    }

    public DiscreteSeekBar(Context context) {
        super(context);
    }

    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnProgressChangeListener(final g listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                listener.a(DiscreteSeekBar.this, progress, fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.b(DiscreteSeekBar.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.c(DiscreteSeekBar.this);
            }
        });
    }
}
