package unnamed;

import android.graphics.Bitmap;

/**
 * Values the screens hand on to each other.
 */
public class AppConstants {
    /** The photo picked on the start screen, read by the editor. */
    public static Bitmap baseBitmap;
    /** The editor's capture, read by Image_Edit_Screen. */
    public static Bitmap capturedBitmap;
    /** The folder under external storage where pictures are saved. */
    public static String folderName = "Vehicle Photo Editor";
    /** The path of the editor's last saved picture. */
    public static String savedPath;
}
