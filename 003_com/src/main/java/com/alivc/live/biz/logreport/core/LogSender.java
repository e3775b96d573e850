package com.alivc.live.biz.logreport.core;

import android.text.TextUtils;

import com.alivc.live.biz.utils.LogRequestTask;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.webrtc.utils.AlivcLog;

class LogSender {

    private static String logUrlPrefix = "https://videocloud.cn-hangzhou.log.aliyuncs.com/logstores/";
    private static String logUrlSuffix = "/track?APIVersion=0.6.0";

    /*
     * Send Log Request
     * NOTE:
     * any retry request here should be pended and send later
     */
    private static List<PendingRequest> pendingRequests = new ArrayList<>();

    public static void sendLog(String logStore, Map<String, String> logParams) {
        // Example: logStore alilive-log gives the prefix, then alilive-log, then
        // /track?APIVersion=0.6.0, followed by &key=value pairs.
        String url = logUrlPrefix + logStore + logUrlSuffix;
        url = buildUrl(url, logParams);

        // send log synchronized
        synchronized (LogSender.class) {
            // pend url and response when pending requests not empty
            if (!pendingRequests.isEmpty()) {
                // When a backlog exists, the new log is queued behind it rather than sent
                // directly, so sending stays in order.
                pendingRequests.add(new PendingRequest(url, 0));
                // Iterates over a copy because entries are removed from pendingRequests inside the
                // loop.
                List<PendingRequest> requests = new ArrayList<>();
                requests.addAll(pendingRequests);

                // try send pended requests
                for (PendingRequest request : requests) {
                    // drop request when retry too much time, and log error
                    if (request.retryCount > 2) {
                        pendingRequests.remove(request);
                        AlivcLog.d("LogSender", "sendLogRequest failed ");
                        continue;
                    }

                    // drop response when no retry needed
                    String retryUrl = request.url + "&" + "cache=true";
                    boolean ret = sendNow(retryUrl);
                    if (ret) {
                        pendingRequests.remove(request);
                        continue;
                    }

                    // hold response when retry failed; every queued request counts the failed send
                    for (PendingRequest pending : pendingRequests) {
                        pending.retryCount += 1;
                    }
                    // The first failure stops the pass. Requests queued behind it wait until the
                    // next sendLog call.
                    pendingRequests.set(pendingRequests.indexOf(request), request);
                    // stop sending pended requests
                    return;
                }
            } else {
                // drop response, pend if send failed
                boolean ret = sendNow(url);
                if (!ret) {
                    pendingRequests.add(new PendingRequest(url, 0));
                }
            }
        }
    }

    private static boolean sendNow(String url) {
        try {
            LogRequestTask task = new LogRequestTask(url);
            return task.send();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static String buildUrl(String url, Map<String, String> logParams) {
        StringBuilder builder = new StringBuilder(url);
        String params = encodeParams(logParams);
        builder.append(params);
        return builder.toString();
    }

    private static String encodeParams(Map<String, String> logParams) {
        String ret = "";
        if (logParams != null && logParams.size() > 0) {
            StringBuilder sb = new StringBuilder();
            Iterator<Map.Entry<String, String>> it = logParams.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();

                String key = entry.getKey();
                // Keys and values are encoded with the platform default charset overload. A null
                // or empty value is sent as key=.
                key = URLEncoder.encode(key);
                String val = entry.getValue();
                if (TextUtils.isEmpty(val)) {
                    val = "";
                }
                val = URLEncoder.encode(val);
                sb.append("&").append(key).append("=").append(val);
            }
            ret = sb.toString();
        }
        return ret;
    }

    /**
     * retryCount counts the failed sends while the request is queued. It does not include the
     * first attempt.
     */
    public static class PendingRequest {
        public String url;
        public Integer retryCount;

        public PendingRequest(String url, Integer retryCount) {
            this.url = url;
            this.retryCount = retryCount;
        }
    }
}
