/*
 * Carries one run of subtitle text together with the style it is drawn with: applied style ids, a
 * flag word, font, size, colours, bold, italic, underline, strike-out, outline, shadow, background
 * and border style. clone gives the copy its own styleIds list, isSameStyle compares styles while
 * ignoring the text, and toString prints the fields on one line.
 */
package com.renvovan.player.utils.webVtt;

import java.util.ArrayList;

public class VttContentAttribute {
    public String text;
    /**
     * Starts as an empty list rather than null.
     */
    public ArrayList<String> styleIds = new ArrayList<>();
    public int styleFlags;

    public String fontName;
    public String moniFontName;
    public double fontSizePx;
    public int mPrimaryColour;
    public int mSecondaryColour;
    public boolean mBold;
    public boolean mItalic;
    public boolean mUnderline;
    public int mOutlineColour;
    public int mOutlineWidthPx;
    public int mShadowColor;
    public int mShadowWidthPx;
    public int mBackColour;
    public boolean mStrikeOut;
    public int mBorderStyle;

    @Override
    public VttContentAttribute clone() {
        VttContentAttribute attribute = new VttContentAttribute();
        attribute.text = text;
        attribute.styleIds = new ArrayList<>();
        attribute.styleIds.addAll(this.styleIds);
        attribute.styleFlags = styleFlags;
        attribute.fontName = fontName;
        attribute.fontSizePx = fontSizePx;
        attribute.mPrimaryColour = mPrimaryColour;
        attribute.mSecondaryColour = mSecondaryColour;
        attribute.mBold = mBold;
        attribute.mItalic = mItalic;
        attribute.mUnderline = mUnderline;
        attribute.mOutlineColour = mOutlineColour;
        attribute.mOutlineWidthPx = mOutlineWidthPx;
        attribute.mShadowColor = mShadowColor;
        attribute.mShadowWidthPx = mShadowWidthPx;
        attribute.mBackColour = mBackColour;
        attribute.mStrikeOut = mStrikeOut;
        attribute.mBorderStyle = mBorderStyle;
        return attribute;
    }

    /**
     * 判断是否是同等样式
     *
     * @param contentAttribute 属性信息
     * @return 是否相同
     */
    public boolean isSameStyle(VttContentAttribute contentAttribute) {
        if (contentAttribute == null) {
            return false;
        }
        // Neither text, styleFlags nor moniFontName is compared. styleIds must hold the same ids
        // in the same order, as ArrayList.equals requires, and fontSizePx must match exactly. A
        // null fontName on this object throws NullPointerException, while a null fontName on the
        // argument just gives false.
        return styleIds.equals(contentAttribute.styleIds) && fontName.equals(contentAttribute.fontName)
                && fontSizePx == contentAttribute.fontSizePx
                && mPrimaryColour == contentAttribute.mPrimaryColour
                && mSecondaryColour == contentAttribute.mSecondaryColour
                && mBold == contentAttribute.mBold
                && mItalic == contentAttribute.mItalic
                && mUnderline == contentAttribute.mUnderline
                && mStrikeOut == contentAttribute.mStrikeOut
                && mOutlineColour == contentAttribute.mOutlineColour
                && mOutlineWidthPx == contentAttribute.mOutlineWidthPx
                && mShadowColor == contentAttribute.mShadowColor
                && mShadowWidthPx == contentAttribute.mShadowWidthPx
                && mBackColour == contentAttribute.mBackColour
                && mBorderStyle == contentAttribute.mBorderStyle;
    }

    @Override
    public String toString() {
        // Prints styleIds under the label overrideStyle and leaves out styleFlags and
        // moniFontName.
        return "ContentAttribute{" +
                "text='" + text + '\'' +
                ", overrideStyle='" + styleIds.toString() + '\'' +
                ", fontName='" + fontName + '\'' +
                ", fontSizePx=" + fontSizePx +
                ", mPrimaryColour=" + mPrimaryColour +
                ", mSecondaryColour=" + mSecondaryColour +
                ", mBold=" + mBold +
                ", mItalic=" + mItalic +
                ", mUnderline=" + mUnderline +
                ", mStrikeOut=" + mStrikeOut +
                ", mOutlineColour=" + mOutlineColour +
                ", mOutlineWidthPx=" + mOutlineWidthPx +
                ", mBorderStyle=" + mBorderStyle +
                ", mBackColour=" + mBackColour +
                ", mShadowColor=" + mShadowColor +
                ", mShadowWidthPx=" + mShadowWidthPx +
                '}';
    }
}
