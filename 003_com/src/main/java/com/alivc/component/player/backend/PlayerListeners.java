/*
 * Builds reflective proxies for the external player SDK's listener interfaces and turns each
 * callback into a BGMPlayerEventJNI event. Each factory method names an interface by string and
 * passes an InvocationHandler to ReflectionUtility.newProxyContext. It gets back a ReflectTarget
 * whose fields ReflectAliPlayer hands to the player's setter. Bean data is read by method or field
 * name through ReflectionUtility, so nothing here links against the SDK at compile time.
 */
package com.alivc.component.player.backend;

import com.alivc.component.player.BGMPlayerEventJNI;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class PlayerListeners  {
    /**
     * Stores the handle in BGMPlayerEventJNI's shared static, so every proxy built here reports to
     * the same native listener.
     */
    public void setListenerHandler(long native_handler) {
        BGMPlayerEventJNI.setListenerHandler(native_handler);
    }

    public ReflectTarget createInfoListener() {
        return ReflectionUtility.newProxyContext(
                "com.aliyun.player.IPlayer$OnInfoListener" ,
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                        if (method.getName() == "onInfo") {
                            Object infoBean = args[0];
                            // The info code is resolved in two steps: getCode returns a code
                            // object, and its getValue gives the int compared below.
                            Object infoCode = ReflectionUtility.invokeMethod(
                                    infoBean,
                                    "com.aliyun.player.bean.InfoBean",
                                    "getCode");
                            int code = (Integer)ReflectionUtility.invokeMethod(
                                    infoCode,
                                    "com.aliyun.player.bean.InfoCode",
                                    "getValue");
                            // Only info code 2 is forwarded, as a progress event whose position is
                            // the bean's extra value; every other info is ignored.
                            if (code == 2) {
                                // BGMPlayerEventJNI adds the total from BGMPlayerJNI.getDuration,
                                // which for this backend queries the SDK player.
                                BGMPlayerEventJNI.onPlayProgressEvent(
                                        (long)ReflectionUtility.invokeMethod(
                                                infoBean,
                                                "com.aliyun.player.bean.InfoBean",
                                                "getExtraValue"));
                            }
                            return null;
                        }
                        return null;
                    }
                });
    }

    public ReflectTarget createStateListener() {
        return ReflectionUtility.newProxyContext(
                "com.aliyun.player.IPlayer$OnStateChangedListener",
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                        if (method.getName() == "onStateChanged") {
                            // The SDK's state int is forwarded unchanged, so its values are
                            // whatever the SDK reports, not the constants CodecPlayer uses.
                            BGMPlayerEventJNI.onStateChangedEvent((int)args[0]);
                        }
                        return null;
                    }
                });
    }

    public ReflectTarget createErrorListener() {
        return ReflectionUtility.newProxyContext(
                "com.aliyun.player.IPlayer$OnErrorListener",
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                        if (method.getName() == "onError") {
                            Object errorInfo = args[0];

                            // The int code comes from the code object's getValue, and message and
                            // extra come from getMsg and getExtra, giving the same three arguments
                            // CodecPlayer passes to onErrorEvent.
                            Object errorCode = ReflectionUtility.invokeMethod(
                                    errorInfo,
                                    "com.aliyun.player.bean.ErrorInfo",
                                    "getCode");

                            BGMPlayerEventJNI.onErrorEvent(
                                    (int)ReflectionUtility.invokeMethod(
                                            errorCode,
                                            "com.aliyun.player.bean.ErrorCode",
                                            "getValue"),
                                    (String)ReflectionUtility.invokeMethod(
                                            errorInfo,
                                            "com.aliyun.player.bean.ErrorInfo",
                                            "getMsg"),
                                    (String)ReflectionUtility.invokeMethod(
                                            errorInfo,
                                            "com.aliyun.player.bean.ErrorInfo",
                                            "getExtra"));
                        }
                        return null;
                    }
                });
    }

    public ReflectTarget createRenderListener() {
        return ReflectionUtility.newProxyContext(
                "com.aliyun.player.IPlayer$OnRenderFrameCallback",
                new InvocationHandler() {
                    @Override
                    public Object invoke(Object o, Method method, Object[] args) throws Throwable {
                        if (method.getName() == "onRenderFrame") {
                            Object frame_info = args[0];
                            // Frame data is read from public fields of the frame info object
                            // rather than through getters; only frames whose frameType is 2 are
                            // passed on as audio.
                            int frameType = ReflectionUtility.getIntField(
                                    frame_info,
                                    "com.renvovan.player.utils.FrameInfo",
                                    "frameType");
                            if (frameType == 2) {
                                // The native result becomes the callback's return value; frames of
                                // any other type return false.
                                return BGMPlayerEventJNI.onRenderAudioFrameEvent(
                                        (byte[][])ReflectionUtility.getObjectField(
                                                frame_info,
                                                "com.renvovan.player.utils.FrameInfo",
                                                "audio_data"),
                                        ReflectionUtility.getLongField(
                                                frame_info,
                                                "com.renvovan.player.utils.FrameInfo",
                                                "pts"),
                                        ReflectionUtility.getIntField(
                                                frame_info,
                                                "com.renvovan.player.utils.FrameInfo",
                                                "audio_format"),
                                        ReflectionUtility.getIntField(
                                                frame_info,
                                                "com.renvovan.player.utils.FrameInfo",
                                                "audio_nb_samples"),
                                        ReflectionUtility.getIntField(
                                                frame_info,
                                                "com.renvovan.player.utils.FrameInfo",
                                                "audio_channels"),
                                        ReflectionUtility.getIntField(
                                                frame_info,
                                                "com.renvovan.player.utils.FrameInfo",
                                                "audio_sample_rate")
                                );
                            }
                            return false;
                        }
                        return null;
                    }
                });
        }
}
