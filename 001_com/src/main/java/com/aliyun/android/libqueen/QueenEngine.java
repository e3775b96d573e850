/*
 * Wraps a native beauty, makeup and effects rendering engine that is held through the long handle
 * mEnginePtr. The static block loads the native library once. Every constructor then either
 * creates a native engine or adopts an existing one, and throws InitializationException when
 * loading failed or the handle comes back 0. Most public setters follow the same pattern:
 * checkEngineState, then the matching native method with mEnginePtr, then a callback on the
 * observer taken from DefaultEngineObserver.EngineObserverManager. A caller typically supplies
 * input (texture, bitmap, byte data or native buffer), sets effects, calls render or
 * renderTexture, and finally calls release, which frees the Java-side textures and zeroes the
 * handle so that later checked calls throw IllegalStateException.
 */
package com.aliyun.android.libqueen;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Keep;
import android.util.Log;

import com.aliyun.android.libqueen.exception.InitializationException;
import com.aliyun.android.libqueen.node.BaseHandle;
import com.aliyun.android.libqueen.util.ContextManager;
import com.aliyun.android.libqueen.util.DefaultEngineObserver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 图形、美颜美妆、变脸的引擎实现
 */
@Keep
public class QueenEngine {
    private static final String TAG = QueenEngine.class.getSimpleName();

    /**
     * Set once in the static block. Every constructor checks it before touching native code and
     * throws if it is false.
     */
    private static boolean sLibraryLoaded = false;

    /**
     * Holds the loader's failure, if any. When the library did not load, it becomes the cause of
     * the InitializationException that the constructors throw.
     */
    private static Throwable sThrowable = null;

    static {
        // Runs once, when the class is first used, so the library state is known before any
        // constructor executes.
        sLibraryLoaded = QueenLoader.initialize();
        sThrowable = QueenLoader.sThrowable;
    }

    /**
     * Native engine handle. The value 0 means either never initialized or already released, and
     * initialized(), checkEngineState and getEngineRuntimeInfo all test for that 0.
     */
    private long mEnginePtr;
    /**
     * Stores the application context rather than the context passed in, so the engine does not
     * keep a reference to the caller's own context object.
     */
    private Context mContext;
    /**
     * Stays at -1 until the first render or renderTexture records the calling thread, unless
     * setGlThreadId sets it earlier. After that it is never replaced by render.
     */
    private long mGlThreadId = -1;
    /**
     * Lazily built in hashCodeStr and then reused.
     */
    private String mHachCodeStr = null;

    /**
     * Created on the first setInputBitMap call and reused by later ones. release frees it and sets
     * it back to null.
     */
    private Texture2D mInputTexture = null;
    /**
     * A single Texture2D reused by every successful autoGenOutTexture call. release frees it.
     */
    private Texture2D mOutTexture = null;
    /**
     * Collects the textures made by createTexture2D, so that release can free each one.
     */
    private ArrayList<BaseHandle> mHandles = new ArrayList<>();

    /**
     * Equivalent to withContext false and toScreen false.
     */
    public QueenEngine(Context ctx) throws InitializationException {
        this(ctx, false);
    }

    /**
     * Always passes withContext false. Only toScreen is taken from the caller.
     */
    public QueenEngine(Context ctx, boolean toScreen) throws InitializationException {
        this(ctx, false, toScreen);
    }

    public QueenEngine(Context ctx, boolean withContext, boolean toScreen)
        throws InitializationException {
        // Builds a fresh default config and overrides just these two flags before running the
        // normal init path.
        QueenConfig config = new QueenConfig();
        config.withContext = withContext;
        config.toScreen = toScreen;
        init(ctx, config);
    }

    public QueenEngine(Context ctx, QueenConfig config) throws InitializationException {
        init(ctx, config);
    }

    /**
     * 通过拷贝已经存在的EnginePtr 来构建一个QueenEngine
     *
     * @param ctx
     * @param enginePtr
     * @param queenConfig
     * @throws InitializationException
     */
    public QueenEngine(final Context ctx, long enginePtr, QueenConfig queenConfig)
        throws InitializationException {
        // Adopts an engine that already exists instead of calling nInit. Unlike init, this path
        // does not call the observer's beforeInit. It checks in order: library loaded, then a
        // nonzero enginePtr, then a nonzero result from nInitWithEnginePtr.
        if (isLibraryLoaded()) {
            mContext = ctx.getApplicationContext();
            ContextManager.setContext(ctx);
            // Fills in the caller's config object in place, so the default cache path stays
            // visible to the caller afterwards.
            if (queenConfig.cachePath == null) {
                queenConfig.cachePath = mContext.getCacheDir().getPath();
            }

            // A zero handle is rejected before any native call is made.
            if (enginePtr != 0) {
                mEnginePtr = nInitWithEnginePtr(enginePtr, mContext, queenConfig);
                QueenMaterial.getInstance().a(this);

                // nInitWithEnginePtr returning 0 is treated as a failed initialization.
                if (initialized()) {
                    DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
                        .afterInit(ctx, queenConfig, this);
                } else {
                    throw new InitializationException("queen engine initialize failure");
                }
            } else {
                throw new InitializationException("invalid instancePrt");
            }
        } else {
            throw new InitializationException(sThrowable);
        }
    }

    /**
     * The observer's beforeInit runs first, even when the library failed to load. afterInit runs
     * only once the native handle is known to be nonzero.
     */
    private void init(Context ctx, QueenConfig config) throws InitializationException {
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .beforeInit(ctx, config);
        if (isLibraryLoaded()) {
            initInner(ctx, config);

            if (initialized()) {
                QueenMaterial.getInstance().a(this);
                DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
                    .afterInit(ctx, config, this);
            } else {
                // Reached when nInit returned 0. mEnginePtr stays 0, so the half-built object
                // cannot pass checkEngineState.
                throw new InitializationException("queen engine initialize failure");
            }
        } else {
            throw new InitializationException(sThrowable);
        }
    }

    private void initInner(final Context ctx, final QueenConfig queenConfig) {
        if (isLibraryLoaded()) {
            // ContextManager receives the original ctx, while the field keeps its application
            // context.
            mContext = ctx.getApplicationContext();
            ContextManager.setContext(ctx);
            if (queenConfig.cachePath == null) {
                //为防止用户没有在QueenConfig中设置缓存目录， 这里设置缓存目录为应用的内部缓存目录
                queenConfig.cachePath = mContext.getCacheDir().getPath();
            }
            // All later native calls depend on this handle. A value of 0 makes init throw.
            mEnginePtr = nInit(mContext, queenConfig);
        }
    }

    /**
     * Tests only the handle, so it turns false again once release has zeroed mEnginePtr.
     */
    private boolean initialized() {
        return mEnginePtr != 0;
    }

    /**
     * Precondition for most public methods. It throws both before a successful init and after
     * release.
     */
    private void checkEngineState() {
        if (!initialized()) {
            throw new IllegalStateException("queen engine is illegal state");
        }
    }

    /**
     * Derived from hashCode, which this class does not override, so each instance gets one stable
     * string that is computed once.
     */
    public String hashCodeStr() {
        if (mHachCodeStr == null) {
            mHachCodeStr = String.valueOf(hashCode());
        }
        return mHachCodeStr;
    }

    /**
     * EngineHandler
     *
     * @return mEnginePtr
     */
    public long getEngineHandler() {
        // Returns the raw native handle, and 0 after release. The handle can be passed to the
        // constructor that adopts an existing engine.
        return mEnginePtr;
    }

    public void setAlgResourcePath(int algType, String path) {
        checkEngineState();
        nSetAlgResourcePath(mEnginePtr, algType, path);
    }

    void setAlgFrameInterval(int algType, int interval) {
        checkEngineState();
        nSetAlgFrameInterval(mEnginePtr, algType, interval);
    }

    /**
     * 这里传入的输入纹理要与运行render的线程相同
     */
    public void setInputTexture(final int textureId, final int width, final int height,
        boolean isOES) {
        checkEngineState();
        // Logs the calling thread id, which helps confirm that the input texture is set on the
        // same thread that renders.
        Log.i("QueenEngine#", mEnginePtr + " setInputTexture"
            + " [textureId: " + textureId
            + ", width: " + width
            + ", height: " + height
            + ", isOES: " + isOES
            + ", thread_id: " + Thread.currentThread().getId() + "]");
        // Sends the id, the size and the OES flag to the engine before the observer is told.
        nSetInputTexture(mEnginePtr, textureId, width, height, isOES);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetInputTexture(textureId, width, height, isOES);
    }

    public void updateInputTexture(int textureId) {
        checkEngineState();
        // Sends only the new texture id. The width, height and OES flag from the earlier
        // setInputTexture are not sent again.
        nUpdateInputTextureId(mEnginePtr, textureId);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterUpdateInputTexture(textureId);
    }

    public void setInputBitMap(Bitmap bitmap) {
        checkEngineState();
        // The first call creates a Texture2D bound to this engine, uploads the bitmap, and
        // registers it as a non-OES input with the bitmap's size. It then resets the input flip to
        // 0 and calls setRenderAndFaceFlip(0, 2), which also notifies the observer of both
        // changes.
        if (mInputTexture == null) {
            final Texture2D copy = new Texture2D(mEnginePtr);
            mInputTexture = copy;
            mInputTexture.initWithBitmap(bitmap);
            nSetInputTexture(mEnginePtr, mInputTexture.getTextureId(), bitmap.getWidth(),
                bitmap.getHeight(), false);
            setInputFlip(0);
            setRenderAndFaceFlip(0, 2);
        } else {
            // Later calls only refresh the pixels of the existing texture. The size is not sent to
            // the engine again.
            mInputTexture.updateWithBitmap(bitmap);
        }
        // The observer gets the id of the texture that is now used as input, whether it was just
        // created or refreshed.
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetInputBitmap(bitmap, mInputTexture.getTextureId());
    }

    public void setScreenViewport(int x, int y, final int width, final int height) {
        checkEngineState();
        nSetScreenViewport(mEnginePtr, x, y, width, height);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetScreenViewport(x, y, width, height);
    }

    public void setOutputRect(int x, int y, final int width, final int height) {
        checkEngineState();
        nSetOutputRect(mEnginePtr, x, y, width, height);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetOutputRect(x, y, width, height);
    }

    public void updateOutTexture(int outTextureId, int width, int height) {
        // Shorthand for a non-OES output texture.
        updateOutTexture(outTextureId, width, height, false);
    }

    public void updateOutTexture(int outTextureId, int rotateW, int rotateH, boolean isOESOut) {
        // rotateW and rotateH are forwarded unchanged, and the observer receives the same four
        // values.
        checkEngineState();
        nUpdateOutTexture(mEnginePtr, outTextureId, rotateW, rotateH, isOESOut);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterUpdateOutTexture(outTextureId, rotateW, rotateH, isOESOut);
    }

    public void setRenderAndFaceFlip(final int renderFlip, final int faceFlip) {
        checkEngineState();
        nSetRenderAndFaceFlip(mEnginePtr, renderFlip, faceFlip);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetRenderAndFaceFlip(renderFlip, faceFlip);
    }

    public void enableBeautyType(final int beautyType, boolean enable) {
        // Defaults forcePick to false and flag to 0, by way of the three-argument overload.
        enableBeautyType(beautyType, enable, false);
    }

    public void enableBeautyType(final int beautyType, boolean enable, boolean forcePick) {
        // Defaults flag to 0.
        enableBeautyType(beautyType, enable, forcePick, 0);
    }

    public void enableBeautyType(int type, boolean enable, int flag) {
        // Defaults forcePick to false.
        enableBeautyType(type, enable, false, flag);
    }

    public void enableBeautyType(int type, boolean enable, boolean forcePick, int flag) {
        checkEngineState();
        // Every enableBeautyType overload ends here, so this is the only place that calls native
        // code and notifies the observer.
        nEnableBeautyType(mEnginePtr, type, enable, forcePick, flag);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterEnableBeautyType(type, enable, forcePick, flag);
    }

    public void setBeautyParam(final int beautyType, final float intensity) {
        checkEngineState();
        nSetBeautyParams(mEnginePtr, beautyType, intensity);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetBeautyParam(beautyType, intensity);
    }

    public float getBeautyParam(int beautyType) {
        checkEngineState();
        // Reads the value back from the native engine, not from any Java-side copy.
        return nGetBeautyParams(mEnginePtr, beautyType);
    }

    public void setMakeupImage(final int makeupType, String[] texturePaths, final int toScreen,
        final int mirror) {
        checkEngineState();
        // The array of texture paths is handed to native code as is, and the observer receives the
        // same array reference.
        nSetMakeupImage(mEnginePtr, makeupType, texturePaths, toScreen, mirror);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetMakeupImage(makeupType, texturePaths, toScreen, mirror);
    }

    public void setMakeupAlpha(final int makeupType, final float alpha, final float alpha2) {
        checkEngineState();
        // Both alpha values are forwarded unchanged.
        nSetMakeupAlpha(mEnginePtr, makeupType, alpha, alpha2);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetMakeupAlpha(makeupType, alpha, alpha2);
    }

    public void updateFaceShape(final int shapeType, final float intensity) {
        checkEngineState();
        // Shape type and intensity go straight to native code. No range check is done here.
        nUpdateFaceShape(mEnginePtr, shapeType, intensity);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterUpdateFaceShape(shapeType, intensity);
    }

    public void updateBodyShape(final int shapeType, final float intensity) {
        checkEngineState();
        nUpdateBodyShape(mEnginePtr, shapeType, intensity);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterUpdateBodyShape(shapeType, intensity);
    }

    /**
     * Package-private and, unlike the public setters, sends no observer callback.
     */
    void setEffect(int effectType) {
        checkEngineState();
        nSetEffect(mEnginePtr, effectType);
    }

    public void setInputFlip(final int flip) {
        checkEngineState();
        nSetInputFlip(mEnginePtr, flip);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetInputFlip(flip);
    }

    /**
     * Called at the start of render, renderTexture and updateInputTextureBufferAndRunAlg, so the
     * observer hears afterResetAllGLState once per such call.
     */
    void resetAllGLState() {
        checkEngineState();
        nResetAllGLState(mEnginePtr);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterResetAllGLState();
    }

    public void updateInputMatrix(final float[] matrix) {
        checkEngineState();
        // Forwards the OES transform matrix without render. renderTexture does the same step just
        // before drawing.
        nUpdateOesTextureMatrix(mEnginePtr, matrix);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterUpdateInputMatrix(matrix);
    }

    /**
     * Package-private and sends no observer callback.
     */
    void setCurrentPts(long pts) {
        checkEngineState();
        nSetCurrentPts(mEnginePtr, pts);
    }

    /**
     * return render result
     */
    public int render() {
        // Order: check the handle, beforeRender, reset GL state, record the GL thread on the first
        // call, draw natively, then afterRender. The native result is returned unchanged.
        checkEngineState();
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver().beforeRender();
        resetAllGLState();
        if (-1 == mGlThreadId) {
            mGlThreadId = Thread.currentThread().getId();
        }
        int renderRet = nRender(mEnginePtr);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterRender(renderRet);
        return renderRet;
    }

    public Texture2D autoGenOutTexture() {
        // Shorthand for a non-OES output texture.
        return autoGenOutTexture(false);
    }

    public Texture2D autoGenOutTexture(boolean isOESOut) {
        checkEngineState();

        // A result of 0 or less returns null before anything else is done, leaving mOutTexture
        // exactly as it was.
        int textureId = nAutoGenOutTexture(mEnginePtr, isOESOut);
        if (textureId <= 0) {
            return null;
        }
        if (mOutTexture == null) {
            mOutTexture = new Texture2D(mEnginePtr);
        }
        // nGetOutSize fills the array as {width, height}.
        int[] size = new int[2];
        nGetOutSize(mEnginePtr, size);
        int width = size[0];
        int height = size[1];
        // For OES output the two values are passed in swapped order. For example, a size of {720,
        // 1280} becomes init(id, 1280, 720, false), while non-OES output gives init(id, 720, 1280,
        // false).
        if (isOESOut) {
            mOutTexture.init(textureId, height, width, false);
        } else {
            mOutTexture.init(textureId, width, height, false);
        }
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterAutoGenOutTexture(isOESOut, mOutTexture);
        // Every call returns the same Texture2D instance, re-initialized with the latest id and
        // size.
        return mOutTexture;
    }

    public int getAutoGenOutTextureId() {
        // Asks native code directly and does not create or update mOutTexture.
        return nGetOutTextureId(mEnginePtr);
    }

    /**
     * 渲染纹理
     *
     * @param matrix oes纹理画面的变换矩阵
     * @return result
     */
    public int renderTexture(final float[] matrix) {
        // Same sequence as render, except that the OES matrix is uploaded after the GL state reset
        // and before the native draw.
        checkEngineState();
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .beforeRenderTexture(matrix);
        resetAllGLState();
        nUpdateOesTextureMatrix(mEnginePtr, matrix);
        if (-1 == mGlThreadId) {
            mGlThreadId = Thread.currentThread().getId();
        }
        int renderResult = nRender(mEnginePtr);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterRenderTexture(matrix, renderResult);
        return renderResult;
    }

    public boolean isRenderAsync() {
        // Always false. Rendering in this class runs on the calling thread.
        return false;
    }

    public void updateInputDataAndRunAlg(byte[] rgbaData, int format, int width, int height,
        int faceFlip, int renderFlip, int rotate, int cutType) {
        // Forwards with flipRGBA false, which in turn forwards with reuse false.
        QueenUtil.a(this);
        updateInputDataAndRunAlg(rgbaData, format, width, height, faceFlip, renderFlip, rotate,
            cutType, false);
    }

    public void updateInputTextureBufferAndRunAlg(int textureId, int width, int height,
        boolean isOES) {
        checkEngineState();
        // GL state is reset before the texture is handed to native code, just as in render.
        resetAllGLState();
        QueenUtil.a(this);
        nUpdateInputTextureBufferAndRunAlg(mEnginePtr, textureId, width, height, isOES);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterUpdateInputTextureBufferAndRunAlg(textureId, width, height, isOES);
    }

    public void updateInputDataAndRunAlg(byte[] rgbaData, int format, int width, int height,
        int faceFlip, int renderFlip, int rotate, int cutType, boolean flipRGBA) {
        QueenUtil.a(this);
        // Adds reuse false and delegates to the full overload.
        updateInputDataAndRunAlg(rgbaData, format, width, height, faceFlip, renderFlip, rotate,
            cutType, flipRGBA, false);
    }

    public void updateInputDataAndRunAlg(byte[] rgbaData, int format, int width, int height,
        int faceFlip, int renderFlip, int rotate, int cutType, boolean flipRGBA, boolean reuse) {
        // Every byte-array overload reaches this one, which makes the native call and sends the
        // observer callback with all ten values.
        checkEngineState();
        QueenUtil.a(this);
        nUpdateInputDataAndRunAlg(mEnginePtr, rgbaData, format, width, height, faceFlip, renderFlip,
            rotate, cutType, flipRGBA, reuse);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterUpdateInputDataAndRunAlg(rgbaData, format, width, height, faceFlip, renderFlip,
                rotate, cutType, flipRGBA, reuse);
    }

    public void updateInputDataAndRunAlg(final Bitmap bmp) {
        checkEngineState();
        QueenUtil.a(this);
        // Allocates a heap buffer of getByteCount bytes and copies the pixels in the bitmap's own
        // layout. For example, a 100x50 ARGB_8888 bitmap gives 20000 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bmp.getByteCount());
        bmp.copyPixelsToBuffer(buffer);
        // Passes format code 2 with zero flips, rotation and cut type. This path notifies the
        // observer once with the byte array, and the line below notifies it again with the bitmap.
        updateInputDataAndRunAlg(buffer.array(), 2, bmp.getWidth(), bmp.getHeight(),
            0, 0, 0, 0);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterUpdateInputDataAndRunAlg(bmp);
    }

    public void processBufferData(byte[] input, byte[] output, int algType, int format, int width,
        int height, int faceFlip, int renderFlip, int cutType) {
        // Unlike the other input methods, it sends no observer callback.
        checkEngineState();
        QueenUtil.a(this);
        nProcessBufferAndRunAlg(mEnginePtr, input, output, algType, format, width, height, faceFlip,
            renderFlip, cutType);
    }

    public void updateInputNativeBufferAndRunAlg(long nativeBuffer, int format, int width,
        int height, int faceFlip, int renderFlip, int rotate, int cutType) {
        // nativeBuffer is a handle such as one returned by allocateNativeBuffer.
        checkEngineState();
        QueenUtil.a(this);
        nUpdateInputNativeBufferAndRunAlg(mEnginePtr, nativeBuffer, format, width, height, faceFlip,
            renderFlip, rotate, cutType);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterUpdateInputNativeBufferAndRunAlg(nativeBuffer, format, width, height, faceFlip,
                renderFlip, rotate, cutType);
    }

    public long allocateNativeBuffer(byte[] data) {
        // Uses no engine handle and does no state check, so it also works before init or after
        // release. The returned handle goes to updateInputNativeBufferAndRunAlg, copyNativeBuffer
        // or releaseNativeBuffer.
        long ret = nAllocateNativeBuffer(data);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterAllocateNativeBuffer(data, ret);
        return ret;
    }

    public long copyNativeBuffer(long target, long source) {
        // Passes mEnginePtr without checking it first. The native result is returned and also
        // reported to the observer.
        long ret = nCopyNativeBuffer(mEnginePtr, target, source);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterCopyNativeBuffer(target, source, ret);
        return ret;
    }

    public void releaseNativeBuffer(long dataHandler) {
        // Frees a handle returned by allocateNativeBuffer. No engine handle is involved.
        nReleaseNativeBuffer(dataHandler);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterReleaseNativeBuffer(dataHandler);
    }

    public void setFilter(String modelPath) {
        // Shorthand with alpha false.
        setFilter(modelPath, false);
    }

    public void setFilter(final String modelPath, boolean alpha) {
        checkEngineState();
        nSetFilter(mEnginePtr, modelPath, alpha);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetFilter(modelPath, alpha);
    }

    public void setAISegmentBackgroundImage(String segmentBgImagePath, boolean useFilter,
        boolean cropBg) {
        checkEngineState();

        // The observer receives only the path, not the two flags.
        nSetAISegmentBackgroundImage(mEnginePtr, segmentBgImagePath, useFilter, cropBg);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetAISegmentBackgroundImage(segmentBgImagePath);
    }

    public void setAISegmentForegroundPadding(int padding) {
        checkEngineState();
        // The padding value is forwarded unchanged.
        nSetAISegmentForegroundPadding(mEnginePtr, padding);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetAISegmentForegroundPadding(padding);
    }

    public void setSegmentBackgroundProcessType(int processType) {
        checkEngineState();

        nSetSegmentBackgroundProcessType(mEnginePtr, processType);

        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetSegmentBackgroundProcessType(processType);
    }

    public void setSegmentPerformanceMode(int performanceMode) {
        checkEngineState();

        nSetSegmentPerformanceMode(mEnginePtr, performanceMode);

        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetSegmentPerformanceMode(performanceMode);
    }

    public void enableDebugLog() {
        checkEngineState();
        // Turns on native debug logging through setLogDebug with the value true. No method in this
        // class turns it off again.
        setLogDebug(mEnginePtr, true);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterEnableDebugLog();
    }

    public void setAlgAsych(int algType, boolean asych) {
        checkEngineState();
        // Chooses, per algorithm type, whether it runs asynchronously in native code.
        nSetAlgAsych(mEnginePtr, algType, asych);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetAlgAsych(algType, asych);
    }

    /**
     * This and the next three package-private methods check the handle but send no observer
     * callback.
     */
    void enableEffect(int type, boolean enable) {
        checkEngineState();
        nEnableEffect(mEnginePtr, type, enable);
    }

    boolean isEffectEnable(int type) {
        checkEngineState();
        return nIsEffectEnable(mEnginePtr, type);
    }

    boolean isEffectExit(int type) {
        checkEngineState();
        return nIsEffectExit(mEnginePtr, type);
    }

    void removeOutTexture() {
        checkEngineState();
        nRemoveOutTexture(mEnginePtr);
    }

    public boolean addMaterial(String path) {
        // Uses effect type 0.
        return addMaterial(path, 0);
    }

    /**
     * 增加贴纸
     *
     * @param path 贴纸解压后的存放路径
     */
    public boolean addMaterial(String path, int effectType) {
        checkEngineState();
        // The native success flag is both reported to the observer and returned to the caller.
        boolean ret = nAddMaterial(mEnginePtr, path, effectType);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterAddMaterial(path, ret);
        return ret;
    }

    /**
     * 删除贴纸
     *
     * @param path 贴纸解压后的存放路径
     */
    public boolean removeMaterial(String path) {
        checkEngineState();
        // The path should match the one given to addMaterial. The native result is returned.
        boolean ret = nRemoveMaterial(mEnginePtr, path);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterRemoveMaterial(path, ret);
        return ret;
    }

    /**
     * 创建Texture2D实例，引擎释放时一并释放
     *
     * @return Texture2D
     */
    public Texture2D createTexture2D() {
        checkEngineState();
        // Bound to this engine's current handle and kept in mHandles, so release frees it along
        // with the engine.
        Texture2D tex2D = new Texture2D(mEnginePtr);
        mHandles.add(tex2D);
        return tex2D;
    }

    public synchronized void release() {
        // A second call finds the handle at 0 and only notifies the observer.
        if (initialized()) {
            // Java-side textures are released before nRelease, while the handle they were created
            // with is still valid.
            if (mInputTexture != null) {
                mInputTexture.release();
                mInputTexture = null;
            }
            if (mOutTexture != null) {
                mOutTexture.release();
                mOutTexture = null;
            }
            for (BaseHandle handle : mHandles) {
                handle.release();
            }
            // Audio detection tied to this engine handle is stopped before the native engine is
            // destroyed.
            AudioProcessor audioProcessor = AudioProcessor.get(mEnginePtr);
            audioProcessor.stopDetect();
            nRelease(mEnginePtr);
            // Zeroing the handle makes every later checked call throw IllegalStateException.
            mEnginePtr = 0;
        }
        // Runs whether or not anything was released.
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver().afterRelease();
    }

    @Deprecated
    public void enableFacePointDebug(boolean debug) {
        checkEngineState();
        // Same native call as enableDetectPointDebug with algType 0, but it fires the older
        // observer callback.
        nEnableDetectPointDebug(mEnginePtr, 0, debug);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterEnableFacePointDebug(debug);
    }

    public void enableDetectPointDebug(int algType, boolean debug) {
        checkEngineState();
        nEnableDetectPointDebug(mEnginePtr, algType, debug);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterEnableDetectPointDebug(algType, debug);
    }

    public Context getContext() {
        // Returns the application context captured during construction.
        return mContext;
    }

    public void setHairColor(float hue, float sat, float value) {
        checkEngineState();
        // Hue, saturation and value are forwarded unchanged, and no observer callback is sent.
        nSetHairColor(mEnginePtr, hue, sat, value);
    }

    public void setGreenScreen(String picPath, boolean enableHair, float alpha, boolean flipV) {
        // Uses 2 for isMergeOutTex.
        setGreenScreen(picPath, enableHair, alpha, flipV, 2);
    }

    public void setGreenScreen(String picPath, boolean enableHair, float alpha, boolean flipV,
        int isMergeOutTex) {
        checkEngineState();
        // The observer does not receive isMergeOutTex.
        nSetGreenScreen(mEnginePtr, picPath, enableHair, alpha, flipV, isMergeOutTex);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetGreenScreen(picPath, enableHair, alpha, flipV);
    }

    /*
     * 设置背景纯色效果
     *  RGBA:图片颜色
     * intense:图片透明度
     */
    public void setPureColorToBackground(String picPath, int RGBA, float intense) {
        checkEngineState();
        // No observer callback is sent.
        nSetPureColorToBackground(mEnginePtr, picPath, RGBA, intense);
    }

    /**
     * 分割相关
     */
    public void setSegmentInfoFlipY(boolean isFlipY) {
        // Calls native code directly, without checkEngineState.
        nSetSegmentInfoFlipY(mEnginePtr, isFlipY);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetSegmentInfoFlipY(isFlipY);
    }

    /**
     * 白板相关
     */
    public void setArWriting(boolean enable, int dymProMode) {
        // Calls native code directly, without checkEngineState.
        nSetArWriting(mEnginePtr, enable, dymProMode);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetArWriting(enable, dymProMode);
    }

    public void cleanScreen4ArWriting() {
        nCleanScreen4ArWriting(mEnginePtr);
    }

    /**
     * 人体姿态检测
     *
     * @param type 对应 AlgConst 文件中 BodyPoseDetectType 定义的类型
     */
    public void setBodyPoseDetectType(int type) {
        nSetBodyPoseDetectType(mEnginePtr, type);
    }

    /**
     * 清除当前QueenEngine的人体运动相关的 action count 次数
     *
     * @param reset 是否需要清除人体运动检测次数
     */
    public void resetBodySportPoseDetectCount(boolean reset) {
        // With false this does nothing at all.
        if (reset) {
            nResetBodySportPoseDetectCount(mEnginePtr);
        }
    }

    public float[] extractFaceFeature(Bitmap bitmap) {
        // The bitmap is converted to RGB bytes first, and its width and height go with them to the
        // byte-array overload.
        byte[] data = QueenUtil.rgbValuesFromBitmap(bitmap);
        return extractFaceFeature(data, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * @param data format RGB
     */
    public float[] extractFaceFeature(byte[] data, int width, int height) {
        checkEngineState();
        // The data must be RGB bytes of width by height pixels. The native result is returned as
        // is.
        return nExtractFaceFeature(mEnginePtr, data, width, height);
    }

    public float calFaceSimilarity(float[] feature1, float[] feature2) {
        checkEngineState();
        // Compares two vectors as returned by extractFaceFeature.
        return nCalFaceSimilarity(mEnginePtr, feature1, feature2);
    }

    public void setPowerSaving(boolean isPowerSaving) {
        // Calls native code directly and then notifies the observer.
        nSetPowerSaving(mEnginePtr, isPowerSaving);
        DefaultEngineObserver.EngineObserverManager.getInstance().getEngineObserver()
            .afterSetPowerSaving(isPowerSaving);
    }

    void setGlThreadId(long gl_thread_id) {
        // Lets package code set the GL thread id before render has recorded one.
        mGlThreadId = gl_thread_id;
    }

    long getGlThreadId() {
        return mGlThreadId;
    }

    public long getLicenseExpirationTime() {
        // Goes through getEngineHandler, so it passes whatever the handle currently is, 0
        // included.
        return nGetLicenseExpirationTime(getEngineHandler());
    }

    /**
     * Synchronized on the same lock as release, so it cannot run while release is zeroing the
     * handle.
     */
    public synchronized HashMap getEngineRuntimeInfo() {
        if (mEnginePtr == 0) {
            return null;
        } else {
            Object map = nGetEngineRuntimeInfo(mEnginePtr);

            // A null native result gives null. Any other result is cast to HashMap, and a
            // different type would throw ClassCastException.
            return map == null ? null : (HashMap) map;
        }
    }

    private static boolean isLibraryLoaded() {
        return sLibraryLoaded;
    }

    //**************************Native方法实现 *********************************
    private native long nInit(final Context ctx, final QueenConfig config);

    private native long nInitWithEnginePtr(long enginePtr, final Context ctx,
        final QueenConfig config);

    private native void nSetInputTexture(long enginePtr, int inTextureId, int width, int height,
        boolean isOESIn);

    private native void nSetScreenViewport(long enginePtr, int x, int y, int width, int height);

    private native void nSetOutputRect(long enginePtr, int x, int y, int width, int height);

    private native void nUpdateOesTextureMatrix(long enginePtr, float[] matrix);

    private native void nSetInputFlip(long enginePtr, int flip);

    private native void nUpdateInputTextureId(long enginePtr, int textureId);

    private native void nUpdateFaceShape(long enginePtr, int face_ope_type, float intensity);

    private native void nUpdateBodyShape(long enginePtr, int body_ope_type, float intensity);

    private native void nSetBeautyParams(long enginePtr, int beautyType, float intensity);

    private native float nGetBeautyParams(long enginePtr, int beautyType);

    private native int nAutoGenOutTexture(long enginePtr, boolean isOESOut);

    private native int nGetOutTextureId(long enginePtr);

    /**
     * Writes width into wh[0] and height into wh[1], as autoGenOutTexture reads them.
     */
    private native void nGetOutSize(long enginePtr, int[] wh);

    private native void nSetCurrentPts(long enginePtr, long pts);

    private native int nRender(long enginePtr);

    private native void nSetFilter(long enginePtr, String savePath, boolean usePngAlpha);

    private native void nSetEffect(long enginePtr, int effectType);

    private native void nRelease(long enginePtr);

    /**
     * Reached from every enableBeautyType overload. The Java flag argument arrives in the last
     * parameter.
     */
    private native void nEnableBeautyType(long enginePtr, int beautyType, boolean enable,
        boolean forcePick, int timeout);

    private native void nSetMakeupImage(long enginePtr, int makeupType, String[] texturePaths,
        int toScreen, int mirror);

    private native void nSetMakeupAlpha(long enginePtr, int makeupType, float alpha, float alpha2);

    private native void nUpdateInputTextureBufferAndRunAlg(long enginePtr, int textureId,
        int width, int height, boolean isOES);

    private native void nUpdateInputDataAndRunAlg(long enginePtr, byte[] rgbaData, int format,
        int width, int height, int faceFlip, int renderFlip, int rotate, int cutType,
        boolean flipRGBA, boolean reuse);

    private native void nProcessBufferAndRunAlg(long enginePtr, byte[] input, byte[] output,
        int algType, int format, int width, int height, int orientation, int flip, int horizontal);

    private native void nUpdateInputNativeBufferAndRunAlg(long enginePtr, long nativeBuffer,
        int format, int width, int height, int faceFlip, int renderFlip, int rotate, int cutType);

    private native void nSetRenderAndFaceFlip(long enginePtr, int renderFlip, int faceFlip);

    private native void nResetAllGLState(long enginePtr);

    private native void nUpdateOutTexture(long enginePtr, int outTextureId, int rotateW,
        int rotateH, boolean isOESOut);

    private native void nEnableEffect(long enginePtr, int effectType, boolean enable);

    private native boolean nIsEffectEnable(long enginePtr, int effectType);

    private native boolean nIsEffectExit(long enginePtr, int effectType);

    private native boolean nAddMaterial(long enginePtr, String path, int effectType);

    private native boolean nRemoveMaterial(long enginePtr, String path);

    private native void nRemoveOutTexture(long enginePtr);

    private native void nSetAlgAsych(long enginePtr, int algType, boolean asych);

    private native void nSetHairColor(long enginePtr, float hue, float sat, float value);

    private native void nSetGreenScreen(long enginePtr, String picPath, boolean enableHair,
        float alpha, boolean flipV, int isMergeOutTex);

    private native void nSetPureColorToBackground(long enginePtr, String picPath, int RGBA,
        float intense);

    /**
     * Called only by enableDebugLog, with true.
     */
    private native void setLogDebug(long enginePtr, boolean isDebug);

    private native void nSetAISegmentBackgroundImage(long enginePtr, String segmentBgImagePath,
        boolean isBgImage, boolean realTime);

    private native void nSetSegmentInfoFlipY(long enginePtr, boolean isFlipY);

    private native void nSetAISegmentForegroundPadding(long enginePtr, int paddingSize);

    private native void nSetSegmentBackgroundProcessType(long enginePtr, int type);

    private native void nSetSegmentPerformanceMode(long enginePtr, int mode);

    private native void nSetArWriting(long enginePtr, boolean enable, int dymProMode);

    private native void nCleanScreen4ArWriting(long enginePtr);

    private native void nResetBodySportPoseDetectCount(long enginePtr);

    private native void nSetBodyPoseDetectType(long enginePtr, int type);

    private native void nSetPowerSaving(long enginePtr, boolean powerSaving);

    /**
     * Its result is cast to HashMap by getEngineRuntimeInfo.
     */
    private native Object nGetEngineRuntimeInfo(long enginePtr);

    private native float[] nExtractFaceFeature(long enginePtr, byte[] rgbData, int width,
        int height);

    private native float nCalFaceSimilarity(long enginePtr, float[] feature1, float[] feature2);

    /**
     * Together with nReleaseNativeBuffer, one of the two natives here that take no engine handle.
     */
    private native long nAllocateNativeBuffer(byte[] bytes);

    private native void nReleaseNativeBuffer(long dataHandler);

    private native long nCopyNativeBuffer(long enginePtr, long dstBuffer, long srcBuffer);

    private native long nGetLicenseExpirationTime(long enginePtr);

    private native void nSetAlgResourcePath(long enginePtr, int algType, String path);

    private native void nSetAlgFrameInterval(long enginePtr, int algType, int frameInterval);

    private native void nEnableDetectPointDebug(long enginePtr, int algType, boolean debug);

    private native void nEnableFacePointDebug(long enginePtr, boolean debug);
}
