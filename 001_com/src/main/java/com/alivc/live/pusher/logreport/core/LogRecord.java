/*
 * Flattens one log event into the string map that both senders upload. A LogRecord holds a
 * LogSource, and toMap pulls the session, push and stream fields from it at call time. It adds the
 * time, network type, device id and build environment, and merges all of these over the source's
 * extra params. App and device fields are static, filled lazily on first use and shared by every
 * record.
 */
package com.alivc.live.pusher.logreport.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.alivc.live.pusher.AlivcLiveBase;
import com.alivc.live.biz.utils.AppInfoUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

class LogRecord {

    /**
     * Each getter is read once per toMap call; the trailing comments are not the exact map keys
     * used in toMap.
     */
    public interface LogSource {
        String getTraceId();               //trace_id
        String getExtraInfo();             //extrainfo
        boolean isVideoOnly();             //videoOnly
        boolean isAudioOnly();             //audioOnly
        boolean isExternMainStream();      //isExternMainStream
        String getPushProtocol();          //pushProtocol
        String getPushUrl();               //pushurl
        String getSessionId();             //sesId
        String getPushId();                //pushId
        boolean isPushing();               //isPush
        String getSdkName();               //module
        String getTopic();                 //topic
        Map<String, String> getExtraParams();
        String getLiveMode();
    }

    /**
     * Set at class load, or on the first fillDeviceInfo, and shared by every record in the
     * process.
     */
    public static String sdkVersion = AlivcLiveBase.getSDKVersion();
    /**
     * Null until the first fillDeviceInfo, then kept even if later records bring a different
     * context.
     */
    public static String appId = null;
    public static String appName = null;
    public static String osName = "Android";
    public static String osVersion = Build.VERSION.RELEASE;
    public static String deviceModel = Build.MODEL;
    /**
     * Stays "phone" if the screen-size check throws, and is kept once set.
     */
    public static String terminalType = null;

    public String logVersion = "1.0.0";

    public String accessSource;
    public String deviceUuid;
    public String timestamp;
    public String timeString;
    public String timeZone;
    public String sessionId;
    public String pushProtocol;
    public String pushUrl;
    public String pushId;
    public boolean isPushing;
    public String module;
    public String topic;
    public String extra;
    public String traceId;
    public boolean videoOnly;
    public boolean audioOnly;
    public boolean externStream;
    public String liveMode;
    /**
     * Overwritten by toMap with "RELEASE" or "TEST".
     */
    public String envir = "";

    private LogSource source = null;
    private Context context;

    public LogRecord(Context context, LogSource source) {
        this.context = context;
        this.source = source;
    }

    /**
     * Each static value is filled only while it is empty, so the first record's context decides
     * app id, app name and terminal type. An empty result is retried on the next record.
     */
    private void fillDeviceInfo() {
        if (TextUtils.isEmpty(LogRecord.appId)) {
            LogRecord.appId = AppInfoUtils.getPackageName(context);
        }

        if (TextUtils.isEmpty(LogRecord.appName)) {
            LogRecord.appName = AppInfoUtils.getAppLabel(context);
        }


        if (TextUtils.isEmpty(terminalType)) {
            terminalType = "phone";
            try {
                // Screen size classes LARGE and XLARGE count as "pad"; a null context, resources
                // or configuration yields "phone".
                terminalType = context != null
                        && context.getResources() != null
                        && context.getResources().getConfiguration() != null
                        && (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                        Configuration.SCREENLAYOUT_SIZE_LARGE ? "pad" : "phone";
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Refreshes every instance field on each call, so calling it twice on one record gives
     * different timestamps. Source extras go in first and the fixed keys after, so an extra with a
     * key such as "tm" or "topic" is overwritten.
     */
    public Map<String, String> toMap() {
        fillDeviceInfo();
        accessSource = AppInfoUtils.getNetworkType(context);
        deviceUuid = DeviceInfo.getDeviceId(context);

        long timeInMillis = System.currentTimeMillis();
        timestamp = timeInMillis + "";
        // Local time in the default zone, to the millisecond; a new SimpleDateFormat is made per
        // call rather than shared between threads.
        timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(timeInMillis));
        // Passing true asks for the daylight-saving short name, whether or not daylight time is in
        // effect now.
        timeZone = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT);

        sessionId = source.getSessionId();
        pushProtocol = source.getPushProtocol();
        videoOnly = source.isVideoOnly();
        audioOnly = source.isAudioOnly();
        externStream = source.isExternMainStream();
        pushUrl = source.getPushUrl();
        pushId = source.getPushId();
        isPushing = source.isPushing();

        //环境
        String tmpEnvirName = "TEST";
        // Any build type other than RELEASE in any letter case, including null, reports TEST.
        if ("RELEASE".equalsIgnoreCase(AppInfoUtils.getBuildType(context))) {
            tmpEnvirName = "RELEASE";
        }
        this.envir = tmpEnvirName;

        module = source.getSdkName();
        topic = source.getTopic();
        extra = source.getExtraInfo();
        traceId = source.getTraceId();
        liveMode = source.getLiveMode();

        // The source map is copied into a new map, not modified.
        Map<String, String> ret = source.getExtraParams();
        Map<String, String> params = new HashMap<String, String>();
        if (ret != null) {
            params.putAll(ret);
        }
        params.put("lv", logVersion);
        params.put("livesdkv", LogRecord.sdkVersion);
        params.put("app_id", LogRecord.appId);
        params.put("app_n", LogRecord.appName);
        params.put("duuid", deviceUuid);
        params.put("tm", this.timestamp);
        params.put("time", this.timeString);
        params.put("zone", this.timeZone);
        params.put("osn", LogRecord.osName);
        params.put("osv", LogRecord.osVersion);
        params.put("den", LogRecord.deviceModel);
        params.put("tt", LogRecord.terminalType);
        params.put("acs", this.accessSource);
        params.put("sesid", sessionId);
        params.put("pushprotocol", pushProtocol);
        params.put("videoonly", String.valueOf(videoOnly));
        params.put("audioonly", String.valueOf(audioOnly));
        params.put("extern", String.valueOf(externStream));
        params.put("pushurl", pushUrl);
        params.put("pushid", pushId);
        params.put("isPush", String.valueOf(isPushing));
        params.put("envir", envir);
        params.put("module", module);
        params.put("topic", topic);
        params.put("extra", extra);
        params.put("traceid", traceId);
        params.put("liveMode", liveMode);

        return params;
    }
}
