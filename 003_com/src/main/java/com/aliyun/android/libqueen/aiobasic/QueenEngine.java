/*
 * Wraps a native engine handle that applies beauty effects to GL textures or byte buffers. The
 * constructor fills in a default cache path, stores the handle returned by native init, and throws
 * if the library did not load or the handle is zero. Each public method other than the constructor
 * and release first checks that the handle is nonzero and then forwards it to a native call, so
 * after release those calls throw IllegalStateException. Texture rendering expects setInputTexture
 * before render or renderTexture. autoGenOutTexture reuses one Texture2D wrapper that is bound to
 * the handle and released with the engine.
 */
package com.aliyun.android.libqueen.aiobasic;

import android.content.Context;
import android.support.annotation.Keep;
import android.util.Log;

import com.aliyun.android.libqueen.aio.QueenConfig;
import com.aliyun.android.libqueen.aiobasic.helper.ContextManager;

/**
 * @hide
 */
@Keep
public class QueenEngine {
	private static final String TAG = "QueenEngineAIO";
	/**
	 * Native engine handle; zero means never initialized or already released, which initialized()
	 * and checkEngineState() test.
	 */
	private long            mEnginePtr;

	private Context mContext;
	/**
	 * Single output wrapper shared by all autoGenOutTexture calls; it is created only while this
	 * field is null, and release sets it back to null.
	 */
	private Texture2D		mOutTexture = null;

	//传统模式下，初始化集成美颜
	public QueenEngine(Context context, QueenConfig config) throws Exception {
		init(context, config);
	}

	private void init(Context context, QueenConfig config) throws Exception  {
		// The library flag is read once, when the class is initialized, so a failed load makes
		// every construction throw here.
		if (isLibraryLoaded()) {
			initInner(context, config);
			// A zero handle from nInit is reported as an initialization failure.
			if (!initialized()) {
				throw new Exception("queen engine initialize failure");
			}
		} else {
			throw new Exception("queen engine load library failure");
		}
	}

	private void initInner(Context context, QueenConfig config) {
		if (isLibraryLoaded()) {
			// The application context is kept here, while the caller's own context is passed to
			// ContextManager.
			mContext = context.getApplicationContext();
			ContextManager.setContext(context);
			// A null cachePath is replaced with the app cache directory, which writes into the
			// caller's config object.
			if (config.cachePath == null) {
				config.cachePath = mContext.getCacheDir().getPath();
			}

			mEnginePtr = nInit(mContext, config);
		}
	}

	//集成美颜传统模式，初始化后，渲染前需要调用此函数
	public void setInputTexture(int textureId, int width, int height, boolean isOES) {
		checkEngineState();
		Log.i("QueenEngine#", mEnginePtr + " setInputTexture [textureId: " + textureId + ", width: " + width + ", height: " + height + ", isOES: " + isOES + ", thread_id: " + Thread.currentThread().getId() + "]");
		nSetInputTexture(mEnginePtr, textureId, width, height, isOES);
	}

	public void setScreenViewport(int x, int y, int width, int height) {
		checkEngineState();
		nSetScreenViewport(mEnginePtr, x, y, width, height);
	}


	/**
	 * 设置美型美颜，滤镜按钮开关
	 *
	 * @param beautyType 美型美颜，滤镜
	 * @param enable  true:功能激活，false: 功能关闭
	 */
	public void enableBeautyType(int beautyType, boolean enable) {
		enableBeautyType(beautyType, enable, false);
	}

	public void enableBeautyType(int beautyType, boolean enable, boolean autoEnableType) {
		enableBeautyType(beautyType, enable, autoEnableType, 0);
	}

	public void enableBeautyType(int beautyType, boolean enable, int defaultLevel) {
		enableBeautyType(beautyType, enable, false, defaultLevel);
	}

	/**
	 *设置美型美颜开关时设置默认强度
	 *
	 * @param beautyType 美型美颜，滤镜
	 * @param enable  true:功能激活，false: 功能关闭
	 * @param autoEnableType true:美型美颜等相关功能开关调用enableBeautyType，自动enable美型美颜设置分类
	 * @param defaultLevel  设置默认强度
	 */
	public void enableBeautyType(int beautyType, boolean enable, boolean autoEnableType, int defaultLevel) {
		checkEngineState();
		nEnableBeautyType(mEnginePtr, beautyType, enable, autoEnableType, defaultLevel);
	}

	/**
	 * 设置美型美颜，滤镜参数
	 *
	 * @param beautyParamDef 美型美颜，滤镜
	 * @param value  参数值
	 */
	public void setBeautyParam(int beautyParamDef, float value) {
		checkEngineState();
		nSetBeautyParams(mEnginePtr, beautyParamDef, value);
	}

	public void updateOutTexture(int textureId, int width, int height, boolean outOES) {
		checkEngineState();
		nUpdateOutTexture(mEnginePtr, textureId, width, height, outOES);
	}

	void resetAllGLState() {
		checkEngineState();
		nResetAllGLState(mEnginePtr);
	}

	/**
	 * @hide
	 * 渲染美颜，调用之前必须向engine传入纹理
	 * @return 渲染成功返回0
	 */
	public int render() {
		checkEngineState();
		// GL state is reset before each native render; renderTexture does the same.
		resetAllGLState();
		return nRender(mEnginePtr);
	}

	/**
	 * @hide
	 * 生成输出纹理，失败时返回null
	 */
	public Texture2D autoGenOutTexture(boolean isOES) {
		checkEngineState();

		int textureId = nAutoGenOutTexture(mEnginePtr, isOES);
		// A nonpositive id means generation failed; the existing wrapper, if any, is left as it
		// was.
		if (textureId <= 0) {
			return null;
		}

		// Later calls rebind the same wrapper, and createTexture releases its previous native
		// handle first.
		if(mOutTexture == null) {
			mOutTexture = new Texture2D(mEnginePtr);
		}
		int[] size = new int[2];
		nGetOutSize(mEnginePtr, size);

        // For OES output the two reported sizes are swapped, so a reported {1280, 720} gives width
        // 720 and height 1280.
        if (isOES) {
        	mOutTexture.createTexture(textureId, size[1], size[0],false);
        } else {
        	mOutTexture.createTexture(textureId, size[0], size[1],false);
        }

		return mOutTexture;
	}

	/**
	 * @hide
	 * 获取输出纹理id
	 */
	public int getAutoGenOutTextureId() {
		// The engine state is checked before the native output texture id is read.
		checkEngineState();
		return nGetOutTextureId(mEnginePtr);
	}


	/**
	 * 渲染美颜OES纹理，调用之前必须向engine传入纹理
	 * @param matrix 纹理的transform matrix
	 * @return 渲染成功返回0
	 */
	public int renderTexture(float[] matrix) {
		checkEngineState();
		resetAllGLState();
		// The transform matrix reaches native code before the render that uses it.
		nUpdateOesTextureMatrix(mEnginePtr, matrix);
		return nRender(mEnginePtr);
	}

	/**
	 * 开启debug日志
	 */
	public void enableDebugLog() {
		checkEngineState();
		setLogDebug(mEnginePtr, true);
	}

	/**
	 * 释放engine内存
	 */
	public synchronized void release() {
		// A second release sees a zero handle and does nothing; synchronized keeps two releases
		// from freeing the handle twice.
		if (initialized()) {
			// The output wrapper is released before the engine handle it was created with.
			if (mOutTexture != null) {
				mOutTexture.release();
				mOutTexture = null;
			}

			nRelease(mEnginePtr);
			// Zeroing the handle makes later calls fail checkEngineState instead of passing a
			// freed pointer to native code.
			mEnginePtr = 0;
		}
	}


	/**
	 * @hide
	 * 处理buffer数据
	 */
	public int processBufferData(byte[] input, byte[] output, int format, int width, int height, int type, int flag, int x, int y) {
		checkEngineState();
		return nProcessBufferData(mEnginePtr, input, output, format, width, height, type, flag, x, y);
	}
	private boolean initialized() {
		return (mEnginePtr != 0);
	}

	private void checkEngineState() {
		if (!initialized()) {
			throw new IllegalStateException("queen engine is illegal state");
		}
	}

	/**
	 * Reading NativeLibLoader here runs its static block, which performs the library load.
	 */
	private static boolean sLibraryLoaded = NativeLibLoader.isLoaded();
	private static boolean isLibraryLoaded() {
		return sLibraryLoaded;
	}

	private native long nInit(Context context, QueenConfig config);

	private native void nSetInputTexture(long enginePtr, int textureId, int width, int height, boolean isOES);

	private native void nSetScreenViewport(long enginePtr, int x, int y, int width, int height);

	private native void nSetInputFlip(long enginePtr, int flipType);

	private native void nUpdateInputTextureId(long enginePtr, int texId);

	private native void nSetBeautyParams(long enginePtr, int paramId, float value);

	private native void nGetOutSize(long enginePtr,int[] size);

	private native int nAutoGenOutTexture(long enginePtr, boolean isOES);

	private native int nGetOutTextureId(long enginePtr);
	
	private native void nUpdateOesTextureMatrix(long enginePtr, float[] matrix);

	private native int nRender(long enginePtr);

	private native void nResetAllGLState(long enginePtr);

	private native void nRelease(long enginePtr);

	private native void nEnableBeautyType(long enginePtr, int beautyType, boolean isOpen, boolean autoEnableType, int defaultLevel);

	private native void nUpdateOutTexture(long enginePtr, int textureId, int width, int height, boolean outOES);

	private native void setLogDebug(long enginePtr, boolean isDebug);

	private native int nProcessBufferData(long enginePtr, byte[] input, byte[] outBuffer, int format, int width, int height, int type, int flag, int x, int y);
}
