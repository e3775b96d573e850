package com.alivc.live.utils;

import android.text.TextUtils;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * Push and play URL helpers. An RTC URL has the form
 * {@code artc://host/push/<channelId>?sdkAppId=..&userId=..&timestamp=..&token=..}: the last path
 * segment names the channel (for an RTS URL, the stream) and the query carries the auth parameters.
 */
public class UrlUtils {

    /** Key under which parseUrlParams stores the last path segment. */
    private static final String KEY_CHANNEL_ID = "channelId";

    /** Channel and user ids: letters, digits, '-' and '_', at most 64 characters. */
    private static final Pattern ID_PATTERN = Pattern.compile("^[A-Za-z0-9_-]{1,64}$");

    private UrlUtils() {
    }

    /**
     * A URL as the pusher passes it on: surrounding whitespace removed; null stays null.
     */
    public static String formatUrl(String url) {
        return url == null ? null : url.trim();
    }

    /**
     * A URL as the player passes it on; the same form as formatUrl.
     */
    public static String normalizeUrl(String url) {
        return formatUrl(url);
    }

    /**
     * The query parameters of url (values URL-decoded), plus the last path segment under
     * "channelId" unless the query already names one. Empty for a null or empty url.
     */
    public static HashMap<String, String> parseUrlParams(String url) {
        HashMap<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        String path = url;
        int queryStart = url.indexOf('?');
        if (queryStart >= 0) {
            path = url.substring(0, queryStart);
            // split drops trailing empty strings, and the check below skips empty pairs such as
            // the middle of "a=1&&b=2".
            for (String pair : url.substring(queryStart + 1).split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                // A key without '=' gets an empty value. When a key repeats, the last occurrence
                // overwrites the earlier ones.
                String key = eq >= 0 ? pair.substring(0, eq) : pair;
                String value = eq >= 0 ? pair.substring(eq + 1) : "";
                // Keys and values are both decoded, so "a%20b" and "a+b" both become "a b".
                params.put(decode(key), decode(value));
            }
        }
        int schemeEnd = path.indexOf("://");
        // Skips past "://" so the scheme's slashes are not mistaken for the last path separator.
        String rest = schemeEnd >= 0 ? path.substring(schemeEnd + 3) : path;
        int lastSlash = rest.lastIndexOf('/');
        if (lastSlash >= 0 && lastSlash < rest.length() - 1 && !params.containsKey(KEY_CHANNEL_ID)) {
            params.put(KEY_CHANNEL_ID, rest.substring(lastSlash + 1));
        }
        return params;
    }

    public static String getChannelId(HashMap<String, String> params) {
        return params == null ? null : params.get(KEY_CHANNEL_ID);
    }

    /**
     * 0 for null or text that is not a number.
     */
    public static long parseLong(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            // Trims first. Decimals such as "12.5" and values beyond the long range throw
            // NumberFormatException and give 0.
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static long parseTimestamp(String value) {
        return parseLong(value);
    }

    /**
     * All four ids present and a positive timestamp.
     */
    public static boolean checkAuthParams(String channelId, String userId, String appId, String token, long timestamp) {
        // Checks presence only, not the isValidId format, and rejects a zero or negative
        // timestamp.
        return !TextUtils.isEmpty(channelId) && !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appId)
                && !TextUtils.isEmpty(token) && timestamp > 0;
    }

    public static boolean isValidParams(String channelId, String userId, String appId, String token, long timestamp) {
        return checkAuthParams(channelId, userId, appId, token, timestamp);
    }

    public static boolean isValidId(String id) {
        // Also rejects the empty string and anything longer than 64 characters.
        return id != null && ID_PATTERN.matcher(id).matches();
    }

    /**
     * Lower-case hex MD5 of the UTF-8 text; "" for null.
     */
    public static String hash(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff keeps negative bytes from sign-extending, and %02x pads each
                // byte, so the result is always 32 hex characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            // A malformed escape such as "%zz" makes URLDecoder throw, and the raw text is kept
            // instead.
            return text;
        }
    }
}
