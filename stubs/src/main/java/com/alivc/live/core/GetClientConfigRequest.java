package com.alivc.live.core;

/**
 * Stand-in for the client A/V configuration request to the vendor's server, which cannot be had
 * (no address for it exists in the code). It returns no config, so the engine keeps its defaults.
 */
public class GetClientConfigRequest {

    /** Blocking in the original; an empty result means "keep the engine defaults". */
    public String requestConfig() {
        return "";
    }

    public void stop() {
    }
}
