/*
 * Converts one WebVTT cue's text into a styled, measured and positioned TextView taken from a
 * pool, using the header, region and cue settings parsed by WebVttUtils. setVttDialogue drives the
 * flow: it parses the cue and builds one content attribute per styled run. It resolves each run's
 * CSS, pseudo-class and defaults, and one location attribute from a region or the cue settings. It
 * then joins the runs into spans, measures the view and turns the location into RelativeLayout
 * margins and rules. The header, font map and video display size are held in fields, so set them
 * before calling setVttDialogue; each returned view goes back through dismiss.
 */
package com.renvovan.player.utils.webVtt;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvovan.player.utils.Logger;
import com.renvovan.player.utils.ass.BorderedSpan;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class WebVttResolver {
    private static final String TAG = "WebVttResolver";
    private Context mContext;
    /**
     * Keyed by the font name a style resolves to; getFinalStr uses the matching Typeface, or a
     * family-name TypefaceSpan when the name is absent or the map has been set to null.
     */
    private Map<String, Typeface> mFontTypeface = new HashMap<>();
    /**
     * Source of the views returned by setVttDialogue; dismiss hands them back so obtain can reuse
     * them.
     */
    private VttTextViewPool mTextViewPool;
    /**
     * Starts as an empty header so setVttDialogue can run before setVttHeader; every later cue is
     * resolved against whatever header was set last.
     */
    private WebVttHeader mVttHeader = new WebVttHeader();


    private static final int DEFAULT_VIDEO_WIDTH = -1;
    private static final int DEFAULT_VIDEO_HEIGHT = -1;

    /**
     * Both sizes stay -1 until setVttDialogue's caller passes the real size through
     * setVideoDisplaySize; every pixel value in this class scales from them.
     */
    private int videoDisplayWidth = DEFAULT_VIDEO_WIDTH;
    private int videoDisplayHeight = DEFAULT_VIDEO_HEIGHT;

    /**
     * Caps a cue's width at 70% of the display width, e.g. 1920 px gives a maxWidth of 1344 px.
     */
    private static final float DEFAULT_MAX_SHOWING_WIDTH_FACTOR = 0.70f;
    /**
     * Line-spacing multiplier used in place of 1.0 when any run holds a character from the range
     * that isContainsUpperGlyphCharacters checks.
     */
    public static final float DEFAULT_ENLARGE_LINE_SPACE_FACTOR = 1.25f;
    private static final float DEFAULT_LINE_SPACE_PIXELS = 0.0f;
    private static final float DEFAULT_LINE_SPACE_FACTOR = 1.0f;

    public WebVttResolver(Context context) {
        mContext = context;
        mTextViewPool = new VttTextViewPool(context);

    }

    public void destroy() {

    }

    /**
     * Replaces the whole map rather than merging into it; a null map is tolerated by getFinalStr.
     */
    public void setFontTypeMap(Map<String, Typeface> map) {
        mFontTypeface = map;
    }

    /**
     * The parsed header supplies the CSS styles, default style and regions looked up for each
     * later cue.
     */
    public void setVttHeader(String header) {
        mVttHeader = WebVttUtils.parseWebVttHeader(header);
    }

    /**
     * A null view is ignored; otherwise the view goes back to the pool and must not be shown again
     * by the caller.
     */
    public void dismiss(VttTextView textView) {
        if (textView != null) {
            mTextViewPool.recycle(textView);
        }
    }

    /**
     * Stored only; cues that were already built keep the layout computed from the old size.
     */
    public void setVideoDisplaySize(int width, int height) {
        this.videoDisplayWidth = width;
        this.videoDisplayHeight = height;
    }

    /**
     * Returns a pooled view with its text, max width, spacing and layout params set; the caller
     * adds it to a RelativeLayout and later passes it to dismiss.
     */
    public VttTextView setVttDialogue(String dialogue) {
        VttTextView textView = mTextViewPool.obtain();
        // The raw cue string is stored before parsing, so even the early return below hands back a
        // view that carries it.
        textView.setContent(dialogue);

        // Parsing uses the current header so cue identifiers and class names can be matched
        // against its styles and regions.
        WebVttDialogue vttDialogue = WebVttUtils.parseWebVttDialogue(mVttHeader, dialogue);
        Logger.d(TAG, "vttDialogue:" + vttDialogue.toString());
        // Cues whose content holds this marker return with only the raw content set: no text,
        // spans or layout params are applied.
        if (vttDialogue.mContent.contains("{\\p0}")) {
            Logger.e(TAG, "DrawingCommands not support");
            return textView;
        }

        // Both attribute holders start empty and are filled in place by solveAttributes.
        LinkedList<VttContentAttribute> contentAttributes = new LinkedList<>();
        VttLocationAttribute locationAttribute = new VttLocationAttribute();
        Logger.d(TAG, "contentAttributes: " + contentAttributes.toString());
        solveAttributes(contentAttributes, locationAttribute, vttDialogue, mVttHeader);

        // 最大宽度
        int maxWidth = (int) (videoDisplayWidth * DEFAULT_MAX_SHOWING_WIDTH_FACTOR);


        // AtomicBoolean acts only as a mutable out-flag so getFinalStr can report whether any run
        // needs the taller line spacing.
        AtomicBoolean isUpperGlyph = new AtomicBoolean(false);
        // Passing maxWidth lets bordered runs be pre-broken into lines that fit the same width the
        // view is limited to.
        SpannableStringBuilder finalStr = getFinalStr(contentAttributes, maxWidth, isUpperGlyph);
        
        // 应用文本样式
        textView.setText(finalStr, TextView.BufferType.SPANNABLE);
        // The same limit as the one used for line splitting, so the view's own wrapping and the
        // inserted line breaks agree.
        textView.setMaxWidth(maxWidth);
        
        Logger.d(TAG, "maxWidth: " + textView.getMaxWidth());

        // 禁用省略号
        textView.setEllipsize(null);
        
        // 允许多行（自动换行）
        textView.setSingleLine(false);
        // Centers each wrapped line within the view; where the view itself sits is decided by the
        // layout params below.
        textView.setGravity(Gravity.CENTER);

        // 设置行间距
        if (isUpperGlyph.get()) {
            Logger.d(TAG, "text hasUpperGlyph");
            // Extra spacing only ever grows the line height, adding no fixed pixels.
            textView.setLineSpacing(DEFAULT_LINE_SPACE_PIXELS, DEFAULT_ENLARGE_LINE_SPACE_FACTOR);
        } else {
            textView.setLineSpacing(DEFAULT_LINE_SPACE_PIXELS, DEFAULT_LINE_SPACE_FACTOR);
        }

        // 测量文本尺寸
        int widthSpec = View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST);
        // Width is bounded by maxWidth while height may grow freely, so a wrapped cue reports its
        // full height.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measuring before the view is attached gives the real box size that getLayoutParams needs
        // to offset centered or end-aligned cues.
        textView.measure(widthSpec, heightSpec);

        // Measured size includes the line spacing chosen above, so spacing must be set before
        // measure.
        float measuredWidth = textView.getMeasuredWidth();
        float measuredHeight = textView.getMeasuredHeight();
        Logger.d(TAG, "Initial measure - w: " + measuredWidth + ", h: " + measuredHeight);

        // 设置布局参数
        RelativeLayout.LayoutParams layoutParams = getLayoutParams(locationAttribute, measuredWidth, measuredHeight);
        // Layout params expect a RelativeLayout parent, since they rely on its alignment rules.
        textView.setLayoutParams(layoutParams);


        return textView;
    }

    /**
     * Builds one content attribute per non-empty split run and fills a single location attribute
     * for the whole cue.
     */
    private void solveAttributes(LinkedList<VttContentAttribute> attributes, VttLocationAttribute locationAttribute, WebVttDialogue vttDialogue, WebVttHeader vttHeader) {
        // content attribute
        for (int i = 0; i < vttDialogue.mSplitInfos.size(); ++i) {
            WebVttDialogue.SplitInfo splitInfo = vttDialogue.mSplitInfos.get(i);
            // Empty runs yield no attribute, so they add no text and no spans.
            if (TextUtils.isEmpty(splitInfo.content)) {
                continue;
            }
            VttContentAttribute attribute = new VttContentAttribute();
            attribute.text = splitInfo.content;
            for (int j = 0; j < splitInfo.styleIds.size(); ++j) {
                attribute.styleIds.add(splitInfo.styleIds.get(j));
            }

            // A non-empty cue identifier replaces every class id on every run, so each run is
            // styled only by the identifier's style.
            if (!vttDialogue.mIdentifier.isEmpty()) {
                // 查找额外class并应用，目前这里假设找到就作为唯一的styleId
                attribute.styleIds.clear();
                attribute.styleIds.add(vttDialogue.mIdentifier);
            }

            // Order matters: header styles first, then the b/i pseudo-class forces bold or italic
            // on top of them, then defaults fill only what is still unset.
            solveContentAttribute(attribute, vttHeader);
            applyPseudoClassToAttribute(attribute, splitInfo.pseudoClass);
            tryApplyDefaultContentAttribute(attribute);
            attributes.add(attribute);
        }

        // location attribute
        solveLocationAttribute(locationAttribute, vttDialogue, vttHeader);

        // Location is resolved once per cue, after all runs, and does not depend on their styles.
        Logger.d(TAG, "locationAttribute: " + locationAttribute.toString());
    }


    /**
     * Looks up every style id of the run in the header; because applyStyleToAttribute fills only
     * unset bits, the first matching style wins for each property.
     */
    private void solveContentAttribute(VttContentAttribute attribute, WebVttHeader vttHeader) {
        if (vttHeader == null) {
            Logger.d(TAG, "get a null header when solveContentAttribute");
            return;
        }
        Logger.d(TAG, "header: " + vttHeader.toString());
        // Tracks whether any id matched, so the default style is used only when none did.
        boolean setStyle = false;
        for (String styleId : attribute.styleIds) {
            VttCssStyle cssStyle = vttHeader.getStyle(styleId);
            if (cssStyle != null) {
                setStyle = true;
                applyStyleToAttribute(attribute, cssStyle);
            }
        }

        // With no matching id the header's default style is applied; if it sets no flags,
        // tryApplyDefaultContentAttribute still supplies font, size and color.
        if (!setStyle) {
            applyStyleToAttribute(attribute, vttHeader.mDefaultStyle);
        }
    }

    /**
     * Without cue settings the location stays untouched, so getLayoutParams centers the cue near
     * the bottom.
     */
    private void solveLocationAttribute(VttLocationAttribute attribute, WebVttDialogue vttDialogue, WebVttHeader vttHeader) {
        if (!vttDialogue.mCueSettings.hasSettings) {
            return;
        }

        // A named region found in the header takes precedence; an unknown region name falls back
        // to the cue's own line, position and align settings.
        if (!vttDialogue.mCueSettings.region.isEmpty()) {
            VttRegion vttRegion = vttHeader.getRegion(vttDialogue.mCueSettings.region);
            if (vttRegion != null) {
                applyRegionToAttribute(attribute, vttHeader.getRegion(vttDialogue.mCueSettings.region));
            } else {
                applyCueSettingToAttribute(attribute, vttDialogue.mCueSettings);
            }
        } else {
            applyCueSettingToAttribute(attribute, vttDialogue.mCueSettings);
        }
    }

    /**
     * A line or position value of zero or below counts as unset and leaves that axis to the
     * defaults in getLayoutParams.
     */
    private void applyCueSettingToAttribute(VttLocationAttribute attribute, VttCueSetting cueSetting) {
        if (!cueSetting.hasSettings) {
            return;
        }

        if (cueSetting.line.getValue() > 0) {
            attribute.posY = getPxFromAutoValue(cueSetting.line, videoDisplayHeight);
            attribute.boxShareY = getBoxShare(cueSetting.lineAlign);
        }

        if (cueSetting.position.getValue() > 0) {
            attribute.posX = getPxFromAutoValue(cueSetting.position, videoDisplayWidth);
            attribute.boxShareX = getBoxShare(cueSetting.positionAlign);
        }

        // START and LEFT map to start, RIGHT and END to end, CENTER to center; any other valid
        // value falls back to start.
        if (cueSetting.align != VttCueSetting.WebVttAlign.INVALID) {
            if (cueSetting.align == VttCueSetting.WebVttAlign.START || cueSetting.align == VttCueSetting.WebVttAlign.LEFT) {
                attribute.mAlignment = VttLocationAttribute.ALIGN_START;
            } else if (cueSetting.align == VttCueSetting.WebVttAlign.CENTER) {
                attribute.mAlignment = VttLocationAttribute.ALIGN_CENTER;
            } else if (cueSetting.align == VttCueSetting.WebVttAlign.RIGHT || cueSetting.align == VttCueSetting.WebVttAlign.END) {
                attribute.mAlignment = VttLocationAttribute.ALIGN_END;
            } else {
                attribute.mAlignment = VttLocationAttribute.ALIGN_START;
            }
        }
    }

    /**
     * Anchors the cue using region percentages. Example: display width 1000, region width 40%
     * gives 400 px; regionAnchorX 0 gives regionX 200; viewportAnchorX 10 adds 100 for posX 300,
     * the region's center, which ALIGN_TO_CENTER later turns into leftMargin 300 - w/2.
     */
    private void applyRegionToAttribute(VttLocationAttribute attribute, VttRegion vttRegion) {
        // A region width of zero or less leaves posX and the alignment unchanged.
        float regionWidth = videoDisplayWidth * vttRegion.width / 100.0f;
        boolean widthFine = regionWidth > 0;
        // regionAnchorX为0是默认值，表示regionX为左边界
        float regionX = regionWidth / 2 - regionWidth * vttRegion.regionAnchorX / 100;
        // Region placement sets the alignment to ALIGN_TO_CENTER, so the measured width is later
        // halved around posX.
        if (widthFine) {
            attribute.posX = regionX + videoDisplayWidth * vttRegion.viewportAnchorX / 100.0f;
            attribute.mAlignment = VttLocationAttribute.ALIGN_TO_CENTER;
        }

        // Region height is its line count times 0.0533 of the display height; e.g. 3 lines on 1000
        // px give 159.9 px.
        float regionHeight = videoDisplayHeight * 0.0533f * vttRegion.lines;
        boolean heightFine = regionHeight > 0;
        // regionAnchorY为0是默认值，表示regionY为上边界
        float regionY = regionHeight * vttRegion.regionAnchorY / 100;
        // With zero lines the vertical position stays unset and getLayoutParams anchors the cue to
        // the bottom.
        if (heightFine) {
            // Example: viewportAnchorY 90 on 1000 px with regionAnchorY 100 and 159.9 px height
            // gives posY 900 - 159.9 = 740.1.
            attribute.posY = videoDisplayHeight * vttRegion.viewportAnchorY / 100.0f - regionY;
        }
        Logger.d(TAG, "regionAnchorX: " + vttRegion.regionAnchorX + " regionAnchorY: " + vttRegion.regionAnchorY
                + " viewportAnchorX: " + vttRegion.viewportAnchorX + " viewportAnchorY: " + vttRegion.viewportAnchorY);
        Logger.d(TAG, "posX: " + attribute.posX + " posY: " + attribute.posY);
    }

    /**
     * The share of the cue box that lies before the point a line or position value names: half
     * for CENTER, all of it for RIGHT/END, none otherwise. The box is measured only later, so
     * getLayoutParams subtracts it. Example: line 80% on height 500 with CENTER and a 40 px box
     * gives a top of 380.
     */
    private static float getBoxShare(VttCueSetting.WebVttAlign align) {
        if (align == VttCueSetting.WebVttAlign.CENTER) {
            return 0.5f;
        } else if (align == VttCueSetting.WebVttAlign.RIGHT || align == VttCueSetting.WebVttAlign.END) {
            return 1f;
        }
        return 0f;
    }

    /**
     * Converts a line or position value to pixels along the given axis; a value of zero or below,
     * or an unknown unit, yields 0, which callers treat as unset.
     */
    private float getPxFromAutoValue(VttCueSetting.WebVttAutoValue autoValue, int videoDisplaySize) {
        if (autoValue.getValue() <= 0) {
            return 0f;
        }
        // Percentages scale by the axis size passed in, e.g. position 25% of width 1280 gives 320.
        if (autoValue.getType() == VttCueSetting.WebVttValueType.PERCENTAGE) {
            return videoDisplaySize * autoValue.getValue() / 100.0f;
        } else if (autoValue.getType() == VttCueSetting.WebVttValueType.PX) {
            return autoValue.getValue();
        }
        // Line number
        else if (autoValue.getType() == VttCueSetting.WebVttValueType.LINE_NUMBER) {
            // Line numbers always scale by the display height, whichever axis videoDisplaySize
            // describes.
            return autoValue.getValue() * 0.0533f * videoDisplayHeight;
        } else {
            return 0f;
        }
    }

    private float getFonSizePxFromCueSetting(VttCueSetting cueSetting) {
        if (!cueSetting.hasSettings || cueSetting.size.getValue() <= 0) {
            return 0;
        }
        if (cueSetting.size.getType() == VttCueSetting.WebVttValueType.PERCENTAGE) {
            return videoDisplayHeight * cueSetting.size.getValue() / 100.0f;
        } else if (cueSetting.size.getType() == VttCueSetting.WebVttValueType.LINE_NUMBER) {
            return videoDisplayHeight * cueSetting.size.getValue() * 0.0533f;
        } else if (cueSetting.size.getType() == VttCueSetting.WebVttValueType.PX) {
            return cueSetting.size.getValue();
        }
        return 0;
    }

    /**
     * Copies a CSS style into the run one property at a time, skipping properties the run already
     * has and properties the style does not set.
     */
    private void applyStyleToAttribute(VttContentAttribute attribute, VttCssStyle vttCssStyle) {
        if (vttCssStyle == null) {
            return;
        }
        // A style with no flags set contributes nothing, so the caller may still fall back to
        // defaults.
        if (vttCssStyle.styleFlags == 0) {
            Logger.d(TAG, "appleStyleToAttributes return due to style not set any value");
            return;
        }

        // font
        if (isContentAttributesShouldApply(attribute.styleFlags, vttCssStyle.styleFlags, 1)) {
            attribute.fontName = vttCssStyle.fontName;
            attribute.styleFlags |= 1;
        }

        // font size
        if (isContentAttributesShouldApply(attribute.styleFlags, vttCssStyle.styleFlags, 2)) {
            // Size sources are tried as px, then em, then percent; the size bit is marked even
            // when all three are zero, which stops the default size from being applied later.
            if (vttCssStyle.fontSizePx != 0) {
                attribute.fontSizePx = vttCssStyle.fontSizePx;
            } else if (vttCssStyle.fontSizeEm != 0) {
                // Example: 1.5em on a 1080 px display gives 1.5 × 0.0533 × 1080 ≈ 86.3 px.
                attribute.fontSizePx = vttCssStyle.fontSizeEm * 0.0533f * videoDisplayHeight;
            } else if (vttCssStyle.fontSizePercent != 0) {
                // Percent is read relative to the same base as 1em, so 100% equals 1em, about 57.6
                // px on 1080 px.
                attribute.fontSizePx = vttCssStyle.fontSizePercent * 0.0533f * videoDisplayHeight / 100.0f;
            }
            attribute.styleFlags |= 2;
        }

        // color
        if (isContentAttributesShouldApply(attribute.styleFlags, vttCssStyle.styleFlags, 4)) {
            attribute.mPrimaryColour = vttCssStyle.fontColor;
            attribute.styleFlags |= 4;
        }

        // italic
        if (isContentAttributesShouldApply(attribute.styleFlags, vttCssStyle.styleFlags, 0x10)) {
            attribute.mItalic = vttCssStyle.mItalic;
            attribute.styleFlags |= 0x10;
        }

        // bold
        if (isContentAttributesShouldApply(attribute.styleFlags, vttCssStyle.styleFlags, 0x20)) {
            attribute.mBold = vttCssStyle.mBold;
            attribute.styleFlags |= 0x20;
        }

        // outline color
        if (isContentAttributesShouldApply(attribute.styleFlags, vttCssStyle.styleFlags, 0x40)) {
            attribute.mOutlineColour = vttCssStyle.outlineColor;
            attribute.styleFlags |= 0x40;
        }

        // outline width
        if (isContentAttributesShouldApply(attribute.styleFlags, vttCssStyle.styleFlags, 0x100)) {
            attribute.mOutlineWidthPx = vttCssStyle.outlineWidth;
            attribute.styleFlags |= 0x100;
        }

        // shadow color
        if (isContentAttributesShouldApply(attribute.styleFlags, vttCssStyle.styleFlags, 0x200)) {
            attribute.mShadowColor = vttCssStyle.shadowColor;
            attribute.styleFlags |= 0x200;
        }

        // shadow width
        if (isContentAttributesShouldApply(attribute.styleFlags, vttCssStyle.styleFlags, 0x800)) {
            attribute.mShadowWidthPx = vttCssStyle.shadowWidth;
            attribute.styleFlags |= 0x800;
        }

        // background color
        if (isContentAttributesShouldApply(attribute.styleFlags, vttCssStyle.styleFlags, 0x1000)) {
            attribute.mBackColour = vttCssStyle.backgroundColor;
            attribute.styleFlags |= 0x1000;
        }
    }

    /**
     * Guarantees every run has a font, size and color before getFinalStr builds spans; other
     * properties keep their current values.
     */
    private void tryApplyDefaultContentAttribute(VttContentAttribute attribute) {
        // font
        if ((attribute.styleFlags & 1) == 0) {
            attribute.fontName = "Arial";
            attribute.styleFlags |= 1;
        }

        // font size
        if ((attribute.styleFlags & 2) == 0) {
            // Example: a 1080 px high display gives 57.564 px, which AbsoluteSizeSpan later
            // truncates to 57.
            attribute.fontSizePx = videoDisplayHeight * 0.0533f;
            attribute.styleFlags |= 2;
        }

        // color
        if ((attribute.styleFlags & 4) == 0) {
            attribute.mPrimaryColour = Color.WHITE;
            attribute.styleFlags |= 4;
        }
    }

    /**
     * Runs after the CSS styles, so a b or i pseudo-class overrides the style's bold or italic
     * value; pseudoClass must be non-null because equals is called on it.
     */
    private void applyPseudoClassToAttribute(VttContentAttribute attribute, String pseudoClass) {
        if (pseudoClass.equals("b")) {
            attribute.mBold = true;
            attribute.styleFlags |= 0x20;
        } else if (pseudoClass.equals("i")) {
            attribute.mItalic = true;
            attribute.styleFlags |= 0x10;
        }
    }


    // Attribute如果已经设置了就不再从Style中拿
    private boolean isContentAttributesShouldApply(int dstAttributesFlag, int srcAttributesFlag, int mask) {
        // True only when the run still lacks the property and the style defines it, so earlier
        // sources keep priority.
        return ((dstAttributesFlag & mask) == 0) && ((srcAttributesFlag & mask) != 0);
    }


    // 相同样式合并
    private void mergeListToOneIfSameStyle(LinkedList<VttContentAttribute> attributes) {
        // Fewer than two runs means nothing to merge.
        if (attributes == null || attributes.isEmpty() || attributes.size() < 2) {
            return;
        }
        // 只判断样式相同，因为换行也要在一起
        VttContentAttribute sameAttribute = null;
        // Empty and newline-only runs are skipped when comparing styles; a null run aborts the
        // merge and leaves the list unchanged.
        for (VttContentAttribute attribute : attributes) {
            if (attribute == null) {
                return;
            }
            String text = attribute.text;
            if (text == null || text.isEmpty() || "\n".equals(text)) {
                continue;
            }
            if (sameAttribute == null) {
                sameAttribute = attribute;
            } else {
                // One run that differs in style leaves the list untouched, so either all runs
                // collapse into one or none do.
                if (!sameAttribute.isSameStyle(attribute)) {
                    return;
                }
            }
        }

        if (sameAttribute == null) {
            return;
        }
        // The merged run keeps the first styled run's attributes, and its text joins every run's
        // text in order, newline runs included.
        VttContentAttribute mergedAttribute = sameAttribute.clone();
        StringBuilder mergeText = new StringBuilder();
        for (VttContentAttribute attribute : attributes) {
            if (attribute == null || attribute.text == null) {
                continue;
            }
            mergeText.append(attribute.text);
        }

        mergedAttribute.text = mergeText.toString();

        // The list is rewritten in place, so the caller's list then holds a single run.
        attributes.clear();
        attributes.add(mergedAttribute);

    }

    /**
     * Appends each run's text and sets spans over exactly that text; isUpperGlyph is an out-flag
     * read by the caller after this returns.
     */
    private SpannableStringBuilder getFinalStr(LinkedList<VttContentAttribute> attributes, int maxShowWidth, AtomicBoolean isUpperGlyph) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // start and end bound the current run in the builder: end is advanced by the run's final
        // text length before spans are set, and start catches up afterwards.
        int start = 0;
        int end = 0;

        // 相同样式的，合并减少Span数量
        mergeListToOneIfSameStyle(attributes);

        for (VttContentAttribute contentAttribute : attributes) {
            Logger.d(TAG, "getFinalStr, contentAttribute: " + contentAttribute.toString());
            if (contentAttribute.text.isEmpty()) {
                continue;
            }
            // Once any run sets the flag it stays true; runs processed earlier keep the value
            // their border style captured at that time.
            if (!isUpperGlyph.get()) {
                isUpperGlyph.set(isContainsUpperGlyphCharacters(contentAttribute.text));
            }

            boolean needBorderSpan = false;
            // A border, shadow or background color calls for a BorderedSpan, and these runs are
            // pre-broken into lines first.
            if (contentAttribute.mOutlineWidthPx > 0 || contentAttribute.mShadowWidthPx > 0 || contentAttribute.mBackColour != 0) {
                needBorderSpan = true;
            }
            if (needBorderSpan) {
                // The measuring paint carries only the font size, not the typeface or weight, so
                // line breaks are estimated from size alone.
                Paint paint = new Paint();
                paint.setTextSize((float) contentAttribute.fontSizePx);
                // The split text may be longer than the original because of inserted newlines, so
                // the length is taken only after this call.
                contentAttribute.text = splitTextIntoLines(contentAttribute.text, maxShowWidth, paint);
                Logger.d(TAG, "getFinalText after split: " + contentAttribute.text);

            }
            end += contentAttribute.text.length();
            spannableStringBuilder.append(contentAttribute.text);

            // 描边Span
            if (needBorderSpan) {
                BorderedSpan.BorderStyle borderStyle = new BorderedSpan.BorderStyle();
                borderStyle.fontName = contentAttribute.fontName;
                borderStyle.fontSize = contentAttribute.fontSizePx;
                borderStyle.mPrimaryColour = contentAttribute.mPrimaryColour;
                borderStyle.mBackColor = contentAttribute.mBackColour;
                borderStyle.mSecondaryColour = contentAttribute.mSecondaryColour;
                borderStyle.mBold = contentAttribute.mBold;
                borderStyle.mItalic = contentAttribute.mItalic;
                borderStyle.mUnderline = contentAttribute.mUnderline;
                borderStyle.mStrikeOut = contentAttribute.mStrikeOut;
                borderStyle.mOutlineColour = contentAttribute.mOutlineColour;
                borderStyle.mOutlineWidth = contentAttribute.mOutlineWidthPx;
                // Carries the spacing choice into the span so its drawing can account for the
                // taller lines.
                borderStyle.isUpperGlyph = isUpperGlyph.get();
                if (contentAttribute.mShadowWidthPx > 0) {
                    borderStyle.mShadowWidth = contentAttribute.mShadowWidthPx;
                    borderStyle.mShadowColor = contentAttribute.mShadowColor;
                }
                // The bordered span covers the same range as the other spans, set before them on
                // the same text.
                spannableStringBuilder.setSpan(new BorderedSpan(borderStyle),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            }

            // 字体Span
            Typeface typeface = mFontTypeface == null ? null : mFontTypeface.get(contentAttribute.fontName);
            // A Typeface from the font map wins; otherwise the span carries the font name as a
            // family name.
            spannableStringBuilder.setSpan(typeface != null ? new TypefaceSpan(typeface) : new TypefaceSpan(contentAttribute.fontName), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 字体大小Span
            spannableStringBuilder.setSpan(new AbsoluteSizeSpan((int) (contentAttribute.fontSizePx)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 字体颜色Span
            spannableStringBuilder.setSpan(new ForegroundColorSpan(contentAttribute.mPrimaryColour), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 斜体,粗体
            if (contentAttribute.mBold && contentAttribute.mItalic) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (contentAttribute.mBold) {
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (contentAttribute.mItalic){
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.ITALIC), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (contentAttribute.mUnderline) {
                spannableStringBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (contentAttribute.mStrikeOut) {
                spannableStringBuilder.setSpan(new StrikethroughSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Moves start to the next run's first character; skipped empty runs move neither start
            // nor end.
            start += contentAttribute.text.length();
        }
        return spannableStringBuilder;
    }

    /**
     * 检查是否为CJK扩展区B至F的字符（U+20000 至 U+2EBEF）
     */
    private static boolean isCJKExtendedCodePoint(int codePoint) {
        // Ranges are supplementary code points, so they can only be matched after joining a
        // surrogate pair.
        return (codePoint >= 0x20000 && codePoint <= 0x2A6DF)
                || (codePoint >= 0x2A700 && codePoint <= 0x2B73F)
                || (codePoint >= 0x2B740 && codePoint <= 0x2B81F)
                || (codePoint >= 0x2B820 && codePoint <= 0x2CEAF)
                || (codePoint >= 0x2CEB0 && codePoint <= 0x2EBEF);
    }

    /**
     * Scans UTF-16 units for any in U+0E00 to U+0E7F; the first hit returns true, and an empty
     * string returns false.
     */
    private static boolean isContainsUpperGlyphCharacters(String text) {
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);
            // Only this range triggers the larger line spacing.
            if (c >= 0x0E00 && c <= 0x0E7F) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when every character falls in the listed CJK, kana, Hangul, symbol or punctuation
     * ranges, is whitespace, or has a punctuation or other-symbol type; an empty string gives
     * true.
     */
    private static boolean isOnlyCJKAndPunctuation(String text) {
        for (int i = 0; i < text.length(); ++i) {
            char c = text.charAt(i);

            // 处理代理对（Surrogate Pairs），用于扩展区字符
            if (Character.isHighSurrogate(c) && i + 1 < text.length()) {
                // A pair outside the listed extension ranges is not skipped, so its high surrogate
                // is tested alone below; no range or type there accepts it, so the result is
                // false.
                char low = text.charAt(i + 1);
                if (Character.isLowSurrogate(low)) {
                    int codePoint = Character.toCodePoint(c, low);
                    if (isCJKExtendedCodePoint(codePoint)) {
                        i++;  // 跳过下一个代理字符
                        continue;
                    }
                }
            }

            // Plain ASCII punctuation and whitespace are accepted, so text that mixes CJK with
            // spaces still breaks per character; any Latin letter or digit makes it false.
            if ((c >= 0x3040 && c <= 0x309F) ||  // 平假名
                    (c >= 0x30A0 && c <= 0x30FF) ||  // 片假名
                    (c >= 0x31F0 && c <= 0x31FF) ||  // 片假名音标扩展
                    (c >= 0x4E00 && c <= 0x9FFF) ||  // CJK统一汉字
                    (c >= 0x3400 && c <= 0x4DBF) ||  // CJK扩展A
                    (c >= 0xFF00 && c <= 0xFFEF) ||  // 全角形式
                    (c >= 0x3130 && c <= 0x318F) ||  // 韩文拼音
                    (c >= 0xAC00 && c <= 0xD7AF) ||  // 韩文音节
                    (c >= 0x3000 && c <= 0x303F) ||  // CJK标点符号
                    (c >= 0x3200 && c <= 0x32FF) ||  // 带圈中日韩字母和月份
                    (c >= 0x3300 && c <= 0x33FF) ||  // CJK兼容字符
                    (c >= 0x2600 && c <= 0x26FF)  ||  // 杂项符号
                    (c >= 0x2700 && c <= 0x27BF)  ||  // 装饰符
                    (c >= 0x2300 && c <= 0x23FF) ||  // 杂项技术
                    (c >= 0x2000 && c <= 0x206F) ||  // 常用标点
                    (c >= 0x2100 && c <= 0x214F) ||  // 字母类符号
                    (c >= 0x2190 && c <= 0x21FF) ||  // 箭头
                    "!@#$%^&*()_+-=[]{}|;':\\\",./<>?`~".indexOf(c) != -1
                    || Character.isWhitespace(c)
                    || Character.getType(c) == Character.OTHER_PUNCTUATION
                    || Character.getType(c) == Character.START_PUNCTUATION
                    || Character.getType(c) == Character.END_PUNCTUATION
                    || Character.getType(c) == Character.OTHER_SYMBOL
            ) {
                // An accepted character moves on to the next one; one rejected character is enough
                // to return false.
                continue;
            }
            return false;
        }
        return true;
    }

    // 单词按空格，汉字按字符切分
    private String splitTextIntoLines(String text, int maxWidth, Paint paint) {
        // Null and empty text are returned as is.
        if (text == null || text.isEmpty()) {
            return text;
        }
        
        // A lone newline run needs no splitting and keeps its single break.
        if (text.equals("\n")) {
            return text;
        }

        // 先规范化换行符（统一为\n）
        String normalized = text.replace("\r\n", "\n").replace('\r', '\n');
        
        // 如果原文本包含换行符，先按换行符分割成段落
        String[] paragraphs = normalized.split("\n", -1);

        // Paragraphs come from splitting with limit -1, which keeps trailing empty strings so
        // blank lines and a final newline survive.
        StringBuilder result = new StringBuilder();
        
        // Example: "a\n\nb" splits into a, empty and b and rebuilds as "a\n\nb"; "a\n" becomes "a"
        // plus one newline.
        for (int paraIndex = 0; paraIndex < paragraphs.length; paraIndex++) {
            String paragraph = paragraphs[paraIndex];
            
            // 处理空段落
            if (paragraph.isEmpty()) {
                // An empty paragraph emits its own newline unless it is the last one, and skips
                // the paragraph-end newline below.
                if (paraIndex < paragraphs.length - 1) {
                    result.append('\n');
                }
                continue;
            }

            // 对每个段落进行智能换行
            int start = 0;
            int paraLen = paragraph.length();

            // Each pass emits one visual line of at most maxWidth pixels as measured by the paint.
            while (start < paraLen) {
                // breakText returns how many characters from start fit within maxWidth.
                int measure = paint.breakText(paragraph, start, paraLen, true, maxWidth, null);

                // Forcing at least one character guarantees progress when even one glyph is wider
                // than maxWidth.
                if (measure <= 0) {
                    measure = 1;
                }

                // The CJK check below runs on the whole paragraph again in every pass.
                int end = start + measure;

                // 检查是否为纯CJK字符（中日韩字符和标点符号）
                boolean isAllCJK = isOnlyCJKAndPunctuation(paragraph);
                // Per-character breaks are kept for CJK-only paragraphs and for the paragraph's
                // last line.
                if (!isAllCJK && end < paraLen) {
                    // 不是纯CJK文本，使用英文单词边界进行断行
                    
                    // 检查断行位置是否在单词中间
                    boolean isEndAtWord = !Character.isWhitespace(paragraph.charAt(end));

                    // Example: "hello world" with 8 characters fitting ends at 'r'; scanning back
                    // stops after the space at index 6, giving "hello " then "world".
                    if (isEndAtWord) {
                        // 向前查找单词边界（断在空白字符之后）
                        int lastSpace = end;
                        // Walks back to the first character after the nearest whitespace, so the
                        // break lands just after a space.
                        while (lastSpace > start && !Character.isWhitespace(paragraph.charAt(lastSpace - 1))) {
                            lastSpace--;
                        }
                        // A word longer than the whole line has no space to fall back to, so it is
                        // broken at the measured point.
                        if (lastSpace > start) {
                            end = lastSpace;
                        }
                    }
                }

                // Trailing spaces before a break stay on the line they end.
                result.append(paragraph, start, end);
                start = end;

                // No newline follows the last line of a paragraph; that break is added once the
                // paragraph is done.
                if (start < paraLen) {
                    result.append('\n');
                }
            }
            
            // 段落结束后添加换行符（如果不是最后一段）
            if (paraIndex < paragraphs.length - 1) {
                // Restores the newline that the split removed between paragraphs.
                result.append('\n');
            }
        }

        // Line counts may grow but no character is lost, apart from carriage returns becoming
        // newlines.
        return result.toString();
    }

    /**
     * Turns the location into margins for a RelativeLayout child sized w by h; values of zero or
     * below count as unset.
     */
    private RelativeLayout.LayoutParams getLayoutParams(VttLocationAttribute locationAttribute, float w, float h) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A position of exactly 0 is treated as unset, as with the cue-setting parsing.
        boolean hasPosX = locationAttribute.posX > 0;
        boolean hasPosY = locationAttribute.posY > 0;

        // Margins are only computed when at least one axis has a position; the other axis falls to
        // the rules below.
        if (hasPosX || hasPosY) {
            int alignment = locationAttribute.mAlignment;

            if (hasPosX) {
                // A box share from positionAlign wins over the alignment, e.g. posX 640 with a 200
                // px box and END gives 440.
                if (locationAttribute.boxShareX > 0) {
                    layoutParams.leftMargin = (int) (locationAttribute.posX - w * locationAttribute.boxShareX);
                } else if (alignment == VttLocationAttribute.ALIGN_START) {
                    // Start and end alignment both put the box's left edge at posX.
                    layoutParams.leftMargin = (int) locationAttribute.posX;
                } else if (alignment == VttLocationAttribute.ALIGN_CENTER) {
                    // posX is truncated to an int before the half width is subtracted.
                    int centerX = (int) (locationAttribute.posX);
                    layoutParams.leftMargin = (int) (centerX - w / 2.0f);
                } else if (alignment == VttLocationAttribute.ALIGN_END) {
                    layoutParams.leftMargin = (int) locationAttribute.posX;
                } else if (alignment == VttLocationAttribute.ALIGN_TO_CENTER) {
                    // Used for regions: posX is the region center, so the box is centered on it.
                    layoutParams.leftMargin = (int) (locationAttribute.posX - w / 2.0f);
                } else {
                    layoutParams.leftMargin = (int) locationAttribute.posX;
                }
            }
            // Example from the box-share rule: posY 400 with a 40 px box and CENTER gives top 380.
            if (hasPosY) {
                // A share of 0 puts the box's top edge at posY.
                layoutParams.topMargin = (int) (locationAttribute.posY - h * locationAttribute.boxShareY);
            }
        }

        // Without an x position the cue is centered horizontally; with one, the left margin is
        // measured from the parent's left edge.
        if (!hasPosX) {
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }

        // Without a y position the cue sits at the bottom, raised by 0.0533 of the display height,
        // e.g. 57 px on 1080.
        if (!hasPosY) {
            layoutParams.bottomMargin = (int) (videoDisplayHeight * 0.0533f);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        // A box crossing the right edge is shifted left to end at it; a box wider than the display
        // pins to 0.
        if (layoutParams.leftMargin + w >= videoDisplayWidth) {
            layoutParams.leftMargin = videoDisplayWidth - (int) w;
            if (layoutParams.leftMargin < 0) {
                layoutParams.leftMargin = 0;
            }
        }

        // Negative margins from centering near the left edge are clamped to 0.
        if (layoutParams.leftMargin <= 0) {
            layoutParams.leftMargin = 0;
        }

        // A top margin of 0 or less, or one past the display height, falls back to bottom
        // anchoring; this also covers the unset case, where topMargin stays 0.
        if (layoutParams.topMargin <= 0 || layoutParams.topMargin >= videoDisplayHeight) {
            layoutParams.bottomMargin = (int) (videoDisplayHeight * 0.0533f);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        }

        Logger.d(TAG, "layoutParams margin: L Top R Bottom " +
                layoutParams.leftMargin + ":" +
                layoutParams.topMargin + ":" +
                layoutParams.rightMargin + ":" +
                layoutParams.bottomMargin);
        // Returned params are applied to the view by setVttDialogue and keep their values if the
        // display size later changes.
        return layoutParams;
    }
}
