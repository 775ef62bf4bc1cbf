package util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Finds the file path behind an image Uri.
 */
public class ImagePath_MarshMallow {

    /**
     * The path of a file:// Uri, or the DATA column of a content:// Uri. Returns null when the
     * Uri is null or the provider gives no path.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // The scheme is compared ignoring case, so an upper-case FILE scheme also takes this path.
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri,
                        new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                // Only the first row is read; an empty or null cursor falls through to null.
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // getColumnIndex is -1 when the provider has no DATA column.
                    if (index >= 0) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                // A provider without a DATA column, or one we may not read: the path is unknown.
            } finally {
                // The cursor is closed on every path, including the return from inside try.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Other schemes, such as http, and failed queries end here.
        return null;
    }
}
