package com.alivc.live.pusher;

/**
 * Callbacks reporting push start and stop times; subclasses must implement both methods.
 */
public abstract class PushTimeListener {

    /**
     * 开始推流时间
     *
     * @param pushTime 推流时间
     */
    public abstract void onStartTime(long pushTime);

    /**
     * 停止推流时间
     *
     * @param stopTime 停止时间
     */
    public abstract void onStopTime(long stopTime);

}
