package app.editor;

import java.io.File;

/**
 * Empties a folder. The folder itself is left for the caller to delete.
 */
public class DirectoryCleaner {
    public final File dir;

    public DirectoryCleaner(File dir) {
        this.dir = dir;
    }

    // Deletes every file inside dir, and every sub-folder with everything inside it. listFiles
    // returns null when dir is missing or is not a folder, and then there is nothing to do.
    public void deleteDirectory() {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Sub-folders are emptied first, because File.delete fails on a folder that still
                // holds files.
                new DirectoryCleaner(file).deleteDirectory();
            }
            // delete's result is ignored, so files that cannot be removed are skipped silently.
            file.delete();
        }
    }
}
