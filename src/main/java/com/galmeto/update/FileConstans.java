/*
 * Returns the download folder's path, ending in a separator, and creates the folder first if it is
 * missing.
 */
package com.galmeto.update;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the update module keeps its downloads: the app's own download folder on external storage,
 * or its cache folder when there is no external storage. The path ends with a separator, so a file
 * name can be appended directly.
 */
public class FileConstans {

    public String getPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when shared storage is unavailable.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }
}
