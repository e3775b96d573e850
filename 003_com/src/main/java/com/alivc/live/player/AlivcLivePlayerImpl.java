/*
 * Forwards every player call to a delegate AlivcLivePlayer that is created by reflection from a
 * class name, so that class is not referenced at compile time. The constructor calls
 * AlivcLivePushInstance.loadInstance first and then builds the delegate, throwing if none can be
 * made, so a constructed object always starts with a delegate. Each method checks the delegate
 * first; after destroy it is null, and calls then do nothing and return -1, null or the basic
 * mode. startPlay passes the URL through UrlHelper.convertUrl before forwarding it.
 */
package com.alivc.live.player;

import android.content.Context;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.biz.utils.ReflectUtils;
import com.alivc.live.biz.utils.UrlHelper;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcLivePushInstance;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.CalledByNative;

/**
 *  播放器功能实现类 {@link AlivcLivePlayer}
 */
@CalledByNative
public class AlivcLivePlayerImpl extends AlivcLivePlayer {

    /**
     * Fully qualified name handed to ReflectUtils; renaming or moving that class makes
     * construction fail.
     */
    private static final String INTERACTIVE_PLAYER_IMPL_CLASS = "com.alivc.live.player.rtc.AlivcRTCLivePlayerImpl";

    /**
     * Delegate that does the real work; it is null only after destroy, because the constructor
     * throws rather than leave it unset.
     */
    private AlivcLivePlayer mImpl = null;

    public AlivcLivePlayerImpl(Context context, AlivcLiveMode mode) {
        super(context, mode);
        // Runs before the delegate exists, so it has already been called when the delegate's
        // constructor executes.
        AlivcLivePushInstance.loadInstance(context);
        reflectInitPlayer(context, mode);
    }

    // 通过反射创建对应模式的播放器实现，仅支持互动模式
    private void reflectInitPlayer(Context context, AlivcLiveMode mode) {
        Object object = null;
        // params and paramTypes must stay in the same order and match a (Context, AlivcLiveMode)
        // constructor on the target class.
        Object[] params = new Object[]{context, mode};
        Class[] paramTypes = new Class[]{Context.class, AlivcLiveMode.class};
        if (mode == AlivcLiveMode.AlivcLiveInteractiveMode) {
            object = ReflectUtils.newInstance(INTERACTIVE_PLAYER_IMPL_CLASS, params, paramTypes);
        }

        // Handles both a mode other than interactive and a null result from newInstance; e.g.
        // basic mode throws with that mode's name at the end of the message.
        if (object != null) {
            mImpl = (AlivcLivePlayer) object;
        } else {
            throw new RuntimeException("init live player error! now not support mode: " + mode);
        }
    }

    @Override
    public int setupWithConfig(AlivcLivePlayConfig config) {
        // The same null guard opens each forwarding method; int methods report -1, the failure
        // code documented on AlivcLivePlayer.
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setupWithConfig(config);
    }

    @Override
    public void setPlayInfoListener(AlivcLivePlayInfoListener infoListener) {
        if (mImpl == null) {
            return;
        }
        mImpl.setPlayInfoListener(infoListener);
    }

    @Override
    public int setPlayView(FrameLayout playView) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setPlayView(playView);
    }

    @Override
    public int startPlay(String url) {
        if (mImpl == null) {
            return -1;
        }
        // The delegate receives the converted URL, not the one the caller passed.
        url = UrlHelper.convertUrl(url);
        return mImpl.startPlay(url);
    }

    @Override
    public int stopPlay() {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.stopPlay();
    }

    @Override
    public void pauseAudioPlaying() {
        if (mImpl == null) {
            return;
        }
        mImpl.pauseAudioPlaying();
    }

    @Override
    public void resumeAudioPlaying() {
        if (mImpl == null) {
            return;
        }
        mImpl.resumeAudioPlaying();
    }

    @Override
    public void pauseVideoPlaying() {
        if (mImpl == null) {
            return;
        }
        mImpl.pauseVideoPlaying();
    }

    @Override
    public void resumeVideoPlaying() {
        if (mImpl == null) {
            return;
        }
        mImpl.resumeVideoPlaying();
    }

    @Override
    public int setPlayoutVolume(int volume) {
        if (mImpl == null) {
            return -1;
        }
        return mImpl.setPlayoutVolume(volume);
    }

    @Override
    public void snapshot(AlivcLivePlayVideoStreamType mode, AlivcSnapshotListener listener) {
        if (mImpl == null) {
            return;
        }
        mImpl.snapshot(mode, listener);
    }

    @Override
    public String getUserId() {
        if (mImpl == null) {
            return null;
        }
        return mImpl.getUserId();
    }

    @Override
    public void destroy() {
        if (mImpl == null) {
            return;
        }
        // The delegate is destroyed before the field is cleared, so a second destroy call finds
        // null and returns at once.
        mImpl.destroy();
        mImpl = null;
    }

    @Override
    public AlivcLiveMode getMode() {
        // Reports basic mode after destroy, even though the player was built in interactive mode.
        return mImpl == null ? AlivcLiveMode.AlivcLiveBasicMode : mImpl.getMode();
    }
}
