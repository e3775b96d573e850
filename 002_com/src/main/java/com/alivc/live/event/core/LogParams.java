/*
 * Assembles one flat string map per log record. Static fields hold values that stay the same for
 * the process, such as SDK version, app id and name, OS, model and terminal type. Some of these
 * are filled lazily on the first getLogPublicParams call. Instance fields are refreshed on every
 * call from the device, the clock and an OnParamGetCallback that supplies session, push, engine
 * and topic data. Each record therefore captures state at the moment it is built.
 */
package com.alivc.live.event.core;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.text.TextUtils;

import com.alivc.live.AliLiveEngine;
import com.alivc.live.biz.utils.AppInfoUtils;
import com.alivc.live.utils.DeviceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class LogParams {
    private Context mContext;
    public String lv = "1.0.0";
    /**
     * Evaluated once, when this class is first loaded.
     */
    public static String livesdkv = AliLiveEngine.getSdkVersion();
    //应用标识
    public static String app_id = null;
    //应用名称
    public static String app_n = null;
    //操作系统名称
    public static String osn = "Android";
    //操作系统版本
    public static String osv = Build.VERSION.RELEASE;
    //设备
    public static String den = Build.MODEL;
    //终端类型 phone/pad
    public static String tt = null;
    //通信类型
    public String acs;
    //设备唯一标识
    public String duuid;
    //事件时间戳毫秒
    public String tm;
    //普通时间
    public String time;
    //时区
    public String zone;
    //环境
    public String envir = "RELEASE";

    //自己补充的字段
    //会话标识
    public String sesid;
    //推流地址
    public String pushurl;
    //是否开启美颜
    public String openbeauty;
    //模块
    public String module;
    //pushid
    public String pushid;
    //事件
    public String topic;
    //是否在推流
    public boolean isPush;
    //扩展字段
    public String extra;


    /**
     * Source of the per-record fields; each method is called exactly once per getLogPublicParams
     * call.
     */
    public static interface OnParamGetCallback {
        public String getSessionId();

        public String getPushId();

        public String getPushUrl();

        public boolean isPush();

        public String beautyOpen();

        public String getModule();

        public String getTopic();

        public Map<String, String> getTopicParam();

        public Map<String, String> getExtraParam();
    }

    private OnParamGetCallback mOnParamGetCallback = null;

    public LogParams(Context context, OnParamGetCallback onParamGetCallback) {
        this.mContext = context;
        this.mOnParamGetCallback = onParamGetCallback;
    }

    public Map<String, String> getLogPublicParams() {
        // Static fields are filled before the map is built, so the first record already carries
        // the app id, app name and terminal type.
        initStaticParam();

        acs = DeviceUtil.getNetWorkStatus(mContext);
        duuid = AliLiveInfoUtils.getDeviceUUID();
        // One clock reading feeds both tm (epoch milliseconds) and the formatted time, so the two
        // always agree.
        long curTm = System.currentTimeMillis();
        tm = curTm + "";
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date(curTm));
        // getDisplayName(true, SHORT) returns the default zone's daylight-saving short name
        // whether or not daylight saving is in effect now.
        zone = TimeZone.getDefault().getDisplayName(true, TimeZone.SHORT);

        sesid = mOnParamGetCallback.getSessionId();
        pushurl = mOnParamGetCallback.getPushUrl();
        pushid = mOnParamGetCallback.getPushId();

        isPush = mOnParamGetCallback.isPush();
        openbeauty = mOnParamGetCallback.beautyOpen();
        module = mOnParamGetCallback.getModule();
        topic = mOnParamGetCallback.getTopic();

        Map<String, String> topicParam = mOnParamGetCallback.getTopicParam();
        Map<String, String> extraParam = mOnParamGetCallback.getExtraParam();

        // Topic params go in first, then extra params, then the fixed keys. Later puts win, so a
        // topic param named "time" or "topic" is replaced by the common value.
        Map<String, String> finalParam = new HashMap<>();
        if (topicParam != null)
            finalParam.putAll(topicParam);
        if (extraParam != null)
            finalParam.putAll(extraParam);

        finalParam.put("lv", lv);
        finalParam.put("livesdkv", livesdkv);
        finalParam.put("app_id", app_id);
        finalParam.put("app_n", app_n);
        finalParam.put("duuid", duuid);
        finalParam.put("tm", tm);
        finalParam.put("time", time);
        finalParam.put("zone", zone);
        finalParam.put("osn", osn);
        finalParam.put("osv", osv);
        finalParam.put("den", den);
        finalParam.put("tt", tt);
        finalParam.put("acs", acs);
        finalParam.put("sesid", sesid);
        finalParam.put("pushurl", pushurl);
        finalParam.put("pushid", pushid);
        // Stored as the string "true" or "false", because every value in the map is a string.
        finalParam.put("isPush", isPush ?"true":"false");
        finalParam.put("envir", envir);
        finalParam.put("openbeauty", openbeauty);
        finalParam.put("module", module);
        finalParam.put("topic", topic);

        return finalParam;
    }

    private void initStaticParam() {
        // App id and app name are retried on each call while still empty, whereas tt is decided
        // once per process.
        if (TextUtils.isEmpty(app_id))
            app_id = AppInfoUtils.getPackageName(mContext);
        if (TextUtils.isEmpty(app_n))
            app_n = AppInfoUtils.getAppLabel(mContext);
        if (TextUtils.isEmpty(tt)) {
            // The default is set before the try, so an exception while reading the configuration
            // leaves "phone".
            tt = "phone";
            try {
                // Uses the same screen-size test as AliLiveInfoUtils.getTerminalType, but with
                // this record's context.
                if (mContext != null && mContext.getResources() != null
                        && mContext.getResources().getConfiguration() != null
                        && (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                        >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
                    tt = "pad";
                } else {
                    tt = "phone";
                }
            } catch (Throwable e) {
            }
        }
    }


}
