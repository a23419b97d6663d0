/*
 * Callbacks for refreshing live-detail data, switching the shown day, moving the selection and
 * stepping to the next item; onNext returns a boolean.
 */
package com.android.wasu.enjoytv.data.live.interfaces;

public interface ILiveDetailRefresh {

    /**
     * 更换新的数据
     */
    void refreshLive();

    /**
     * 更换日期显示
     */
    void updateDayData(String day, String week, String date);

    /**
     * 更新选择的位置
     */
    void updateSelectPos(int index, int position, boolean needRefresh, boolean currentProgram);

    /**
     * 下一个
     */
    boolean onNext(int index, int position, boolean onlyShowCurrent);

}
