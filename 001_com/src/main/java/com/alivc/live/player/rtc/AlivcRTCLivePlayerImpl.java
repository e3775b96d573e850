package com.alivc.live.player.rtc;

import android.content.Context;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.annotations.AlivcLiveStreamProtocol;
import com.alivc.live.player.AlivcLivePlayConfig;
import com.alivc.live.player.AlivcLivePlayInfoListener;
import com.alivc.live.player.AlivcLivePlayer;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcSnapshotListener;
import com.alivc.live.pusher.CalledByNative;
import com.alivc.live.pusher.rtc.PushTargetType;
import com.alivc.live.pusher.rtc.RtcEngineProxy;
import com.alivc.live.utils.UrlUtils;
import com.alivc.rtc.AliRtcEngine;

import java.util.HashMap;

import org.webrtc.utils.AlivcLog;

/**
 * Player Implementation for Live Scene, base on Ali-RtcEngine.
 */
@CalledByNative
class AlivcRTCLivePlayerImpl extends AlivcLivePlayer {
    private static final String TAG = "AlivcRTCLivePlayerImpl";

    // player info listener.
    AlivcLivePlayInfoListener mPlayInfoListener = null;
    // player config.
    private AlivcLivePlayConfig mPlayConfig = null;
    // player play view.
    private FrameLayout mPlayView = null;
    // user play info used for play.
    RtcUserPlayInfo mRemoteUserPlayInfo = null;
    // player audio stats info.
    AliRtcEngine.AliRtcRemoteAudioStats mRemoteAudioStats = null;
    // player video stats info.
    AliRtcEngine.AliRtcRemoteVideoStats mRemoteVideoStats = null;

    /**
     * Kept only to be returned by getMode; the same value also goes to the superclass constructor.
     */
    private final AlivcLiveMode mMode;
    private final Context mContext;

    public AlivcRTCLivePlayerImpl(Context context, AlivcLiveMode mode) {
        super(context, mode);
        mMode = mode;
        mContext = context;
    }

    @Override
    public int setupWithConfig(AlivcLivePlayConfig config) {
        AlivcLog.i(TAG, "[API-Player] setupWithConfig: " + config);
        // A null config is refused with -1 and any earlier config stays in place, so a player set
        // up before keeps working.
        if (config == null) {
            AlivcLog.e(TAG, "setupWithConfig failed! play config is null!");
            return -1;
        }

        // Only the reference is stored; startPlay reads isFullScreen and videoStreamType from it
        // at play time, so field changes made before startPlay take effect.
        mPlayConfig = config;
        return 0;
    }

    @Override
    public void setPlayInfoListener(AlivcLivePlayInfoListener listener) {
        // Logs both the old and the new listener so replacements can be traced.
        AlivcLog.i(TAG, "[API-Player] setPlayInfoListener: " + mPlayInfoListener + "->" + listener);
        mPlayInfoListener = listener;
    }

    @Override
    public int setPlayView(FrameLayout frameLayout) {
        AlivcLog.i(TAG, "[API-Player] setPlayView: " + frameLayout);
        // A null view is refused with -1, leaving any earlier view and the running play untouched.
        if (frameLayout == null) {
            AlivcLog.e(TAG, "setPlayView failed! frameLayout is null!");
            return -1;
        }

        mPlayView = frameLayout;
        // Once a play has started, the new view is also handed to its play info. Before startPlay
        // only mPlayView is kept, and startPlay copies it into the play info.
        if (mRemoteUserPlayInfo != null) {
            mRemoteUserPlayInfo.setDisplayView(frameLayout);
        }

        return 0;
    }

    @Override
    public int startPlay(String playUrl) {
        // Logs only the part before '?', so query values such as the token never reach the log.
        AlivcLog.i(TAG, "[API-Player] startPlay: " + stripQuery(playUrl));
        // The config is checked before the url, so a call with neither set reports the missing
        // config.
        if (mPlayConfig == null) {
            AlivcLog.e(TAG, "startPlay failed! play config is null! please called `setupWithConfig` first!");
            return -1;
        }
        if (TextUtils.isEmpty(playUrl)) {
            AlivcLog.e(TAG, "startPlay failed! play url is null or empty!");
            return -1;
        }

        // Classify the play url by its prefix.
        String userId;
        String channelId;
        // A fresh play info is built on each call and only replaces mRemoteUserPlayInfo after
        // every check passes, so a rejected url leaves the previous play info in place.
        RtcUserPlayInfo info = new RtcUserPlayInfo();
        if (playUrl.startsWith("artc://live.aliyun.com/play/")) {
            // RTC stream Url.
            HashMap
                    <String, String
                            > map = UrlUtils.parseUrlParams(playUrl);
            channelId = UrlUtils.getChannelId(map);
            userId = map.get("userId");
            String appId = map.get("sdkAppId");
            String token = map.get("token");
            // The timestamp string is turned into a long by UrlUtils before being validated with
            // the other values.
            long timestamp = UrlUtils.parseTimestamp(map.get("timestamp"));
            // Channel, user id, sdkAppId, token and timestamp are validated together; any failure
            // returns -1 before the engine is touched.
            if (!UrlUtils.isValidParams(channelId, userId, appId, token, timestamp)) {
                // keep the token out of the log.
                HashMap<String, String> loggedParams = new HashMap<>(map);
                if (loggedParams.containsKey("token")) {
                    loggedParams.put("token", "***");
                }
                AlivcLog.e(TAG, "startPlay failed! parse url error params! " + loggedParams);
                return -1;
            }
            // Passing the presence check is not enough: both ids must also pass
            // UrlUtils.isValidId.
            if (!UrlUtils.isValidId(channelId) || !UrlUtils.isValidId(userId)) {
                AlivcLog.e(TAG, "startPlay failed! invalid channel id or user id, channelId: "
                        + channelId + ", userId: " + userId);
                return -1;
            }
            info.userId = userId;
            info.channelId = channelId;
            // This type makes getPlayId return userId rather than the url.
            info.playType = PushTargetType.CO_STREAMING_USER;
        } else if (playUrl.startsWith(AlivcLiveStreamProtocol.AlivcLiveStreamRtc.getPrefix())) {
            // RTS URL
            userId = UrlUtils.getChannelId(UrlUtils.parseUrlParams(playUrl));
            // For an RTS url the channel value parsed from its query serves as the user id, and
            // the whole url is kept as rtsPlayUrl, which getPlayId returns for this type.
            info.userId = userId;
            info.rtsPlayUrl = playUrl;
            info.playType = PushTargetType.RTS_URL;
            // destroy sets this back to false before it calls destroyIfNeed.
            info.rtsPlayInited = true;
            // The engine is set up from this player's context only on the RTS path; the
            // co-streaming path relies on setup done elsewhere.
            RtcEngineProxy.getInstance().setupEngine(mContext, null);
        } else {
            // Any other prefix is rejected, and the log names the expected prefix.
            AlivcLog.e(TAG, "startPlay failed! play url with error prefix! "
                    + "Use prefix as: " + AlivcLiveStreamProtocol.AlivcLiveStreamRtc.getPrefix());
            return -1;
        }

        info.playConfig = mPlayConfig;
        // Each start gets its own adapter bound to this player, so engine callbacks reach this
        // player's listener and stats fields.
        info.playerCallback = new PlayInfoCallbackAdapter(this);
        // fullScreen and videoStreamType are copied out of the config now; later changes to those
        // config fields do not reach this play info.
        info.fullScreen = mPlayConfig.isFullScreen;
        // May be null when setPlayView has not been called yet; a later setPlayView fills it in.
        info.displayView = mPlayView;
        info.videoStreamType = mPlayConfig.videoStreamType;

        // Stored before the engine call, so the info is kept, and stop or mute calls use it, even
        // when the engine returns a failure result.
        mRemoteUserPlayInfo = info;

        // The engine result is returned as is, with no mapping.
        int result = RtcEngineProxy.getInstance().startPlay(info);
        AlivcLog.i(TAG, "startPlay with result: " + result);
        return result;
    }

    // Drops the query part of a url, which may carry auth parameters.
    private static String stripQuery(String url) {
        // Example: "a/b?c=d" becomes "a/b", a string without '?' is returned whole, and null stays
        // null.
        if (url == null) {
            return null;
        }
        int index = url.indexOf('?');
        return index < 0 ? url : url.substring(0, index);
    }

    @Override
    public int stopPlay() {
        AlivcLog.i(TAG, "[API-Player] stopPlay");
        // Passes whatever play info is current; the info itself is not cleared here, so getPlayId
        // still answers after stopping.
        RtcEngineProxy.getInstance().stopPlay(mRemoteUserPlayInfo);
        return 0;
    }

    @Override
    public void pauseAudioPlaying() {
        AlivcLog.i(TAG, "[API-Player] pauseAudioPlaying");
        // Pausing audio is done by muting this play's remote audio in the engine; resume unmutes
        // it.
        RtcEngineProxy.getInstance().muteRemoteAudio(mRemoteUserPlayInfo);
    }

    @Override
    public void resumeAudioPlaying() {
        AlivcLog.i(TAG, "[API-Player] resumeAudioPlaying");
        RtcEngineProxy.getInstance().unmuteRemoteAudio(mRemoteUserPlayInfo);
    }

    @Override
    public void pauseVideoPlaying() {
        AlivcLog.i(TAG, "[API-Player] pauseVideoPlaying");
        RtcEngineProxy.getInstance().pauseVideoPlaying(mRemoteUserPlayInfo);

    }

    @Override
    public void resumeVideoPlaying() {
        AlivcLog.i(TAG, "[API-Player] resumeVideoPlaying");
        RtcEngineProxy.getInstance().resumeVideoPlaying(mRemoteUserPlayInfo);
    }

    @Override
    public int setPlayoutVolume(int volume) {
        AlivcLog.i(TAG, "[API-Player] setPlayoutVolume: " + volume);
        // The volume goes to the engine proxy without a range check here, and its result is
        // returned.
        return RtcEngineProxy.getInstance().setPlayoutVolume(volume);
    }

    @Override
    public void snapshot(AlivcLivePlayVideoStreamType type, AlivcSnapshotListener listener) {
        AlivcLog.i(TAG, "[API-Player] snapshot: " + type);
        // With no play id there is nothing to capture, so the call returns and the listener is
        // never called.
        String playId = getPlayId();
        if (TextUtils.isEmpty(playId)) {
            return;
        }
        RtcEngineProxy.getInstance().takeSnapshot(playId, type, listener);
    }

    @Override
    public String getPlayId() {
        // Null both before startPlay stores a play info and after destroy.
        if (mRemoteUserPlayInfo == null) {
            return null;
        }

        // RTS plays are identified by url, others by user id.
        if (mRemoteUserPlayInfo.playType == PushTargetType.RTS_URL) {
            return mRemoteUserPlayInfo.rtsPlayUrl;
        }

        return mRemoteUserPlayInfo.userId;
    }

    @Override
    public void destroy() {
        AlivcLog.i(TAG, "[API-Player] destroy");
        // Only RTS plays release the engine through destroyIfNeed(false); co-streaming plays leave
        // the engine alone.
        if (mRemoteUserPlayInfo != null
                && mRemoteUserPlayInfo.playType == PushTargetType.RTS_URL) {
            mRemoteUserPlayInfo.rtsPlayInited = false;
            RtcEngineProxy.getInstance().destroyIfNeed(false);
        }

        // Once everything is dropped, callbacks that arrive later find no listener and do nothing,
        // and stats reports return early.
        mRemoteUserPlayInfo = null;
        mPlayInfoListener = null;
        mPlayConfig = null;
        mPlayView = null;
        mRemoteAudioStats = null;
        mRemoteVideoStats = null;
    }

    @Override
    public AlivcLiveMode getMode() {
        return mMode;
    }
}
