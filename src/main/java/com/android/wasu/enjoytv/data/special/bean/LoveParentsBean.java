/*
 * Read-only holder of a column's id, name and asset list, which are read through getChId, getName
 * and getList.
 */
package com.android.wasu.enjoytv.data.special.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A "for parents" column and its assets.
 */
public class LoveParentsBean implements Serializable {
    /**
     * The field is named with an underscore, but it is read through getChId.
     */
    private String ch_id;
    private String name;
    private List<LoveParentsAssetBean> list;

    public String getName() {
        return name;
    }

    public List<LoveParentsAssetBean> getList() {
        return list;
    }

    public String getChId() {
        return ch_id;
    }
}
