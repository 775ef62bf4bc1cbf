package util;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * Turns a decoded photo upright according to the EXIF orientation stored in its file.
 */
public class ExifUtils {

    /**
     * Returns the bitmap rotated and/or mirrored as the file's EXIF orientation says. The bitmap is
     * returned unchanged when the orientation is normal, unknown or unreadable.
     */
    public static Bitmap rotateBitmap(String path, Bitmap bitmap) {
        // A null passes straight through, so a failed decode can be handed in unchecked.
        if (bitmap == null) {
            return null;
        }
        int orientation;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A file without the tag reads as normal and falls to the default branch.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            // An unreadable file keeps the bitmap exactly as it was decoded.
            return bitmap;
        }
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                // The rotation comes first and the mirror is applied after it by postScale;
                // swapping the order gives another image.
                matrix.setRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                // Normal, undefined and any other value return the input itself, with no copy
                // made.
                return bitmap;
        }
        // This always makes a new, filtered bitmap. The input is not recycled here.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix,
                true);
    }
}
