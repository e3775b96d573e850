package com.alivc.live;

/**
 * AliLiveBeautyManager类用于管理基础美颜。
 * AliLiveBeautyManager class is used to manage basic beauty face.
 */
public class AliLiveBeautyManager {
    /**
     * 开启、关闭美颜的类型枚举。
     * Enum to enable and disable beauty face.
     */
    public enum EnableType {
        Basic,
        Off
    }
    
    /**
     * 美颜的类型枚举。
     * Enum of types of beauty face.
     */
    public enum BeautyType {
        SkinBuffing,
        SkinWhiting
    }

    /**
     * 美颜的设置参数的枚举。
     * Enum for setting parameters of beauty face.
     */
    public enum BeautyParam {
        SkinBuffing_SkinBuffing,
        SkinWhiting_SkinWhiting
    }

    /**
     * Starts as Off, so setBeautyParam does nothing until enable(Basic) is called, even after an
     * implementation is set.
     */
    private EnableType mEnableType = EnableType.Off;
    /**
     * 开启、关闭基础美颜。
     * Enable and disable basic beauty face.
     * @param enableType  基础美颜開關类型
     *                      EnableType
     * @see EnableType
     */
    public void enable(EnableType enableType) {
        // The type is stored even when no implementation is attached, so setBasicBeauty can apply
        // it later.
        mEnableType = enableType;
        if (mBasicBeauty != null) {
            mBasicBeauty.enable(enableType == EnableType.Basic);
        }
    }

    /**
     * 获取美颜的开关状态类型。
     * Obtain the type of the beauty face switch status.
     * @return EnableType
     * @see EnableType
     */
    public EnableType getEnableType() {
        return mEnableType;
    }

    /**
     * May stay null; every use checks for null first, so the manager works with no implementation
     * attached.
     */
    private AliLiveBeautyInterface mBasicBeauty = null;
    /**
     * 设置基础美颜。
     * Setting basic beauty face.
     * @param aliLiveBeautyInterface 基础美颜的实现。
     *                                 Basic beauty face implementation.
     */
    public void setBasicBeauty(AliLiveBeautyInterface aliLiveBeautyInterface) {
        mBasicBeauty = aliLiveBeautyInterface;
        // Replays the stored type onto the new implementation, so enabling before or after
        // attaching gives the same state.
        enable(mEnableType);
    }

    /**
     * 设置基础美颜相关参数。
     * Setting basic beauty face-related parameters.
     * @param type 参数类型
     *               Parameter type
     * @param value 参数值
     *                 Parameter value
     */
    public void setBeautyParam(BeautyParam type, float value) {
        // Parameters reach the implementation only while the type is Basic; with Off they are
        // dropped, not queued.
        AliLiveBeautyInterface liveBeauty = getEnableBeauty();
        if (liveBeauty != null) {
            liveBeauty.setBeautyParam(type, value);
        }
    }

    /**
     * 注销美颜管理。
     * Logs out beauty face management.
     * destroy
     */
    public void destroy() {
        // Only the attached implementation is destroyed; the reference and enable type are kept,
        // so a later call here destroys it again.
        if (mBasicBeauty != null) {
            mBasicBeauty.destroy();
        }
    }

    /**
     * Returns null unless the type is Basic, which lets callers treat Off and a missing
     * implementation the same way.
     */
    private AliLiveBeautyInterface getEnableBeauty() {
        if (mEnableType == EnableType.Basic) {
            return mBasicBeauty;
        }
        return null;
    }
}
