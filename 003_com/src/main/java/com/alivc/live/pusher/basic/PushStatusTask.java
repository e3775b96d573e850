/*
 * Runs the pusher's periodic status work. Each run increments a tick counter stored on the pusher
 * and publishes fresh statistics to info listeners. Every fifth run it also ages the URL expiry
 * budget, queries network listeners for a new URL once that budget is low, and sends a heartbeat
 * report.
 */
package com.alivc.live.pusher.basic;

import android.text.TextUtils;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;
import com.alivc.live.pusher.logreport.MediaInfoReport;

import org.webrtc.utils.AlivcLog;

class PushStatusTask implements Runnable {
    final AlivcBasicLivePusherImpl impl;

    PushStatusTask(AlivcBasicLivePusherImpl pusherImpl) {
        this.impl = pusherImpl;
    }

    @Override
    public void run() {
        ++impl.mTimeCount;
        // every fifth tick: check push URL expiry and report a heartbeat
        if (impl.mTimeCount == 5) {
            // A timestamp of -1 skips the expiry handling entirely, but the heartbeat below is
            // still sent.
            if (impl.mTimeStamp != -1L) {
                // Starting from 70, successive fifth runs leave 65, then 60, then 55, and the
                // query fires only at 55. From then on it fires every fifth run, because the value
                // is no longer reduced.
                if (impl.mExpiryTime < 60) {
                    AlivcLog.w("AlivcLivePusherBasicImpl", "[CBK-PushNetwork] onPushURLAuthenticationOverdue");

                    String newPushUrl;
                    if (!TextUtils.isEmpty(newPushUrl = impl.pushNetworkCallbackHandler.mapCallbacks(new AuthenticationOverdueQuery(this), null, CallbackHandler.ThreadMode.DEFAULT)) && !newPushUrl.equals(impl.mPushUrl)) {
                        impl.reconnectPushAsync(newPushUrl);
                    }
                } else {
                    impl.mExpiryTime -= 5;
                }
            }

            MediaInfoReport.MediaInfo mediaInfoData = new MediaInfoReport.MediaInfo();
            mediaInfoData.mediaInfo = impl.getHeartBeatInfo();
            impl.mLiveEventReporter.report(MediaInfoReport.category, MediaInfoReport.eventName, MediaInfoReport.buildParams(mediaInfoData));
            // Resetting the counter here restarts the five-run cycle. Statistics below are still
            // published on every run.
            impl.mTimeCount = 0;
        }

        AlivcLivePushStatsInfo statsInfo = impl.getLivePushStatsInfo();
        impl.pushInfoCallbackHandler.notifyCallbacks(new PushStatisticsNotifier(this, statsInfo));
    }
}
