package com.renvovan.player.utils.webVtt;

/**
 * 字幕坐标属性
 */
public class VttLocationAttribute {
    public double posX;
    public double posY;
    public int mAlignment;
    /**
     * Share of the measured box that lies before posX and posY, from the cue's position and line
     * alignment (0.5 for center, 1 for right or end); getLayoutParams subtracts it.
     */
    public float boxShareX;
    public float boxShareY;
    public int marginL;
    public int marginR;
    public int marginV;
    public double mScaleX;
    public double mScaleY;
    public double mAngle;

    /**
     * These constants are 1 to 4, while WebVttAlign uses 4 to 6 for START, END and TO_CENTER.
     * Compare mAlignment only against these constants.
     */
    public static int ALIGN_START = 1;
    public static int ALIGN_CENTER = 2;
    public static int ALIGN_END = 3;
    public static int ALIGN_TO_CENTER = 4;

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VttLocationAttribute { ");
        sb.append("posX: ").append(posX).append(", ");
        sb.append("posY: ").append(posY).append(", ");
        sb.append("mAlignment: ").append(mAlignment).append(", ");
        sb.append("marginL: ").append(marginL).append(", ");
        sb.append("marginR: ").append(marginR).append(", ");
        sb.append("marginV: ").append(marginV).append(", ");
        sb.append("mScaleX: ").append(mScaleX).append(", ");
        sb.append("mScaleY: ").append(mScaleY).append(", ");
        sb.append("mAngle: ").append(mAngle);
        sb.append(" }");
        return sb.toString();
    }
}
