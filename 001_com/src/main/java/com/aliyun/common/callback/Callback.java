package com.aliyun.common.callback;

/**
 * 任务回调接口
 */
public interface Callback<T> {

    /**
     * 返回结果
     */
    void onResult(T t);
}
