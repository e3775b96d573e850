/*
 * Declares the single callback that receives the license check result and its reason text.
 */
package com.alivc.live.pusher;

@Visible
public abstract class AlivcLiveBaseListener {

    /**
     * License sdk注册鉴权结果回调
     */
    public abstract void onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode result, String reason);
}
