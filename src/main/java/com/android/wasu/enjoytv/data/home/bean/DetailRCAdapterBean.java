package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;

/**
 * One row of the hot-drama detail list: viewType 1 holds the DemandDetailBean, 2 its series list.
 */
public class DetailRCAdapterBean implements Serializable {
    private int viewType;
    private Object data;

    public int getViewType() {
        return viewType;
    }

    public Object getData() {
        return data;
    }

    public DetailRCAdapterBean(int viewType, Object data) {
        this.viewType = viewType;
        this.data = data;
    }
}
