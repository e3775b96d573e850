/*
 * Holds the parsed settings of one WebVTT cue: its region, vertical writing direction, line,
 * position and size as value-and-unit pairs, and the alignments for line, position and text. Each
 * nested enum pairs its constants with int codes and maps codes back with fromValue, and
 * WebVttAutoValue pairs a float with a WebVttValueType. A fresh instance has vertical and every
 * alignment INVALID, every value 0 with type INVALID, an empty region, and both flags false.
 */
package com.renvovan.player.utils.webVtt;

/**
 * 设置字幕的属性，设置字体显示的对齐方式以及在屏幕上的显示位置
 */
public class VttCueSetting {

    public boolean hasSettings = false;

    /**
     * 字幕显示区域
     */
    public String region = "";

    /**
     * 字幕显示横轴的显示方向
     */
    public WebVttVertical vertical = WebVttVertical.INVALID;

    public static enum WebVttVertical {
        //非竖排
        INVALID(-1),

        //竖排从右向左展示
        RL(0),

        //竖排从左向右展示
        LR(1);

        private final int value;

        private WebVttVertical(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Searches the constants linearly. An unknown code such as 7 returns INVALID, the same
         * result as an explicit -1, so callers never receive null.
         */
        public static WebVttVertical fromValue(int value) {
            for (WebVttVertical vertical : WebVttVertical.values()) {
                if (vertical.getValue() == value) {
                    return vertical;
                }
            }
            return INVALID;
        }
    }

    /**
     * 字幕竖轴的显示方向
     */
    public WebVttAutoValue line = new WebVttAutoValue();

    /**
     * 字幕显示对齐方式
     */
    public WebVttAlign lineAlign;

    /**
     * 对齐字幕在显示区域横轴的位置。
     */
    public WebVttAutoValue position;

    /**
     * 字幕在对齐后的显示位置
     */
    public WebVttAlign positionAlign;

    /**
     * 字幕显示区域的纵轴。
     */
    public WebVttAutoValue size;

    /**
     * 字幕居中方式
     */
    public WebVttAlign align;

    /**
     * Codes run from -1 for INVALID to 6 for TO_CENTER, and lineAlign, positionAlign and align all
     * use this type.
     */
    public static enum WebVttAlign{
        INVALID(-1),
        AUTO(0),
        LEFT(1),
        CENTER(2),
        RIGHT(3),
        START(4),
        END(5),
        TO_CENTER(6);

        private final int value;

        private WebVttAlign(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static WebVttAlign fromValue(int value){
            for(WebVttAlign align: WebVttAlign.values()){
                if(align.getValue() == value){
                    return align;
                }
            }
            return INVALID;
        }
    }

    public static enum WebVttCssFontWeight{
        INVALID(-1),
        NORMAL(0),
        BOLD(1);

        private final int value;

        private WebVttCssFontWeight(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Only -1, 0 and 1 are defined, so any other code, such as 2, maps to INVALID.
         */
        public static WebVttCssFontWeight fromValue(int value){
            for(WebVttCssFontWeight cssFontWeight: WebVttCssFontWeight.values()){
                if(cssFontWeight.getValue() == value){
                    return cssFontWeight;
                }
            }
            return INVALID;
        }
    }

    public static enum WebVttCssFontStyle{
        INVALID(-1),
        NORMAL(0),
        ITALIC(1);

        private final int value;

        private WebVttCssFontStyle(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static WebVttCssFontStyle fromValue(int value){
            for(WebVttCssFontStyle fontStyle: WebVttCssFontStyle.values()){
                if(fontStyle.getValue() == value){
                    return fontStyle;
                }
            }
            return INVALID;
        }
    }

    /**
     * Gives the unit of a WebVttAutoValue: percentage, pixels or a line number, with INVALID when
     * no unit is set.
     */
    public static enum WebVttValueType{
        INVALID(-1),
        PERCENTAGE(0),
        PX(1),
        LINE_NUMBER(2);

        private final int value;

        private WebVttValueType(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static WebVttValueType fromValue(int value){
            for(WebVttValueType valueType: WebVttValueType.values()){
                if(valueType.getValue() == value){
                    return valueType;
                }
            }
            return INVALID;
        }
    }

    /**
     * Mutable pair of a number and its unit; the same number differs by unit, so 50 with
     * PERCENTAGE is not 50 with PX. The no-argument constructor gives 0 with INVALID.
     */
    public static class WebVttAutoValue{

        private float value;

        private WebVttValueType type;

        public WebVttAutoValue(){
            value = 0;
            type = WebVttValueType.INVALID;
        }

        public WebVttAutoValue(float value, WebVttValueType valueType){
            this.value = value;
            this.type = valueType;
        }

        public float getValue() {
            return value;
        }

        public void setValue(float value) {
            this.value = value;
        }

        public WebVttValueType getType() {
            return type;
        }

        public void setType(WebVttValueType type) {
            this.type = type;
        }

        /**
         * Prints the number and then the unit, such as 50.0 PERCENTAGE, because float
         * concatenation keeps the decimal.
         */
        @Override
        public String toString() {
            return value + " " + type;
        }
    }

    public boolean snapToLines;

    /**
     * line already has its default from its field initializer, which runs before this body; the
     * constructor gives the remaining alignments and values their defaults.
     */
    public VttCueSetting(){
        lineAlign = WebVttAlign.INVALID;
        position = new WebVttAutoValue();
        positionAlign = WebVttAlign.INVALID;
        size = new WebVttAutoValue();
        align = WebVttAlign.INVALID;
        snapToLines = false;
    }

    @Override
    public String toString() {
        // Each WebVttAutoValue is appended through its own toString, so line shows as 0.0 INVALID
        // on a fresh instance.
        StringBuilder sb = new StringBuilder();
        sb.append("CueSetting{")
        .append("hasSettings=").append(hasSettings)
        .append(", region='").append(region).append('\'')
        .append(", vertical=").append(vertical)
        .append(", line=").append(line)
        .append(", lineAlign=").append(lineAlign)
        .append(", position=").append(position)
        .append(", positionAlign=").append(positionAlign)
        .append(", size=").append(size)
        .append(", align=").append(align)
        .append(", snapToLines=").append(snapToLines)
        .append('}');
        return sb.toString();
    }
}
