package com.alivc.live.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

/**
 * Loads images the pusher draws, such as watermarks.
 */
public class BitmapLoader {

    private BitmapLoader() {
    }

    /**
     * The decoded image file, or null when the path is empty or the file is missing or not an image.
     */
    public static Bitmap loadBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Decodes at full size with default options, so a large image costs its full pixel memory.
        return BitmapFactory.decodeFile(path);
    }
}
