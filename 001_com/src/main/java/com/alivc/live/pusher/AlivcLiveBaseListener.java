package com.alivc.live.pusher;

/**
 * @brief License鉴权回调
 */
@Visible
public interface AlivcLiveBaseListener {
    /**
     * @brief License鉴权结果回调函数 <br/>
     * @param result 结果码
     * @param licenseInfo 描述信息
     */
    void onLicenceCheck(AlivcLivePushConstants.AlivcLiveLicenseCheckResultCode result, String licenseInfo);

}
