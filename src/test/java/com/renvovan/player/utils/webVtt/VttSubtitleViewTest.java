package com.renvovan.player.utils.webVtt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VttSubtitleViewTest {
    private VttSubtitleView view;

    @Before
    public void setUp() {
        view = new VttSubtitleView(RuntimeEnvironment.getApplication());
        view.setVideoRenderSize(1000, 500);
        view.setVttHeader("WEBVTT\n\nSTYLE\n::cue { color: yellow }\n::cue(.warn) { color: #ff0000; font-weight: bold }\n::cue(.mono) { font-family: Courier }\n");
    }

    private static <T> T span(TextView tv, Class<T> type) {
        Spanned text = (Spanned) tv.getText();
        return text.getSpans(0, text.length(), type)[0];
    }

    @Test
    public void cuesShowStyledAtTheirSettingsAndDismissRemovesOne() {
        view.show(1L, "00:00:01.000 --> 00:00:03.000 line:20% position:30% align:start\n<c.warn>Watch out</c>");
        view.show(2L, "00:00:02.000 --> 00:00:04.000 line:60%\n<i>calm</i> words");
        assertEquals(2, view.getChildCount());

        TextView first = (TextView) view.getChildAt(0);
        assertEquals("Watch out", first.getText().toString());
        assertEquals(Color.RED, span(first, ForegroundColorSpan.class).getForegroundColor());
        assertEquals(Typeface.BOLD, span(first, StyleSpan.class).getStyle());
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) first.getLayoutParams();
        assertEquals(300, lp.leftMargin);
        assertEquals(100, lp.topMargin);

        TextView second = (TextView) view.getChildAt(1);
        assertEquals("calm words", second.getText().toString());
        assertEquals(Color.YELLOW, span(second, ForegroundColorSpan.class).getForegroundColor());
        assertEquals(Typeface.ITALIC, span(second, StyleSpan.class).getStyle());
        assertEquals(300, ((RelativeLayout.LayoutParams) second.getLayoutParams()).topMargin);

        view.dismiss(1L);
        assertEquals(1, view.getChildCount());
        assertEquals("calm words", ((TextView) view.getChildAt(0)).getText().toString());
    }

    @Test
    public void centredLineAndPositionCentreTheCueBoxOnThePoint() {
        view.show(6L, "00:00:01.000 --> 00:00:02.000 line:80%,center position:30%,center\nsome words");
        TextView tv = (TextView) view.getChildAt(0);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tv.getLayoutParams();
        assertEquals((int) (300 - tv.getMeasuredWidth() / 2f), lp.leftMargin);
        assertEquals((int) (400 - tv.getMeasuredHeight() / 2f), lp.topMargin);
    }

    @Test
    public void malformedSettingsAndUnclosedTagFallBackToBottomCentre() {
        view.show(3L, "00:00:01.000 --> 00:00:02.000 line:abc align:sideways\n<b>bold <c.warn>open");
        TextView tv = (TextView) view.getChildAt(0);
        assertEquals("bold open", tv.getText().toString());
        int[] rules = ((RelativeLayout.LayoutParams) tv.getLayoutParams()).getRules();
        assertNotEquals(0, rules[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertNotEquals(0, rules[RelativeLayout.CENTER_HORIZONTAL]);
    }

    @Test
    public void mappedFontNamesUseTheAppTypefaceOthersTheFamilyName() {
        view.setFontTypeMap(Map.of("Arial", Typeface.SERIF));
        view.show(4L, "00:00:01.000 --> 00:00:02.000\nplain");
        view.show(5L, "00:00:01.000 --> 00:00:02.000 line:20%\n<c.mono>code</c>");
        assertEquals(Typeface.SERIF, span((TextView) view.getChildAt(0), TypefaceSpan.class).getTypeface());
        TypefaceSpan unmapped = span((TextView) view.getChildAt(1), TypefaceSpan.class);
        assertEquals("Courier", unmapped.getFamily());
        assertNull(unmapped.getTypeface());
    }
}
