package unnamed;

import android.graphics.Bitmap;

public class BitmapUtils {

    /**
     * Scales the bitmap to fit inside width x height, keeping its proportions. Example: 200x100
     * into 300x300 gives 300x150.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int width, int height) {
        // The tighter side sets the scale, so one side fills its limit and the other fits within;
        // a smaller bitmap is enlarged.
        float scale = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        int newWidth = Math.round(bitmap.getWidth() * scale);
        int newHeight = Math.round(bitmap.getHeight() * scale);
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
