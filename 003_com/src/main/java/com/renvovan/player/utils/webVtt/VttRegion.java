/*
 * Plain data holder for one WebVTT region: its id, width as a percentage, line count, scroll
 * limit, anchor points in region and viewport terms, and scroll mode. All fields are public and
 * mutable, with no setters or checks, so whoever fills them in decides the values.
 */
package com.renvovan.player.utils.webVtt;

public class VttRegion {
    /* VttRegion 设置项中的id，是唯一标识  */
    public String regionId;
    /* 区域的宽度与WebVTT渲染区域的宽度的百分比 */
    public float width = 0;
    /* 区域的行数number */
    public int lines;
    /* 当scroll取值为up时，设置该区域内视频时间轴每秒钟最大滚动行数 */
    public int lineMaxScroll;
    /* 区域的锚点x轴坐标，相对于WebVTT渲染区域的宽度的百分比（与viewportAnchorX同样的锚点）*/
    public float regionAnchorX;
    /* 区域的锚点y轴坐标，相对于WebVTT渲染区域的高度的百分比（与viewportAnchorY同样的锚点）*/
    public float regionAnchorY;
    /* 视频渲染区域的锚点x值 */
    public float viewportAnchorX;
    /* 视频渲染区域的锚点y值 */
    public float viewportAnchorY;
    /* WebVTT区域内的滚动设置 "up"(向上滚动) */
    public String scroll;

    @Override
    public String toString() {
        // Builds a debug string in which regionId and scroll are wrapped in single quotes, so null
        // String fields print as 'null'.
        return "VttRegion{" +
                "regionId='" + regionId + '\'' +
                ", width=" + width +
                ", lines=" + lines +
                ", lineMaxScroll=" + lineMaxScroll +
                ", regionAnchorX=" + regionAnchorX +
                ", regionAnchorY=" + regionAnchorY +
                ", viewportAnchorX=" + viewportAnchorX +
                ", viewportAnchorY=" + viewportAnchorY +
                ", scroll='" + scroll + '\'' +
                '}';
    }
}
