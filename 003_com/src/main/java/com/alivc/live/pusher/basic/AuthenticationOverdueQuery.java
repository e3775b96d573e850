/*
 * Asks a network listener for a replacement push URL once authentication is overdue.
 * PushStatusTask hands this query to mapCallbacks and reconnects only when the returned string is
 * non-empty and differs from the current URL.
 */
package com.alivc.live.pusher.basic;

import com.alivc.live.biz.utils.CallbackHandler;
import com.alivc.live.pusher.AlivcLivePushNetworkListener;

class AuthenticationOverdueQuery implements CallbackHandler.Mapper<AlivcLivePushNetworkListener, String> {
    final PushStatusTask task;

    AuthenticationOverdueQuery(PushStatusTask task) {
        this.task = task;
    }

    @Override
    public String map(AlivcLivePushNetworkListener listener) {
        return listener.onPushURLAuthenticationOverdue(task.impl.getLivePusherReference());
    }
}
