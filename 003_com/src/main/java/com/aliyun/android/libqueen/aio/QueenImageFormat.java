package com.aliyun.android.libqueen.aio;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that names a buffer's image format (0, 1, 2 or 4, as the engine reads them).
 */
@Retention(RetentionPolicy.SOURCE)
public @interface QueenImageFormat {
}
