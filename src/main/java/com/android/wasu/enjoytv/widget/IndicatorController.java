package com.android.wasu.enjoytv.widget;

import android.content.Context;
import android.view.View;

/**
 * Call order: newInstance, then init, then selectPosition or the colour setters.
 */
public interface IndicatorController {
    /**
     * 获取实例化的view对象
     *
     * @param context context
     * @return view
     */
    View newInstance(Context context);

    /**
     * 初始化几个圆点
     */
    void init(int totalCount);

    /**
     * 选择显示的圆点
     */
    void selectPosition(int position);

    /**
     * 设置选中点的颜色
     */
    void setSelectColor(int color);

    /**
     * 设置没有选中点的颜色
     */
    void setUnSelectColor(int color);
}
