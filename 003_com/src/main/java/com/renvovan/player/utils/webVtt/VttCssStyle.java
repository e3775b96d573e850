/*
 * Holds one parsed WebVTT CSS rule: the selector parts that pick which cue text it applies to, and
 * the font, colour, alpha, spacing, outline, shadow, background and wrap values it carries.
 * styleFlags is a bit set built from the STYLE_HAS_ constants and starts at STYLE_NO_DEFAULTS,
 * which is zero. The DEFAULT_ constants and the pseudo-class names i and b are plain shared
 * values, and toString prints the style fields on one line.
 */
package com.renvovan.player.utils.webVtt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vtt 文件的样式，保存解析后的css样式信息
 */
public class VttCssStyle {

    /**
     * 无任何样式设置
     */
    public static final int STYLE_NO_DEFAULTS = 0;
    /**
     * 全样式设置
     */
    public static final int STYLE_FULLY_SET = 0xffff;
    /**
     * 设置font Name
     */
    public static final int STYLE_HAS_FONT_NAME = 0x1;
    /**
     * 设置字体大小
     */
    public static final int STYLE_HAS_FONT_SIZE = 0x2;

    /**
     * 设置字体颜色
     */
    public static final int STYLE_HAS_FONT_COLOR = 0x4;
    /**
     * 设置字体透明度
     */
    public static final int STYLE_HAS_FONT_ALPHA = 0x8;

    /**
     * 设置字体风格
     */
    public static final int STYLE_HAS_FONT_STYLE = 0x10;

    /**
     * 设置字体权重
     */
    public static final int STYLE_HAS_FONT_WEIGHT = 0x20;

    /**
     * 设置字体描边颜色
     */
    public static final int STYLE_HAS_OUTLINE_COLOR = 0x40;
    /**
     * 设置字体描边透明度
     */
    public static final int STYLE_HAS_OUTLINE_ALPHA = 0x80;
    /**
     * 设置字体描边宽度
     */
    public static final int STYLE_HAS_OUTLINE_WIDTH = 0x100;

    /**
     * 设置阴影颜色
     */
    public static final int STYLE_HAS_SHADOW_COLOR = 0x200;
    /**
     * 设置阴影透明度
     */
    public static final int STYLE_HAS_SHADOW_ALPHA = 0x400;
    /**
     * 设置阴影宽度
     */
    public static final int STYLE_HAS_SHADOW_WIDTH = 0x800;
    /**
     * 设置背景颜色
     */
    public static final int STYLE_HAS_BACKGROUND_COLOR = 0x1000;
    /**
     * 设置背景透明度
     */
    public static final int STYLE_HAS_BACKGROUND_ALPHA = 0x2000;

    /**
     * 设置换行信息
     */
    public static final int STYLE_HAS_WRAP_INFO = 0x4000;

    public static final String DEFAULT_STYLE_ID = "default_style_Id";

    public static final String DEFAULT_FONT_NAME = "Arial";

    public static final int DEFAULT_FONT_SIZE_PX = 20;

    public static final float DEFAULT_LINE_HEIGHT_VH = 0.0533f;

    public static final int DEFAULT_LINE_COUNT = 18;

    /**
     * As an int this literal is -1, with all 32 bits set; Integer.toHexString, as used in
     * toString, renders it as ffffffff.
     */
    public static final int DEFAULT_FONT_COLOR = 0xFFFFFFFF;

    public static final String PSEUDO_CLASS_ITALIC = "i";
    public static final String PSEUDO_CLASS_BOLD = "b";

    public String styleId;

    public static enum WrapStyle {
        STYLE_WRAP_DEFAULT(0),
        STYLE_WRAP_CHAR(1),
        STYLE_WRAP_NONE(2);

        private final int value;

        private WrapStyle(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Searches the three constants linearly. Any unknown code, such as 5, falls back to
         * STYLE_WRAP_DEFAULT instead of null, so an unknown code cannot be told apart from 0.
         */
        public static WrapStyle fromValue(int value) {
            for (WrapStyle style : WrapStyle.values()) {
                if (style.getValue() == value) {
                    return style;
                }
            }
            return STYLE_WRAP_DEFAULT;
        }
    }

    /**
     * Each STYLE_HAS_ constant is a distinct bit from 0x1 to 0x4000, so flags combine with | and
     * are tested with &. For example, a font name and a size together give 0x1 | 0x2 = 0x3.
     * STYLE_FULLY_SET, 0xffff, covers all fifteen of those bits plus 0x8000.
     */
    public int styleFlags = STYLE_NO_DEFAULTS;

    public String fontName;         //字体

    public String moniFontName;     //模拟字体

    public float fontSizePercent;   //字体百分比

    public int fontSizePx;          //字体大小(Px)

    public float fontSizeEm;        //字体大小(Em)

    public int fontColor;           //字体颜色

    public int fontAlpha;           //字体透明度

    public int spacing;             //字间距

    public boolean mBold;           //字体粗体

    public boolean mItalic;         //字体斜体

    public int outlineColor;        //描边颜色

    public int outlineAlpha;        //描边透明度

    public int outlineWidth;        //描边宽度

    public int shadowColor;         //阴影颜色

    public int shadowAlpha;         //阴影透明度

    public int shadowWidth;         //阴影宽度

    public int backgroundColor;     //背景颜色

    public int backgroundAlpha;     //背景透明度

    /**
     * Defaults to STYLE_WRAP_DEFAULT, the same value WrapStyle.fromValue falls back to.
     */
    public WrapStyle wrapInfo = WrapStyle.STYLE_WRAP_DEFAULT;       //自动换行样式

    public String selectorTagName;          //选择器Tag名

    /**
     * The selector collections start empty rather than null, so they can be added to or iterated
     * without a null check; selectorValid starts false.
     */
    public List<String> selectorClasses = new ArrayList<>();        //选择器具有的Class列表

    public Map<String, String> selectorAttributes = new HashMap<>();//选择器具有的属性

    public String selectorPseudoElement;    //选择器伪元素

    public List<String> selectorPseudoClasses = new ArrayList<>();    //选择器伪类

    public boolean selectorValid;

    @Override
    public String toString() {
        // Leaves out styleFlags and every selector field. Colours go through Integer.toHexString,
        // which drops leading zeros, so 0xFF prints #ff and 0xFF000000 prints #ff000000.
        return "StyleID: " + styleId +
                ", FontName: " + fontName +
                ", MoniFontName: " + moniFontName +
                ", FontSizePercent: " + fontSizePercent +
                ", FontSizePx: " + fontSizePx +
                ", FontSizeEm: " + fontSizeEm +
                ", FontColor: #" + Integer.toHexString(fontColor) +
                ", FontAlpha: " + fontAlpha +
                ", Spacing: " + spacing +
                ", mItalic: " + mItalic +
                ", mBold: " + mBold +
                ", OutlineColor: #" + Integer.toHexString(outlineColor) +
                ", OutlineAlpha: " + outlineAlpha +
                ", OutlineWidth: " + outlineWidth +
                ", ShadowColor: #" + Integer.toHexString(shadowColor) +
                ", ShadowAlpha: " + shadowAlpha +
                ", ShadowWidth: " + shadowWidth +
                ", BackgroundColor: #" + Integer.toHexString(backgroundColor) +
                ", BackgroundAlpha: " + backgroundAlpha +
                ", WrapInfo: " + wrapInfo;
    }

}
