package com.renvovan.player.utils.ass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.style.ReplacementSpan;

/**
 * Draws a run of subtitle text with its background box, shadow and outline under the fill, the
 * way subtitle styles ask for them.
 */
public class BorderedSpan extends ReplacementSpan {

    /**
     * Extra room above the text for glyphs with marks above the line, as a share of the text size.
     */
    private static final float UPPER_GLYPH_EXTRA = 0.25f;

    public static class BorderStyle {
        public String fontName;
        public double fontSize;
        public int mPrimaryColour;
        public int mSecondaryColour;
        public int mOutlineColour;
        public int mBackColor;
        public int mOutlineWidth;
        public int mShadowWidth;
        public int mShadowColor;
        public boolean mBold;
        public boolean mItalic;
        public boolean mUnderline;
        public boolean mStrikeOut;
        public boolean isUpperGlyph;
    }

    private final BorderStyle mStyle;

    public BorderedSpan(BorderStyle style) {
        mStyle = style;
    }

    private Paint stylePaint(Paint base) {
        Paint paint = new Paint(base);
        // A size of zero or less keeps the base paint's text size.
        if (mStyle.fontSize > 0) {
            paint.setTextSize((float) mStyle.fontSize);
        }
        int typefaceStyle = Typeface.NORMAL;
        if (mStyle.mBold && mStyle.mItalic) {
            typefaceStyle = Typeface.BOLD_ITALIC;
        } else if (mStyle.mBold) {
            typefaceStyle = Typeface.BOLD;
        } else if (mStyle.mItalic) {
            typefaceStyle = Typeface.ITALIC;
        }
        // A null fontName gives the default family in the requested style.
        paint.setTypeface(Typeface.create(mStyle.fontName, typefaceStyle));
        paint.setUnderlineText(mStyle.mUnderline);
        paint.setStrikeThruText(mStyle.mStrikeOut);
        return paint;
    }

    /** Room the outline and shadow take beside the glyphs. */
    private int edge() {
        // Negative widths count as zero. For example, outline 2 and shadow 3 give an edge of 5.
        return Math.max(mStyle.mOutlineWidth, 0) + Math.max(mStyle.mShadowWidth, 0);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Paint p = stylePaint(paint);
        if (fm != null) {
            Paint.FontMetricsInt own = p.getFontMetricsInt();
            // This is a quarter of the text size, so 40px text gets 10px more room above.
            int above = mStyle.isUpperGlyph ? (int) (p.getTextSize() * UPPER_GLYPH_EXTRA) : 0;
            // top and ascent are negative, so subtracting moves them up. The line then reserves
            // room for the stroke and shadow above and below the glyphs.
            fm.top = own.top - edge() - above;
            fm.ascent = own.ascent - edge() - above;
            fm.descent = own.descent + edge();
            fm.bottom = own.bottom + edge();
            fm.leading = own.leading;
        }
        // The edge is added on both sides. For example, 100.2px of text with an edge of 5 gives
        // 111.
        return (int) Math.ceil(p.measureText(text, start, end)) + 2 * edge();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Paint p = stylePaint(paint);
        float textWidth = p.measureText(text, start, end);
        // Glyphs start after the outline. The shadow's share of the edge is left free on the
        // right, where the offset shadow lands.
        float textX = x + Math.max(mStyle.mOutlineWidth, 0);

        // Colour 0 is fully transparent, so no box is drawn.
        if (mStyle.mBackColor != 0) {
            Paint back = new Paint();
            back.setStyle(Paint.Style.FILL);
            back.setColor(mStyle.mBackColor);
            // The box spans the whole line band and the width that getSize reported, give or take
            // its rounding up.
            canvas.drawRect(x, top, x + textWidth + 2 * edge(), bottom, back);
        }

        // The draw order is shadow, then outline, then fill, so the fill always ends up on top.
        if (mStyle.mShadowWidth > 0) {
            Paint shadow = new Paint(p);
            shadow.setStyle(Paint.Style.FILL_AND_STROKE);
            // The shadow gets the outline's stroke width so its shape matches the outlined text.
            // It is offset by the shadow width on both axes.
            shadow.setStrokeWidth(Math.max(mStyle.mOutlineWidth, 0) * 2f);
            shadow.setColor(mStyle.mShadowColor);
            canvas.drawText(text, start, end, textX + mStyle.mShadowWidth, y + mStyle.mShadowWidth, shadow);
        }

        if (mStyle.mOutlineWidth > 0) {
            Paint outline = new Paint(p);
            outline.setStyle(Paint.Style.STROKE);
            outline.setStrokeJoin(Paint.Join.ROUND);
            // A stroke straddles the glyph edge, so doubling puts a full outline width outside it.
            // For example, width 2 gives a 4px stroke with 2px outside.
            outline.setStrokeWidth(mStyle.mOutlineWidth * 2f);
            outline.setColor(mStyle.mOutlineColour);
            canvas.drawText(text, start, end, textX, y, outline);
        }

        Paint fill = new Paint(p);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(mStyle.mPrimaryColour);
        canvas.drawText(text, start, end, textX, y, fill);
    }
}
