/*
 * Contract for list entities that report their own item type.
 */
package com.android.wasu.enjoytv.comm.widget.recyclerview.entity;

/**
 * 包含多个类型数据实体的基类
 */
public interface MultiItemEntity {
    int getItemType();
}
