/*
 * Turns a list of OverlayItem entries into fixed-size thumbnail views, one for each position. The
 * item's position also serves as its id.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * The overlay list's adapter: a view per item showing its thumbnail.
 */
public class OverlayAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<OverlayItem> items;

    public OverlayAdapter(Context context, ArrayList<OverlayItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = new ImageView(context);
        // Converts 56 dp to pixels, so thumbnails scale with screen density; at density 2.0 each
        // is 112 pixels square.
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        // The margins are 4 raw pixels, not scaled by density.
        params.setMargins(4, 4, 4, 4);
        imageView.setLayoutParams(params);
        // Only the item's thumbnail resource is shown; nothing else from the item appears in the
        // cell.
        imageView.setImageResource(items.get(position).getThumbResId());
        return imageView;
    }
}
