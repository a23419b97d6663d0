/*
 * Keeps a process-wide copy of the top channel list in a static field and answers lookups against
 * it, by folder id or by folder name. It also tests whether a folder id belongs to the fixed
 * playback or AI parent template sets. The position lookups return 1-based indexes, with 0 meaning
 * not found. Until setTopChannels is called, every lookup reports false or 0.
 */
package com.android.wasu.enjoytv.comm.utils;

import com.android.wasu.enjoytv.data.home.bean.ColumnTitleBean;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HomeChannelUtil {

    /**
     * Public and static, so it can also be assigned directly, bypassing the copy made in
     * setTopChannels.
     */
    public static List<ColumnTitleBean> topChannels;

    public static void setTopChannels(List<ColumnTitleBean> channels) {
        // Copies into a fresh list, so later changes to the caller's list do not affect lookups.
        // Passing null makes addAll throw NullPointerException.
        topChannels = new ArrayList<>();
        topChannels.addAll(channels);
    }

    public static List<ColumnTitleBean> getTopChannels() {
        return topChannels;
    }

    public static boolean isChannelInTop(ColumnTitleBean bean) {
        if (!DataUtil.isEmpty(topChannels)) {
            for (ColumnTitleBean item : topChannels) {
                // The bean's folder id must be non-null, since equals is called on it.
                if (bean.getFolderId().equals(item.getFolderId())) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int getTopPosition(ColumnTitleBean bean) {
        if (!DataUtil.isEmpty(topChannels)) {
            for (int i = 0; i < topChannels.size(); i++) {
                if (bean.getFolderId().equals(topChannels.get(i).getFolderId())) {
                    // A match at index 2 returns 3, which keeps 0 free to mean absent.
                    return i + 1;
                }
            }
        }
        return 0;
    }

    public static int getPositionByName(String name) {
        // A null or empty name returns 0 without scanning.
        if (!DataUtil.isEmpty(topChannels) && !StringUtil.isEmpty(name)) {
            for (int i = 0; i < topChannels.size(); i++) {
                if (name.equals(topChannels.get(i).getFolderName())) {
                    return i + 1;
                }
            }
        }
        return 0;
    }

    public static boolean isPlayBackTemplate(String folderId) {
        boolean b = false;
        // The constant is the receiver of equals, so a null folderId simply yields false.
        if("124899_1".equals(folderId)){
            b = true;
        }
        return b;
    }

    public static boolean isAiParentTemplate(String folderId){
        boolean b = false;
        if("p_25_19".equals(folderId)||"p_25_21".equals(folderId)||"p_25_16".equals(folderId)||"p_25_17".equals(folderId)||"p_28".equals(folderId)){
            b = true;
        }
        return b;
    }
}
