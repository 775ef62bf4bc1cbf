package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Photo helpers for the profile picture: where the camera writes, and how the file is read back.
 */
public class CameraUtils {
    /**
     * Longest side, in pixels, of a bitmap decoded for display.
     */
    private static final int DISPLAY_SIZE = 1024;

    /**
     * A file Uri for a new timestamped .jpg in the app's external pictures directory, or null when
     * there is no external storage. Profile_Fragment relaxes StrictMode so the file Uri may be
     * passed to the camera app.
     */
    public static Uri getOutputMediaFileUri(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when external storage is unavailable; a missing directory
        // that cannot be created also returns null.
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            return null;
        }
        // Locale.US keeps the timestamp digits ASCII whatever the device language is.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return Uri.fromFile(new File(dir, "IMG_" + timeStamp + ".jpg"));
    }

    /**
     * Decodes the image file. With fullSize false (the profile photo preview) it is sampled down
     * by powers of two until its longest side is at most DISPLAY_SIZE; with true it is decoded at
     * full resolution. Returns null if the file cannot be decoded.
     */
    public static Bitmap convertImagePathToBitmap(String path, boolean fullSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (!fullSize) {
            // The bounds-only pass fills outWidth and outHeight without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int scale = 1;
            // A 4000x3000 photo gives 4000, then 2000, then 1000, so scale is 4. An unreadable
            // file leaves outWidth at -1, and scale stays 1.
            while (Math.max(options.outWidth, options.outHeight) / scale > DISPLAY_SIZE) {
                scale *= 2;
            }
            // This must be cleared, or the second decode would again return only bounds and no
            // bitmap.
            options.inJustDecodeBounds = false;
            options.inSampleSize = scale;
        }
        return BitmapFactory.decodeFile(path, options);
    }
}
