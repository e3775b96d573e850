/*
 * Carries one statistics snapshot from PushStatusTask to info listeners. Unlike most notifiers, it
 * reaches the pusher through the task rather than the dispatcher. Because the snapshot is captured
 * once at construction, every accept call on this notifier delivers the same instance.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushInfoListener;
import com.alivc.live.pusher.AlivcLivePushStatsInfo;

class PushStatisticsNotifier implements CallbackHandler.Consumer<AlivcLivePushInfoListener> {
    final PushStatusTask task;
    final AlivcLivePushStatsInfo statsInfo;

    PushStatisticsNotifier(PushStatusTask task, AlivcLivePushStatsInfo statsInfo) {
        this.task = task;
        this.statsInfo = statsInfo;
    }

    @Override
    public void accept(AlivcLivePushInfoListener listener) {
        listener.onPushStatistics(task.impl.getLivePusherReference(), statsInfo);
    }
}
