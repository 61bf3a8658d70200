/*
 * Feeds My Creations' grid from a list of file paths, decoding each picture from disk every time
 * its cell is drawn. The adapter keeps the list it is given rather than a copy, so that list's
 * size and order are what the grid shows.
 */
package unnamed;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * My Creations' grid adapter: each cell shows its picture, scaled down.
 */
public class CreationAdapter extends BaseAdapter {
    private static final int CELL_PIXELS = 256;
    private final Activity activity;
    private final ArrayList<String> files;

    public CreationAdapter(Activity activity, ArrayList<String> files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one; only its layout and bitmap are set
        // again below.
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(activity);
        // Cell height is CELL_PIXELS / 2 = 128 raw pixels, not scaled by density.
        imageView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, CELL_PIXELS / 2));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Reads the size first, then decodes at a power-of-two sample size near the cell's size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(files.get(position), options);
        options.inSampleSize = 1;
        // Doubles the sample size while the decoded width would still be at least CELL_PIXELS. A
        // picture 1024 pixels wide goes 1, 2, 4 and stops, since 1024 / 8 = 128, so it decodes 256
        // wide. Only the width is checked.
        while (options.outWidth / (options.inSampleSize * 2) >= CELL_PIXELS) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(files.get(position), options));
        return imageView;
    }
}
