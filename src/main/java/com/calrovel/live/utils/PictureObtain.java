/*
 * The steps are separate calls that the hosting screen chains through its onActivityResult. First
 * takePhoto or pickFromAlbum; then cropImage for the camera photo or cropAlbumImage with obtainUrl
 * as output; then getImagePath, loadBitmap and saveBitmapFile. Every file has a fixed name in the
 * cache directory, so each run overwrites the last run's files.
 */
package com.calrovel.live.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.calrovel.live.BuildConfig;
import com.calrovel.live.application.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Getting a picture for the avatar: from the camera into camera.jpg or from the album, then
 * cropped (the camera photo in place, an album picture into crop.jpg), then read back and saved
 * as a JPEG for the upload. The files live in the app's cache directory and are shared through
 * the FileProvider.
 */
public class PictureObtain {

    /**
     * Has to match the authority the FileProvider is declared with.
     */
    private static final String AUTHORITY = BuildConfig.APPLICATION_ID + ".fileProvider";

    private static File cacheFile(Context context, String name) {
        return new File(context.getCacheDir(), name);
    }

    private static Uri shared(Context context, File file) {
        // getUriForFile throws IllegalArgumentException unless the cache directory is among the
        // provider's configured paths.
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    public void takePhoto(Fragment fragment, Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getImageContentUri(activity));
        // The grant lets the camera app write to this app's content uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        fragment.startActivityForResult(intent, requestCode);
    }

    public void pickFromAlbum(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * Where the camera writes its photo.
     */
    public Uri getImageContentUri(Context context) {
        return shared(context, cacheFile(context, "camera.jpg"));
    }

    /**
     * Tells the media store about the new camera photo.
     */
    public void saveCameraImage(Activity activity, Uri uri) {
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
    }

    /**
     * Where an album picture is cropped to.
     */
    public Uri obtainUrl() {
        return shared(App.getInstance(), cacheFile(App.getInstance(), "crop.jpg"));
    }

    /**
     * Crops the picture in place.
     */
    public void cropImage(Activity activity, Uri uri, int requestCode, int width, int height) {
        // Source and output are the same uri, so the cropped picture replaces camera.jpg.
        cropAlbumImage(activity, uri, uri, requestCode, width, height);
    }

    public void cropAlbumImage(Activity activity, Uri source, Uri output, int requestCode, int width, int height) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        // The ratio and the output size both come from width and height. For example, 300 and 300
        // ask for a 300 x 300 square.
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", height);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        // No bitmap comes back in the result; the picture is written to the output uri instead.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Started from the activity, so the result goes to the activity's onActivityResult, not a
        // fragment's.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The file behind the uri: one of this app's cache files, or a media store entry.
     */
    public String getImagePath(Activity activity, Uri uri) {
        if (AUTHORITY.equals(uri.getAuthority())) {
            // A uri of this app's provider is mapped back by its last segment, which works because
            // the files sit directly in the cache directory. For example, a uri ending in crop.jpg
            // gives crop.jpg in the cache directory.
            return cacheFile(activity, uri.getLastPathSegment()).getPath();
        }
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Other uris are looked up in the DATA column; the result is null when the query finds no
        // row.
        try (Cursor cursor = activity.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        }
        return null;
    }

    public Bitmap loadBitmap(String path) {
        // decodeFile returns null when the file is missing or cannot be decoded.
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Saves the bitmap as avatar.jpg and returns its path.
     */
    public String saveBitmapFile(Bitmap bitmap) throws IOException {
        File file = cacheFile(App.getInstance(), "avatar.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes JPEG at quality 90, overwriting any earlier avatar.jpg; the stream is closed
            // before the path is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getPath();
    }
}
