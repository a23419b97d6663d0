/*
 * Carries a list of SpecialColumnBean; the constructor copies the given items into the event's own
 * ArrayList, so later changes to the caller's list do not show here.
 */
package com.android.wasu.enjoytv.events;

import com.android.wasu.enjoytv.data.special.bean.SpecialColumnBean;
import com.classic.core.utils.DataUtil;

import java.util.ArrayList;
import java.util.List;

public class GetSpecialColumnEvent {
    private List<SpecialColumnBean> dataList = new ArrayList<>();

    public GetSpecialColumnEvent(List<SpecialColumnBean> dataList) {
        // When DataUtil.isEmpty reports the input empty, the event keeps its own empty list, so
        // getDataList returns an empty list rather than the input.
        if (!DataUtil.isEmpty(dataList)) {
            this.dataList.addAll(dataList);
        }
    }

    public List<SpecialColumnBean> getDataList() {
        return dataList;
    }

    /**
     * Unlike the constructor, this stores the reference without copying, so the list is then
     * shared with the caller.
     */
    public void setDataList(List<SpecialColumnBean> dataList) {
        this.dataList = dataList;
    }
}
