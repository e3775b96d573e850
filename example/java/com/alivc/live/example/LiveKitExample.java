package com.alivc.live.example;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.alivc.live.annotations.AlivcLiveMode;
import com.alivc.live.pusher.AlivcLiveBase;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePusher;
import com.alivc.live.pusher.AlivcResolutionEnum;
import com.alivc.rtc.AliRTSPlayer;
import com.alivc.rtc.AliRTSPlayerEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library used as an app would use it, run under Robolectric (the Android host):
 * register the SDK, configure and init a pusher, then play an RTS stream.
 * The licence check's stand-in always refuses, so the pusher stops at init and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveKitExample {

    @Test
    public void run() {
        Context context = RuntimeEnvironment.getApplication();

        System.out.println("SDK version: " + AlivcLiveBase.getSDKVersion());
        // The listener is set before registerSDK so that the result of the check it starts is not
        // missed.
        AlivcLiveBase.setListener((result, info) -> System.out.println("licence check: " + result + " (" + info + ")"));
        System.out.println("registerSDK: " + AlivcLiveBase.registerSDK());

        AlivcLivePushConfig config = new AlivcLivePushConfig();
        config.setLivePushMode(AlivcLiveMode.AlivcLiveInteractiveMode);
        config.setResolution(AlivcResolutionEnum.RESOLUTION_540P);
        AlivcLivePusher pusher = new AlivcLivePusher();
        // init throws IllegalStateException when the licence check refuses. The example goes on to
        // the player either way.
        try {
            pusher.init(context, config);
            System.out.println("pusher ready");
        } catch (IllegalStateException refused) {
            System.out.println("pusher init refused by the licence check: " + refused.getMessage());
        }

        // The RTS player is not behind the licence.
        AliRTSPlayer player = AliRTSPlayer.create(context, "");
        // The listener is set before start so that no event caused by starting is lost.
        player.setPlayerEventListener(new AliRTSPlayerEventListener() {
            @Override
            public void onPlayError(int errCode, String desc) {
                System.out.println("play error " + errCode + ": " + desc);
            }

            @Override
            public void onPrepared() {
                System.out.println("player prepared");
            }

            @Override
            public void onRenderingStart() {
                System.out.println("first frame rendered");
            }

            @Override
            public void onSEIMetaDataReceived(String userId, byte[] data, long pts) {
            }
        });
        AliRTSPlayer.AliRTSPlayerConfig playConfig = new AliRTSPlayer.AliRTSPlayerConfig();
        playConfig.rtsUrl = "artc://127.0.0.1/live/stream1";
        System.out.println("start play: " + player.start(playConfig));
        // Robolectric runs main-looper tasks only when idled. This lets callbacks posted during
        // start print before stop is called.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("stop play: " + player.stop());
        player.destroy();
    }
}
