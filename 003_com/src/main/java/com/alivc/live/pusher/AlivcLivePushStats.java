package com.alivc.live.pusher;

/**
 * @brief 直播推流的状态
 */
@Visible
public enum AlivcLivePushStats{
    /**
     * Declaration order sets ordinal(), so inserting or reordering a constant shifts the ordinal
     * of every later one.
     */
    IDLE,                  ///< 未初始化
    INIT,                  ///< 已初始化
    PREVIEWED,             ///< 开始预览的状态
    PREVIEWING,            ///< 正在预览
    PUSHED,                ///< 开始推流的状态
    PAUSED,                ///< 暂停推流的状态
    RESUMING,              ///< 恢复推流中
    RESTARTING,            ///< 重启推流中
    ERROR,                 ///< 错误状态
}
