package com.aliyun.loader;

import com.aliyun.player.bean.ErrorInfo;

/**
 * 监听每一个不同的预加载事件
 */
public class OnPreloadListener {

    /**
     * 发生预加载任务错误发生时
     * @param taskId 预加载任务Id
     * @param urlOrVid 具体预加载的内容
     * @param errorInfo 错误信息
     */
    public void onError(String taskId,
                      String urlOrVid,
                      ErrorInfo errorInfo){}

    /**
     * 完成预加载任务时
     * @param taskId 预加载任务Id
     * @param urlOrVid 具体预加载的内容
     */
    public void onCompleted(String taskId,
                                String urlOrVid){}

    /**
     * 取消预加载任务时
     * @param taskId 预加载任务Id
     * @param urlOrVid 具体预加载的内容
     */
    public void onCanceled(String taskId,
                               String urlOrVid){}
}
