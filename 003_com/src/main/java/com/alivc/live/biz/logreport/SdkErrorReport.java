/*
 * Builds the error-topic sdkError record. It holds the error code as hex text, the message, and
 * the upload size and time totals.
 */
package com.alivc.live.biz.logreport;

import com.alivc.live.pusher.AlivcLivePushConstants;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk错误
 */
public class SdkErrorReport {
    public static AlivcLivePushConstants.TopicType topic = AlivcLivePushConstants.TopicType.error;
    public static String eventName = "sdkError";

    public static class SdkErrorParams {
        public long errorCode = 0;
        public String errorMsg = "";
        public long totalUploadSize = 0;
        public long totalTime = 0;
    }

    public static Map<String, String> toMap(SdkErrorParams params) {
        Map<String, String> map = new HashMap<>();
        // Long.toHexString writes lowercase hex without padding, so 255 gives "0xff". A negative
        // code prints as its 64-bit two's complement, so -1 gives "0xffffffffffffffff".
        map.put("error_code", "0x" + Long.toHexString(params.errorCode));
        // String.valueOf turns a null message into the text "null" rather than a null value.
        map.put("error_msg", String.valueOf(params.errorMsg));
        map.put("totalUploadSize", String.valueOf(params.totalUploadSize));
        map.put("totalTime", String.valueOf(params.totalTime));
        return map;
    }
}
