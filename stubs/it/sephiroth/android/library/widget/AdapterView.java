// Stand-in for the it.sephiroth "HListView" library (horizontal list widgets), written for this
// project from its callers: the base of HListView, holding the item-click listener.
package it.sephiroth.android.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

public abstract class AdapterView<T extends Adapter> extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    private OnItemClickListener onItemClickListener;

    public AdapterView(Context context) {
        super(context);
    }

    public AdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract void setAdapter(T adapter);

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Calls the item-click listener, if any; returns whether there was one. */
    public boolean performItemClick(View view, int position, long id) {
        if (onItemClickListener == null) {
            return false;
        }
        onItemClickListener.onItemClick(this, view, position, id);
        return true;
    }
}
