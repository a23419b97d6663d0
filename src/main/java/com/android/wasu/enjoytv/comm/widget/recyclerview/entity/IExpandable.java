package com.android.wasu.enjoytv.comm.widget.recyclerview.entity;

import java.util.List;

/**
 * 可展开的节点数据实体接口
 */
public interface IExpandable<T> {

    /**
     * 是否已经展开
     *
     * @return true 展开状态，false 未展开
     */
    boolean isExpanded();

    /**
     * 设置展开或收起
     * @param expand true 展开，false 收起
     */
    void setExpanded(boolean expand);

    /**
     * 获取层级
     * @return 第几层级
     */
    int getLevel();

    /**
     * 获取子节点列表
     * @return 该节点下的所有子节点
     */
    List<T> getSubItems();
}
