package com.alivc.live.utils;

import android.graphics.ImageFormat;

public class FormatMapper {
    public static int toPixelFormat(int format) {
        // Inputs other than 2, 3 and 4 fall back to 1, the same value returned for 2.
        int promeFormat = 1;
        if (format == 2) {
            promeFormat = 1;
        } else if (format == 3) {
            promeFormat = 0;
        } else if (format == 4) {
            promeFormat = 7;
        }
        return promeFormat;
    }

    public static int toSampleFormat(int format) {
        // Only input 2 maps differently; every other value maps to 1.
        int promeFormat = 1;
        if (format == 2) {
            promeFormat = 2;
        }
        return promeFormat;
    }

    // Maps an image format constant to the native pixel format id.
    public static int toColorFormat(int format) {
        // Unknown formats fall back to 7, the same value returned for NV21; YUV_420_888 and
        // YUV_422_888 both map to 5.
        int promeFormat = 7;
        if (format == ImageFormat.NV21) {
            promeFormat = 7;
        } else if (format == ImageFormat.YUV_420_888) {
            promeFormat = 5;
        } else if (format == ImageFormat.YUV_444_888) {
            promeFormat = 12;
        } else if (format == ImageFormat.YV12) {
            promeFormat = 6;
        } else if (format == ImageFormat.FLEX_RGBA_8888) {
            promeFormat = 4;
        } else if (format == ImageFormat.FLEX_RGB_888) {
            promeFormat = 1;
        } else if (format == ImageFormat.YUV_422_888) {
            promeFormat = 5;
        }
        return promeFormat;
    }
}
