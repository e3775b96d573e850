/*
 * Builds analytics log records for a live engine and sends each one on a background thread. Every
 * record is a LogParams object wrapped around a BaseParamGetCallback subclass. The callback reads
 * the session id, push id and engine state at the moment the record is built, and sendAsync posts
 * the resulting map to the "alilive-log" store. The constructor creates both ids and sends the
 * first hardware sample. After that, a Handler bound to the constructing thread's looper sends
 * another sample every 10 seconds until destory removes the pending message. sendEvent covers
 * one-off action, event and error records.
 */
package com.alivc.live.event;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;

import com.alivc.live.AliLiveBeautyManager;
import com.alivc.live.AliLiveEngine;
import com.alivc.live.event.core.LogParams;
import com.alivc.live.event.core.LogSender;
import com.alivc.live.pusher.logreport.core.CpuMonitor;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LiveEventReporter {

    private Context mContext = null;
    private String mSessionId = null;
    private String mPushId = null;
    private AliLiveEngine mLiveEngine = null;
    private CpuMonitor processCpuTracker = null;

    public LiveEventReporter(Context context, AliLiveEngine liveEngine) {
        this.mContext = context;
        this.mLiveEngine = liveEngine;
        // The session id stays fixed for this reporter's lifetime, while the push id on the next
        // line can be replaced through refreshPushId.
        this.mSessionId = UUID.randomUUID().toString();
        this.mPushId = UUID.randomUUID().toString();

        processCpuTracker = new CpuMonitor();
        // Field initializers for timer and WHAT_10SEC run before this constructor body, so the
        // handler already exists when this first send schedules the next tick.
        sendHardwareInfo();
    }

    public void destory() {
        // Only the queued tick is removed; a record already handed to a send thread still goes
        // out.
        timer.removeMessages(WHAT_10SEC);
    }

    public enum Topic {
        /**
         * Each value becomes the record's "topic" field through sendEvent; sendHardwareInfo writes
         * its topic as a literal string instead.
         */
        action("action"),
        event("event"),
        error("error"),
        alirtc("alirtc"),
        rtmpReport("rtmpReport");

        Topic(String value) {
            mValue = value;
        }

        private String mValue;
        public String getValue() {
            return mValue;
        }
    }

    public void refreshPushId() {
        // Only records built after this call carry the new id, because each record reads the id
        // once while its parameters are collected.
        this.mPushId = UUID.randomUUID().toString();
    }

    /**
     * Supplies the fields shared by every record, reading engine state lazily when
     * LogParams.getLogPublicParams runs. Topic and topic params are null here, so each send
     * overrides them.
     */
    private class BaseParamGetCallback implements LogParams.OnParamGetCallback{

        @Override
        public String getSessionId() {
            return mSessionId;
        }

        @Override
        public String getPushId() {
            return mPushId;
        }

        @Override
        public String getPushUrl() {
            return mLiveEngine.getPublishUrl();
        }

        @Override
        public boolean isPush() {
            return mLiveEngine.isPublishing();
        }

        @Override
        public String beautyOpen() {
            // Only Basic maps to "Basic"; Off and every other enable type map to "Off".
            AliLiveBeautyManager.EnableType enableType = mLiveEngine.getBeautyManager().getEnableType();
            if (enableType == AliLiveBeautyManager.EnableType.Off) {
                return "Off";
            }
            else if (enableType == AliLiveBeautyManager.EnableType.Basic) {
                return "Basic";
            }
            else {
                return "Off";
            }
        }

        @Override
        public String getModule() {
            return "AliLiveSDK";
        }

        /**
         * 在子类实现
         */
        @Override
        public String getTopic()  {
            return null;
        }

        @Override
        public Map<String, String> getTopicParam() {
            return null;
        }

        @Override
        public Map<String, String> getExtraParam() {
            return getExtraParamImpl();
        }

    }

    private Map<String, String> getExtraParamImpl() {
        // Wraps the config's extra string under the key "extra"; a null or empty string yields
        // null, which LogParams treats as no extra fields.
        String extra = mLiveEngine.getAliLiveConfig().extra;
        if (extra == null || extra.isEmpty())
            return null;

        Map<String, String> extraParam = new HashMap<>();
        extraParam.put("extra", extra);
        return extraParam;
    }

    //============================================================
    // action, error
    //============================================================

    public void sendEvent(Topic topic, String action, Map<String, String> param) {
        // The action name is put under "value" first and caller params are merged over it, so a
        // caller key named "value" replaces the action.
        LogParams params = new LogParams(mContext, new BaseParamGetCallback() {
            @Override
            public String getTopic() {
                return topic.getValue();
            }

            @Override
            public Map<String, String> getTopicParam() {
                Map<String, String> topicParam = new HashMap<>();
                topicParam.put("value", action);
                if (param != null && !param.isEmpty())
                    topicParam.putAll(param);
                return topicParam;
            }

            @Override
            public Map<String, String> getExtraParam() {
                return getExtraParamImpl();
            }
        });

        sendAsync(params);
    }

    //============================================================
    // 定时获取硬件数据
    //============================================================

    private Handler timer = new Handler() {
        // Each tick sends one sample, and sendHardwareInfo re-arms the next tick, so the loop
        // keeps running by itself.
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_10SEC) {
                sendHardwareInfo();
            }
        }
    };
    /**
     * Message code that marks a tick; it is used only with this handler.
     */
    private int WHAT_10SEC = 1000;

    private void sendHardwareInfo() {
        LogParams params = new LogParams(mContext, new BaseParamGetCallback() {
            @Override
            public String getTopic() {
                return "event";
            }

            @Override
            public Map<String, String> getTopicParam() {
                Map<String, String> topicParam = new HashMap<>();
                topicParam.put("value", "hardwareInfo");

                // Stats are refreshed just before the rate is read, so each sample reflects the
                // latest update.
                processCpuTracker.updateCpuStats(mContext);
                topicParam.put("cpu", processCpuTracker.getProcessCpuRate() + "");

                // Runtime.totalMemory is the heap the JVM has reserved, in bytes; for example
                // 50331648 / (1024 * 1024) = 48.0 MiB.
                float totalMemory = (float) (Runtime.getRuntime().totalMemory() * 1.0 / (1024 * 1024));
                topicParam.put("mem", totalMemory + "");

                return topicParam;
            }
        });
        sendAsync(params);

        // Removing before posting keeps at most one tick queued, so the constructor call and the
        // handler call cannot double the rate.
        timer.removeMessages(WHAT_10SEC);
        timer.sendEmptyMessageDelayed(WHAT_10SEC, 10*1000);
    }

    private void sendAsync(LogParams params) {
        // Parameters are collected on the calling thread, so engine and callback reads happen
        // here, and only the network send runs on the new thread.
        final Map<String, String> commonParams = params.getLogPublicParams();
        new Thread(new Runnable() {
            @Override
            public void run() {
                LogSender.sendActually("alilive-log", commonParams);
            }
        }).start();
    }

}
