/*
 * Carries one response of the plain video list: a total count, a picture display code and the
 * AssetsBean entries. Nothing here keeps total equal to list.size().
 */
package com.android.wasu.enjoytv.demand.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 所有选项卡中的数据  即影片列表数据
 */
public class DemandOtherBean  implements Serializable
{
    private int total;
    private int pictureForm;
    private List<AssetsBean> list;

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public List<AssetsBean> getList()
    {
        return list;
    }

    public void setList(List<AssetsBean> list)
    {
        this.list = list;
    }

    public int getPictureForm()
    {
        return pictureForm;
    }

    public void setPictureForm(int pictureForm)
    {
        this.pictureForm = pictureForm;
    }

    @Override
    public String toString()
    {
        // list prints through List.toString, which includes each AssetsBean's own string.
        return "DemandOtherBean{" +
                "total=" + total +
                ", list=" + list +
                ", pictureForm=" + pictureForm +
                '}';
    }
}
