/*
 * Pairs a numeric error code with a readable description and defines the SDK's code table. The
 * plain int constants group codes by range: 0 means no error, 100xx engine state, 110xx
 * microphone, camera and speaker, 120xx push and pull network, 13000 a remote stream that stopped,
 * and -1 an inner error. The static AliLiveError instances in the 190xx range are prebuilt code
 * and text pairs.
 */
package com.alivc.live;

/**
 * SDK发生错误时，可通过{@link AliLiveCallback.NetworkCallback#onNetworkError(AliLiveError)}
 * 方法回调SDK内部的错误信息的定义。
 * <p>可以通过{@link AliLiveCallback.NetworkCallback#onNetworkError(AliLiveError)}接口回调的错误码来进行判断错误的具体类型。
 */
public class AliLiveError {

    /**
     * Compare against the int constants below, for example AliLiveSdkErrorCodeNone (0) for
     * success.
     */
    public int errorCode;
    public String errorDescription;


    /**
     * Stores both values exactly as given; neither is checked, so a null description stays null.
     */
    public AliLiveError(int errorCode, String errorDescription){
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }


    public static int AliLiveSdkErrorCodeNone = 0;
    public static int AliLiveSdkErrorCodeInvalidState = 10000;
    public static int AliLiveSdkErrorCodeNotInitState = 10001;//没有调用create，未初始化或者销毁实例之后，都不能去做任何操作了
    public static int AliLiveSdkErrorCodeNoPauseImage = 10002;// biz层都用户去setpauseImg
    public static int AliLiveSdkErrorCodeMicOpenFail = 11000;
    public static int AliLiveSdkErrorCodeMicAuthFail = 11001;
    public static int AliLiveSdkErrorCodeMicNotAvailable = 11002;
    public static int AliLiveSdkErrorCodeMicInterrupt = 11003;
    public static int AliLiveSdkErrorCodeCameraOpenFail = 11004;
    public static int AliLiveSdkErrorCodeCameraInterrupt = 11005;
    public static int AliLiveSdkErrorCodeSpeakerOpenFail = 11006;
    public static int AliLiveSdkErrorCodeSpeakerNotAvailable = 11007;
    public static int AliLiveSdkErrorCodeSpeakerInterrupt = 11008;
    public static int AliLiveSdkErrorCodePushInvalidAddress = 12000;
    public static int AliLiveSdkErrorCodePushNoNetwork = 12001;
    public static int AliLiveSdkErrorCodeConnectionLost = 12002;
    public static int AliLiveSdkErrorCodePushServerRefuse = 12003;
    public static int AliLiveSdkErrorCodePullInvalidAddress = 12004;
    public static int AliLiveSdkErrorCodeRtmpPushSetUpUrlError = 12005;
    public static int AliLiveSdkErrorCodeRtmpPushConnectError = 12006;
    public static int AliLiveSdkErrorCodeRtmpPushStreamError = 12007;
    public static int AliLiveSdkErrorCodeRtmpPushDataTimeout = 12008;



    public static int AliLiveSdkErrorCodePushError = 12009;   //推流错误
    public static int AliLiveSdkErrorCodeStopPushError = 12010;

    public static int AliLiveSdkErrorCodeRemotePushStreamStop = 13000; ///拉流后已停止推流
    public static int AliLiveSdkErrorCodeInner = -1;

    /**
     * Each of these is one shared static instance, so every caller handed EngineNotReady holds the
     * same object.
     */
    public static AliLiveError EngineNotReady = new AliLiveError(19000, "Engine not ready");
    public static AliLiveError ViewIsNull = new AliLiveError(19001,"View is null");

    public static AliLiveError PublishUrlIsEmpty = new AliLiveError(19003, "Publish url is empty");
    public static AliLiveError ProtocolNotSupport = new AliLiveError(19004, "Publish url protocol not support");

    public static AliLiveError SubscribeUrlIsEmpty = new AliLiveError(19005, "Subscribe url is empty");
    public static AliLiveError SubscribeFail = new AliLiveError(19006, "Subscribe fail");
    public static AliLiveError UnsubscribeUrlIsEmpty = new AliLiveError(19007, "Unsubscribe url is empty");

    public static AliLiveError AudioOnlyMode = new AliLiveError(19010, "Audio only mode");
    /**
     * Reuses the push error code, 12009, rather than a 190xx code, so its errorCode alone can't
     * tell it apart from a generic push error; the value is copied from the int field when the
     * class is initialized, and a later assignment to that field would not change it.
     */
    public static AliLiveError AccountIdIsEmpty = new AliLiveError(AliLiveSdkErrorCodePushError, "accoount id not set");
    /**
     * Carries 13000, the same code as the plain remote push stop constant above.
     */
    public static AliLiveError RemotePushStreamStop = new AliLiveError(AliLiveSdkErrorCodeRemotePushStreamStop, "remote push stream already stop pushed.");

}
