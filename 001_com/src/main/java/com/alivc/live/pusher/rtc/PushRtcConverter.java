/*
 * Converts the pusher's and player's own settings and enum values into the RTC engine's types, and
 * a few engine values back again. It also builds the engine's auth info from a push URL and the
 * JSON strings that carry QoS and environment options. Every method is static and keeps no state;
 * the only field is the log tag. The enum converters compare with ==, so null or unmatched input
 * falls through to a default value instead of throwing. The one exception is toVideoFormat, which
 * returns null.
 */
package com.alivc.live.pusher.rtc;

import android.text.TextUtils;

import com.alivc.live.annotations.AlivcLiveAudioProfileQualityMode;
import com.alivc.live.annotations.AlivcLiveNetworkQuality;
import com.alivc.live.annotations.AlivcLiveRecordAudioQuality;
import com.alivc.live.annotations.AlivcLiveRecordMediaFormat;
import com.alivc.live.annotations.AlivcLiveRecordStreamType;
import com.alivc.live.player.annotations.AlivcLivePlayRenderMode;
import com.alivc.live.player.annotations.AlivcLivePlayRotationMode;
import com.alivc.live.player.annotations.AlivcLivePlayVideoStreamType;
import com.alivc.live.pusher.AlivcAudioSampleRateEnum;
import com.alivc.live.pusher.AlivcAudioSceneModeEnum;
import com.alivc.live.pusher.AlivcImageFormat;
import com.alivc.live.pusher.AlivcLiveMixSourceType;
import com.alivc.live.pusher.AlivcLiveMixStreamType;
import com.alivc.live.pusher.AlivcLivePushAudioEffectReverbMode;
import com.alivc.live.pusher.AlivcLivePushAudioEffectVoiceChangeMode;
import com.alivc.live.pusher.AlivcLivePushConfig;
import com.alivc.live.pusher.AlivcLivePushError;
import com.alivc.live.pusher.AlivcLiveTranscodingCropModeEnum;
import com.alivc.live.pusher.AlivcPreviewDisplayMode;
import com.alivc.live.utils.UrlUtils;
import com.alivc.rtc.AliRtcAuthInfo;
import com.alivc.rtc.AliRtcEngine.AliRtcAudioEffectReverbMode;
import com.alivc.rtc.AliRtcEngine.AliRtcAudioEffectVoiceChangerMode;
import com.alivc.rtc.AliRtcEngine.AliRtcAudioProfile;
import com.alivc.rtc.AliRtcEngine.AliRtcAudioQuality;
import com.alivc.rtc.AliRtcEngine.AliRtcAudioSampleRate;
import com.alivc.rtc.AliRtcEngine.AliRtcAudioScenario;
import com.alivc.rtc.AliRtcEngine.AliRtcEngineLocalDeviceExceptionType;
import com.alivc.rtc.AliRtcEngine.AliRtcLiveTranscodingAudioSampleRate;
import com.alivc.rtc.AliRtcEngine.AliRtcLiveTranscodingCropMode;
import com.alivc.rtc.AliRtcEngine.AliRtcLiveTranscodingSourceType;
import com.alivc.rtc.AliRtcEngine.AliRtcLiveTranscodingStreamType;
import com.alivc.rtc.AliRtcEngine.AliRtcNetworkQuality;
import com.alivc.rtc.AliRtcEngine.AliRtcRecordFormat;
import com.alivc.rtc.AliRtcEngine.AliRtcRecordType;
import com.alivc.rtc.AliRtcEngine.AliRtcRenderMirrorMode;
import com.alivc.rtc.AliRtcEngine.AliRtcRenderMode;
import com.alivc.rtc.AliRtcEngine.AliRtcRotationMode;
import com.alivc.rtc.AliRtcEngine.AliRtcVideoFormat;
import com.alivc.rtc.AliRtcEngine.AliRtcVideoTrack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.utils.AlivcLog;

class PushRtcConverter {

    /**
     * Tag passed to every AlivcLog call in this class.
     */
    private static final String logTag = "b";

    /**
     * Builds engine auth info from the query parameters of the push URL, with the GSLB address
     * supplied separately. It returns null, after logging an error, in three cases: the URL is
     * empty, the parameters fail UrlUtils.checkAuthParams, or the channel or user id fails
     * UrlUtils.isValidId. Callers must therefore check for null before joining.
     */
    public static AliRtcAuthInfo buildAuthInfo(String pushUrl, String gslbUrl) {
        if (TextUtils.isEmpty(pushUrl)) {
            AlivcLog.e(logTag, "invalid push url");
            return null;
        }
        // The parsed map is raw, so each value below is cast to String. The parameter keys
        // sdkAppId, userId, token and timestamp must match what the push URL carries.
        HashMap params = UrlUtils.parseUrlParams(pushUrl);
        String originChannelId = UrlUtils.getChannelId(params);
        String channelId = originChannelId;
        String appId = (String) params.get("sdkAppId");
        String userId = (String) params.get("userId");
        String authString = (String) params.get("token");
        // The timestamp travels as text in the URL and is turned into a long here, before the
        // combined check below sees it.
        long timestamp = UrlUtils.parseLong((String) params.get("timestamp"));
        // All five values are checked together first; only afterwards are the two ids checked for
        // format, so a URL missing any field never reaches the id check.
        if (!UrlUtils.checkAuthParams(channelId, userId, appId, authString, timestamp)) {
            AlivcLog.e(logTag, "invalid url params");
            return null;
        }
        if (!UrlUtils.isValidId(channelId) || !UrlUtils.isValidId(userId)) {
            AlivcLog.e(logTag, "invalid channel id or user id");
            return null;
        }
        AliRtcAuthInfo authInfo = new AliRtcAuthInfo();
        authInfo.setAppId(appId);
        authInfo.setTimestamp(timestamp);
        authInfo.setUserId(userId);
        // The engine takes an array of GSLB addresses; only the one passed in is used, wrapped as
        // a one-element array even when it is null.
        authInfo.setGslb(new String[]{gslbUrl});
        authInfo.setToken(authString);
        authInfo.setChannelId(channelId);
        return authInfo;
    }

    /**
     * Builds the engine QoS option string from two pusher flags. A null config counts as both
     * flags off. Example: a null config gives
     * {"qos":{"qosVideoQualityFirst":1,"qosBypassBitrateControl":1}}. A config with bitrate
     * control and auto resolution both enabled gives qosVideoQualityFirst 2 and
     * qosBypassBitrateControl 0.
     */
    public static String buildQosJson(AlivcLivePushConfig config) {
        // The bypass value is inverted relative to the flag: enabling bitrate control yields 0,
        // meaning do not bypass.
        int bypassBitrate = config != null && config.isEnableBitrateControl() ? 0 : 1;
        int videoFirst = config != null && config.isEnableAutoResolution() ? 2 : 1;
        // The JSON is concatenated by hand; this is safe only because both inserted values are
        // ints.
        String json = "{\"qos\":{\"qosVideoQualityFirst\":" + videoFirst + ",\"qosBypassBitrateControl\":" + bypassBitrate + "}}";
        AlivcLog.i(logTag, "getQosJsonString: " + json);
        return json;
    }

    /**
     * Produces the engine environment options as a JSON object string. Five keys are always
     * present: texture encode, texture decode, codec type, camera texture capture and camera
     * source flip. The preview, MPU, external audio record and H.265 keys are added only when
     * their condition holds. Example: preview=false, videoHardDecode=true, enableMpu=true,
     * useExtAudioRecord=false, useH265=false gives exactly the five fixed keys, with decode TRUE
     * and the hardware encoder and decoder codec type.
     */
    public static String buildEnvironmentJson(boolean preview, boolean videoHardDecode, boolean enableMpu, boolean useExtAudioRecord, boolean useH265) {
        JSONObject rtcSpecifiedEnvironment = new JSONObject();
        try {
            if (preview) {
                rtcSpecifiedEnvironment.put("user_specified_environment", "PRE_RELEASE");
            }
            rtcSpecifiedEnvironment.put("user_specified_texture_encode", "TRUE");
            // Hardware decoding switches both the texture-decode flag and the codec type below.
            // Encoding is hardware in both branches.
            rtcSpecifiedEnvironment.put("user_specified_texture_decode", videoHardDecode ? "TRUE" : "FALSE");
            rtcSpecifiedEnvironment.put("user_specified_codec_type", videoHardDecode ? "CODEC_TYPE_HARDWARE_ENCODER_HARDWARE_DECODER" : "CODEC_TYPE_HARDWARE_ENCODER_SOFTWARE_DECODER");
            rtcSpecifiedEnvironment.put("user_specified_camera_texture_capture", "TRUE");
            rtcSpecifiedEnvironment.put("user_specified_camera_source_flip", "TRUE");
            if (!enableMpu) {
                rtcSpecifiedEnvironment.put("user_specified_start_mpu", "TRUE");
            }
            if (useExtAudioRecord) {
                rtcSpecifiedEnvironment.put("user_specified_use_external_audio_record", "TRUE");
            }
            if (useH265) {
                rtcSpecifiedEnvironment.put("user_specified_video_encoder_codec_type", "CODEC_TYPE_VIDEO_ENCODER_H265");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rtcSpecifiedEnvironment.toString();
    }

    /**
     * Maps the pusher preview display mode to an engine render mode. The pairing is by behaviour
     * rather than by name: SCALE_FILL becomes Stretch, ASPECT_FIT becomes Fill and ASPECT_FILL
     * becomes Clip. Null or any other mode keeps the Auto default.
     */
    public static AliRtcRenderMode toRenderMode(AlivcPreviewDisplayMode mode) {
        AliRtcRenderMode aliRtcRenderMode = AliRtcRenderMode.AliRtcRenderModeAuto;
        if (mode == AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_SCALE_FILL) {
            aliRtcRenderMode = AliRtcRenderMode.AliRtcRenderModeStretch;
        } else if (mode == AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FIT) {
            aliRtcRenderMode = AliRtcRenderMode.AliRtcRenderModeFill;
        } else if (mode == AlivcPreviewDisplayMode.ALIVC_LIVE_PUSHER_PREVIEW_ASPECT_FILL) {
            aliRtcRenderMode = AliRtcRenderMode.AliRtcRenderModeClip;
        }
        return aliRtcRenderMode;
    }

    /**
     * Picks the engine mirror mode from the active camera and an exchange flag that flips the
     * usual choice. The four cases are: front without exchange gives OnlyFront, front with
     * exchange gives AllDisable, back without exchange gives AllDisable, and back with exchange
     * gives AllEnabled.
     */
    public static AliRtcRenderMirrorMode toMirrorMode(boolean isFront, boolean exchange) {
        if (isFront) {
            return exchange ? AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllDisable : AliRtcRenderMirrorMode.AliRtcRenderMirrorModeOnlyFront;
        }
        return exchange ? AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllEnabled : AliRtcRenderMirrorMode.AliRtcRenderMirrorModeAllDisable;
    }

    /**
     * Maps each pusher voice-change effect to its engine counterpart one to one. Null or an effect
     * not listed returns the engine's OFF value, so an unknown mode disables the effect rather
     * than failing.
     */
    public static AliRtcAudioEffectVoiceChangerMode toVoiceChangerMode(AlivcLivePushAudioEffectVoiceChangeMode mode) {
        if (mode == AlivcLivePushAudioEffectVoiceChangeMode.SOUND_EFFECT_OLD_MAN) {
            return AliRtcAudioEffectVoiceChangerMode.AliRtcSdk_AudioEffect_Voice_Changer_Oldman;
        }
        if (mode == AlivcLivePushAudioEffectVoiceChangeMode.SOUND_EFFECT_BABY_BOY) {
            return AliRtcAudioEffectVoiceChangerMode.AliRtcSdk_AudioEffect_Voice_Changer_Babyboy;
        }
        if (mode == AlivcLivePushAudioEffectVoiceChangeMode.SOUND_EFFECT_BABY_GIRL) {
            return AliRtcAudioEffectVoiceChangerMode.AliRtcSdk_AudioEffect_Voice_Changer_Babygirl;
        }
        if (mode == AlivcLivePushAudioEffectVoiceChangeMode.SOUND_EFFECT_ROBOT) {
            return AliRtcAudioEffectVoiceChangerMode.AliRtcSdk_AudioEffect_Voice_Changer_Robot;
        }
        if (mode == AlivcLivePushAudioEffectVoiceChangeMode.SOUND_EFFECT_DEMON) {
            return AliRtcAudioEffectVoiceChangerMode.AliRtcSdk_AudioEffect_Voice_Changer_Daimo;
        }
        if (mode == AlivcLivePushAudioEffectVoiceChangeMode.SOUND_EFFECT_KTV) {
            return AliRtcAudioEffectVoiceChangerMode.AliRtcSdk_AudioEffect_Voice_Changer_Ktv;
        }
        if (mode == AlivcLivePushAudioEffectVoiceChangeMode.SOUND_EFFECT_ECHO) {
            return AliRtcAudioEffectVoiceChangerMode.AliRtcSdk_AudioEffect_Voice_Changer_Echo;
        }
        return AliRtcAudioEffectVoiceChangerMode.AliRtcSdk_AudioEffect_Voice_Changer_OFF;
    }

    /**
     * Maps each pusher reverb preset to the engine preset of the same room type. Null or any
     * unlisted value falls back to Reverb_Off.
     */
    public static AliRtcAudioEffectReverbMode toReverbMode(AlivcLivePushAudioEffectReverbMode mode) {
        if (mode == AlivcLivePushAudioEffectReverbMode.REVERB_VOCAL_I) {
            return AliRtcAudioEffectReverbMode.AliRtcSdk_AudioEffect_Reverb_Vocal_I;
        }
        if (mode == AlivcLivePushAudioEffectReverbMode.REVERB_VOCAL_II) {
            return AliRtcAudioEffectReverbMode.AliRtcSdk_AudioEffect_Reverb_Vocal_II;
        }
        if (mode == AlivcLivePushAudioEffectReverbMode.REVERB_BATHROOM) {
            return AliRtcAudioEffectReverbMode.AliRtcSdk_AudioEffect_Reverb_Bathroom;
        }
        if (mode == AlivcLivePushAudioEffectReverbMode.REVERB_SMALL_ROOM_BRIGHT) {
            return AliRtcAudioEffectReverbMode.AliRtcSdk_AudioEffect_Reverb_Small_Room_Bright;
        }
        if (mode == AlivcLivePushAudioEffectReverbMode.REVERB_SMALL_ROOM_DARK) {
            return AliRtcAudioEffectReverbMode.AliRtcSdk_AudioEffect_Reverb_Small_Room_Dark;
        }
        if (mode == AlivcLivePushAudioEffectReverbMode.REVERB_MEDIUM_ROOM) {
            return AliRtcAudioEffectReverbMode.AliRtcSdk_AudioEffect_Reverb_Medium_Room;
        }
        if (mode == AlivcLivePushAudioEffectReverbMode.REVERB_LARGE_ROOM) {
            return AliRtcAudioEffectReverbMode.AliRtcSdk_AudioEffect_Reverb_Large_Room;
        }
        if (mode == AlivcLivePushAudioEffectReverbMode.REVERB_CHURCH_HALL) {
            return AliRtcAudioEffectReverbMode.AliRtcSdk_AudioEffect_Reverb_Church_Hall;
        }
        return AliRtcAudioEffectReverbMode.AliRtcSdk_AudioEffect_Reverb_Off;
    }

    /**
     * Converts the pusher sample rate for live transcoding. 44100 is the starting value, so 44100,
     * null and any rate not matched below all yield 44100 Hz. Only 16000, 32000 and 48000 change
     * it.
     */
    public static AliRtcLiveTranscodingAudioSampleRate toTranscodingSampleRate(AlivcAudioSampleRateEnum rateEnum) {
        AliRtcLiveTranscodingAudioSampleRate rate = AliRtcLiveTranscodingAudioSampleRate.AliRtcLiveTranscoding_HZ_44100;
        if (rateEnum == AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_16000) {
            rate = AliRtcLiveTranscodingAudioSampleRate.AliRtcLiveTranscoding_HZ_16000;
        } else if (rateEnum == AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_32000) {
            rate = AliRtcLiveTranscodingAudioSampleRate.AliRtcLiveTranscoding_HZ_32000;
        } else if (rateEnum != AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_44100 && rateEnum == AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_48000) {
            rate = AliRtcLiveTranscodingAudioSampleRate.AliRtcLiveTranscoding_HZ_48000;
        }
        return rate;
    }

    /**
     * Only the Fill crop mode maps to the engine's Fill. Every other value, including null,
     * becomes Crop.
     */
    public static AliRtcLiveTranscodingCropMode toTranscodingCropMode(AlivcLiveTranscodingCropModeEnum cropModeEnum) {
        return cropModeEnum == AlivcLiveTranscodingCropModeEnum.AlivcLiveTranscodingCropModeFill ? AliRtcLiveTranscodingCropMode.AliRtcLiveTranscodingFill : AliRtcLiveTranscodingCropMode.AliRtcLiveTranscodingCrop;
    }

    /**
     * Maps player rotation to the engine's rotation in steps of 90, 180 and 270. Null or any other
     * value means no rotation (0).
     */
    public static AliRtcRotationMode toRotationMode(AlivcLivePlayRotationMode mode) {
        if (mode == AlivcLivePlayRotationMode.AlivcLivePlayRotationMode_90) {
            return AliRtcRotationMode.AliRtcRotationMode_90;
        }
        if (mode == AlivcLivePlayRotationMode.AlivcLivePlayRotationMode_180) {
            return AliRtcRotationMode.AliRtcRotationMode_180;
        }
        if (mode == AlivcLivePlayRotationMode.AlivcLivePlayRotationMode_270) {
            return AliRtcRotationMode.AliRtcRotationMode_270;
        }
        return AliRtcRotationMode.AliRtcRotationMode_0;
    }

    /**
     * Maps the player render mode to the engine render mode, with Crop becoming the engine's Clip.
     * Null or unmatched values give Auto.
     */
    public static AliRtcRenderMode toPlayRenderMode(AlivcLivePlayRenderMode mode) {
        if (mode == AlivcLivePlayRenderMode.AlivcLivePlayRenderModeStretch) {
            return AliRtcRenderMode.AliRtcRenderModeStretch;
        }
        if (mode == AlivcLivePlayRenderMode.AlivcLivePlayRenderModeFill) {
            return AliRtcRenderMode.AliRtcRenderModeFill;
        }
        if (mode == AlivcLivePlayRenderMode.AlivcLivePlayRenderModeCrop) {
            return AliRtcRenderMode.AliRtcRenderModeClip;
        }
        return AliRtcRenderMode.AliRtcRenderModeAuto;
    }

    /**
     * Translates an engine local-device exception into the matching pusher device error and
     * attaches the given message to it. The mic, speaker, audio, camera, display and video device
     * cases each have their own error. Null or any unlisted type becomes
     * ALIVC_COMMON_RETURN_FAILED.
     */
    public static AlivcLivePushError toPushError(AliRtcEngineLocalDeviceExceptionType deviceExceptionType, String msg) {
        AlivcLivePushError error;
        if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeMicOpenFail) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_MIC_OPEN_FAIL;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeMicInterrupt) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_MIC_INTERRUPT;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeMicAuthFail) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_MIC_AUTH_FAIL;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeMicNotAvailable) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_MIC_NOT_AVAILABLE;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeSpeakerOpenFail) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_SPEAKER_OPEN_FAIL;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeSpeakerInterrupt) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_SPEAKER_INTERRUPT;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeSpeakerNotAvailable) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_SPEAKER_NOT_AVAILABLE;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeAudioDeviceException) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_AUDIO_DEVICE_EXCEPTION;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeCameraOpenFail) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_CAMERA_OPEN_FAIL;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeCameraInterrupt) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_CAMERA_INTERRUPT;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeCameraAuthFail) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_CAMERA_AUTH_FAIL;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeDisplayExecption) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_DISPLAY_EXCEPTION;
        } else if (deviceExceptionType == AliRtcEngineLocalDeviceExceptionType.AliEngineLocalDeviceExceptionTypeVideoDeviceException) {
            error = AlivcLivePushError.ALIVC_LIVE_PUSHER_DEVICE_ERROR_VIDEO_DEVICE_EXCEPTION;
        } else {
            error = AlivcLivePushError.ALIVC_COMMON_RETURN_FAILED;
        }
        // The message is set on whichever error was chosen, including the generic fallback.
        // Callers always get the engine's text with the error.
        error.setMsg(msg);
        return error;
    }

    /**
     * Maps the pusher image format of externally supplied frames to the engine video format: BGR
     * and RGB to their 24-bit engine formats, YUV420P to I420, and the rest by name. Unlike the
     * other converters, an unmatched or null format returns null, so callers must handle null.
     */
    public static AliRtcVideoFormat toVideoFormat(AlivcImageFormat imageFormat) {
        if (imageFormat == AlivcImageFormat.IMAGE_FORMAT_BGR) {
            return AliRtcVideoFormat.AliRtcVideoFormatBGR24;
        }
        if (imageFormat == AlivcImageFormat.IMAGE_FORMAT_RGB) {
            return AliRtcVideoFormat.AliRtcVideoFormatRGB24;
        }
        if (imageFormat == AlivcImageFormat.IMAGE_FORMAT_ARGB) {
            return AliRtcVideoFormat.AliRtcVideoFormatARGB;
        }
        if (imageFormat == AlivcImageFormat.IMAGE_FORMAT_BGRA) {
            return AliRtcVideoFormat.AliRtcVideoFormatBGRA;
        }
        if (imageFormat == AlivcImageFormat.IMAGE_FORMAT_RGBA) {
            return AliRtcVideoFormat.AliRtcVideoFormatRGBA;
        }
        if (imageFormat == AlivcImageFormat.IMAGE_FORMAT_YUV420P) {
            return AliRtcVideoFormat.AliRtcVideoFormatI420;
        }
        if (imageFormat == AlivcImageFormat.IMAGE_FORMAT_YUVNV21) {
            return AliRtcVideoFormat.AliRtcVideoFormatNV21;
        }
        if (imageFormat == AlivcImageFormat.IMAGE_FORMAT_YUVNV12) {
            return AliRtcVideoFormat.AliRtcVideoFormatNV12;
        }
        if (imageFormat == AlivcImageFormat.IMAGE_FORMAT_TEXTURE_2D) {
            return AliRtcVideoFormat.AliRtcVideoFormatTexture2D;
        }
        if (imageFormat == AlivcImageFormat.IMAGE_FORMAT_TEXTURE_OES) {
            return AliRtcVideoFormat.AliRtcVideoFormatTextureOES;
        }
        return null;
    }

    /**
     * Selects which tracks a mixed stream carries. Only PURE_AUDIO and PURE_VIDEO narrow it;
     * anything else, null included, keeps the original stream with both tracks.
     */
    public static AliRtcLiveTranscodingStreamType toTranscodingStreamType(AlivcLiveMixStreamType mixStreamType) {
        if (mixStreamType == AlivcLiveMixStreamType.PURE_AUDIO) {
            return AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingAudio;
        }
        if (mixStreamType == AlivcLiveMixStreamType.PURE_VIDEO) {
            return AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingVideo;
        }
        return AliRtcLiveTranscodingStreamType.AliRtcLiveTranscodingOrigin;
    }

    /**
     * Maps the mix source to camera or screen share. Null or any other value defaults to camera,
     * the same result as SOURCE_CAMERA.
     */
    public static AliRtcLiveTranscodingSourceType toTranscodingSourceType(AlivcLiveMixSourceType mixSourceType) {
        if (mixSourceType == AlivcLiveMixSourceType.SOURCE_CAMERA) {
            return AliRtcLiveTranscodingSourceType.AliRtcLiveTranscodingCamera;
        }
        if (mixSourceType == AlivcLiveMixSourceType.SOURCE_SCREEN) {
            return AliRtcLiveTranscodingSourceType.AliRtcLiveTranscodingShareScreen;
        }
        return AliRtcLiveTranscodingSourceType.AliRtcLiveTranscodingCamera;
    }

    /**
     * Converts engine network quality back into the pusher's scale, from EXCELLENT down to
     * DISCONNECT. Null or any value outside the six listed becomes UNKNOWN.
     */
    public static AlivcLiveNetworkQuality toNetworkQuality(AliRtcNetworkQuality quality) {
        if (quality == AliRtcNetworkQuality.AliRtcNetworkExcellent) {
            return AlivcLiveNetworkQuality.EXCELLENT;
        }
        if (quality == AliRtcNetworkQuality.AliRtcNetworkGood) {
            return AlivcLiveNetworkQuality.GOOD;
        }
        if (quality == AliRtcNetworkQuality.AliRtcNetworkPoor) {
            return AlivcLiveNetworkQuality.POOR;
        }
        if (quality == AliRtcNetworkQuality.AliRtcNetworkBad) {
            return AlivcLiveNetworkQuality.BAD;
        }
        if (quality == AliRtcNetworkQuality.AliRtcNetworkVeryBad) {
            return AlivcLiveNetworkQuality.VERY_BAD;
        }
        if (quality == AliRtcNetworkQuality.AliRtcNetworkDisconnected) {
            return AlivcLiveNetworkQuality.DISCONNECT;
        }
        return AlivcLiveNetworkQuality.UNKNOWN;
    }

    /**
     * Converts the pusher sample rate to the engine capture sample rate. Null or unmatched input
     * falls back to 48000, the same as an explicit 48000. This differs from the transcoding
     * converter above, whose fallback is 44100.
     */
    public static AliRtcAudioSampleRate toAudioSampleRate(AlivcAudioSampleRateEnum rate) {
        if (rate == AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_16000) {
            return AliRtcAudioSampleRate.AliRtcAudioSampleRate_16000;
        }
        if (rate == AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_32000) {
            return AliRtcAudioSampleRate.AliRtcAudioSampleRate_32000;
        }
        if (rate == AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_44100) {
            return AliRtcAudioSampleRate.AliRtcAudioSampleRate_44100;
        }
        if (rate == AlivcAudioSampleRateEnum.AUDIO_SAMPLE_RATE_48000) {
            return AliRtcAudioSampleRate.AliRtcAudioSampleRate_48000;
        }
        return AliRtcAudioSampleRate.AliRtcAudioSampleRate_48000;
    }

    /**
     * Maps recording audio quality one to one. Null or any other value uses the medium setting.
     */
    public static AliRtcAudioQuality toRecordAudioQuality(AlivcLiveRecordAudioQuality audioQuality) {
        if (audioQuality == AlivcLiveRecordAudioQuality.LOW) {
            return AliRtcAudioQuality.AliRtcAudioQualityLow;
        }
        if (audioQuality == AlivcLiveRecordAudioQuality.MEDIUM) {
            return AliRtcAudioQuality.AliRtcAudioQualityMidium;
        }
        if (audioQuality == AlivcLiveRecordAudioQuality.HIGH) {
            return AliRtcAudioQuality.AliRtcAudioQualityHigh;
        }
        return AliRtcAudioQuality.AliRtcAudioQualityMidium;
    }

    /**
     * AUDIO_VIDEO records with the engine's video type, which includes audio, and PURE_AUDIO
     * records audio only. Anything else defaults to the video type.
     */
    public static AliRtcRecordType toRecordType(AlivcLiveRecordStreamType recordStreamType) {
        if (recordStreamType == AlivcLiveRecordStreamType.AUDIO_VIDEO) {
            return AliRtcRecordType.AliRtcRecordTypeVideo;
        }
        if (recordStreamType == AlivcLiveRecordStreamType.PURE_AUDIO) {
            return AliRtcRecordType.AliRtcRecordTypeAudio;
        }
        return AliRtcRecordType.AliRtcRecordTypeVideo;
    }

    /**
     * Maps the recording container one to one for AAC, WAV and MP4. Null or unmatched input
     * records as MP4.
     */
    public static AliRtcRecordFormat toRecordFormat(AlivcLiveRecordMediaFormat mediaFormat) {
        if (mediaFormat == AlivcLiveRecordMediaFormat.AAC) {
            return AliRtcRecordFormat.AliRtcRecordFormatAAC;
        }
        if (mediaFormat == AlivcLiveRecordMediaFormat.WAV) {
            return AliRtcRecordFormat.AliRtcRecordFormatWAV;
        }
        if (mediaFormat == AlivcLiveRecordMediaFormat.MP4) {
            return AliRtcRecordFormat.AliRtcRecordFormatMP4;
        }
        return AliRtcRecordFormat.AliRtcRecordFormatMP4;
    }

    /**
     * Converts the pusher audio profile quality mode into the engine audio profile. Null or an
     * unmatched mode yields the high-quality profile.
     */
    public static AliRtcAudioProfile toAudioProfile(AlivcLiveAudioProfileQualityMode qualityMode) {
        if (qualityMode == AlivcLiveAudioProfileQualityMode.LOW) {
            return AliRtcAudioProfile.AliRtcEngineHighQualityMode;
        }
        if (qualityMode == AlivcLiveAudioProfileQualityMode.BASIC) {
            return AliRtcAudioProfile.AliRtcEngineBasicQualityMode;
        }
        if (qualityMode == AlivcLiveAudioProfileQualityMode.HIGH) {
            return AliRtcAudioProfile.AliRtcEngineHighQualityMode;
        }
        if (qualityMode == AlivcLiveAudioProfileQualityMode.STEREO_HIGH) {
            return AliRtcAudioProfile.AliRtcEngineStereoHighQualityMode;
        }
        if (qualityMode == AlivcLiveAudioProfileQualityMode.SUPER_HIGH) {
            return AliRtcAudioProfile.AliRtcEngineSuperHighQualityMode;
        }
        if (qualityMode == AlivcLiveAudioProfileQualityMode.STEREO_SUPER_HIGH) {
            return AliRtcAudioProfile.AliRtcEngineStereoSuperHighQualityMode;
        }
        return AliRtcAudioProfile.AliRtcEngineHighQualityMode;
    }

    /**
     * Maps the pusher audio scene to the engine scenario. Null or unmatched values use the default
     * scene.
     */
    public static AliRtcAudioScenario toAudioScenario(AlivcAudioSceneModeEnum sceneModeEnum) {
        if (sceneModeEnum == AlivcAudioSceneModeEnum.AUDIO_SCENE_DEFAULT_MODE) {
            return AliRtcAudioScenario.AliRtcSceneDefaultMode;
        }
        if (sceneModeEnum == AlivcAudioSceneModeEnum.AUDIO_SCENE_MEDIA_MODE) {
            return AliRtcAudioScenario.AliRtcSceneMediaMode;
        }
        if (sceneModeEnum == AlivcAudioSceneModeEnum.AUDIO_SCENE_MUSIC_MODE) {
            return AliRtcAudioScenario.AliRtcSceneMusicMode;
        }
        return AliRtcAudioScenario.AliRtcSceneDefaultMode;
    }

    /**
     * Chooses which remote video track to subscribe or render for a player stream type. Camera is
     * the default, so null maps the same as STREAM_CAMERA.
     */
    public static AliRtcVideoTrack toVideoTrack(AlivcLivePlayVideoStreamType videoStreamType) {
        if (videoStreamType == AlivcLivePlayVideoStreamType.STREAM_CAMERA) {
            return AliRtcVideoTrack.AliRtcVideoTrackCamera;
        }
        if (videoStreamType == AlivcLivePlayVideoStreamType.STREAM_SCREEN) {
            return AliRtcVideoTrack.AliRtcVideoTrackScreen;
        }
        return AliRtcVideoTrack.AliRtcVideoTrackCamera;
    }

    /**
     * The inverse of toVideoTrack, with the same camera default. A camera or screen value
     * therefore survives a round trip through both methods unchanged.
     */
    public static AlivcLivePlayVideoStreamType toPlayVideoStreamType(AliRtcVideoTrack videoTrack) {
        if (videoTrack == AliRtcVideoTrack.AliRtcVideoTrackCamera) {
            return AlivcLivePlayVideoStreamType.STREAM_CAMERA;
        }
        if (videoTrack == AliRtcVideoTrack.AliRtcVideoTrackScreen) {
            return AlivcLivePlayVideoStreamType.STREAM_SCREEN;
        }
        return AlivcLivePlayVideoStreamType.STREAM_CAMERA;
    }
}
