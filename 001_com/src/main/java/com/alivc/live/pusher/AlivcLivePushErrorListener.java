package com.alivc.live.pusher;

/**
 * Callbacks split by severity: system errors stop the push, SDK errors leave it running at lower
 * quality.
 */
@Visible
public interface AlivcLivePushErrorListener {
    /**
     * 错误回调。收到此回调后，推流会自动停止，请检查app权限等是否正确开启。
     *
     * @param pusher         推流对象
     * @param error 错误Code以及错误描述
     */
    void onSystemError(AlivcLivePusher pusher, AlivcLivePushError error );

    /**
     * 错误回调。一般遇到此错误，推流不会停止，但是可能导致推流效果降低,参考日志进行优化。
     *
     * @param pusher         推流回调
     * @param error pusherError 错误Code以及错误描述
     */
    void onSDKError(AlivcLivePusher pusher, AlivcLivePushError error );
}
