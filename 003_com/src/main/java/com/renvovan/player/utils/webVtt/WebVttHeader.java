/*
 * Holds a parsed WebVTT header: a default style plus styles and regions looked up by id. The maps
 * start empty rather than null, and getStyle and getRegion return null for an unknown id. The
 * setters take Object and cast it.
 */
package com.renvovan.player.utils.webVtt;

import java.util.HashMap;
import java.util.Map;

public class WebVttHeader {
    VttCssStyle                 mDefaultStyle = new VttCssStyle();
    Map<String, VttCssStyle>    mStyleMap     = new HashMap<>();
    Map<String, VttRegion>      mRegionMap    = new HashMap<>();
    
    /**
     * Returns Object rather than VttCssStyle, so callers must cast the result.
     */
    public Object getDefaultStyle() {
        return mDefaultStyle;
    }

    public void setDefaultStyle(Object dstyle) {
        this.mDefaultStyle = (VttCssStyle) dstyle;
    }

    public void setStyleMap(Object smap) {
        this.mStyleMap = (Map<String, VttCssStyle>) smap;
    }

    public void setRegionMap(Object rmap) {
        this.mRegionMap = (Map<String, VttRegion>) rmap;
    }

    public Object getStyleMap() {
        return mStyleMap;
    }

    public VttCssStyle getStyle(String styleId) {
        return mStyleMap.get(styleId);
    }

    public Object getRegionMap() {
        return mRegionMap;
    }

    public VttRegion getRegion(String regionId) {
        return mRegionMap.get(regionId);
    }
}
