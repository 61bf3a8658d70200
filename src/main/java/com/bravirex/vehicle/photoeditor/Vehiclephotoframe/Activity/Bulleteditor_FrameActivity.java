/*
 * Shows a fixed set of six drawables in a grid and lets the user pick one. The adapter builds one
 * square cell for each entry of STICKERS. A tap stores that entry in the static selectedSticker
 * and then returns RESULT_OK, so the caller reads the pick from the field rather than from an
 * Intent.
 */
package com.bravirex.vehicle.photoeditor.Vehiclephotoframe.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bravirex.vehicle.photoeditor.Vehiclephotoframe.R;

/**
 * The sticker picker that Image_Edit_Screen starts for request 100. A tap leaves the drawable id
 * in selectedSticker and returns RESULT_OK; back closes without a result.
 */
public class Bulleteditor_FrameActivity extends AppCompatActivity {
    public static final int[] STICKERS = {R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3,
            R.drawable.sticker4, R.drawable.sticker5, R.drawable.sticker6};
    /**
     * Static, so the pick outlives this activity: it is 0 until the first tap and keeps the last
     * pick after a close without one.
     */
    public static int selectedSticker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bulleteditor_activity_frame);
        GridView gridView = findViewById(R.id.grid_stickers);
        gridView.setAdapter(new StickerAdapter());
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position can index STICKERS directly because the adapter reports
                // STICKERS.length cells in the same order.
                selectedSticker = STICKERS[position];
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    public void closePicker(View view) {
        // Nothing calls setResult here, so the caller gets the default RESULT_CANCELED and
        // selectedSticker is left unchanged.
        finish();
    }

    public class StickerAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return STICKERS.length;
        }

        @Override
        public Object getItem(int position) {
            return STICKERS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView = new ImageView(Bulleteditor_FrameActivity.this);
            // Converts 96 dp to pixels, so at density 2.0 each cell is 192 x 192.
            int size = (int) (96 * getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
            imageView.setImageResource(STICKERS[position]);
            return imageView;
        }
    }
}
