/*
 * Queues bitmap watermarks on the Java side and passes them to native code that draws them onto a
 * texture. addWatermark copies a bitmap's pixels into a pending entry. The next processWatermark
 * sends every pending entry to native, initializing the native side on the first flush that has
 * something to send, and returns the native output texture. Until then the input texture comes
 * back unchanged. destroy drops pending entries and tears down the native side, after which the
 * next flush initializes it again.
 */
package com.alivc.live.pusher.rtc;

import android.graphics.Bitmap;

import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.CalledByNative;

import java.nio.ByteBuffer;
import java.util.ArrayList;

import org.webrtc.utils.AlivcLog;

public class AlivcRTCWatermarkManager {

    static {
        AlivcLivePushInstance.loadLibrariesOnce();
    }
    private final ArrayList<Watermark> watermarks = new ArrayList<>();
    /**
     * True from the first non-empty flush until destroy; it decides whether frames go through
     * native code.
     */
    private volatile boolean initialized = false;
    @CalledByNative
    private long mHandle = 0;

    private native void nativeInit(long handle);
    private native void nativeAddWaterMark(byte[] pixels, int length, int width, int height, float left, float top, float scale, float wh);
    private native int nativeProcessWatermark(int textureId, int width, int height);
    private native void nativeDestroy();

    private void flushPendingWatermarks() {
        if (watermarks.isEmpty()) {
            return;
        }
        if (!initialized) {
            nativeInit(0);
            initialized = true;
        }
        for (Watermark watermark : watermarks) {
            if (watermark == null) {
                continue;
            }
            nativeAddWaterMark(watermark.pixels, watermark.pixelCount, watermark.width, watermark.height, watermark.posX, watermark.posY, watermark.scale, watermark.ratio);
        }
        // Cleared after sending, so each watermark is added to native only once.
        watermarks.clear();
    }

    public void addWatermark(Bitmap bitmap, float x, float y, float scale) {
        // Rejects a negative position or scale; no upper bound is checked.
        if (x < 0 || y < 0 || scale < 0) {
            AlivcLog.e("AlivcRTCWatermarkManager", "invalid positions");
            return;
        }
        if (bitmap == null || bitmap.isRecycled()) {
            AlivcLog.e("AlivcRTCWatermarkManager", "invalid bitmap, bitmap is null or bitmap is recycled!");
            return;
        }
        final int width = bitmap.getWidth();
        final int height = bitmap.getHeight();
        // Sized for four bytes per pixel; for example, a 200x100 bitmap needs 80000 bytes.
        final int pixelCount = width * height * 4;
        final byte[] pixels = new byte[pixelCount];
        final ByteBuffer buffer = ByteBuffer.wrap(pixels);
        bitmap.copyPixelsToBuffer(buffer);
        // Equals scale times height over width; for example, scale 0.2 on a 200x100 bitmap gives
        // 0.1.
        final float ratio = scale / width * height;
        Watermark watermark = new Watermark(pixels, pixelCount, width, height, x, y, scale, ratio);
        watermarks.add(watermark);
    }

    public int processWatermark(int texId, int width, int height) {
        flushPendingWatermarks();
        if (initialized) {
            return nativeProcessWatermark(texId, width, height);
        }
        return texId;
    }

    public void destroy() {
        AlivcLog.i("AlivcRTCWatermarkManager", "destroy");
        watermarks.clear();
        nativeDestroy();
        // Reset so that a later flush with pending watermarks runs nativeInit again before adding
        // them.
        initialized = false;
    }

    private static class Watermark {
        public byte[] pixels;
        public int pixelCount;
        public int width;
        public int height;
        public float posX;
        public float posY;
        public float scale;
        public float ratio;

        private Watermark() {
        }

        public Watermark(byte[] pixels, int pixelCount, int width, int height, float posX, float posY, float scale, float ratio) {
            this.pixels = pixels;
            this.pixelCount = pixelCount;
            this.width = width;
            this.height = height;
            this.posX = posX;
            this.posY = posY;
            this.scale = scale;
            this.ratio = ratio;
        }
    }
}
