/*
 * Uploads a log record by URL-encoding its parameters onto a logstore endpoint URL and sending it
 * synchronously through HttpRequest. Failed URLs go into a static retry queue. While that queue is
 * non-empty, each send adds the new URL at the tail and works through the queue in order, stopping
 * at the first failure. All queue access happens under the class lock.
 */
package com.alivc.live.pusher.logreport.core;

import android.text.TextUtils;

import com.alivc.live.utils.HttpRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.webrtc.utils.AlivcLog;

class LogSender {
    /**
     * A URL awaiting resend and its count of failed queue passes.
     */
    public static class PendingRequest {
        public String url;
        public Integer retryCount;

        public PendingRequest(String url, Integer retryCount) {
            this.url = url;
            this.retryCount = retryCount;
        }
    }

    private static String endpointPrefix = "https://videocloud.cn-hangzhou.log.aliyuncs.com/logstores/";
    private static String endpointSuffix = "/track?APIVersion=0.6.0";

    /**
     * Guarded by the LogSender class lock; holds URLs whose send failed, oldest first.
     */
    private static List<PendingRequest> _cachedRequest = new ArrayList<PendingRequest>();

    public static void send(String logstore, Map<String, String> params) {
        // The system property "alivc.log.endpoint" points the log store at another host (tests: this machine).
        String urlAsString = buildUrl(System.getProperty("alivc.log.endpoint", endpointPrefix) + logstore + endpointSuffix, params);

        synchronized (LogSender.class) {
            // Once anything is queued, new records are not sent directly; they join the tail so
            // records go out in order.
            if (!_cachedRequest.isEmpty()) {
                _cachedRequest.add(new PendingRequest(urlAsString, 0));
                // Iterates over a copy because entries are removed from the live list inside the
                // loop.
                List<PendingRequest> cachedRequest = new ArrayList<PendingRequest>();
                cachedRequest.addAll(_cachedRequest);
                for (PendingRequest req : cachedRequest) {
                    // A request is dropped after three failed sends while it is queued, once retryCount
                    // is past 2.
                    if (req.retryCount > 2) {
                        _cachedRequest.remove(req);
                        AlivcLog.d("LogSender", "sendLogRequest failed ");
                        continue;
                    }

                    // send
                    if (postSync(req.url + "&cache=true")) {
                        // A resend carries "cache=true". On success the entry is removed and the
                        // loop moves on to the next one.
                        _cachedRequest.remove(req);
                        continue;
                    }

                    // One failure ages every queued entry, not only this one, and ends the pass.
                    // For example, if the first of three queued URLs fails, all three reach
                    // retryCount 1 and the other two wait for the next send.
                    for (PendingRequest pending : _cachedRequest) {
                        pending.retryCount++;
                    }
                    _cachedRequest.set(_cachedRequest.indexOf(req), req);
                    break;
                }
            } else {
                // With an empty queue the URL is sent without the cache flag and is queued only if
                // that send fails.
                if (!postSync(urlAsString)) {
                    _cachedRequest.add(new PendingRequest(urlAsString, 0));
                }
            }
        }
    }

    /**
     * An exception from the request counts as a failure.
     */
    private static boolean postSync(String urlAsString) {
        boolean isOK = false;
        try {
            HttpRequest requset = new HttpRequest(urlAsString);
            isOK = requset.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOK;
    }

    /**
     * 服务地址拼接参数
     */
    private static String buildUrl(String urlAsString, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(urlAsString);
        sb.append(encodeParams(params));
        return sb.toString();
    }

    private static String encodeParams(Map<String, String> params) {

        String paramString = "";

        // Each pair is prefixed with "&", which assumes the endpoint suffix already opens the
        // query string with "?".
        if (params != null && params.size() > 0) {
            StringBuilder sb = new StringBuilder();

            String name;
            String value;

            for (Map.Entry<String, String> entry : params.entrySet()) {
                name = URLEncoder.encode(entry.getKey());
                value = entry.getValue();
                // Null or empty values encode as empty strings, so the key is still sent, e.g.
                // "&pushurl=".
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                value = URLEncoder.encode(value);
                sb.append("&").append(name).append("=").append(value);
            }

            paramString = sb.toString();
        }

        return paramString;
    }
}
