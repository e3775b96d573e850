package com.aliyun.player.source;

/**
 * Stand-in for the outside player SDK's URL media source.
 */
public class UrlSource extends SourceBase {
    private String uri;

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }
}
