/*
 * Runs preload tasks through one lazily created instance that forwards add, cancel, pause and
 * resume to native static methods. addTask files the caller's listener under the task id that
 * native code returns, and native code later reports back through the static onError, onCompleted
 * and onCanceled callbacks. Each callback posts its work to the main looper, so listeners run on
 * the main thread and the listener map is read there. Completion removes the listener and cancels
 * the task. An error cancels the task unless its code is MEDIALOADER_ERROR_ADDED, and cancellation
 * removes the listener.
 */
package com.aliyun.loader;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.player.bean.ErrorCode;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.utils.f;
import com.renvovan.player.utils.NativeUsed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通过MediaLoaderV2来实现预加载功能，视频源可以是VidAuth、VidSts或UrlSource
 */
public class MediaLoaderV2 {

    static{
        f.f();
    }

    static public void loadClass(){

    }

    private static final String TAG = MediaLoaderV2.class.getSimpleName();


    private static MediaLoaderV2 sInstance = null;

    private MediaLoaderV2() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static MediaLoaderV2 getInstance(){
        if(sInstance == null){
            synchronized (MediaLoaderV2.class) {
                if(sInstance == null) {
                    sInstance = new MediaLoaderV2();
                }
            }
        }
        return sInstance;
    }

    private native static String nAddTask(Object mediaLoaderTask);

    private native static void nCancelTask(String taskId);

    private native static void nPauseTask(String taskId);

    private native static void nResumeTask(String taskId);



    /**
     * Every callback shares this handler, so listener calls run on the main thread whatever thread
     * the native layer calls from.
     */
    static Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * 预加载任务的监听器映射表，每一个预加载任务都可以配置一个监听器
     */
    private final Map<String, OnPreloadListener> listenerMap = new ConcurrentHashMap<>();


    /**
     * 向预加载器添加一个预加载任务
     * @param task 具体预加载任务的内容
     * @param onPreloadListener 预加载状态监听器
     */
    public String addTask(PreloadTask task, OnPreloadListener onPreloadListener){
        // Returns null and adds nothing when f.b() is false. ConcurrentHashMap rejects null keys
        // and values, so a null listener or a null task id throws NullPointerException on put.
        if(!f.b()) return null;
        String taskId = nAddTask(task);
        listenerMap.put(taskId, onPreloadListener);
        return taskId;
    }

    /**
     * 通过预加载任务Id来取消预加载
     * @param taskId 预加载任务Id
     */
    public void cancelTask(String taskId){
        if(!f.b()) return;
        nCancelTask(taskId);
    }

    /**
     * 通过预加载任务Id来暂停预加载
     * @param taskId 预加载任务Id
     */
    public void pauseTask(String taskId){
        if(!f.b()) return;
        nPauseTask(taskId);
    }

    /**
     * 通过预加载任务Id来重新开始预加载
     * @param taskId 预加载任务Id
     */
    public void resumeTask(String taskId){
        if(!f.b()) return;
        nResumeTask(taskId);
    }

    @NativeUsed
    private static void onError(String taskId, String urlOrVid, int code,String msg){
        // Searches ErrorCode linearly for the native int code; a code with no match becomes
        // ERROR_UNKNOWN.
        ErrorCode errorCode = ErrorCode.ERROR_UNKNOWN;
        for (ErrorCode item : ErrorCode.values()){
            if (item.getValue() == code) {
                errorCode = item;
                break;
            }
        }

        // errorCode is reassigned in the loop, so the Runnable needs this final copy to capture
        // it.
        final ErrorCode finalErrorCode = errorCode;
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnPreloadListener listener =  MediaLoaderV2.getInstance().listenerMap.get(taskId);
                if (listener != null) {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.setCode(finalErrorCode);
                    errorInfo.setMsg(msg);
                    listener.onError(taskId, urlOrVid, errorInfo);
                }
                // Every other error code also cancels the task, and the listener stays in the map.
                if (code!=ErrorCode.MEDIALOADER_ERROR_ADDED.getValue()){
                    MediaLoaderV2.getInstance().cancelTask(taskId);
                }

            }
        });
    }

    @NativeUsed
    private static void onCompleted(String taskId, String urlOrVid){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                MediaLoaderV2 instance = MediaLoaderV2.getInstance();
                OnPreloadListener listener = instance.listenerMap.get(taskId);
                if(listener != null) {
                    listener.onCompleted(taskId, urlOrVid);
                }
                // Removing the listener before cancelling means any later callback for this id
                // finds no listener.
                instance.listenerMap.remove(taskId);
                MediaLoaderV2.getInstance().cancelTask(taskId);
            }
        });
    }

    @NativeUsed
    private static void onCanceled(String taskId, String urlOrVid){
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                MediaLoaderV2 instance = MediaLoaderV2.getInstance();
                OnPreloadListener listener = instance.listenerMap.get(taskId);
                if(listener != null) {
                    listener.onCanceled(taskId, urlOrVid);
                }
                instance.listenerMap.remove(taskId);
            }
        });
    }
}
