/*
 * A TextView that also carries the id and the raw cue text it was built from, so its owner can
 * find it by id and rebuild it from that text. Both values are null until they are set.
 */
package com.renvovan.player.utils.webVtt;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class VttTextView extends TextView {
    private String mContent = null;
    private Long mId = null;

    public VttTextView(Context context) {
        super(context);
    }

    public VttTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VttTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置字幕内容
     *
     * @param content 字幕内容
     */
    public void setContent(String content) {
        this.mContent = content;
    }

    /**
     * 获取字幕内容
     *
     * @return 字幕内容
     */
    public String getContent() {
        return mContent;
    }

    /**
     * 设置字幕id
     *
     * @param id 字幕id
     */
    public void setSubtitleId(Long id) {
        this.mId = id;
    }

    /**
     * 获取字幕id
     *
     * @return 字幕id
     */
    public Long getSubtitleId() {
        // Returns the boxed Long, which is null until setSubtitleId is called.
        return mId;
    }
}
