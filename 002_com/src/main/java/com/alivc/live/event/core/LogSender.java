/*
 * Turns a record into a request URL made of a base endpoint, the store name, an API version and
 * URL-encoded params, and keeps a process-wide queue of URLs whose send failed. Each call first
 * takes the queue under the class lock and then sends the new record. Only when that succeeds are
 * queued URLs replayed with "&cache=true"; a URL is dropped and logged as lost after its second
 * failed replay.
 */
package com.alivc.live.event.core;

import android.text.TextUtils;

import com.alivc.live.utils.HttpRequest;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.webrtc.utils.AlivcLog;

public class LogSender {
    private static final String TAG = "LogSender";

    //log收集的地址; the system property "alivc.log.endpoint" points it at another host (tests: this machine)
    private static String logPushUrl = "https://videocloud.cn-hangzhou.log.aliyuncs.com/logstores/";
    private static String trackVersion = "/track?APIVersion=0.6.0";

    /**
     * Maps each failed URL to how many replays of it have already failed; a fresh failure enters
     * at 0.
     */
    private static Map<String, Integer> failSendLogUrls = new HashMap<>();

    public static void sendActually(String logStore, Map<String, String> eventParam) {
        // The system property replaces only the base part; the store name and API version are
        // always appended.
        String logBaseUrl = System.getProperty("alivc.log.endpoint", logPushUrl) + logStore + trackVersion;
        String logFinalUrl = formatFinalUrl(logBaseUrl, eventParam);

        // Copying and clearing under the lock means concurrent callers do not replay the same
        // URLs, and the lock is not held during network calls.
        Map<String, Integer> tmpFailUrls = new HashMap<>();
        synchronized (LogSender.class) {
            tmpFailUrls.putAll(failSendLogUrls);
            failSendLogUrls.clear();
        }

        boolean sucess = sendLogRequest(logFinalUrl);
        // When the new send fails, the taken entries go back unchanged, with the new URL at count
        // 0, so nothing is replayed while sends are failing.
        if (!sucess) {
            synchronized (LogSender.class) {
                failSendLogUrls.putAll(tmpFailUrls);
                failSendLogUrls.put(logFinalUrl, 0);
            }
        } else {
            //之前缓存的请求发出去了
            if (!tmpFailUrls.isEmpty()) {
                for (String url : tmpFailUrls.keySet()) {
                    // The cache flag is appended after the existing query, so a replayed URL
                    // differs from the original only by this parameter.
                    boolean res = sendLogRequest(url + "&cache=true");
                    if (!res) {
                        int count = 0;
                        if (tmpFailUrls.containsKey(url)) {
                            count = tmpFailUrls.get(url);
                        }
                        count++;
                        // Example: a URL queued at 0 fails a replay, its count becomes 1 and it is
                        // requeued; the next failed replay makes it 2 and it is dropped.
                        if (count < 2) {
                            synchronized (LogSender.class) {
                                failSendLogUrls.put(url, count);
                            }
                        } else {
                            //丢弃这条
                            AlivcLog.w(TAG, "lost log : " + url);
                        }
                    }
                }
            }
        }
    }

    private static boolean sendLogRequest(String url){
        boolean sucess = false;
        try {
            // Any exception counts as a failed send.
            sucess = new HttpRequest(url).execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sucess;
    }

    private static String formatFinalUrl(String logBaseUrl, Map<String, String> alivcEventPublicParam) {
        StringBuilder finalUrl = new StringBuilder(logBaseUrl);
        finalUrl.append(formatParams(alivcEventPublicParam));
        return finalUrl.toString();
    }

    private static String formatParams(Map<String, String> allParams) {
        // A null or empty map leaves the URL as the base alone.
        if (allParams == null || allParams.size() <= 0) {
            return "";
        }
        StringBuilder argsStr = new StringBuilder();
        for (Map.Entry<String, String> entry : allParams.entrySet()) {
            // The one-argument URLEncoder.encode uses the platform default charset, and null or
            // empty values are sent as empty strings. Every pair starts with "&" because the base
            // already ends with a query string.
            String keyEncoded = URLEncoder.encode(entry.getKey());
            String value = entry.getValue();
            String valueEncoded = URLEncoder.encode(TextUtils.isEmpty(value) ? "" : value);
            argsStr.append("&").append(keyEncoded).append("=").append(valueEncoded);
        }
        return argsStr.toString();
    }
}
