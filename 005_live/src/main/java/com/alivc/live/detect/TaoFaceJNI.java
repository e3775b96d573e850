package com.alivc.live.detect;

/**
 * Process-wide wrapper around the face native library; every call goes through one shared
 * instance.
 */
public class TaoFaceJNI {
	/**
	 * 初始化
	 * 
	 * @return 返回0为初始化成功，返回非0为初始化失败。
	 */
	private native int initFace(String path); 

	/**
	 * 处理图像数据。
	 * 
	 * @param texName 纹理名称
	 * @param imageWidth 输入图像的宽度 
	 * @param imageHeight 输入图像的高度
	 * @param imageFormat 图像的格式
	 * @param rotation 需要绘制的图层方向
	 * @param timeStamp 当前的时间戳
	 */
	private native long processFrame(long texName, int imageFormat, int imageWidth, int imageHeight, int rotation, long timeStamp);

	/**
	 * 销毁
	 */
	private native void destroyFace(); 

	private static TaoFaceJNI mTaoBeautyJNI = null;
	
	/**
	 * Set only when initFace returns 0; process and destroy both check it first.
	 */
	boolean mInited = false;

	/**
	 * These values are never passed to native code by this class.
	 */
	private float beautyBuffing = 0.5f;
	private float beautyWhite = 0.5f;
	private float beautyBright = 1.5f;

	private float beautyPink = 0.2f;
	private float beautyCheekPink = 1.0f;

	private float beautyThinFace = 0.0f;
	private float beautyShortenFace = 0.0f;
	
	private float beautyBigEye = 0.3f;

	static {
		// The alignment library is loaded before live-face; keep this order when adding libraries.
		System.loadLibrary("AliFaceAlignmentModule");
		
		System.loadLibrary("live-face");
	}

	protected TaoFaceJNI() {
    }

    public static TaoFaceJNI getInstance() {
        synchronized (TaoFaceJNI.class) {
            if (mTaoBeautyJNI == null) {
            	mTaoBeautyJNI = new TaoFaceJNI();
            }
            return mTaoBeautyJNI;
        }
    }
    
    /*************************************************************************
     * 不要更改 以下代码
     ************************************************************************/
    /**
     * 初始化
     */
    public void init(String path) {
    	// A nonzero result leaves mInited false, so later processing returns 0 without calling
    	// native code.
    	if (initFace(path) == 0) {
    		mInited = true;
    	}
    }
    
    /*
     * OpenGL 处理
     */
    public long process(long texName, int imageFormat, int imageWidth, int imageHeight, int rotation, long timeStamp) {
    	if (!mInited) {
    		return 0;
    	}

    	return processFrame(texName, imageFormat, imageWidth, imageHeight, rotation, timeStamp);
    }
    
    /**
     * 销毁
     */
    public void destroy() {
    	// mInited is cleared here, so a second destroy does not call destroyFace again.
    	if (!mInited) {
    		return ;
    	}
    	
    	mInited = false;
    	destroyFace();
    }
}
