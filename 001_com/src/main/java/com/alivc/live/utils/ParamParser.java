package com.alivc.live.utils;

import java.util.Map;

/**
 * Reads numeric values from a string map, and converts between a long and raw bytes.
 */
public class ParamParser {
    /**
     * A null map, null name, missing key, null value or unparsable text all return 0, so callers
     * cannot tell these apart from a stored "0".
     */
    public static int getIntParam(Map<String, String> jsonObject, String strParamName) {
        if (jsonObject == null || strParamName == null)
            return 0;
        if (!jsonObject.containsKey(strParamName))
            return 0;
        String strValue = jsonObject.get(strParamName);
        if (strValue == null)
            return 0;
        int param = 0;
        try {
            param = Integer.parseInt(strValue);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
        return param;
    }

    public static long getLongParam(Map<String, String> jsonObject, String strParamName) {
        if (jsonObject == null || strParamName == null)
            return 0;
        if (!jsonObject.containsKey(strParamName))
            return 0;
        String strValue = jsonObject.get(strParamName);
        if (strValue == null)
            return 0;
        long param = 0;
        try {
            param = Long.parseLong(strValue);
        } catch (Throwable e) {
            e.printStackTrace();
            return 0;
        }
        return param;
    }

    /**
     * Little-endian: b[0] is the lowest byte, so {0x01, 0x02} gives 0x0201 = 513. An empty array
     * gives 0.
     */
    public static long bytesToLong(byte[] b) {
        long s = 0;
        for (int i = 0; i < b.length; i++) {
            s += (b[i] & 0xffL) << (8 * i);
        }
        return s;
    }

    /**
     * Big-endian: byteNum[0] holds the top byte, so 0x0102 becomes {0, 0, 0, 0, 0, 0, 0x01, 0x02}.
     */
    public static byte[] longToBytes(long num) {
        byte[] byteNum = new byte[8];
        for (int ix = 0; ix < 8; ++ix) {
            int offset = 64 - (ix + 1) * 8;
            byteNum[ix] = (byte) ((num >> offset) & 0xff);
        }
        return byteNum;
    }
}
