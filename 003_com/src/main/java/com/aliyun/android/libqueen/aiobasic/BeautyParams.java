/*
 * Integer keys for four beauty parameters, held as int constants on an annotation retained only in
 * source; the keys are not consecutive.
 */
package com.aliyun.android.libqueen.aiobasic;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface BeautyParams {
    final static public int kBPSkinBuffing     = 1;   /// <磨皮
    final static public int kBPSkinSharpen     = 2;   /// <锐化
    final static public int kBPSkinWhitening   = 3;   /// <美白
    final static public int kBPSkinRed         = 14;   /// <红润
}
