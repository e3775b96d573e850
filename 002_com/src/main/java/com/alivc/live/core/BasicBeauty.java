/*
 * Keeps the basic beauty on/off flag and two strengths, buffing 0.5 and whitening 0.4 by default.
 * Every change resends all three to the engine, so the engine always receives the complete current
 * state.
 */
package com.alivc.live.core;

import com.alivc.live.AliLiveBeautyInterface;
import com.alivc.live.AliLiveBeautyManager;

import org.webrtc.alirtcInterface.SophonEngine;

/**
 * 基础美颜类
 */
public class BasicBeauty implements AliLiveBeautyInterface{

    private SophonEngine mSophonEngine = null;
    private boolean enabled = true;
    private float skinBuffingValue = 0.5f;
    private float skinWhitingValue = 0.4f;

    public BasicBeauty(SophonEngine engine) {
        mSophonEngine = engine;
    }

    @Override
    public void enable(boolean enabled) {
        this.enabled = enabled;
        mSophonEngine.setBeautyEffect(this.enabled, skinWhitingValue, skinBuffingValue);
    }

    @Override
    public boolean setBeautyParam(AliLiveBeautyManager.BeautyParam param, float value) {
        // A null param or engine returns false and changes nothing; any other param not matched
        // below still resends the current values and returns true.
        if (null == param || mSophonEngine == null) {
            return false;
        }

        if (param == AliLiveBeautyManager.BeautyParam.SkinBuffing_SkinBuffing) {
            this.skinBuffingValue = value;
        } else if (param == AliLiveBeautyManager.BeautyParam.SkinWhiting_SkinWhiting) {
            this.skinWhitingValue = value;
        }

        // The engine takes whitening before buffing, the reverse of the fields' declaration order.
        mSophonEngine.setBeautyEffect(this.enabled, skinWhitingValue, skinBuffingValue);

        return true;
    }

    @Override
    public void destroy() {

    }


}
