package com.alivc.live.pusher;

import android.graphics.Bitmap;

/**
 * 用来截屏的回调接口，SDK会通过这个接口把得到的截屏传给调用者。
 *
 */

@Visible
public interface AlivcSnapshotListener {

    /**
     * 当截屏完成后会回调
     *
     * @param bm 截屏返回的数据，以{@link Bitmap}的形式
     */
    void onSnapshot(Bitmap bm);

}
