/*
 * A RelativeLayout that shows WebVTT cues as child VttTextViews. show hands the cue text to a
 * WebVttResolver, which returns a view or null; the view is tagged with the caller's id, added as
 * a child and tracked in a list. dismiss removes every tracked view with that id and passes each
 * one to the resolver, and clearAll does the same for all views. setVideoRenderSize resizes this
 * layout to the video render size, tells the resolver the new size, then rebuilds every cue by
 * dismissing it and showing it again from its stored id and content.
 */
package com.renvovan.player.utils.webVtt;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renvovan.player.utils.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VttSubtitleView extends RelativeLayout {
    private final static String TAG = VttSubtitleView.class.getSimpleName();
    /**
     * Views currently shown, in the order show added them; each one is also a child of this layout
     * until dismiss or clearAll removes it.
     */
    private List<VttTextView> mVttSubtitleView = new ArrayList<>();
    private WebVttResolver mVttResolver;
    /**
     * Last size given to setVideoRenderSize, starting at 0 by 0, so a first call with 0, 0 returns
     * early and changes nothing.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;


    public VttSubtitleView(Context context) {
        super(context);
        init(context);
    }

    public VttSubtitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Each instance owns one resolver, created by both constructors, and every show, dismiss
        // and size change goes through it.
        mVttResolver = new WebVttResolver(context);
    }

    /**
     * 释放所有视图
     */
    public void clearAll() {
        for (VttTextView view : mVttSubtitleView) {
            mVttResolver.dismiss(view);
        }
        mVttSubtitleView.clear();
        removeAllViews();
    }


    /**
     * 设置视频真实渲染的宽高，用于渲染时进行坐标系变换
     *
     * @param videoWidth  视频真实渲染宽度
     * @param videoHeight 视频真实渲染高度
     */
    public synchronized void setVideoRenderSize(int videoWidth, int videoHeight) {
        // Passing the same size again does nothing, which avoids re-creating every cue for no
        // change.
        if (this.videoWidth == videoWidth && this.videoHeight == videoHeight) {
            return;
        }

        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;

        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // If the view has no LayoutParams yet, its own size is left alone, but the resolver still
        // receives the new size below.
        if (layoutParams != null) {
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams resultLayoutParams = (RelativeLayout.LayoutParams) layoutParams;
                resultLayoutParams.width = this.videoWidth;
                resultLayoutParams.height = this.videoHeight;
                setLayoutParams(resultLayoutParams);
            } else if (layoutParams instanceof FrameLayout.LayoutParams) {
                FrameLayout.LayoutParams resultLayoutParams = (FrameLayout.LayoutParams) layoutParams;
                resultLayoutParams.width = this.videoWidth;
                resultLayoutParams.height = this.videoHeight;
                setLayoutParams(resultLayoutParams);
            } else {
                layoutParams.width = this.videoWidth;
                layoutParams.height = this.videoHeight;
                setLayoutParams(layoutParams);
            }
        }

        // The resolver must get the new size before the cues are shown again below, because show
        // builds their views through it.
        mVttResolver.setVideoDisplaySize(videoWidth, videoHeight);
        // Iterates over a copy because dismiss and show both modify mVttSubtitleView, and changing
        // a list while iterating it throws ConcurrentModificationException.
        List<VttTextView> copyList = new ArrayList<>();
        copyList.addAll(mVttSubtitleView);
        for (VttTextView view : copyList) {
            Long id = view.getSubtitleId();
            String content = view.getContent();
            // Example: with cues 5 and 7 shown, each is removed and re-created from its stored
            // content, so the list ends up holding new views for 5 and 7 in the same order.
            dismiss(id);
            // 按新的渲染尺寸重新布局
            show(id, content);
        }
    }

    /**
     * 设置字体
     *
     * @param fontTypeMap 字体map
     */
    public void setFontTypeMap(Map<String, Typeface> fontTypeMap) {
        mVttResolver.setFontTypeMap(fontTypeMap);
    }

    /**
     * vtt头
     *
     * @param vttHeader vtt头
     */
    public void setVttHeader(String vttHeader) {
        mVttResolver.setVttHeader(vttHeader);
    }

    /**
     * 显示一段文本
     *
     * @param id          显示id
     * @param vttDialogue 文本
     */
    public synchronized void show(Long id, String vttDialogue) {
        // The resolver parses the dialogue and returns a view, or null; on null nothing is added
        // or tracked, but invalidate still runs.
        VttTextView vtt = mVttResolver.setVttDialogue(vttDialogue);
        if (vtt != null) {
            // The id is stored on the view so that dismiss and setVideoRenderSize can find it and
            // rebuild it later.
            vtt.setSubtitleId(id);
            Logger.d(TAG, "show subtitle addView begin: " + vttDialogue + " id: " + id);
            addView(vtt);
            Logger.d(TAG, "show subtitle addView finished: " + vttDialogue + " id: " + id);
            mVttSubtitleView.add(vtt);
        }
        invalidate();
        Logger.d(TAG, "show subtitle invalidate: " + vttDialogue + " id: " + id);
    }

    /**
     * 取消一段文本显示
     *
     * @param id 要取消的id
     */
    public synchronized void dismiss(long id) {
        // Matches are collected here and removed after the loop, because removing from the list
        // while iterating it would throw; every view with that id is removed, not only the first.
        List<VttTextView> removeList = new ArrayList<>();
        for (VttTextView view : mVttSubtitleView) {
            VttTextView vtt = view;
            if (vtt.getSubtitleId().longValue() == id) {
                Logger.d(TAG, "dismiss subtitle removeView begin: " + id);
                removeView(vtt);
                Logger.d(TAG, "dismiss subtitle removeView finished: " + id);
                mVttResolver.dismiss(vtt);
                removeList.add(vtt);
            }
        }

        mVttSubtitleView.removeAll(removeList);
    }


    /**
     * 释放资源
     */
    public void destroy() {
        // Only the resolver is released; child views and the tracked list are left as they are,
        // and clearAll is what removes those.
        if (mVttResolver != null) {
            mVttResolver.destroy();
        }
    }
}
