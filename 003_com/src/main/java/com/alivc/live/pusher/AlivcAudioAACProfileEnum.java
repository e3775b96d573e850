/*
 * Maps each AAC encoding profile to a fixed integer that getAudioProfile returns.
 */
package com.alivc.live.pusher;

/**
 * @detail 音频编码配置类
 */
@Visible
public enum AlivcAudioAACProfileEnum
{
    /**
     * AAC低复杂度规格
     */
    AAC_LC(2),
    /**
     * AAC高效率规格V1 用来编码低于44.1KHz的音频
     */
    HE_AAC(5),
    /**
     * AAC高效率规格V2 用来编码低于44.1KHz的音频
     */
    HE_AAC_v2(29),
    /**
     * AAC低延迟
     */
    AAC_LD(23);

    /**
     * Codes are not in declaration order: AAC_LD comes last but carries 23, which is below
     * HE_AAC_v2's 29.
     */
    private final int mAudioProfile;

    AlivcAudioAACProfileEnum(int audioProfile)
    {
        mAudioProfile = audioProfile;
    }

    public int getAudioProfile()
    {
        return mAudioProfile;
    }
}
