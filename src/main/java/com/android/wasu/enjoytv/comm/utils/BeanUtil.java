/*
 * Flattens match data grouped by day into one list for a sectioned view. sList2MList stamps each
 * match with its day's date and a header index, then concatenates the matches. getHeader rebuilds
 * the section titles by collecting each change of date along that flat list.
 */
package com.android.wasu.enjoytv.comm.utils;

import com.android.wasu.enjoytv.data.live.bean.SevenMatchBean;
import com.classic.core.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class BeanUtil {

    /**
     * Returns null for a null or empty input. The matches are modified in place, not copied. Days
     * without matches are skipped and do not use up an index: days A (2 matches), B (0), C (1)
     * give indexes 0, 0, 1.
     */
    public static List<SevenMatchBean.MatchesBean> sList2MList(List<SevenMatchBean> sList) {
        if (DataUtil.isEmpty(sList)) {
            return null;
        }
        List<SevenMatchBean.MatchesBean> mList = new ArrayList<>();
        long count = 0;
        for (SevenMatchBean sBean : sList) {
            if (DataUtil.isEmpty(sBean.getMatches())) {
                continue;
            }
            for (SevenMatchBean.MatchesBean mBean : sBean.getMatches()) {
                mBean.setDate(sBean.getDate());
                mBean.setHeaderIndex(count);
                mList.add(mBean);
            }
            count++;
        }
        return mList;
    }

    public static String[] getHeader(List<SevenMatchBean.MatchesBean> mList) {
        List<String> hearder = new ArrayList<>();
        String dateTmp = "-1";
        for (SevenMatchBean.MatchesBean mBean : mList) {
            // A date is added only when it differs from the previous match's date, so titles
            // follow runs of equal dates.
            if (!mBean.getDate().equals(dateTmp)) {
                hearder.add(mBean.getDate());
                dateTmp = mBean.getDate();
            }
        }
        return hearder.toArray(new String[hearder.size()]);
    }
}
