/*
 * Acts as the public player entry point that forwards every call to a concrete player created by
 * reflection from the live mode. Construction first loads the push instance, then builds the
 * delegate; only the interactive mode is supported, and any other mode, or a null result from the
 * reflective factory, throws. Once destroy clears the delegate, each method becomes a no-op that
 * returns -1, null or the basic mode.
 */
package com.alivc.live.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.live.utils.ReflectUtils;
import com.alivc.live.utils.UrlUtils;

/**
 * 直播播放器具体实现类
 *
 */
@CalledByNative
public class AlivcLivePlayerImpl extends AlivcLivePlayer {

    /**
     * Fully qualified class name resolved at run time, so this class compiles without a direct
     * reference to the interactive implementation.
     */
    private final static String INTERACTIVE_PLAYER_IMPL_CLASS = "com.alivc.live.player.rtc.AlivcRTCLivePlayerImpl";

    /**
     * Delegate receiving every call; it is null only after destroy, because the constructor throws
     * rather than leaving it unset.
     */
    private AlivcLivePlayer mImpl = null;

    public AlivcLivePlayerImpl(final Context context, AlivcLiveMode liveMode) {
        super(context, liveMode);
        // Called before reflectInitPlayer, so whatever it loads for this context already exists
        // when the delegate's constructor runs.
        AlivcLivePushInstance.loadInstance(context);
        reflectInitPlayer(context, liveMode);
    }

    // 用于初始化具体的实例对象
    private void reflectInitPlayer(final Context context, final AlivcLiveMode liveMode) {
        Object[] parametersContext = new Object[]{context, liveMode};
        // The class array must match the delegate constructor's parameter types exactly, Context
        // then AlivcLiveMode, in the same order as the arguments above.
        Class[] parametersClass = new Class[]{Context.class, AlivcLiveMode.class};
        Object object = null;
        // Only AlivcLiveInteractiveMode gets a delegate; passing AlivcLiveBasicMode, for example,
        // leaves object null and falls through to the exception below.
        if (liveMode == AlivcLiveMode.AlivcLiveInteractiveMode) {
            object = ReflectUtils.newInstance(INTERACTIVE_PLAYER_IMPL_CLASS, parametersContext, parametersClass);
        }
        if (object != null) {
            this.mImpl = (AlivcLivePlayer) object;
        } else {
            // Throwing here means a successfully constructed wrapper never starts without a
            // delegate.
            throw new RuntimeException("init live player error! now not support mode: " + liveMode);
        }
    }

    @Override
    public int setupWithConfig(AlivcLivePlayConfig config) {
        // Guards against use after destroy; int-returning methods report -1 and void methods
        // silently do nothing.
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setupWithConfig(config);
    }

    @Override
    public void setPlayInfoListener(AlivcLivePlayInfoListener playInfoListener) {
        if (mImpl == null) {
            return;
        }
        this.mImpl.setPlayInfoListener(playInfoListener);
    }

    @Override
    public int setPlayView(FrameLayout frameLayout) {
        if (mImpl == null) {
            return -1;
        }
        return this.mImpl.setPlayView(frameLayout);
    }

    @Override
    public int startPlay(String url) {
        if (mImpl == null) {
            return -1;
        }
        // Only startPlay rewrites its argument: the URL passes through UrlUtils.normalizeUrl
        // before reaching the delegate.
        return this.mImpl.startPlay(UrlUtils.normalizeUrl(url));
    }

    @Override
    public int stopPlay() {
        if (mImpl == null) {
            return -1;
        }
        return this.mImpl.stopPlay();
    }

    @Override
    public void pauseAudioPlaying() {
        if (mImpl == null) {
            return;
        }
        this.mImpl.pauseAudioPlaying();
    }

    @Override
    public void resumeAudioPlaying() {
        if (mImpl == null) {
            return;
        }
        this.mImpl.resumeAudioPlaying();
    }

    @Override
    public void pauseVideoPlaying() {
        if (mImpl == null) {
            return;
        }
        this.mImpl.pauseVideoPlaying();
    }

    @Override
    public void resumeVideoPlaying() {
        if (mImpl == null) {
            return;
        }
        this.mImpl.resumeVideoPlaying();
    }

    @Override
    public int setPlayoutVolume(int volume) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setPlayoutVolume(volume);
    }

    @Override
    public void snapshot(AlivcLivePlayVideoStreamType type, AlivcSnapshotListener listener) {
        if (mImpl == null) {
            return;
        }
        mImpl.snapshot(type, listener);
    }

    @Override
    public String getPlayId() {
        if (mImpl == null) {
            return null;
        }
        return this.mImpl.getPlayId();
    }

    @Override
    public void destroy() {
        if (mImpl == null) {
            return;
        }
        this.mImpl.destroy();
        // Clearing the reference makes a second destroy, and every later call, stop at the null
        // guards instead of reaching a destroyed delegate.
        mImpl = null;
    }

    @Override
    public AlivcLiveMode getMode() {
        if (mImpl == null) {
            // After destroy the mode reads as AlivcLiveBasicMode even if the wrapper was built in
            // interactive mode.
            return AlivcLiveMode.AlivcLiveBasicMode;
        }
        return this.mImpl.getMode();
    }
}
