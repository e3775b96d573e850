/*
 * Holds SDK status codes as public static int constants, grouped by module: join, audio and camera
 * devices, video display, ICE connection, performance monitoring, invalid state, session, the lmc
 * module and input buffers. Callers compare reported codes against these values. The class is a
 * plain holder, not a Java enum, so there are no values() or ordinal methods and codes are matched
 * with == or switch.
 */
package org.webrtc.alirtcInterface;

public class ErrorCodeEnum {

    //--------------------SDK_ERROR-----------------------//
    public static final int ERR_JOIN_BAD_APPID = 0x2010201;//apid未填写或者格式不对
    public static final int ERR_JOIN_INVALID_APPID = 0x2010202;//应用编号不存在
    /**
     * Listed before INVALID_CHANNEL though its value is one higher, so source order here does not
     * follow numeric order.
     */
    public static final int ERR_JOIN_BAD_CHANNEL = 0x2010204;//频道string为空或超长
    public static final int ERR_JOIN_INVALID_CHANNEL = 0x2010203;//频道号无效
    public static final int ERR_JOIN_BAD_TOKEN = 0x2010205;//鉴权失败，信息无效
    public static final int ERR_JOIN_TIMEOUT = 0x1020204; //加入频道超时

    public static final int ERR_JOIN_ERR_JOIN_BAD_PARAMBAD_CHANNEL = 0x1030101;

    // 音频设备相关错误码
    public static final int ERR_MIC_OPEN_FAIL = 0x1040404;//adm 麦克风初始化录音设备失败
    public static final int ERR_SPEAKER_OPEN_FAIL = 0x1040405;//adm 扬声器初始化录音设备失败
    public static final int ERR_MIC_INTERRUPT = 0x1040406;//adm 麦克风录音设备中断
    public static final int ERR_SPEAKER_INTERRUPT = 0x1040407;//adm 扬声器录音设备中断
    public static final int ERR_MIC_AUTH_FAIL = 0x1040408;//adm麦克风无授权
    public static final int ERR_MIC_NOT_AVAILABLE = 0x1040409;//adm麦克风不可用
    public static final int ERR_SPEAKER_NO_AVAILABLE= 0x1040410;//adm扬声器不可用
    //摄像头相关错误码
    public static final int ERR_CAMERA_OPEN_FAIL = 0x1040104;//打开摄像头失败
    public static final int ERR_CAMERA_INTERRUPT = 0x1040106;//摄像头中断


    public static final int ERR_VIDEO_DISPLAY_OPEN_FAIL = 0x1040201;//绑定视频通道失败
    public static final int ERR_VIDEO_DISPLAY_INTERRUPT = 0x104020;//视频通道绑定被中断

    // 桥服务器协商失败 ICE CONNECT
    public static final int ERR_ICE_CONNECTION_CONNECT_FAIL = 0x1050201;//网络异常导致数据传输失败
    public static final int ERR_ICE_CONNECTION_RECONNECT_FAI = 0x1050202;//网络异常导致重连失败
    public static final int ERR_ICE_CONNECTION_HEARTBEAT_TIMEOUT = 0x102020C;//心跳超时

    // 性能监控模型
    public static final int ON_PERFORMANCE_LOW = 0x1060101;//弱网回调
    public static final int ON_PERMORMANCE_RECOVERY = 0x1060102;//网络恢复回调

    // 无效操作
    public static final int ERR_SDK_INVALID_STATE = 0x1030204;

    /**
     * The leading zero in the hex literal does not change the value, which equals 0x2010105.
     */
    public static final int ERR_SESSION_REMOVED = 0x02010105; // 会话被删除
    // lmc module
    public static final int ERR_LATENCY_LIVE_COMMUNICATION_FAILED = 0x01070003; // lmc通信失败
    public static final int ERR_LATENCY_LIVE_MEIDASETTING_FAILED = 0x01070004; // lmc服务器返回media_setting失败
    public static final int ERR_LATENCY_LIVE_NONE_BROADCASTER = 0x01070005; // lmc服务器返回当前主播为空
    public static final int ERR_LATENCY_LIVE_NEED_RESTART = 0x01070006; // lmc需要重新拉流推流
    public static final int ERR_LATENCY_LIVE_NEED_RESTART_AGAIN_LATER = 0x01070007; // lmc需要稍后重新推流
    public static final int ERR_LATENCY_LIVE_SERVICE_UNAVAILABLE = 0x01070008; // lmc服务不可用
    public static final int ERR_LATENCY_LIVE_MEDIACONNECTION_INTERRUPTION = 0x01070009; // lmc媒体网络连接中断

    /**
     * These two codes report a full input buffer for audio and for video respectively, separate
     * from the device open and interrupt codes above.
     */
    public static final int ERR_SDK_AUDIO_INPUT_BUFFER_FULL = 0x01070101; // 输入音频buffer已满
    public static final int ERR_SDK_VIDEO_INPUT_BUFFER_FULL = 0x01070102; // 输入视频buffer已满
}
