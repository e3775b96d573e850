/*
 * Reuses VttTextView instances: obtain hands out an idle view or creates a new one, and recycle
 * detaches a view from its parent, clears its text and puts it back on the idle list. Both lists
 * are plain ArrayLists with no locking.
 */
package com.renvovan.player.utils.webVtt;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class VttTextViewPool {
    private Context mContext;
    private List<VttTextView> idelTextViewList = new ArrayList<>();
    private List<VttTextView> busyTextViewList = new ArrayList<>();

    public VttTextViewPool(Context context) {
        mContext = context;
    }

    /**
     * 获取VttTextView
     *
     * @return 若缓存中有则从缓存中获取，否则新建
     */
    public VttTextView obtain() {
        VttTextView vttTextView;
        if (idelTextViewList.isEmpty()) {
            vttTextView = new VttTextView(mContext);
        } else {
            // Idle views are handed out oldest first, because recycle appends to the end and
            // obtain takes from the front.
            vttTextView = idelTextViewList.get(0);
            idelTextViewList.remove(vttTextView);
        }
        busyTextViewList.add(vttTextView);

        return vttTextView;
    }

    public void recycle(VttTextView view) {
        if (null == view) return;
        ViewGroup parent = (ViewGroup) view.getParent();
        if (null != parent) {
            parent.removeView(view);
        }
        // Only the text is cleared; the stored id and content stay on the view, and the next
        // obtain returns them unchanged.
        view.setText("");
        busyTextViewList.remove(view);
        idelTextViewList.add(view);
    }
}
