/*
 * Carries one page of asset results: a total, the AssetsBean list and a picture form flag, as a
 * Serializable bean with plain accessors.
 */
package com.android.wasu.enjoytv.data.home.bean;

import java.io.Serializable;
import java.util.List;

public class DemandOtherBean implements Serializable {

    /**
     * Stored apart from list and never derived from it here, so it can differ from list.size().
     */
    private int total;
    private List<AssetsBean> list;
    private int pictureForm;//1 横图模式 ，2 竖图模式

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<AssetsBean> getList() {
        return list;
    }

    public void setList(List<AssetsBean> list) {
        this.list = list;
    }

    public int getPictureForm() {
        return pictureForm;
    }

    public void setPictureForm(int pictureForm) {
        this.pictureForm = pictureForm;
    }

    @Override
    public String toString() {
        // Prints list through the list's own toString, so a null list prints as null.
        return "DemandOtherBean{" +
                "total=" + total +
                ", list=" + list +
                ", pictureForm=" + pictureForm +
                '}';
    }
}
