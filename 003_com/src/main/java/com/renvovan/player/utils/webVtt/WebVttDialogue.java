/*
 * Holds one parsed WebVTT cue: its text, identifier, cue settings and the text split into styled
 * pieces. Each SplitInfo piece has the ids of the styles that apply to it, its text, a
 * pseudo-class and an index. The setters take Object and cast, so callers can pass values typed as
 * Object. A value of the wrong type makes setCueSetting throw ClassCastException. setSplitInfos
 * checks only that the value is a List, so a wrong element type fails later, when an element is
 * read.
 */
package com.renvovan.player.utils.webVtt;

import java.util.ArrayList;
import java.util.List;

public class WebVttDialogue {
    public String           mContent = "";
    public String           mIdentifier = "";
    public VttCueSetting    mCueSettings = new VttCueSetting();
    public List<SplitInfo>  mSplitInfos = new ArrayList<>();
    
    @SuppressWarnings("unused")
    public static class SplitInfo {
        public List<String> styleIds = new ArrayList<>();
        public String       content;
        public String       pseudoClass;
        public int          index;

        @Override
        public String toString() {
            final StringBuilder str = new StringBuilder();
            str.append("SplitInfo { ");
            str.append("index: ").append(index).append(", ");
            str.append("content: '").append(content).append("', ");
            str.append("styleIds: [");
            // A null or empty styleIds list prints as [].
            if (styleIds != null && !styleIds.isEmpty()) {
                for (int j = 0; j < styleIds.size(); j++) {
                    str.append("'").append(styleIds.get(j)).append("'");
                    if (j < styleIds.size() - 1) {
                        str.append(", ");
                    }
                }
            }
            str.append("] ");
            str.append("}");
            return str.toString();
        }
    }

    @Override
    public String toString() {
        StringBuilder str = new StringBuilder();
        str.append("WebVttDialogue { ");
        str.append("mContent: '").append(mContent).append("', ");
        str.append("mIdentifier: '").append(mIdentifier).append("', ");
        // mCueSettings can be set to null through setCueSetting, so it is checked here, and
        // mSplitInfos is guarded the same way below.
        str.append("mCueSettings: ").append(null == mCueSettings ? "null" : mCueSettings.toString()).append(", ");
        str.append("mSplitInfos: [");
        if (mSplitInfos != null && !mSplitInfos.isEmpty()) {
            for (int i = 0; i < mSplitInfos.size(); i++) {
                SplitInfo splitInfo = mSplitInfos.get(i);
                str.append(splitInfo.toString());
                if (i < mSplitInfos.size() - 1) {
                    str.append(", ");
                }
            }
        }
        str.append("] ");
        str.append("}");
        return str.toString();
    }

    public void setCueSetting(Object cuesettings) {
        this.mCueSettings = (VttCueSetting) cuesettings;
    }

    public void setSplitInfos(Object splitInfos) {
        this.mSplitInfos = (List<SplitInfo>) splitInfos;
    }
}
