/*
 * Keeps one cached status record per user in a lazily created shared instance. updateAliStatusInfo
 * replaces a user's entry, and getCurrentAliStatusInfo looks it up. clear empties the list, while
 * release drops the instance so the next getInstance builds a fresh, empty one.
 */
package org.webrtc.alirtcInterface;

import java.util.ArrayList;

public class AliStatusInfoManager {

    private static AliStatusInfoManager instance;
    private ArrayList<AliStatusInfo> aliStatusInfoCaches = new ArrayList<>();

    public static AliStatusInfoManager getInstance() {
        if (instance == null) {
            instance = new AliStatusInfoManager();
        }
        return instance;
    }

    /**
     * 更新本地缓存的AliStatusInfo
     *
     * @param user_id
     * @param aliStatusInfo
     */
    public void updateAliStatusInfo(String user_id, AliStatusInfo aliStatusInfo) {
        // Only the last matching index survives the loop, so at most one entry is removed per
        // call, and a null slot also counts as a match.
        int statusInfoIndex = -1;
        for (int i = 0; i < aliStatusInfoCaches.size(); i++) {
            if (null == aliStatusInfoCaches.get(i) || aliStatusInfoCaches.get(i).user_id.equals(user_id)) {
                statusInfoIndex = i;
            }
        }
        if (statusInfoIndex != -1) {
            aliStatusInfoCaches.remove(statusInfoIndex);
        }
        // The new record is always appended, so a replaced user moves to the end: [A, B] updated
        // with B2 becomes [A, B2].
        aliStatusInfoCaches.add(aliStatusInfo);
    }

    /**
     * 获取指定user的本地缓存status
     *
     * @param user_id
     * @return AliStatusInfo
     */
    public AliStatusInfo getCurrentAliStatusInfo(String user_id) {
        AliStatusInfo currentAliStatusinfo = null;
        if (aliStatusInfoCaches == null) {
            return currentAliStatusinfo;
        }
        // If several entries share the id, the loop keeps going and the last one wins.
        for (AliStatusInfo aliStatusInfo : aliStatusInfoCaches) {
            if (aliStatusInfo.user_id.equals(user_id)) {
                currentAliStatusinfo = aliStatusInfo;
            }
        }
        return currentAliStatusinfo;
    }

    public boolean clear() {
        if (aliStatusInfoCaches != null) {
            aliStatusInfoCaches.clear();
            return true;
        } else {
            return false;
        }
    }


    public void release() {
        instance = null;
    }
}
