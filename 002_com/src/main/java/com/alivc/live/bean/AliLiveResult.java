package com.alivc.live.bean;

import com.alivc.live.AliLiveConstants;
import com.alivc.live.AliLiveError;

/**
 * 启停连麦返回结果
 */
public class AliLiveResult {
    /**
     * 连麦结果类型
     */
    public AliLiveConstants.AliLiveResultStatusType statusCode;

    /**
     * debuginfo
     */
    public AliLiveError error;
}
