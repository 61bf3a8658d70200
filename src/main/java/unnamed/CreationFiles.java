package unnamed;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved pictures that My Creations shows, as file paths.
 */
public class CreationFiles {
    public static ArrayList<String> files = new ArrayList<>();

    /** Adds the pictures (.jpeg, .jpg, .png) found in dir; a missing folder adds nothing. */
    public static void collect(File dir) {
        // listFiles returns null when dir is not a directory or cannot be read.
        File[] found = dir.listFiles();
        if (found == null) {
            return;
        }
        for (File file : found) {
            // Lower case so .JPG and .PNG match too.
            String name = file.getName().toLowerCase();
            if (name.endsWith(".jpeg") || name.endsWith(".jpg") || name.endsWith(".png")) {
                // Appends to the shared list; nothing is cleared here, so a second call on the
                // same folder lists each file twice.
                files.add(file.getAbsolutePath());
            }
        }
    }
}
