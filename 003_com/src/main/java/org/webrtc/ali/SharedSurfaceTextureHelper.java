/*
 * Wraps a SurfaceTexture and its OES texture so that its frames reach a listener on a handler
 * thread, which several helpers can share by name. create finds or starts that thread, counts a
 * reference on it and builds the helper there; the thread is stopped once its reference count
 * reaches zero. A frame-available callback sets a pending flag, and one frame at a time is handed
 * out until returnTextureFrame clears the in-use flag. Once more than eight helpers are live,
 * frames are copied into a small pool of 2D textures. A lock keeps texture updates apart from
 * native reads and YUV conversion.
 */
package org.webrtc.ali;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.webrtc.utils.AlivcLog;
import org.webrtc.utils.CalledByNative;

@CalledByNative
public class SharedSurfaceTextureHelper extends SurfaceTextureHelper {
    private static final String TAG = "SharedSurfaceTextureHelper";
    private static final Object sLock = new Object();
    /**
     * Maps a thread name to the handler serving it; entries are added and removed only while
     * holding sLock.
     */
    private static ConcurrentHashMap<String, ContextHandler> contextHandlerMap = new ConcurrentHashMap<>();
    /**
     * Number of live helpers in the process: incremented in the constructor and decremented in
     * release. It decides render-cache mode.
     */
    private static int sGlobalRefCount = 0;
    final ContextHandler handler;
    SurfaceTexture surfaceTexture;
    int oesTextureId;
    YuvConverter yuvConverter;
    private ReentrantLock updateTexLock = new ReentrantLock();
    private SurfaceTextureHelper.TextureFrameListener listener;
    boolean hasPendingTexture = false;
    /**
     * True while the listener holds a delivered frame; no other frame is delivered until
     * returnTextureFrame clears it.
     */
    volatile boolean isTextureInUse = false;
    /**
     * Set by dispose; once true, the helper is released as soon as no frame is out.
     */
    boolean isQuitting = false;

    private SurfaceTextureHelper.TextureFrameListener pendingListener;
    final Runnable setListenerRunnable;

    // Texture type the current YUV converter was created for
    public volatile int mTextureType = 0;
    public String mBindSSRC = "";
    private boolean mIsRenderCacheMode = false;
    private TextureCachePool mTextureCachePool;

    private SurfaceTexture.OnFrameAvailableListener mFrameAvailableListener;
    /**
     * Pool textures handed to the listener, in delivery order; each returnTextureFrame gives the
     * oldest back to the pool.
     */
    private ArrayList<Integer> mWaitRenderFinishedTextureList =
            new ArrayList<>();

    /**
     * Finds the key by comparing handler identity, so a name already taken over by a newer handler
     * keeps its newer entry.
     */
    private static void removeHandlerFromMap(ContextHandler contextHandler) {
        synchronized (sLock) {
            String key = null;
            Iterator iter = contextHandlerMap.entrySet().iterator();
            Map.Entry entry;
            while (iter.hasNext()) {
                entry = (Map.Entry) iter.next();
                ContextHandler value = (ContextHandler) entry.getValue();
                if (value == contextHandler) {
                    key = (String) entry.getKey();
                    break;
                }
            }
            if (key != null) {
                contextHandlerMap.remove(key);
            }

        }
    }

    public static SharedSurfaceTextureHelper create(final String name, final EglBase.Context context) {
        return create(name,"",context,false);
    }

    /**
     * Creates a helper running on the handler thread named |name|, reusing that thread if it is
     * still alive.
     *
     * @param context      EGL context to bind or to share
     * @param shareContext If true, |context| is bound on the handler thread; otherwise a new EGL
     *                     base sharing |context| is created.
     */
    @CalledByNative
    public static SharedSurfaceTextureHelper create(final String name, String mBindSSRC, final EglBase.Context context, boolean shareContext) {
        ContextHandler existHandler = null;
        final ContextHandler contextHandler;
        // A name maps to a live handler only if tryRetain can still raise its count above zero.
        // Otherwise a fresh thread and handler replace the map entry, and the new handler starts
        // at count one for this caller.
        synchronized (sLock) {
            if (contextHandlerMap.containsKey(name)) {
                existHandler = contextHandlerMap.get(name);
                if (existHandler != null && !existHandler.tryRetain()) {
                    existHandler = null;
                }
            }
            if (existHandler == null) {
                final HandlerThread thread = new HandlerThread(name, -10);
                thread.start();
                contextHandler = new ContextHandler(thread.getLooper());
                contextHandlerMap.put(name, contextHandler);
            } else {
                contextHandler = existHandler;
            }
        }
        // The helper is built on the handler thread so its EGL context is current there; a
        // construction failure is logged and yields null.
        return ThreadHelper.callOnHandler(contextHandler, new Callable<SharedSurfaceTextureHelper>() {
            @Override
            public SharedSurfaceTextureHelper call() {
                try {
                    return new SharedSurfaceTextureHelper(context, contextHandler, shareContext,mBindSSRC);
                } catch (RuntimeException ex) {
                    AlivcLog.e(TAG, name + " create failure:" + ex.getMessage());
                    return null;
                }
            }
        });
    }

    protected SharedSurfaceTextureHelper(EglBase.Context context, android.os.Handler handler, boolean shareContext,String mBindSSRC) {
        this.mBindSSRC = mBindSSRC;
        this.handler = (SharedSurfaceTextureHelper.ContextHandler) handler;
        ((SharedSurfaceTextureHelper.ContextHandler) handler).addReference(this);
        // Only the first helper on a thread sets up EGL; later helpers reuse whatever context is
        // already current there.
        if (!((SharedSurfaceTextureHelper.ContextHandler) handler).isInitialized()) {
            try {
                this.handler.initEgl(context, shareContext);
            } catch (Exception e) {
                this.handler.removeReference(this);
                throw e;
            }
        }
        // Posted by startListening so the listener is swapped on the handler thread. A frame that
        // arrived while no listener was set is consumed with updateTexImage and dropped rather
        // than delivered.
        this.setListenerRunnable = new Runnable() {
            @Override
            public void run() {
                AlivcLog.d(SharedSurfaceTextureHelper.TAG, "Setting listener to " + SharedSurfaceTextureHelper.this.pendingListener);
                SharedSurfaceTextureHelper.this.listener = SharedSurfaceTextureHelper.this.pendingListener;
                SharedSurfaceTextureHelper.this.pendingListener = null;
                if (SharedSurfaceTextureHelper.this.hasPendingTexture) {
                    SharedSurfaceTextureHelper.this.updateTexImage();
                    SharedSurfaceTextureHelper.this.hasPendingTexture = false;
                }

            }
        };
        // For example, with eight helpers live the ninth raises the count to 9 and runs in cache
        // mode; the first eight do not.
        mIsRenderCacheMode = ++sGlobalRefCount > 8;

        oesTextureId = TextureUtils.generateTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
        surfaceTexture = new SurfaceTexture(oesTextureId);
        surfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
            @Override
            public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                hasPendingTexture = true;
                tryDeliverTextureFrame();
            }
        });

        if (isRenderCacheMode()){
            // Two 2D textures per helper; if both are held by consumers, frames fall back to the
            // OES texture.
            mTextureCachePool = new TextureCachePool(2);
            mTextureCachePool.allocateTextures();
        }

    }


    /**
     * Latches the newest frame into the OES texture under updateTexLock, so native code holding
     * the lock never sees the content change mid-use. Update errors are logged and swallowed.
     */
    private void updateTexImage() {

        try {
            updateTexLock.lock();
            try {
                surfaceTexture.updateTexImage();
            } catch (Exception ex) {
                AlivcLog.i(TAG, "update texture ex:" + ex.toString());
            }
        } finally {
            updateTexLock.unlock();
        }
    }

    @Override
    public void startListening(SurfaceTextureHelper.TextureFrameListener frameListener) {
        // A listener that is already set or pending is cleared first, which also drops a
        // setListenerRunnable still queued.
        if (this.listener != null || this.pendingListener != null) {
            this.stopListening();
        }

        this.pendingListener = frameListener;
        // The new listener takes effect only when the handler runs this runnable.
        this.handler.post(this.setListenerRunnable);
    }

    @Override
    public void stopListening() {
        AlivcLog.d(TAG, "stopListening()");
        this.handler.removeCallbacks(this.setListenerRunnable);
        ThreadHelper.runOnHandler(this.handler, new Runnable() {
            @Override
            public void run() {
                SharedSurfaceTextureHelper.this.listener = null;
                SharedSurfaceTextureHelper.this.pendingListener = null;
            }
        });
    }

    @Override
    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    /**
     * @return true if no texture cache pool is used or the pool has a free texture
     */
    @Override
    public boolean isNeedUpdateTexture() {
        // Without a pool the OES texture is always updatable. With a pool, hasAvailable may wait
        // up to 3 ms for a free texture.
        return mTextureCachePool != null ? mTextureCachePool.hasAvailable() : true;
    }

    @Override
    public void updateTextureSize(final int width, final int height) {
        // Runs on the handler thread; the pool records the size and reallocates each texture at
        // its next use.
        handler.post(new Runnable() {
            @Override
            public void run() {
                surfaceTexture.setDefaultBufferSize(width, height);
                if (mTextureCachePool != null) {
                    mTextureCachePool.setSize(width, height);
                }
            }
        });

    }

    @Override
    public boolean isRenderCacheMode() {
        return mIsRenderCacheMode;
    }

    @Override
    public Handler getHandler() {
        return this.handler;
    }

    @Override
    @CalledByNative
    public void returnTextureFrame() {
        // Called when the consumer is done with the delivered frame. During dispose this triggers
        // the deferred release; otherwise the oldest pool texture is recycled and any pending
        // frame is delivered.
        handler.post(new Runnable() {
            @Override
            public void run() {
                isTextureInUse = false;
                if (isQuitting) {
                    release();
                } else {
                    if (mWaitRenderFinishedTextureList.size() > 0 && mTextureCachePool != null){
                        int texture = mWaitRenderFinishedTextureList.remove(0);
                        mTextureCachePool.recycleTexture(texture);
                    }
                    tryDeliverTextureFrame();
                }
            }
        });
    }

    @Override
    @CalledByNative
    public void dispose() {
        // If a frame is still out, release is deferred until returnTextureFrame sees isQuitting.
        ThreadHelper.runOnHandler(handler, new Runnable() {
            @Override
            public void run() {
                isQuitting = true;
                if (!isTextureInUse) {
                    release();
                }
            }
        });
    }

    @Override
    @CalledByNative
    public boolean resetEglContext(EglBase.Context context, boolean shareContext) {
        AlivcLog.i(TAG, "reset eglcontext to:" + context);
        // Tasks already queued on the shared handler, this helper's and other helpers', run before
        // the reset.
        return ThreadHelper.callOnHandler(handler, new ResetEglTask(this, context, shareContext)).booleanValue();
    }

    @Override
    @CalledByNative
    public void textureToYUV(final ByteBuffer buf, final int width,
                             final int height, final int stride, final int uv_stride,
                             final int textureType, final float[] mat) {
        ThreadHelper.runOnHandler(handler, new Runnable() {
            @Override
            public void run() {
                // A converter is bound to one texture type, so a change of type discards it and
                // builds a new one.
                if (textureType != SharedSurfaceTextureHelper.this.mTextureType) {
                    if (SharedSurfaceTextureHelper.this.yuvConverter != null) {
                        SharedSurfaceTextureHelper.this.yuvConverter.release();
                        SharedSurfaceTextureHelper.this.yuvConverter = null;
                    }
                    SharedSurfaceTextureHelper.this.mTextureType = textureType;
                }
                if (SharedSurfaceTextureHelper.this.yuvConverter == null) {
                    SharedSurfaceTextureHelper.this.yuvConverter = new YuvConverter(textureType);
                }
                try {
                    // Conversion reads the texture under the same lock as updateTexImage, so the
                    // frame cannot change mid-conversion.
                    updateTexLock.lock();
                    SharedSurfaceTextureHelper.this.yuvConverter.convert(buf, width, height, stride,
                            uv_stride, textureType, mat);
                } finally {
                    updateTexLock.unlock();
                }
            }
        });
    }

    @Override
    @CalledByNative
    public void lockBeforeUseTexture() {
        // Native code brackets its texture reads with this and unlockAfterUseTexture. The
        // reentrant lock must be released on the thread that took it.
        updateTexLock.lock();
    }


    @Override
    @CalledByNative
    public void unlockAfterUseTexture() {
        updateTexLock.unlock();
    }


    @Override
    @CalledByNative
    public boolean checkTextureIsReleased() {
        // Set true in release under updateTexLock, before the textures are deleted.
        return isTextureReleased;
    }


    /**
     * Fixed set of 2D textures that OES frames are copied into, so each delivered frame keeps its
     * content while later frames arrive.
     */
    class TextureCachePool {
        private ArrayList<Integer> textureIds = new ArrayList<>();
        private TextureQueue<Integer> availableTextures;
        private int poolSize = 0;
        int w;
        int h;
        private ConcurrentHashMap<Integer, Size> textureSizes = new ConcurrentHashMap<>();
        TextureUtils.TextureRenderer renderer = null;

        public TextureCachePool(int capacity) {
            poolSize = capacity;
            availableTextures = new TextureQueue<>(capacity);
        }

        /**
         * The renderer is created lazily at the current size. A texture is reallocated only when
         * its recorded size differs from w and h. Passing null to glTexImage2D allocates storage
         * without filling it.
         */
        private void resizeTexture(int textureId) {
            final int pw = w;
            final int ph = h;
            if (renderer == null) {
                renderer = new TextureUtils.TextureRenderer();
                renderer.init(pw, ph);
            }
            Size oldSize = textureSizes.get(textureId);
            if (oldSize != null && oldSize.getWidth() == pw && oldSize.getHeight() == ph) {
                return;
            }
            renderer.resize(pw, ph);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, pw, ph,
                    0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
            textureSizes.remove(textureId);
            textureSizes.put(textureId, new Size(pw, ph));
        }

        public void allocateTextures() {

            for (int i = 0; i < poolSize; i++) {
                // Every id is kept in textureIds so release2 can delete it even while it is out
                // with a consumer.
                int textureId = TextureUtils.generateTexture(GLES20.GL_TEXTURE_2D);
                textureIds.add(textureId);
                availableTextures.offer(textureId);
            }
        }

        public void setSize(int width, int height) {
            this.w = width;
            this.h = height;
        }

        public boolean hasAvailable() {
            return availableTextures.hasElement();
        }

        public void recycleTexture(int textureId) {
            availableTextures.offer(textureId);
        }

        public int takeAvailable() {
            Integer texture = availableTextures.poll();
            // Zero stands for "no free texture", and obtainTexture tests for it.
            return texture != null ? texture : 0;
        }

        /**
         * Takes a free texture, sizes it and renders the OES texture into it. If none is free or
         * rendering fails, the texture goes back and the source id is returned. Callers detect the
         * fallback by comparing ids.
         */
        public int obtainTexture(int oleTexture, float[] mat) {
            int targetTexture = takeAvailable();
            if (targetTexture <= 0) {
                return oleTexture;
            }
            resizeTexture(targetTexture);
            boolean res = renderer.render(oleTexture, targetTexture, mat);
            if (!res) {
                recycleTexture(targetTexture);
            }
            return res ? targetTexture : oleTexture;
        }

        /**
         * Deletes every allocated texture, whether free or out, and frees the renderer.
         */
        public void release2() {
            for (Integer texture : textureIds) {
                GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            }
            textureIds.clear();
            availableTextures.clear();
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }
        }
    }

    /**
     * Bounded queue of free texture ids that refuses to hold the same element twice.
     */
    class TextureQueue<T> {

        private final LinkedBlockingQueue<T> queue;

        public TextureQueue(int capacity) {
            queue = new LinkedBlockingQueue<>(capacity);
        }

        /**
         * Compares by reference (==), not equals.
         */
        private boolean contains(T el) {
            for (T e : queue) {
                if (e == el) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Waits up to 3 ms for an element and puts it back at the tail, so a check also rotates
         * the queue order. An interrupt reports empty.
         */
        public boolean hasElement() {
            try {
                T el = queue.poll(3, TimeUnit.MILLISECONDS);
                if (el == null) {
                    return false;
                }
                queue.put(el);
                return true;
            } catch (InterruptedException e) {
                return false;
            }
        }

        public void clear() {
            queue.clear();
        }

        public T poll() {
            if (queue.size() > 0) {
                return queue.poll();
            }
            return null;
        }

        /**
         * Duplicates are rejected. Otherwise it waits up to 2 ms for space; a full queue or an
         * interrupt returns false.
         */
        public boolean offer(T e) {
            if (contains(e)) {
                return false;
            }
            try {
                return queue.offer(e, 2, TimeUnit.MILLISECONDS);
            } catch (InterruptedException ex) {
                return false;
            }
        }
    }

    @Override
    protected void tryDeliverTextureFrame() {
        // Shared flags and GL state are touched only on the handler thread.
        if (this.handler.getLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Wrong thread.");
        } else if (!this.isQuitting && this.hasPendingTexture && this.listener != null && !this.isTextureInUse) {
            this.isTextureInUse = true;
            this.hasPendingTexture = false;

            updateTexImage();

            final float[] transformMatrix = new float[16];
            this.surfaceTexture.getTransformMatrix(transformMatrix);
            int textureId = this.oesTextureId;
            if (isRenderCacheMode() && mTextureCachePool != null){
                // In cache mode the consumer gets a pool copy, so the OES texture is free for the
                // next frame at once. isTextureInUse is set back only when the copy fell back to
                // the OES id.
                isTextureInUse = false;
                // Render the OES frame into a texture from the cache pool

                float[] tempMat = new float[]{
                        1.0f,0.0f,0.0f,0.0f,
                        0.0f,1.0f,0.0f,0.0f,
                        0.0f,0.0f,1.0f,0.0f,
                        0.0f,0.0f,0.0f,1.0f
                };
                // The OES sampler transform is not applied to the copy; the consumer still
                // receives the surface texture's matrix below.
                textureId = mTextureCachePool.obtainTexture(oesTextureId, tempMat);
                if (textureId != oesTextureId){
                    mWaitRenderFinishedTextureList.add(textureId);
                } else {
                    isTextureInUse = true;
                }
            }

            // Tells the listener whether it got the OES texture or a 2D pool copy.
            final boolean transformRili = textureId == this.oesTextureId;
            final long timestamp = this.surfaceTexture.getTimestamp();
            this.listener.onTextureFrame(textureId, transformRili, transformMatrix, timestamp);
        }
    }


    @Override
    protected void release() {
        if (this.handler.getLooper().getThread() != Thread.currentThread()) {
            throw new IllegalStateException("Wrong thread.");
        } else if (!this.isTextureInUse && this.isQuitting) {
            if (this.yuvConverter != null) {
                this.yuvConverter.release();
            }

            sGlobalRefCount--;
            try {
                updateTexLock.lock();
                this.isTextureReleased = true;
                GLES20.glDeleteTextures(1, new int[]{this.oesTextureId}, 0);
                this.surfaceTexture.release();

                if (mTextureCachePool != null){
                    mTextureCachePool.release2();
                    mTextureCachePool = null;
                }
            } finally {
                updateTexLock.unlock();
            }
            // Done last, as this may drop the handler's count to zero, release EGL and quit the
            // thread.
            this.handler.removeReference(this);
        } else {
            throw new IllegalStateException("Unexpected release.");
        }
    }

    /**
     * Handler for one shared thread, owning the EGL state bound there. refCount starts at one for
     * the create call that made it. Each helper's removeReference drops one, and reaching zero
     * tears the thread down.
     */
    static final class ContextHandler extends Handler {
        private final HashSet<Object> references = new HashSet();
        private final AtomicInteger refCount = new AtomicInteger(1);
        private boolean initialized = false;
        private EglBase eglBase;
        private EglBase.Context eglContext;

        public ContextHandler(Looper mainLooper) {
            super(mainLooper);
        }

        private void decRef() {
            if (this.refCount.decrementAndGet() == 0) {
                this.cleanup();
            }

        }

        /**
         * Releases EGL, drops the name mapping and quits the looper; the handler is not reused
         * after this.
         */
        private void cleanup() {
            if (this.eglBase != null) {
                this.eglBase.release();
                this.eglBase = null;
            }

            if (this.eglContext != null) {
                this.eglContext.release();
                this.eglContext = null;
            }

            this.initialized = false;
            SharedSurfaceTextureHelper.removeHandlerFromMap(this);
            this.getLooper().quit();
        }

        /**
         * useCurrent binds the given context on this thread and keeps it. Otherwise a pbuffer
         * EglBase sharing the context is created and made current, and is released again if
         * makeCurrent fails.
         */
        public void initEgl(EglBase.Context context, boolean useCurrent) {
            if (useCurrent) {
                if (this.eglContext != null) {
                    this.eglContext.release();
                }
                context.bindCurrentContext();
                this.eglContext = context;
            } else {
                if (this.eglBase != null) {
                    this.eglBase.release();
                }
                this.eglBase = EglBase.create(context, EglBase.CONFIG_PIXEL_BUFFER);
                try {
                    this.eglBase.makeCurrent();
                } catch (RuntimeException ex) {
                    if (this.eglBase != null) {
                        this.eglBase.release();
                        this.eglBase = null;
                    }
                    throw ex;
                }
            }
            this.initialized = true;
        }

        public boolean isInitialized() {
            return this.initialized;
        }

        public void addReference(Object o) {
            this.references.add(o);
        }

        /**
         * Only registered objects lower the count, so repeated calls for the same object decrement
         * it once.
         */
        public void removeReference(Object o) {
            if (this.references.contains(o)) {
                this.references.remove(o);
                this.decRef();
            }
        }

        /**
         * Compare-and-set loop that raises the count only while it is positive. At zero it returns
         * false, so create does not reuse a handler being torn down.
         */
        public boolean tryRetain() {
            while (true) {
                int count = this.refCount.get();
                if (count <= 0) {
                    return count != 0;
                }

                if (this.refCount.compareAndSet(count, count + 1)) {
                    return true;
                }
            }
        }
    }


    public interface FrameListener extends SurfaceTextureHelper.TextureFrameListener {
        void onTextureFrame(int textureId, boolean isOesTexture, float[] transformMatrix, long timestampNs);
    }
}
