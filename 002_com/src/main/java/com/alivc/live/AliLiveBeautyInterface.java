package com.alivc.live;

/**
 * 基础美颜的基础接口类
 * Basic interface class for basic beauty face
 */
public interface AliLiveBeautyInterface {
    /**
     * 使能基础美颜
     * enable basic beauty
     * @param enable
     */
    void enable(boolean enable);

    /**
     * 设置基础美颜参数
     * set basic beauty param
     * @param param
     * @param value
     */
    boolean setBeautyParam(AliLiveBeautyManager.BeautyParam param, float value);

    /**
     * 注销
     * destroy
     */
    void destroy();
}
