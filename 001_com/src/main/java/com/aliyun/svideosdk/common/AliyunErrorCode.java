/*
 * Defines the integer result codes the SDK reports, and turns any code into readable text through
 * one native lookup. Zero means success and every other code is negative. Framework-level codes
 * sit in blocks below -10000000 and SDK-level codes in blocks below -20000000; each block opens
 * with a START value, and its members count down from that value. A second set of deprecated names
 * repeats many of the same values, so two names can denote one code. The class keeps no state, and
 * getErrorCodeMessage passes its argument straight to native code.
 */
package com.aliyun.svideosdk.common;

import com.aliyun.Visible;

/**
 * Holds only static constants and one static lookup, so there is no instance state. No constructor
 * is declared, so Java's implicit public no-argument constructor exists, but an instance offers
 * nothing beyond what the class itself gives.
 */
@Visible
public class AliyunErrorCode {

    /**
     * Zero is the only success value in the class, and every other code declared here is negative.
     * A caller can therefore separate success from failure with one sign test before looking at
     * the exact code. OK further down carries the same value.
     */
    public static final int ALIVC_COMMON_RETURN_SUCCESS = 0;                                    // 正常
    /**
     * The four common codes from -1 to -4 form a small range of their own, far above the
     * eight-digit module blocks, so they cannot collide with any module failure. The deprecated
     * ERROR_UNKNOWN and ERROR_INVALID_STATE below reuse -3 and -4.
     */
    public static final int ALIVC_COMMON_RETURN_FAILED = -1;                                    // 操作失败
    public static final int ALIVC_COMMON_INVALID_PARAM = -2;                                    // 参数非法
    public static final int ALIVC_COMMON_UNKNOWN_ERROR_CODE = -3;                              // 未知错误类型
    public static final int ALIVC_COMMON_INVALID_STATE = -4;                                    // 状态非法

    /**
     * Framework blocks are spaced 1000 apart from here: muxer at -10001000, demuxer at -10002000,
     * and so on down to audio render at -10010000. A member is its START minus a small offset; for
     * example, -10000004 is START minus 4. Dividing any code of this block by 1000, with Java's
     * truncation toward zero, gives -10000.
     */
    public static final int ALIVC_FRAMEWORK_ERROR_START = -10000000;                            // 基础模块 错误码起始地址
    /**
     * This block's codes run from -10000001 to -10000010 without gaps. Any value down to -10000999
     * would still fall inside this block.
     */
    public static final int ALIVC_FRAMEWORK_ERROR_THREAD_EXIT = -10000001;                      // FAlivcPlatformThread 线程被中断
    public static final int ALIVC_FRAMEWORK_DISPATCH_MSG_FAILED = -10000002;                    // FDispatchEngine 投递消息失败
    public static final int ALIVC_FRAMEWORK_IS_SYNC_MSG = -10000003;                            // FDispatchEngine 同步消息
    /**
     * A timed-out synchronous send has its own value, -10000004. It is kept apart from a plain
     * dispatch failure at -10000002 and a full queue at -10000005, so a caller can tell the three
     * cases apart.
     */
    public static final int ALIVC_FRAMEWORK_SEND_SYNC_MSG_TIME_OUT = -10000004;                 // FDispatchEngine 发送同步消息超时
    public static final int ALIVC_FRAMEWORK_ERROR_MSG_QUEUE_FULL = -10000005;                   // FDispatchEngine 消息队列满
    public static final int ALIVC_FRAMEWORK_ERROR_SERVICE_IS_ALREADY_EXIST = -10000006;           // FAlivcService 服务实例已存在
    public static final int ALIVC_FRAMEWORK_ERROR_SERVICE_CHANGE_STATE_NULL = -10000007;        // 改变内部状态空指针
    /**
     * The three state-change failures here differ only in the target state, Prepared, Playing or
     * Inited. Each has its own value, so the code shows which transition failed.
     */
    public static final int ALIVC_FRAMEWORK_ERROR_SERVICE_CHANGE_PREPARED_STATE_FAILED = -10000008;  // 改变状态为Prepared 失败
    public static final int ALIVC_FRAMEWORK_ERROR_SERVICE_CHANGE_PLAYING_STATE_FAILED = -10000009;   // 改变状态为Playing 失败
    public static final int ALIVC_FRAMEWORK_ERROR_SERVICE_CHANGE_INITED_STATE_FAILED = -10000010;    // 改变状态为Inited 失败

    /**
     * Muxer codes occupy -10001001 through -10001014. CREATE_STREAM at -10001003 and NEW_STREAM at
     * -10001012 carry the same description but are separate values, so a switch must list both to
     * handle them alike.
     */
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_START = -10001000;  // 音视频合成错误码起始地址
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_CREAT_OUTPUT = -10001001; // FFMuxerService 创建输出失败
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_CREATE_ACTX = -10001002; // FFMuxerService 初始化音频上下文失败
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_CREATE_STREAM = -10001003; // FFMuxerService 创建媒体流失败
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_CREATE_VCTX = -10001004; // FFMuxerService 初始化视频上下文失败
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_INPUT_PACKET = -10001005; // FFMuxerService 输入媒体数据失败
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_VIDEO_AUDIO_UNSET = -10001006; // FFMuxerService 音视频均没有输入
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_STATE = -10001007; // FFMuxerService 状态异常
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_WRITE_HEADER = -10001008; // FFMuxerService 写入文件头失败
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_WRITE_TRAILER = -10001009; // FFMuxerService 写入文件尾失败
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_INVALIDATE_PARAM = -10001010; // FFMuxerService 参数非法

    /**
     * The last four muxer codes continue the same count after the blank line, so -10001011 follows
     * directly on -10001010; the blank line is only layout.
     */
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_FIND_ENCODER = -10001011; // FFMuxerService 未找到合适的编码器
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_NEW_STREAM = -10001012; // FFMuxerService 创建媒体流失败
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_NEW_ALLOC_OUTPUT_CONTEXT = -10001013; // FFMuxerService 创建媒体封装文件失败
    public static final int ALIVC_FRAMEWORK_MUXER_ERROR_AVIO_OPEN = -10001014; // FFMuxerService 打开目标输出文件失败

    /**
     * Demuxer codes fill -10002001 to -10002005. Because every framework block starts on a
     * multiple of 1000, a code such as -10002003 can be recognised as a demux code by the test
     * -10003000 < code < -10002000.
     */
    public static final int ALIVC_FRAMEWORK_DEMUXER_ERROR_START = -10002000;  //解复用服务错误码起始地址
    public static final int ALIVC_FRAMEWORK_DEMUXER_ERROR_INPUT_FILE = -10002001;  //FFDemuxService 输入的文件名为null
    public static final int ALIVC_FRAMEWORK_DEMUXER_INIT_MULTI_TIMES = -10002002;  // FFDemuxService 初始化服务多次
    public static final int ALIVC_FRAMEWORK_DEMUXER_OPEN_FILE_FAILED = -10002003;  // FFDemuxService 打开文件失败
    public static final int ALIVC_FRAMEWORK_DEMUXER_FIND_STREAM_INFO_FAILED = -10002004;  // FFDemuxService 查询音视频流信息失败
    public static final int ALIVC_FRAMEWORK_DEMUXER_ERROR_IN_END = -10002005;  // FFDemuxService 读取结尾帧失败

    /**
     * The video encoder block is split into sub-ranges by hundreds. General codes take offsets 1
     * to 13, OPENH264 101 to 107, the hardware base class 201 to 213, FFMPEG 301 to 304 and MIX
     * 401 to 405. For example, -10003304 is START minus 304, which places it in the FFMPEG
     * sub-range.
     */
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_START = -10003000;  //视频编码
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_CREATE_ENCODER_FAILED = -10003001;    // 创建编码器失败
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_WIDTHOUT_MATCH_ENCODER = -10003002;   // 未找到匹配的编码器类型
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_WITHOUT_WORK = -10003003;       // 编码器实例未创建
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_INTERRUPT = -10003004;       // 编码器传递中断
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_API_LEVEL = -10003005; // Android API Level 不支持
    /**
     * Each codec block has its own state error: video encoder -10003006, video decoder -10004005,
     * audio encoder -10005002 and audio decoder -10006002. None of them equals the common -4, so a
     * check against ALIVC_COMMON_INVALID_STATE does not catch them.
     */
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_STATE = -10003006;             // 编码器状态异常
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_INPUT = -10003007;             // 输入参数错误
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_NO_BUFFER_AVAILABLE = -10003008; // 没有可用的image
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_SESSION_BORKEN = -10003009;      // session崩溃
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_INVALID_PTS = -10003010;        // 非法pts
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_NOT_ACTIVE = -10003011;         // 没有激活编码器
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_CB = -10003012;                 // 编码数据回调失败
    /**
     * NULL_INPUT at -10003013 is separate from the general input error at -10003007, so a null
     * picture and a bad parameter report different codes.
     */
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_NULL_INPUT = -10003013; // 视频编码 图片为null

    /**
     * OPENH264 codes start at START minus 101 instead of continuing after -10003013. The general
     * encoder codes therefore have offsets 14 through 100 free without reaching this sub-range.
     */
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_OPENH264_INIT = -10003101;      // (软硬编) OPENH264 初始化失败
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_OPENH264_INPUT = -10003102;     // (软硬编) OPENH264 输入参数错误
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_OPENH264_WITHOUT_WORK = -10003103; // (软硬编) OPENH264 没有工作环境
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_OPENH264_FMT_NOTSUPPORT = -10003104; // (软硬编) OPENH264 不支持图片格式
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_OPENH264_ENCODE = -10003105; // (软硬编) OPENH264 编码图片失败
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_OPENH264_OUT_ZERO = -10003106; // (软硬编) OPENH264 编码输出数据长度为0
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_OPENH264_SPS = -10003107; // (软硬编) OPENH264 更新SPS 失败

    /**
     * Hardware base-class codes begin at START minus 201. The Try Again code -10003209 is negative
     * like its neighbours, so a sign test alone treats it exactly like the failures around it.
     */
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_ERROR_STATE = -10003201; // (硬编基类) Video_Encode Android Error State
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_BUFFER_ERROR = -10003202; // (硬编基类) Output buffer index error
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_INTERNAL = -10003203;  // (硬编基类) Video_Encode Android Internal Error
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_INPUT = -10003204;     // (硬编基类) Video_Encode Android Input Error
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_WITHOUT_WORK = -10003205; // (硬编基类) Video_Encode Android No Work Environment
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_FEAT_NOTSUPPORT = -10003206; // (硬编基类) Video_Encode Android Feature Not Support
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_FMT_NOTSUPPORT = -10003207; // (硬编基类) Video_Encode Android Format Not Support
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_CREATE_FAILED = -10003208; // (硬编基类) Codec Crteate Fail
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_TRY_READ = -10003209;    // (硬编基类) Try Again
    /**
     * The three UPDATEBPS codes, -10003210 to -10003212, separate a rejected bitrate value, a
     * wrong Java encoder state and a failed update. The caller of a bitrate change can thus see
     * which step did not hold.
     */
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_UPDATEBPS_INPUT = -10003210; // (硬编基类) Invlid bitrate parameter
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_UPDATEBPS_STATE = -10003211; // (硬编基类) Invlid java encoder state
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_UPDATEBPS_FAILED = -10003212; // (硬编基类) Update bitrate fail
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_ANDROID_SIZE_NOTSUPPORT = -10003213; // (硬编基类) Video_Encode Android Size Not Support

    /**
     * FFMPEG encoder codes use offsets 301 to 304, one hundred below the start of the hardware
     * sub-range.
     */
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_FFMPEG_INPUT = -10003301;      // (软硬编) FFMPEG 输入参数错误
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_FFMPEG_NO_CODEC = -10003302;   // (软硬编) FFMPEG 未找到编码器
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_FFMPEG_OPEN_FAILED = -10003303; // (软硬编) FFMPEG 打开编码器失败
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_FFMPEG_ENCODE_FAILED = -10003304; // (软硬编) FFMPEG 编码失败

    /**
     * MIX codes close the video encoder block at offsets 401 to 405. Everything from -10003406 to
     * -10003999 is left unassigned in this class.
     */
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_MIX_HW_INIT_FAILED = -10003401; // MIX Hardwork Init Failed
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_MIX_ALAV_OPEN_FAILED = -10003402; // MIX ALAV Open Failed
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_MIX_START_FAILED = -10003403; // MIX Hardwork Start Failed
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_MIX_ENCINIT_FAILED = -10003404; // MIX Encoder Init Failed
    public static final int ALIVC_FRAMEWORK_VIDEO_ENCODER_ERROR_MIX_ENCSTART_FAILED = -10003405; // MIX Encoder Start Failed



    /**
     * The video decoder block follows the same hundreds layout: general codes at offsets 1 to 12,
     * FFMPEG from 101, API18 hardware from 201 and iOS from 301. The sub-ranges use the shorter
     * ALIVC_VDEC prefix, but their values still lie within this one block.
     */
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_ERROR_START = -10004000;  //视频解码
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_SPS_PPS_NULL = -10004001; // FVideoDecoderService SPS、PPS 数据为null
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_CREATE_H264_PARAM_SET_FAILED = -10004002; // h264参数集创建失败
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_CREATE_HEVC_PARAM_SET_FAILED = -10004003; // hevc参数集创建失败
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_CREATE_DECODER_FAILED = -10004004; // 创建解码器失败
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_ERROR_STATE = -10004005; // 解码器状态异常
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_ERROR_INPUT = -10004006; // 解码入参错误
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_ERROR_NO_BUFFER_AVAILABLE = -10004007; // 没有可用的image
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_ERROR_INTERRUPT = -10004008; // 解码中断
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_ERROR_DECODE_SPS = -10004009; // 解码SPS失败
    /**
     * Hardware-resource preemption has its own value, -10004010, separate from
     * CREATE_DECODER_FAILED at -10004004, so a caller can react to it on its own.
     */
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_ERROR_RESOURCE_PREEMPTED = -10004010; // 硬件解码资源已被抢占
    public static final int ALIVC_FRAMEWORK_VIDEO_DECODER_ERROR_DECODE_PACKET = -10004011; // 解码数据错误

    /**
     * FFMPEG decoder codes run without gaps from -10004101 to -10004109.
     */
    public static final int ALIVC_VDEC_ERROR_FFMPEG_NOT_SUPPORT_OES = -10004101; // FFMPEG 暂不支持 OES 格式
    public static final int ALIVC_VDEC_ERROR_FFMPEG_NOT_FIND_DECODER = -10004102; // FFMPEG 未找到合适的解码器
    public static final int ALIVC_VDEC_ERROR_FFMPEG_DECODE_PACKET_INVALID = -10004103; // FFMPEG 解视频流失败
    public static final int ALIVC_VDEC_ERROR_FFMPEG_NO_CONTEXT = -10004104;        // FFMPEG 未创建解码器
    public static final int ALIVC_VDEC_ERROR_FFMPEG_OPEN_CODEC = -10004105;         // FFMPEG 打开解码器失败
    public static final int ALIVC_VDEC_ERROR_FFMPEG_DEC_VIDEO = -10004106;               // FFMPEG 解码视频失败
    public static final int ALIVC_VDEC_ERROR_FFMPEG_UNKNOWN_FORMAT = -10004107;          // FFMPEG 未知的视频格式
    public static final int ALIVC_VDEC_ERROR_FFMPEG_TYPE_INVALID = -10004108;          // FFMPEG 类型非法
    public static final int ALIVC_VDEC_ERROR_FFMPEG_FLUSH_FAILED = -10004109;            // FFMPEG flush 失败
    //api18
    public static final int ALIVC_VDEC_ERROR_API18_BLACKLIST = -10004201; // API18 设备在不支持硬件解码黑名单中
    /**
     * API18 codes run from -10004201 to -10004217. They follow the stages of hardware decoding:
     * setup and configuration, buffer dequeue and queue for parameter sets, slices and end of
     * stream, and flushing.
     */
    public static final int ALIVC_VDEC_ERROR_API18_CODEC_NOT_SUPPORT = -10004202; //API18 mediacodec不支持解码
    public static final int ALIVC_VDEC_ERROR_API18_CREATE_SURFACE_FAILED = -10004203; // API18 创建 surface 失败
    public static final int ALIVC_VDEC_ERROR_API18_DECODER_INIT_ERROR = -10004204; // API18 java 解码器初始化失败
    public static final int ALIVC_VDEC_ERROR_API18_DECODER_CFG_ERROR = -10004205; // API18 解码器配置错误
    public static final int ALIVC_VDEC_ERROR_API18_PACKET_TYPE_INVALID = -10004206; // API18 视频流类型不支持
    public static final int ALIVC_VDEC_ERROR_API18_SPS_DEQUEUE_IN = -10004207; // API18 获取可用 BufferIndex 失败
    public static final int ALIVC_VDEC_ERROR_API18_START = -10004208; // API18 硬件解码 start 失败
    public static final int ALIVC_VDEC_ERROR_API18_FLUSH_DEQUEUE_IN = -10004209; // API18 硬件解码 flush 中 dequeue 失败
    public static final int ALIVC_VDEC_ERROR_API18_SLICE_DEQUEUE_IN = -10004210; // API18 硬件解码 heiver 码流 queue 不可用
    public static final int ALIVC_VDEC_ERROR_API18_SLICE_DEQUEUE_OUT = -10004211; // API18 硬件解码 heiver 码流 dequeue 失败
    public static final int ALIVC_VDEC_ERROR_API18_SLICE_QUEUE_IN = -10004212; // API18 硬件解码 heiver 码流 queue 失败
    public static final int ALIVC_VDEC_ERROR_API18_SLICE_QUEUE_IN_INFO = -10004213; // API18 硬件解码 heiver 码流 queue info 错误
    public static final int ALIVC_VDEC_ERROR_API18_EOS_QUEUE_IN = -10004214; //API18  硬件解码 heiver eos标志位 queue 失败
    /**
     * Flushing has four API18 codes: a dequeue failure inside flush at -10004209, the flush itself
     * at -10004215, flushCodec at -10004216 and an interruption during flush at -10004217.
     */
    public static final int ALIVC_VDEC_ERROR_API18_FLUSH = -10004215; //API18 硬解flush 失败
    public static final int ALIVC_VDEC_ERROR_API18_FLUSHCODEC = -10004216; //API18 硬解 flushCodec 失败
    public static final int ALIVC_VDEC_ERROR_API18_FLUSH_INTERRUPT = -10004217; //API18 硬解 flush 过程中被中断

    //ios
    //Hevc 版本过低
    public static final int ALIVC_VDEC_ERROR_IOS_HEVC_VERSION_LOW = -10004301;
    //Hevc 不支持
    public static final int ALIVC_VDEC_ERROR_IOS_HEVC_HW_NOT_SUPPORT = -10004302;
    //平台接口不支持
    public static final int ALIVC_VDEC_ERROR_IOS_PLATFORM_ERROR = -10004303;
    //编码类型不支持
    public static final int ALIVC_VDEC_ERROR_IOS_CODEC_NOT_SUPPORT = -10004304;
    //解码数据无效
    public static final int ALIVC_VDEC_ERROR_IOS_INVALID_PACKET = -10004305;
    //数据类型不支持
    public static final int ALIVC_VDEC_ERROR_IOS_INVALID_PACKET2 = -10004306;
    //Herve创建sps失败
    public static final int ALIVC_VDEC_ERROR_IOS_PLATFORM_ERROR2 = -10004308;
    // 创建视频解码器失败
    public static final int ALIVC_VDEC_ERROR_IOS_DECODER_CREATE = -10004309;
    //创建buffer失败
    public static final int ALIVC_VDEC_ERROR_IOS_CREATE_BUFFER = -10004310;
    //创建采样数据失败
    public static final int ALIVC_VDEC_ERROR_IOS_CREATE_SAMPLE = -10004311;
    //资源错误
    public static final int ALIVC_VDEC_ERROR_IOS_RESOURCE_INVALID_ERROR = -10004312;
    //解码失败
    public static final int ALIVC_VDEC_ERROR_IOS_DECODE_ERROR = -10004313;
    //获取图片失败
    public static final int ALIVC_VDEC_ERROR_IOS_FETCHFRAME_ERROR = -10004314;
    //创建视频格式描述信息失败
    public static final int ALIVC_VDEC_ERROR_IOS_CREATE_FORMAT = -10004315;
    //无视频格式描述信息
    public static final int ALIVC_VDEC_ERROR_NO_VIDEO_FORMAT = -10004316;


    /**
     * Audio encoder codes run from -10005001 to -10005022. The SET_ codes from -10005008 to
     * -10005015 each name one configuration step, so the value shows which setting the encoder
     * refused.
     */
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_ERROR_START = -10005000; //FEnCoder
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_INIT_FAILED = -10005001;              // 音频编码器初始化失败
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_ERROR_STATE = -10005002;             // 音频编码器状态异常
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_ERROR_INPUT = -10005003;             // 音频输入参数错误
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_ERROR_INTERRUPT = -10005004;        // 音频编码器传递中断
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_ERROR_WITHOUT_WORK = -10005005;       // 音频编码器实例未创建
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_WIDTHOUT_MATCH_ENCODER = -10005006;   // 未找到匹配的编码器类型
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_OPEN_FAILED = -10005007;             // 打开音频编码器失败
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_SET_BITRATE_FAILED = -10005008;         // 音频设置bitrate失败
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_SET_SAMPLERATE_FAILED = -10005009;      // AUDIO设置sample rate失败
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_SET_AOT_FAILED = -10005010;              // 音频设置aot文件类型失败
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_SET_TRANSMUX_FAILED = -10005011;     // 音频设置传输格式失败
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_SET_SINGLEMODE_FAILED = -10005012;            // 音频设置SINGLE模式失败
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_SET_CHANNEL_FAILED = -10005013;       // 音频设置通道数失败
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_SET_CHANLOADER_FAILED = -10005014;          // 音频设置通道加载失败
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_SET_AFTERBURNER_FAILED = -10005015; // 音频设置Afterburper失败
    /**
     * The value sits at offset 16 of the audio encoder block. It is looked up by
     * getErrorCodeMessage like its neighbours even though it has no description here.
     */
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_GETINFO_FAILED = -10005016;
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_NOT_OPEN = -10005017; // Encoder未打开
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_ERROR_INPUT_CONFIG = -10005018;     // 参数配置错误
    /**
     * ALREADY_EXIST at -10005019 and NO_INSTANSE at -10005022 mark opposite ownership cases: an
     * encoder created twice, and an encoder that is null.
     */
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_ALREADY_EXIST = -10005019; // 音频编码器已存在
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_CREATE_FAILED = -10005020; // 音频编码器创建失败
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_WIDTHOUT_MATCH_STREAMTYPE = -10005021; // StreamType不匹配
    public static final int ALIVC_FRAMEWORK_AUDIO_ENCODER_NO_INSTANSE = -10005022; // 音频编码器为null




    /**
     * Audio decoder codes run from -10006001 to -10006015. General, FFMPEG and iOS cases are mixed
     * in one sequence rather than placed in hundred-offset sub-ranges as in the video blocks.
     */
    public static final int ALIVC_FRAMEWORK_AUDIO_DECODER_ERROR_START = -10006000; //解码
    public static final int ALIVC_FRAMEWORK_AUDIO_DECODER_CREATE_DECODER_FAILED = -10006001; // 创建解码器失败
    public static final int ALIVC_FRAMEWORK_AUDIO_DECODER_ERROR_STATE = -10006002; // 解码器状态异常
    public static final int ALIVC_FRAMEWORK_AUDIO_DECODER_ERROR_INPUT = -10006003; // 解码入参错误
    public static final int ALIVC_FRAMEWORK_AUDIO_DECODER_ERROR_NO_BUFFER_AVAILABLE = -10006004; // 音频 AVFrame 没有可用的buffer
    public static final int ALIVC_ADEC_ERROR_FFMPEG_OEPN_FAIL = -10006005; // FFMPEG 打开解码器失败
    public static final int ALIVC_ADEC_ERROR_FFMPEG_NOT_FIND_DECODER = -10006006; // FFMPEG 未找到解码器
    public static final int ALIVC_ADEC_ERROR_FFMPEG_DEC_ERROR = -10006007; // FFMPEG 解码失败
    public static final int ALIVC_ADEC_ERROR_FFMPEG_NO_CONTEXT = -10006008; // FFMPEG 未创建音频解码器
    /**
     * Three codes report a decoder that already exists: the general one at -10006009 and
     * implementation-specific ones at -10006011 and -10006012. They are distinct values, and a
     * check for one does not match the others.
     */
    public static final int ALIVC_FRAMEWORK_AUDIO_DECODER_ALREADY_EXIST = -10006009; // 音频解码器已存在
    public static final int ALIVC_FRAMEWORK_AUDIO_DECODER_CREATE_NULL_CFG = -10006010; // 创建音频解码器缺少配置信息
    public static final int ALIVC_FRAMEWORK_FFMPEGADECODER_ALREADY_EXIST = -10006011; // 已存在音频解码器
    public static final int ALIVC_FRAMEWORK_IOSADECODER_ALREADY_EXIST = -10006012; // 已存在音频解码器
    public static final int ALIVC_FRAMEWORK_IOSADECODER_NEW_FAILED = -10006013; // iosimpl 分配内存失败
    public static final int ALIVC_FRAMEWORK_IOSADECODER_ERROR_INPUT = -10006014; // iosimpl 音频解码数据错误
    public static final int ALIVC_FRAMEWORK_IOSADECODER_ERROR_INFO = -10006015; // ios不支持的音频编码类型

    /**
     * Render codes run from -10007001 to -10007014.
     */
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_START = -10007000; //渲染模块错误
    /**
     * Its description reports a successful first-frame preview, yet the value is negative and sits
     * in the render block. Any check of the form code < 0 treats it the same as the render errors
     * beside it.
     */
    public static final int ALIVC_FRAMEWORK_RENDER_FIRST_FRAME_PREVIEWED = -10007001;   // 首帧预览成功
    /**
     * EGL and GL failures have broad codes here, -10007002 and -10007003, beside the narrower
     * context, library-load and swap codes from -10007011 to -10007014.
     */
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_EGL = -10007002;   // EGL 错误
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_GL = -10007003;   // GL 错误
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_INVALID_DATA = -10007004;   // 数据非法
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_INVALID_OPERATION = -10007005;  // 非法操作
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_EDITORLAYOUT_INVALID_SIZE = -10007006;  // FEditorLayout Invalid Size
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_SCENE_INVALID = -10007007;  // Invalid Scene
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_INVALID_OPTION = -10007008;    // Invalid Option of AnimationNode
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_LAYOUT_NOT_INIT = -10007009;    // Layout Is not Init
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_INVALID_ANIMATION = -10007010;    // Invalid Animation of AnimationNode
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_GL_CONTEXT_INIT_FAILED = -10007011;   // gl context init failed
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_LOAD_LIBRARY_FAILED = -10007012;   // load library failed
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_GL_SWAP_BUFFER_FAILED = -10007013;   // gl  swap buffer failed
    public static final int ALIVC_FRAMEWORK_RENDER_ERROR_GL_SWAP_DEFAULT_BUFFER = -10007014;  // gl  swap default buffer

    /********************
     * MediaPool error
     ********************/
    public static final int ALIVC_FRAMEWORK_MEDIA_POOL_ERROR_START = -10008000; //MediaPool错误码
    /**
     * MediaPool codes run from -10008001 to -10008008. The block is introduced by a banner
     * comment, but its START follows the same 1000 spacing as the blocks above.
     */
    public static final int ALIVC_FRAMEWORK_MEDIA_POOL_WRONG_STATE = -10008001;     // 错误状态
    public static final int ALIVC_FRAMEWORK_MEDIA_POOL_PROCESS_FAILED = -10008002;  // 处理失败
    public static final int ALIVC_FRAMEWORK_MEDIA_POOL_NO_FREE_DISK_SPACE = -10008003;  // 空间不足
    public static final int ALIVC_FRAMEWORK_MEDIA_POOL_CREATE_DECODE_GOP_TASK_FAILED = -10008004;  //创建解码GOP任务队列失败
    public static final int ALIVC_FRAMEWORK_MEDIA_POOL_AUDIO_STREAM_DECODER_INIT_FAILED = -10008005;//音频流解码失败
    public static final int ALIVC_FRAMEWORK_MEDIA_POOL_VIDEO_STREAM_DECODER_INIT_FAILED = -10008006;//视频流解码失败
    /**
     * The code names the over-size cache condition only; it carries no size or limit, so those
     * values must come from elsewhere.
     */
    public static final int ALIVC_FRAMEWORK_MEDIA_POOL_CACHE_DATA_SIZE_OVERFLOW = -10008007; //输入数据时，当缓存大小超过最大缓存数
    public static final int ALIVC_FRAMEWORK_MEDIA_POOL_STREAM_NOT_EXISTS = -10008008; //Stream 不存在

    /********************
     * AudioProcess error
     ********************/
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_ERROR_START = -10009000;   //AudioProcess错误码
    /**
     * AudioProcess codes run from -10009001 to -10009012. Repeated create and destroy calls have
     * their own codes, -10009002 and -10009004, separate from outright create and destroy failures
     * at -10009001 and -10009003.
     */
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_CREATE_FAILED = -10009001;    //异步服务 CREATE 创建失败
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_RE_CREATE = -10009002;    //异步服务 CREATE 重复创建
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_DESTROY_FAILED = -10009003; //DESTROY 失败
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_RE_DESTROY = -10009004;       // Destroy多次调用
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_FILE_STREAM_LIST_FAILED = -10009005; //文件添加失败
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_OPTION_LIST_FAILED = -10009006; //参数添加失败
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_ADD_FRAME_INPUT_FAILED = -10009007; //输入数据失败
    /**
     * BUFFER_FULL at -10009008 is separate from the general input failure at -10009007, so a full
     * buffer can be told apart from rejected input.
     */
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_ADD_FRAME_BUFFER_FULL = -10009008; //输入数据，BUFFER满
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_CTL_INPUT_ERROR = -10009009;     //控制命令非法
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_SEEK_FAILED = -10009010;         //SEEK失败
    /**
     * Shares its description with CTL_INPUT_ERROR at -10009009 but has the separate value
     * -10009011, so the two are not interchangeable in a comparison.
     */
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_CONTROL_UNKNOWN = -10009011;    //控制命令非法
    public static final int ALIVC_FRAMEWORK_AUDIO_PROCESS_SEND_INVALID = -10009012;       //AudioSoundBuffer 非法


    /********************
     * AudioRender error
     ********************/
    public static final int ALIVC_FRAMEWORK_AUDIO_RENDER_ERROR_START = -10010000; //AudioRender错误码
    /**
     * AudioRender is the smallest framework block, with only -10010001 to -10010003.
     */
    public static final int ALIVC_FRAMEWORK_AUDIO_RENDER_INIT_SPEAKER_FAILED = -10010001;//AudioRender,initSpeaker失败
    public static final int ALIVC_FRAMEWORK_AUDIO_RENDER_ALLOC_SPEAKER_FAILED = -10010002; //AudioRender,allocSpeaker失败
    public static final int ALIVC_FRAMEWORK_AUDIO_RENDER_SETMUTE_FAILED = -10010003;        //AudioRender,setSpeakermute失败


    /**
     * License codes start directly at -10011001 without a START constant of their own, yet keep
     * the same layout: block -10011000, offsets 1 to 4. They are distinct from the SDK-level
     * ALIVC_SVIDEO_ERROR_LICENSE_FAILED at -20001001.
     */
    public static final int ALIVC_FRAMEWORK_LICENSE_FAILED = -10011001;
    public static final int ALIVC_FRAMEWORK_LICENSE_CHECK_MV_FAILED = -10011002;
    public static final int ALIVC_FRAMEWORK_LICENSE_CHECK_PASTER_FAILED = -10011003;
    public static final int ALIVC_FRAMEWORK_LICENSE_CHECK_TRANSCODE_FAILED = -10011004;


    /**
     * SDK-level codes start ten million below the framework start and repeat the framework's
     * layout of blocks 1000 apart. Dividing by 1000000 with truncation separates the families:
     * -10003105 gives -10, -20003005 gives -20, and the common codes give 0.
     */
    public static final int ALIVC_SVIDEO_ERROR_START = -20000000;                               // 错误码起始值

    /**
     * Permission codes run from -20001001 to -20001008. The deprecated ERROR_LICENSE_FAILED
     * through ERROR_MUSIC_NOT_SUPPORT repeat exactly these eight values.
     */
    public static final int ALIVC_SVIDEO_ERROR_PERMISSION_START = -20001000;                    // 权限相关
    public static final int ALIVC_SVIDEO_ERROR_LICENSE_FAILED = -20001001;                      // license检查失败
    public static final int ALIVC_SVIDEO_ERROR_EFFECT_NOT_PAY = -20001002;                      // 特效源未付费
    public static final int ALIVC_SVIDEO_ERROR_EFFECT_NO_RESOURCE = -20001003;                  // 特效源未找到
    public static final int ALIVC_SVIDEO_ERROR_EFFECT_USE_NOT_OVERRIDE = -20001004;             // 特效源使用未重载
    public static final int ALIVC_SVIDEO_ERROR_EFFECT_USE_FAILED = -20001005;                   // 特效源使用失败
    public static final int ALIVC_SVIDEO_ERROR_PERM_NO_DEVICE_PERMISSION = -20001006;           // 无整机权限
    public static final int ALIVC_SVIDEO_ERROR_MUSIC_PARAM = -20001007;                         // 音乐参数错误
    public static final int ALIVC_SVIDEO_ERROR_MUSIC_NOT_SUPPORT = -20001008;                   // 音乐不支持

    /**
     * Streaming codes run from -20002001 to -20002006. The first five also appear under deprecated
     * names further down, while -20002006 has no alias.
     */
    public static final int ALIVC_SVIDEO_ERROR_TRES_START = -20002000;                          // 推流相关
    public static final int ALIVC_SVIDEO_ERROR_TRES_PLAYER_UNPREPARED = -20002001;              // 未准备
    public static final int ALIVC_SVIDEO_ERROR_TRES_START_MULTI = -20002002;                    // 推流重复开始
    public static final int ALIVC_SVIDEO_ERROR_TRES_AUDIO_INPUTS_INVALID = -20002003;           // 音频输入非法
    public static final int ALIVC_SVIDEO_ERROR_TRES_SCREENRENDER_INVALID = -20002004;           // 输出渲染器非法
    public static final int ALIVC_SVIDEO_ERROR_TRES_DUPLICATE_ADD_EFFECT = -20002005;           // 重复添加特效
    public static final int ALIVC_SVIDEO_ERROR_TRES_INVALID_STATE = -20002006;                  // 状态错误

    /**
     * Parameter codes fill -20003001 to -20003022 without gaps. The last two, OUTOUT_PATH_INVALID
     * and MV_FILE_PATH_INVALID, have no description but keep the sequence.
     */
    public static final int ALIVC_SVIDEO_ERROR_PARAM_START = -20003000;                         // 参数错误相关
    public static final int ALIVC_SVIDEO_ERROR_PARAM_PARAMETER = -20003001;                     // 参数错误
    public static final int ALIVC_SVIDEO_ERROR_PARAM_INVALID_ARGUMENTS = -20003002;             // 无效的参数
    /**
     * The missing-path cases differ only in which path is absent: any path at -20003003, video
     * path at -20003004, and the file-type-specific paths from -20003011 onward.
     */
    public static final int ALIVC_SVIDEO_ERROR_PARAM_PATH_NULL = -20003003;                     // 缺少路径
    public static final int ALIVC_SVIDEO_ERROR_PARAM_VIDEO_PATH_NULL = -20003004;               // 缺少视频路径
    /**
     * FILE_NOT_EXISTS here is the parameter code -20003005, while the editor block has its own
     * FILE_NOT_EXIST at -20011014. The names differ by one letter and the values are not
     * interchangeable.
     */
    public static final int ALIVC_SVIDEO_ERROR_PARAM_FILE_NOT_EXISTS = -20003005;               // 文件不存在
    public static final int ALIVC_SVIDEO_ERROR_PARAM_CLIP_INDEX_INVALID = -20003006;            // 资源段索引非法
    public static final int ALIVC_SVIDEO_ERROR_PARAM_CLIP_INVALID = -20003007;                  // 资源段参数非法
    public static final int ALIVC_SVIDEO_ERROR_PARAM_NO_CLIP = -20003008;                       // 无资源段
    public static final int ALIVC_SVIDEO_ERROR_PARAM_SIZE_INVALID = -20003009;                  // 尺寸非法
    public static final int ALIVC_SVIDEO_ERROR_PARAM_AUDIO_VIDEO_DURATION_INVALID = -20003010;  // 音频视频输入长度冲突
    public static final int ALIVC_SVIDEO_ERROR_PARAM_GIF_FILE_PATH_INVALID = -20003011;         // 缺少GIF路径
    public static final int ALIVC_SVIDEO_ERROR_PARAM_RESOURCE_PARSE_INVALID = -20003012;        // 资源解析错误
    public static final int ALIVC_SVIDEO_ERROR_PARAM_IMAGE_FILE_PATH_INVALID = -20003013;       // 缺少图片路径
    public static final int ALIVC_SVIDEO_ERROR_PARAM_FILTER_FILE_PATH_INVALID = -20003014;      // 缺少滤镜路径
    public static final int ALIVC_SVIDEO_ERROR_PARAM_PICTURE_SIZE = -20003015;                  // 图片大小错误
    public static final int ALIVC_SVIDEO_ERROR_PARAM_IMAGE_WATERMARK_NULL = -20003016;          // 缺少图片水印
    public static final int ALIVC_SVIDEO_ERROR_PARAM_INVALID_CANVAS = -20003017;                // 画布参数错误
    public static final int ALIVC_SVIDEO_ERROR_PARAM_CONFLICT_TIME_INTERVAL = -20003018;        // 时间冲突
    public static final int ALIVC_SVIDEO_ERROR_PARAM_PROJECT_NULL = -20003019;                  // 缺少工程
    public static final int ALIVC_SVIDEO_ERROR_PARAM_ADD_MEDIA_SOURCE_FAILED = -20003020;       // 添加媒体资源错误
    public static final int ALIVC_SVIDEO_ERROR_PARAM_OUTOUT_PATH_INVALID = -20003021;
    public static final int ALIVC_SVIDEO_ERROR_PARAM_MV_FILE_PATH_INVALID = -20003022;

    /**
     * Media codes run from -20004001 to -20004021. PIXEL_FORMAT at -20004012 and PIXCEL_FORMAT at
     * -20004014 share a description but are two separate values.
     */
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_START = -20004000;                         // 媒体资源解析问题
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_NOT_SUPPORTED_VIDEO = -20004001;           // 视频不能处理
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_NOT_SUPPORTED_AUDIO = -20004002;           // 音频不能处理
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_NOT_SUPPORTED_IMAGE = -20004003;           // 图片不能处理
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_NOT_SUPPORTED_TYPE = -20004004;            // 不支持的类型
    /**
     * The internal encoder and decoder codes here (-20004005, -20004006, -20004008, -20004011) are
     * SDK-level values. They are distinct from the framework codec codes between -10003001 and
     * -10006015, so each layer reports its own number.
     */
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_VIDEO_ENCODER_INTERNAL = -20004005;        // 内部视频编码器错误
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_AUDIO_ENCODER_INTERNAL = -20004006;        // 内部音频编码器错误
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_CROP_IMAGE_FAILURE = -20004007;            // 裁剪图片错误
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_VIDEO_DECODER_INTERNAL = -20004008;        // 内部视频解码器错误
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_VIDEO_ENCODER_PARAM = -20004009;           // 视频编码器参数错误
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_AUDIO_ENCODER_PARAM = -20004010;           // 音频编码参数出错
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_AUDIO_DECODER_INTERNAL = -20004011;        // 内部音频解码错误
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_NOT_SUPPORTED_PIXEL_FORMAT = -20004012;    // 不支持的点格式
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_PLAYER_INTERNAL = -20004013;               // 内部播放错误
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_NOT_SUPPORTED_PIXCEL_FORMAT = -20004014;   // 不支持的点格式
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_DECODER_CANNOT_WORK = -20004015;           // 解码器不能工作
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_PARSE_INPUT_FILE_FAILED = -20004016;       // 输入文件解析失败
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_IMAGE_QUEQU_EMPTY = -20004017;             // 图片队列为空
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_SOUND_QUEQU_EMPTY = -20004018;             // 声音队列为空
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_AUDIO_PROC_SUPPORT_TWO_INPUTS = -20004019; // 音频处理暂时支持两路数据
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_AUDIO_PROC_INIT_FAILED = -20004020;        // 音频处理模块初始化失败
    public static final int ALIVC_SVIDEO_ERROR_MEDIA_MV_PARSE_CONFIG_ERROR = -20004021;         // MV 配置解析失败

    /**
     * IO codes run from -20005001 to -20005008 and cover preview, camera, temporary files and
     * audio capture. The deprecated ERROR_TRES_NOT_SUPPORTED_CAMERA_TYPE carries the same value as
     * -20005008.
     */
    public static final int ALIVC_SVIDEO_ERROR_IO_START = -20005000;                            // IO错误相关
    public static final int ALIVC_SVIDEO_ERROR_IO_START_PREVIEW_FAILED = -20005001;            // 开启预览失败
    public static final int ALIVC_SVIDEO_ERROR_IO_OPEN_CAMERA_FAILED = -20005002;               // camera打开失败
    public static final int ALIVC_SVIDEO_ERROR_IO_SWITCH_CAMERA = -20005003;                    // 切换camera失败
    public static final int ALIVC_SVIDEO_ERROR_IO_CREATE_TEMP_FILE_FAILED = -20005004;          // 创建临时文件失败
    public static final int ALIVC_SVIDEO_ERROR_IO_AUDIO_RECORD_FAILED = -20005005;              // 音频录音未开始
    public static final int ALIVC_SVIDEO_ERROR_IO_CAMERA_SET_PARAM = -20005006;                 // 设置camera参数错误
    public static final int ALIVC_SVIDEO_ERROR_IO_CAMERA_NOT_OPEN = -20005007;                  // camera未打开
    public static final int ALIVC_SVIDEO_ERROR_IO_NOT_SUPPORTED_CAMERA_TYPE = -20005008;        // camera类型不支持

    /**
     * The two codes here, -20006001 and -20006002, name events from outside the SDK, a phone call
     * and the app moving to the background, rather than a failed argument or state.
     */
    public static final int ALIVC_SVIDEO_ERROR_OTHER_START = -20006000;                         // 其他相关
    public static final int ALIVC_SVIDEO_ERROR_OTHER_PHONE_CALL = -20006001;                    // 电话呼叫
    public static final int ALIVC_SVIDEO_ERROR_OTHER_RESIGN_ACTIVE = -20006002;                 // 程序从前端切到后端

    /**
     * Thumbnail codes run from -20007001 to -20007007, and -20007006 is also exposed as the
     * deprecated ERROR_TASK_FAILED.
     */
    public static final int ALIVC_SVIDEO_ERROR_THUMB_START = -20007000;                         // 缩略图相关
    public static final int ALIVC_SVIDEO_ERROR_THUMB_INTERNAL_LOGIC = -20007001;                // 内部逻辑出错（不合理的状态变化）
    public static final int ALIVC_SVIDEO_ERROR_THUMB_IMAGE_MATRIX_INIT_FAILED = -20007002;      // 无法初始化任务
    public static final int ALIVC_SVIDEO_ERROR_THUMB_IMAGE_MATRIX_DETAIL_DATA = -20007003;      // 缩略图信息加工失败
    public static final int ALIVC_SVIDEO_ERROR_THUMB_DECODER_INTERNAL = -20007004;              // 解码器内部错误
    public static final int ALIVC_SVIDEO_ERROR_THUMB_VIDEO_STREAM = -20007005;                  // 视频流错误
    public static final int ALIVC_SVIDEO_ERROR_THUMB_TASK_FAILED = -20007006;                   // 任务添加失败
    public static final int ALIVC_SVIDEO_ERROR_THUMB_PREPARE_FAILED = -20007007;                // 准备失败

    /**
     * Recording codes run from -20008001 to -20008013. REC_INVALID_STATE at -20008011 is separate
     * from ALIVC_COMMON_INVALID_STATE at -4, so a check against -4 does not catch a recording
     * state fault.
     */
    public static final int ALIVC_SVIDEO_ERROR_RECORD_START = -20008000;                        // 录制相关
    public static final int ALIVC_SVIDEO_ERROR_RECORD_VIDEO_RGB_FAILED = -20008001;             // 渲染失败
    public static final int ALIVC_SVIDEO_ERROR_RECORD_VIDEO_DATA_FAILED = -20008002;            // 视频帧数据失败
    public static final int ALIVC_SVIDEO_ERROR_RECORD_AUDIO_DATA_FAILED = -20008003;            // 音频帧数据失败
    public static final int ALIVC_SVIDEO_ERROR_RECORD_FINISH_FAILED = -20008004;                // finish失败
    public static final int ALIVC_SVIDEO_ERROR_RECORD_NOT_COMPLETE = -20008005;                 // 录制未完成
    public static final int ALIVC_SVIDEO_ERROR_RECORD_ENCODER_INIT_FAILED = -20008006;          // 编码器初始化失败
    public static final int ALIVC_SVIDEO_ERROR_RECORD_RECORDER_NOT_READY = -20008007;           // 录制未准备
    /**
     * Reaching the maximum recording length is reported with a negative value, like the recording
     * failures around it, so a sign test cannot tell them apart.
     */
    public static final int ALIVC_SVIDEO_ERROR_RECORD_MAX_DURATION = -20008008;                 // 最大录制时长
    /**
     * The service and proxy creation failures, -20008009 and -20008010, are separate from
     * ENCODER_INIT_FAILED at -20008006.
     */
    public static final int ALIVC_SVIDEO_ERROR_REC_SERVICE_CREATE_FAILED = -20008009;           // 初始化录制模块失败
    public static final int ALIVC_SVIDEO_ERROR_REC_PROXY_CREATE_FAILED = -20008010;             // 创建录制代理失败
    public static final int ALIVC_SVIDEO_ERROR_REC_INVALID_STATE = -20008011;
    public static final int ALIVC_SVIDEO_ERROR_REC_INVALID_CAP_FORMAT = -20008012;             //非法的录制格式
    public static final int ALIVC_SVIDEO_ERROR_REC_FIND_TEXTURE_CLASS = -20008013;             //未找到纹理类

    /**
     * The mix block holds a single code, -20009001.
     */
    public static final int ALIVC_SVIDEO_ERROR_MIX_START = -20009000;                          // 封装相关
    public static final int ALIVC_SVIDEO_ERROR_MIX_LAYOUT = -20009001;                         //错误的封装参数

    /**
     * Transcode codes run from -20010001 to -20010004. The deprecated
     * ERROR_TRES_ILLEGAL_CROP_STATE and ERROR_ILLEGAL_CROP_STATE both equal -20010001, so they
     * cannot both be case labels in one switch.
     */
    public static final int ALIVC_SVIDEO_ERROR_TRANSCODE_START = -20010000;                     // 转码相关
    public static final int ALIVC_SVIDEO_ERROR_TRANSCODE_ILLEGAL_CROP_STATE = -20010001;        // 错误的裁剪状态
    public static final int ALIVC_SVIDEO_ERROR_TRANSCODE_CROP_PARAM = -20010002;                // 裁剪时间错误
    public static final int ALIVC_SVIDEO_ERROR_TRANSCODE_BACKGROUND = -20010003;                // 转码后台运行
    public static final int ALIVC_SVIDEO_ERROR_TRANSCODE_INIT_PARAM_INVALID = -20010004;        // 转码初始化参数非法

    /**
     * Editor codes run from -20011001 to -20011024. They cover prepare, start, stop, pause, resume
     * and seek, then init, display, file, parsing, demux and compose failures; the last two have
     * no description.
     */
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_ERROR_START = -20011000;                  // 编辑相关
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_SYSTEM = -20011001;                       // 编辑-系统错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_PREPARE = -20011002;                      // 编辑-Prepare错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_START = -20011003;                        // 编辑-Start错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_STOP = -20011004;                         // 编辑-Stop错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_PAUSE = -20011005;                        // 编辑-Pause错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_RESUME = -20011006;                       // 编辑-resume错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_SEEK = -20011007;                         // 编辑-Seek错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_TIME_EFFECT_NOT_SUPPORT = -20011008;      // 编辑-时间特效不支持
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_INIT_FAILED = -20011009;                  // 编辑-INIT错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_SET_MODE_UNINIT_FAILED = -20011010;       // 编辑-SET UNINIT Mode错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_SET_MODE_DISPLAY_NONE = -20011011;        // 编辑-SET DISPLAY为空错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_SEEK_IN_OFFSET = -20011012;               // 编辑-SEEK OFFSET错位
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_SET_DISPLAY_FAILED = -20011013;           // 编辑-set display 失败
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_FILE_NOT_EXIST = -20011014;               // 编辑-文件不存在
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_PARSE_RESOURCE_FAILED = -20011015;        // 编辑-解析资源失败
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_VIEW_TYPE_NOT_SUPPORTED = -20011016;      // 编辑-viewtype不支持
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_DEMUX_FILE_FAILED = -20011017;            // 编辑-解复用失败
    /**
     * The compose codes -20011018 and -20011020 to -20011023 back several deprecated names below,
     * such as ERROR_COMPOSE_STATUS_ERROR and ERROR_ARG_COMPOSE_NULL.
     */
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_COMPOSE_STATUS_ERROR = -20011018;         // 编辑-合成状态错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_ILLEGAL_EDITOR_STATE = -20011019;         // 编辑器状态错误
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_INVALID_COMPOSE = -20011020;              // 非法的合成
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_COMPOSE_INIT_FAILED = -20011021;          // 合成初始化失败
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_TRANSITION_DURATION_INVALID = -20011022;  // 转场时间非法
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_COMPOSE_NULL = -20011023;
    public static final int ALIVC_SVIDEO_ERROR_EDITOR_NATIVE_NOT_INITED = -20011024;

    /**
     * Upload codes run from -20012001 to -20012003 and form the last SDK block. Each of the three
     * values also exists under a deprecated name.
     */
    public static final int ALIVC_SVIDEO_ERROR_UPLOAD_START = -20012000;                        // 上传相关
    public static final int ALIVC_SVIDEO_ERROR_UPLOAD_FAILED = -20012001;                       // 上传出错
    public static final int ALIVC_SVIDEO_ERROR_UPLOAD_VOD_NULL = -20012002;                     // vod 为null
    public static final int ALIVC_SVIDEO_ERROR_UPLOAD_VOD_STATE = -20012003;                    // vod 状态错误

    /**
     * These eight private constants use six-digit values 100000 apart, from -100001 to -800001.
     * Being private, they cannot be referenced outside this class. Their values fall between the
     * common codes and the framework blocks, so they overlap neither.
     */
    @Deprecated
    private static final int ERROR_MEDIA_ = -100001;
    @Deprecated
    private static final int ERROR_NETWORK_ = -200001;
    @Deprecated
    private static final int ERROR_IO_ = -300001;
    @Deprecated
    private static final int ERROR_MEM_ = -400001;
    @Deprecated
    private static final int ERROR_TRES_ = -500001;
    @Deprecated
    private static final int ERROR_PERM_ = -600001;
    @Deprecated
    private static final int ERROR_ARG_ = -700001;
    @Deprecated
    private static final int ERROR_PUB_ = -800001;

    //sdk 方法运行的正确结果
    @Deprecated
    public static final int OK = 0;//正常
    /**
     * Every public deprecated name from OK onward is an alias whose value is also declared above
     * under an ALIVC_ name; for example, ERROR_UNKNOWN equals ALIVC_COMMON_UNKNOWN_ERROR_CODE at
     * -3. All of these are compile-time constants, so callers compile the number itself into their
     * code. Changing a value here takes effect in a caller only after that caller is recompiled.
     */
    @Deprecated
    public static final int ERROR_UNKNOWN = -3;//未知类型
    // 权限相关
    @Deprecated
    public static final int ERROR_LICENSE_FAILED = -20001001;//Lincence 验证失败
    /**
     * An alias and its new name share one int, so comparing a returned code against either gives
     * the same answer. A switch may list only one of them, because Java rejects two case labels
     * with the same constant value.
     */
    @Deprecated
    public static final int ERROR_EFFECT_NOT_PAY = -20001002;//特效没有支付
    @Deprecated
    public static final int ERROR_EFFECT_NO_RESOURCE = -20001003;//特效没有资源
    @Deprecated
    public static final int ERROR_EFFECT_USE_NOT_OVERRIDE = -20001004;//特效使用未重载
    @Deprecated
    public static final int ERROR_EFFECT_USE_FAILED = -20001005;//特效使用失败
    @Deprecated
    public static final int ERROR_PERM_NO_DEVICE_PERMISSION = -20001006;//没有设备权限
    @Deprecated
    public static final int ERROR_MUSIC_PARAM = -20001007;//音乐参数错误
    @Deprecated
    public static final int ERROR_MUSIC_NOT_SUPPORT = -20001008;//音乐不支持

    // 推流相关
    @Deprecated
    public static final int ERROR_TRES_PLAYER_UNPREPARED = -20002001;//未准备
    /**
     * Carries the transcode value -20010001, and ERROR_ILLEGAL_CROP_STATE four entries below has
     * the same number.
     */
    @Deprecated
    public static final int ERROR_TRES_ILLEGAL_CROP_STATE = -20010001;//裁剪状态错误
    @Deprecated
    public static final int ERROR_START_MULTI = -20002002;//重复start
    @Deprecated
    public static final int ERROR_AUDIO_INPUTS_INVALID = -20002003;//音频输入非法
    @Deprecated
    public static final int ERROR_SCREENRENDER_INVALID = -20002004;//输出渲染器非法
    @Deprecated
    public static final int ERROR_ILLEGAL_CROP_STATE = -20010001;//裁剪状态不对
    /**
     * Carries the IO block value -20005008, the same as
     * ALIVC_SVIDEO_ERROR_IO_NOT_SUPPORTED_CAMERA_TYPE.
     */
    @Deprecated
    public static final int ERROR_TRES_NOT_SUPPORTED_CAMERA_TYPE = -20005008;//不支持的相机类型
    @Deprecated
    public static final int ERROR_CROP_PARAM = -20010002;//裁剪时间参数错误
    @Deprecated
    public static final int ERROR_CLIP_INDEX_INVALID = -20003006;//clip索引错误
    @Deprecated
    public static final int ERROR_CLIP_INVALID = -20003007;//clip无效
    @Deprecated
    public static final int ERROR_NO_CLIP = -20003008;//没有视频片段
    /**
     * Maps to -20008007, the recording block's not-ready code.
     */
    @Deprecated
    public static final int ERROR_RECORDER_NOT_READY = -20008007;//录制未准备
    //特效
    @Deprecated
    public static final int ERROR_DUPLICATE_ADD_EFFECT = -20002005;//已经添加过该特效
    /**
     * The compose-status and editor-state aliases take the editor block values -20011018 and
     * -20011019.
     */
    @Deprecated
    public static final int ERROR_COMPOSE_STATUS_ERROR = -20011018;//合成状态错误
    @Deprecated
    public static final int ERROR_TRES_ILLEGAL_EDITOR_STATE = -20011019;//无效的状态
    /**
     * Maps to the common code -4, not to the editor or recording state codes, so it matches
     * ALIVC_COMMON_INVALID_STATE only.
     */
    @Deprecated
    public static final int ERROR_INVALID_STATE = -4 ;  // 状态非法
    @Deprecated
    public static final int ERROR_MAX_DURATION = -20008008;//超过最大录制时间
    //媒体
    @Deprecated
    public static final int ERROR_MEDIA_NOT_SUPPORTED_VIDEO = -20004001;     // 视频不能处理
    @Deprecated
    public static final int ERROR_MEDIA_NOT_SUPPORTED_AUDIO = -20004002;        // 音频不能处理
    @Deprecated
    public static final int ERROR_MEDIA_NOT_SUPPORTED_IMAGE = -20004003;     // 图片不能处理
    @Deprecated
    public static final int ERROR_MEDIA_NOT_SUPPORTED_TYPE = -20004004;   // 不支持的类型
    @Deprecated
    public static final int ERROR_MEDIA_VIDEO_ENCODER_INTERNAL = -20004005;   // 内部视频编码器错误
    @Deprecated
    public static final int ERROR_MEDIA_AUDIO_ENCODER_INTERNAL = -20004006;   // 内部音频编码器错误
    @Deprecated
    public static final int ERROR_MEDIA_CROP_IMAGE_FAILURE = -20004007;     // 裁剪图片错误
    @Deprecated
    public static final int ERROR_MEDIA_VIDEO_DECODER_INTERNAL = -20004008;   // 内部视频解码器错误
    @Deprecated
    public static final int ERROR_MEDIA_VIDEO_ENCODER_PARAM = -20004009;   // 视频编码器参数错误
    @Deprecated
    public static final int ERROR_MEDIA_AUDIO_ENCODER_PARAM = -20004010;   // 音频编码参数出错
    @Deprecated
    public static final int ERROR_MEDIA_AUDIO_DECODER_INTERNAL = -20004011;    // 内部音频解码错误
    @Deprecated
    public static final int ERROR_MEDIA_NOT_SUPPORTED_PIXEL_FORMAT = -20004012;    // 不支持的点格式
    @Deprecated
    public static final int ERROR_MEDIA_PLAYER_INTERNAL = -20004013;//内部播放错误
    @Deprecated
    public static final int ERROR_MEDIA_NOT_SUPPORTED_PIXCEL_FORMAT = -20004012;   // 不支持的点格式
    /**
     * The recording aliases map into the -20008000 block: finish failure to -20008004 and
     * incomplete recording to -20008005.
     */
    @Deprecated
    public static final int ERROR_FINISH_RECORD_FAILED = -20008004;            // finish失败
    @Deprecated
    public static final int ERROR_RECORD_NOT_COMPLETE = -20008005;              // 录制未完成
    /**
     * The IO aliases map one to one onto -20005001 through -20005007, in the same order as the
     * ALIVC_SVIDEO_ERROR_IO_ codes above.
     */
    @Deprecated
    public static final int ERROR_IO_START_PREVIEW_FAILED = -20005001;       // 开启预览失败
    @Deprecated
    public static final int ERROR_IO_OPEN_CAMERA_FAILED = -20005002;         // camera打开失败
    @Deprecated
    public static final int ERROR_IO_SWITCH_CAMERA = -20005003;              // 切换camera失败
    @Deprecated
    public static final int ERROR_IO_CREATE_TEMP_FILE_FAILED = -20005004;    // 创建临时文件失败
    @Deprecated
    public static final int ERROR_IO_AUDIO_RECORD_FAILED = -20005005;        // 音频录音未开始
    @Deprecated
    public static final int ERROR_IO_CAMERA_SET_PARAM = -20005006;            // 设置camera参数错误
    @Deprecated
    public static final int ERROR_IO_CAMERA_NOT_OPEN = -20005007;             // camera未打开
    //视频合成
    @Deprecated
    public static final int ERROR_VIDEO_PATH_NULL = -20003004;//视频路径为空
    /**
     * The video-composition aliases draw from three SDK blocks: parameters at -20003000, transcode
     * at -20010000 and editor at -20011000. For example, ERROR_TRANSCODE_INIT_PARAM_INVALID is
     * -20010004, while ERROR_SIZE_INVALID is -20003009.
     */
    @Deprecated
    public static final int ERROR_TRANSCODE_INIT_PARAM_INVALID = -20010004;//转码参数有误
    @Deprecated
    public static final int ERROR_SIZE_INVALID = -20003009;//输出分辨率无效
    @Deprecated
    public static final int ERROR_PARAM_AUDIO_VIDEO_DURATION_INVALID = -20003010;//声音视频长度有问题
    /**
     * Takes the editor value -20011022, the same as
     * ALIVC_SVIDEO_ERROR_EDITOR_TRANSITION_DURATION_INVALID, not a value from the parameter block.
     */
    @Deprecated
    public static final int ERROR_PARAM_TRANSITION_DURATION_INVALID = -20011022;//转场时间非法
    @Deprecated
    public static final int ERROR_PARAM_GIF_FILE_PATH_INVALID = -20003011;//gif路径非法
    @Deprecated
    public static final int ERROR_PARAM_RESOURCE_PARSE_INVALID = -20003012;//资源解析错误
    @Deprecated
    public static final int ERROR_PARAM_IMAGE_FILE_PATH_INVALID = -20003013;//图片路径非法
    @Deprecated
    public static final int ERROR_PARAM_FILTER_FILE_PATH_INVALID = -20003014;//滤镜路径非法
    @Deprecated
    public static final int ERROR_PARAM_PICTURE_SIZE = -20003015;//图片大小错误
    @Deprecated
    public static final int ERROR_PARAM_IMAGE_WATERMARK_NULL = -20003016;//水印为空
    @Deprecated
    public static final int ERROR_PARAM_INVALID_CANVAS = -20003017;//画布参数错误
    @Deprecated
    public static final int ERROR_PARAM_INVALID_COMPOSE = -20011020;//非法的合成
    @Deprecated
    public static final int ERROR_COMPOSE_INIT_FAILED = -20011021;//合成初始化失败
    @Deprecated
    public static final int ERROR_CONFLICT_TIME_INTERVAL = -20003018; //参数时间点冲突
    @Deprecated
    public static final int ERROR_INVALID_ARGUMENTS = -20003002;//无效的参数
    @Deprecated
    public static final int ERROR_PROJECT_NULL = -20003019;//工程为空
    /**
     * The parameter aliases keep the same offsets as their ALIVC_SVIDEO_ERROR_PARAM_ counterparts;
     * for instance, ERROR_ADD_MEDIA_SOURCE_FAILED is -20003000 minus 20.
     */
    @Deprecated
    public static final int ERROR_ADD_MEDIA_SOURCE_FAILED = -20003020;//添加媒体资源失败
    @Deprecated
    public static final int ERROR_OUTOUT_PATH_INVALID = -20003021;
    @Deprecated
    public static final int ERROR_MV_FILE_PATH_INVALID = -20003022;
    /**
     * Takes the thumbnail block value -20007006.
     */
    @Deprecated
    public static final int ERROR_TASK_FAILED = -20007006;
    @Deprecated
    public static final int ERROR_FILE_NOT_EXISTS = -20003005;//文件不存在
    @Deprecated
    public static final int ERROR_PARAMETER = -20003001;//参数错误
    /**
     * These two aliases carry the upload block values -20012002 and -20012003, not values built on
     * the private ERROR_ARG_ base of -700001.
     */
    @Deprecated
    public static final int ERROR_ARG_VOD_UPLOAD_NULL = -20012002;//点播为空
    @Deprecated
    public static final int ERROR_ARG_VOD_UPLOAD_STATE = -20012003;//点播状态错误
    @Deprecated
    public static final int ERROR_ARG_COMPOSE_NULL = -20011023;
    // 点播相关
    @Deprecated
    public static final int ERROR_UPLOAD_FAILED = -20012001;//上传失败
    /**
     * Carries the transcode value -20010003, like ALIVC_SVIDEO_ERROR_TRANSCODE_BACKGROUND.
     */
    @Deprecated
    public static final int ERROR_TRANS_BACKGROUND = -20010003;//转码后台运行

    /**
     * Passes the code to native code unchanged and returns whatever string comes back, with no
     * range check, caching or fallback on the Java side. Zero, a deprecated alias and a value not
     * declared in this class all reach the native lookup. An alias and its ALIVC_ name give the
     * same text, because the lookup sees only the int.
     */
    public static String getErrorCodeMessage(int errorCode) {
        return nativeGetErrorCodeMessage(errorCode);
    }

    /**
     * Declared native, so its body must come from a loaded native library. If no implementation is
     * bound when getErrorCodeMessage runs, the JVM throws UnsatisfiedLinkError instead of
     * returning a message.
     */
    private static native String nativeGetErrorCodeMessage(int errorCode);
}
