/*
 * Static helpers behind the image actions: decoding an asset image, writing a bitmap as PNG to
 * public storage, and handing a file or store link to other apps through a chooser, plus
 * wallpaper, toast, scan and network checks. loadBitmap and both save methods never throw: a
 * failure is logged through Logger and shows up as a null bitmap or an empty path. saveBitmap
 * makes a new file each time, while saveTempBitmap overwrites one. setAs and shareImage wrap such
 * a path as a file Uri.
 */
package com.prisanex.photo.utils;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppUtils {
    static final String STORE_LINK = "https://play.google.com/store/apps/details?id=";
    private static final String TAG = "AppUtils";

    /** Decodes assets/category/path; null when it fails. */
    public static Bitmap loadBitmap(Context context, String category, String path) {
        // try-with-resources closes the asset stream on every path. decodeStream itself gives null
        // for data it cannot decode, so callers see null in both cases.
        try (InputStream in = context.getAssets().open(category + "/" + path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Logger.logError(TAG, "Cannot load " + category + "/" + path + ": " + e);
            return null;
        }
    }

    /** Writes the bitmap as a new file in the public Pictures folder; returns its path, or "" when it fails. */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        File folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        folder.mkdirs();
        // The millisecond timestamp makes each save a new file; two saves within one millisecond
        // would share a name, and the later would replace the earlier.
        return write(bitmap, new File(folder, "design_" + System.currentTimeMillis() + ".png"));
    }

    /** Writes the bitmap to the one temp file in public storage; returns its path, or "" when it fails. */
    public static String saveTempBitmap(Context context, Bitmap bitmap) {
        // Fixed name: each call replaces the last temp image, so a path handed out earlier then
        // points at the newest bitmap.
        return write(bitmap, new File(Environment.getExternalStorageDirectory(), "temp_design.png"));
    }

    private static String write(Bitmap bitmap, File file) {
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality 100 has no effect. Catching Exception also turns a
            // null bitmap into the empty-path result.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getPath();
        } catch (Exception e) {
            Logger.logError(TAG, "Cannot write " + file + ": " + e);
            return "";
        }
    }

    public static boolean isValidPath(String path) {
        return path != null && new File(path).isFile();
    }

    public static void addToGallery(Context context, File file) {
        // Null MIME types let the scanner infer the type from the extension, and the null callback
        // means no notice arrives when scanning ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void setAs(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        intent.putExtra("mimeType", "image/*");
        context.startActivity(Intent.createChooser(intent, "Set as"));
    }

    public static void setAsWallpaper(Context context, Bitmap bitmap) {
        try {
            // An IOException is only logged, so the caller cannot tell whether the wallpaper
            // changed.
            WallpaperManager.getInstance(context).setBitmap(bitmap);
        } catch (IOException e) {
            Logger.logError(TAG, "Cannot set the wallpaper: " + e);
        }
    }

    public static void shareImage(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, "Share Image"));
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network gives null, and a network that is still connecting counts as
        // unavailable.
        return info != null && info.isConnected();
    }

    public static void shareApp(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, STORE_LINK + packageName);
        context.startActivity(Intent.createChooser(intent, "Share App"));
    }
}
