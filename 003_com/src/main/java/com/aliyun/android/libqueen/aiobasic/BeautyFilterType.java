/*
 * Integer codes for two beauty filters, skin buffing and whitening, held as constants of a
 * source-retained annotation.
 */
package com.aliyun.android.libqueen.aiobasic;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface BeautyFilterType {
    final static public int kSkinBuffing    = 0;   /// <磨皮滤镜
    final static public int kSkinWhiting    = 4;   /// <美白滤镜
}
