/*
 * Holds mutable per-session live state: the publish URL, the channel and publish phases, the
 * camera flag and the config passed at construction. The enums model idle, in-progress, done and
 * stopping phases, but callers set the public fields directly, and nothing here checks
 * transitions.
 */
package com.alivc.live.core;

import com.alivc.live.AliLiveConfig;
import com.alivc.live.utils.MircoUtil;

public class LiveContext {

    public enum ChannelState {
        idle,
        channelJoining,
        channelJoined,
        channelLeaving
    }

    public enum PublishState {
        idle,
        publishing,
        published,
        publishStopping
    }

    public enum SubscribeState {
        idle,
        subscribing,
        subscribed,
        unSubscribing
    }

    public String mPublishUrl = null;
    public ChannelState mChannelState = ChannelState.idle;
    public PublishState mPublishState = PublishState.idle;

    public AliLiveConfig mLiveConfig = null;
    public boolean mCameraOn = false;

    public LiveContext(AliLiveConfig liveConfig) {
        mLiveConfig = liveConfig;
        MircoUtil.ASSERT(mLiveConfig != null);
    }
}
