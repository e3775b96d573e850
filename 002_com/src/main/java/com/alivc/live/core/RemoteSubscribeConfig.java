/*
 * Plain holder that pairs a publisher and a URL with flags for which camera, screen and audio
 * streams to subscribe.
 */
package com.alivc.live.core;

import org.webrtc.alirtcInterface.PublisherInfo;

public class RemoteSubscribeConfig {
    public PublisherInfo publisherInfo;
    public String url;

    public boolean cameraToSubscribe;
    public boolean screenToSubscribe;
    public boolean audioToSubscribe;
    public boolean preferCameraMaster;
}
