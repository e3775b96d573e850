/*
 * A SophonSurfaceView subclass serving as render target for local preview or remote streams; both
 * constructors only forward to the superclass.
 */
package com.alivc.live;

import android.content.Context;
import android.util.AttributeSet;

import org.webrtc.sdk.SophonSurfaceView;

/**
 * 创建渲染View，可以指定是预览View<code>localPreview</code>还是拉流View<code>remoteView</code>
 * @link AliLiveEngine#createRenderView(boolean)
 */
public class AliLiveRenderView extends SophonSurfaceView {

    public AliLiveRenderView(Context context) {
        super(context);
    }

    public AliLiveRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
