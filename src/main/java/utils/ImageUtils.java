package utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import unnamed.ContactHelper;

/**
 * Image files of the photo picker.
 */
public class ImageUtils {

    /** Saves the bitmap into the app's image folder and returns its path (null on failure). */
    public static String saveBitmap(Context context, Bitmap bitmap, String fileName) {
        return ContactHelper.saveBitmapToCache(context, bitmap, fileName);
    }

    /** The file a camera app writes a full-size photo into before it is cropped. */
    public static File getTempFile(Context context) {
        return new File(context.getCacheDir(), "camera_photo.jpg");
    }
}
