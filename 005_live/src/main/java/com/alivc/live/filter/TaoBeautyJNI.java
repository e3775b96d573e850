package com.alivc.live.filter;

/**
 * Process-wide wrapper for the beauty native library; all methods are no-ops until initFilter
 * returns 0.
 */
public class TaoBeautyJNI {
	/**
	 * 初始化
	 * 
	 * @return 
	 * 返回0为初始化成功，返回非0为初始化失败。
	 */
	private native int initFilter(); 
	
	/**
	 * 打开 或者关闭 美颜效果
	 * @param isOn
	 */
	private native void switchFilterOn(boolean isOn);
	
	/**
	 * 设置美颜效果参数
	 */
	private native void setFilterParam(float buffing, float white, float bright, float pink, float cheekPink, float thinFace, float shortenFace);
	
	/**
	 * 处理图像数据，进行美颜。
	 * 
	 * @param width 输入图像的宽度 
	 * @param height 输入图像的高度
	 * @param texName 纹理名称
	 * @param pts 当前的时间戳
	 */
	private native int processFrame(int width, int height, int texName, long pts);

	/**
	 * 销毁
	 */
	private native void destroyFilter(); 

	private static TaoBeautyJNI mTaoBeautyJNI = null;
	
	boolean mInited = false;
	
	static {
		// The effect library is loaded before live-beauty, once per class load.
		System.loadLibrary("AliEffectModule");
		
		System.loadLibrary("live-beauty");
	}
	
	protected TaoBeautyJNI() {
    }

    public static TaoBeautyJNI getInstance() {
        // Locking on the class keeps concurrent callers from creating two instances.
        synchronized (TaoBeautyJNI.class) {
            if (mTaoBeautyJNI == null) {
            	mTaoBeautyJNI = new TaoBeautyJNI();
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
    public void init() {
    	// Initialization failure is silent; callers can only see it because later calls do nothing
    	// or return -1.
    	if (initFilter() == 0) {
    		mInited = true;
    	}
    }
    
    /**
     * 打开 或者关闭 美颜效果
     * @param isOn
     */
    public void setOn(boolean isOn) {
    	if (!mInited) {
    		return ;
    	}
    	
    	switchFilterOn(isOn);
    }
    
	/*
	 * 设置美颜效果参数
	 */
	public void setParam(float buffing, float white, float bright, float pink, float cheekPink, float thinFace, float shortenFace) {
		// Parameters set before a successful init are dropped, not stored for later.
		if (!mInited) {
    		return ;
    	}
		
		setFilterParam(buffing, white, bright, pink, cheekPink, thinFace, shortenFace);
	}
    
    /*
     * OpenGL 处理
     */
    public int process(int width, int height, int texName, long pts) {
    	if (!mInited) {
    		// -1 marks the uninitialized case and differs from whatever processFrame returns.
    		return -1;
    	}
    	
    	return processFrame(width, height, texName, pts);
    }
    
    /**
     * 销毁
     */
    public void destroy() {
    	// destroy clears mInited, so setters and process do nothing until init succeeds again.
    	if (!mInited) {
    		return ;
    	}
    	
    	destroyFilter();
    	mInited = false;
    }
    
}
