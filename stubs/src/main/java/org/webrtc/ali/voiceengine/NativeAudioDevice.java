package org.webrtc.ali.voiceengine;

import java.lang.reflect.Method;

/**
 * STAND-IN for the native audio device of the push and RTC engines (not rebuilt): as the device
 * does, it makes the routing component {@link WebRtcAudioManager} with the engine's handle, the
 * business and the default route, reads the device's parameters, routes the speakerphone and
 * disposes the component at stop. The component's entry points are private (called from native),
 * so they are reached by reflection.
 */
public class NativeAudioDevice {
    private final WebRtcAudioManager manager;

    public NativeAudioDevice(long handle, int businessOrdinal, boolean defaultSpeaker, int recordChannels, int playoutChannels) {
        manager = new WebRtcAudioManager(handle, businessOrdinal, defaultSpeaker);
        call("updateAudioParameters", true, false);
        call("init");
        call("getAudioRecordParameters", true, recordChannels);
        call("getAudioPlayoutParameters", true, playoutChannels);
    }

    public void enableSpeakerphone(boolean on) {
        call("enableSpeakerphone", on);
    }

    public void dispose() {
        call("dispose");
    }

    private void call(String name, Object... args) {
        for (Method method : WebRtcAudioManager.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                try {
                    method.setAccessible(true);
                    method.invoke(manager, args);
                    return;
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot call " + name, e);
                }
            }
        }
        throw new IllegalStateException("no audio device call " + name);
    }
}
