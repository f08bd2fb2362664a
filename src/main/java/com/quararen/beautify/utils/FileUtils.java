/*
 * Scans an asset folder for filter model files and builds one FilterItem for each, with a
 * thumbnail decoded from a PNG that has the same name.
 */
package com.quararen.beautify.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quararen.beautify.view.FilterItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Reads the filter models shipped in the assets.
 */
public class FileUtils {

    /**
     * One item per "*.model" file in the assets folder: its name without the extension, the
     * thumbnail "<name>.png" beside it when there is one, and the asset path as key. An absent
     * folder gives an empty list.
     */
    public static ArrayList<FilterItem> getFilterFiles(Context context, String folder) {
        ArrayList<FilterItem> items = new ArrayList<>();
        // A null context returns the empty list before any asset is touched.
        if (context == null) {
            return items;
        }
        AssetManager assets = context.getAssets();
        String[] names;
        try {
            // If listing fails, the method returns an empty list and does not throw.
            names = assets.list(folder);
        } catch (IOException e) {
            return items;
        }
        if (names == null) {
            return items;
        }
        for (String file : names) {
            if (!file.endsWith(".model")) {
                continue;
            }
            // Strips the suffix, so "soft.model" becomes "soft".
            String name = file.substring(0, file.length() - ".model".length());
            Bitmap thumbnail = null;
            // try-with-resources closes the stream even when decoding fails, and BitmapFactory
            // returns null for data it cannot decode, which also leaves the thumbnail null.
            try (InputStream in = assets.open(folder + "/" + name + ".png")) {
                thumbnail = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
                // no thumbnail for this filter
            }
            // The key is the full asset path, for example "filters/soft.model" when the folder is
            // "filters".
            items.add(new FilterItem(name, thumbnail, folder + "/" + file));
        }
        return items;
    }
}
