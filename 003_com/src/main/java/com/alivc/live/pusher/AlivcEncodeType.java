package com.alivc.live.pusher;

/**
 * 视频编码类型
 */
@Visible
public enum AlivcEncodeType {
  /**
   * H264编码
   */
  Encode_TYPE_H264,
  /**
   * H265编码
   */
  Encode_TYPE_H265,
}
