/*
 * Base task that keeps one fixed result callback, set at construction, visible to subclasses.
 */
package com.aliyun.common.callback;

import com.aliyun.common.task.BaseTask;

/**
 * 携带回调的任务
 */
public abstract class CallbackTask<T> extends BaseTask {

    protected final Callback<T> callback;

    public CallbackTask(Callback<T> callback) {
        this.callback = callback;
    }
}
