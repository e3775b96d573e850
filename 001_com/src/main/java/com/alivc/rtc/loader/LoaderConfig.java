/*
 * Holds loader version strings and two status flags. The original and upgrade versions start empty
 * and can be set. The base and fallback versions are fixed at "1" and "0" and have only getters.
 * The joined and upgraded flags start false and are changed through setters.
 */
package com.alivc.rtc.loader;

public class LoaderConfig {

    private String originalVersion = "";

    private String upgradeVersion = "";

    /**
     * Base and fallback have no setters, so each instance keeps these initial values for its whole
     * life.
     */
    private String baseVersion = "1";

    private String fallbackVersion = "0";

    private boolean joined = false;

    private boolean upgraded = false;


    public String getOriginalVersion() {
        return originalVersion;
    }

    public void setOriginalVersion(String originalVersion) {
        this.originalVersion = originalVersion;
    }

    public String getUpgradeVersion() {
        return upgradeVersion;
    }

    public void setUpgradeVersion(String upgradeVersion) {
        this.upgradeVersion = upgradeVersion;
    }

    public String getBaseVersion() {
        return baseVersion;
    }

    public String getFallbackVersion() {
        return fallbackVersion;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean getJoined() {
        return joined;
    }

    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
    }

    public boolean getUpgraded() {
        return upgraded;
    }

}
