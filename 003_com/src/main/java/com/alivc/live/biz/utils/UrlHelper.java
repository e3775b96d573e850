/*
 * String helpers for push stream URLs: trimming, checking the protocol prefix and removing the
 * query part.
 */
package com.alivc.live.biz.utils;

import android.text.TextUtils;

import com.alivc.live.annotations.AlivcLiveStreamProtocol;

import java.net.URI;

public class UrlHelper {

    public static String trimOrNull(String s) {
        return s == null ? null : s.trim();
    }

    /**
     * 校验推流地址
     * @param url
     * @return 校验通过，true，否则，false
     */
    public static boolean isValidStreamUrl(String url) throws IllegalArgumentException {

        // A null URL fails, and a URL padded with spaces is checked by its trimmed form.
        String url1 = UrlHelper.trimOrNull(url);
        if (TextUtils.isEmpty(url1)) {
            return false;
        }
        // Only the three protocol prefixes are accepted; the check looks only at the start of the
        // string and does no further parsing.
        if (url1.startsWith(AlivcLiveStreamProtocol.AlivcLiveStreamRtmp.getPrefix()) ||
                url1.startsWith(AlivcLiveStreamProtocol.AlivcLiveStreamRts.getPrefix()) ||
                url1.startsWith(AlivcLiveStreamProtocol.AlivcLiveStreamRtc.getPrefix())) {
            return true;
        }
        return false;
    }

    public static String stripUrlQuery(String url) {

        if (TextUtils.isEmpty(url)) {
            return url;
        }

        try {
            URI input = new URI(url);
            URI uri = new URI(input.getScheme(), input.getAuthority(), input.getPath(), null, input.getFragment());
            return uri.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // A string that URI cannot parse is returned unchanged.
            return url;
        }
    }
}
