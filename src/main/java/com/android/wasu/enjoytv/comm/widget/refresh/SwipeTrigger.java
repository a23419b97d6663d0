/*
 * Callbacks for the refresh states: prepare, move with its offset, release, complete and reset.
 */
package com.android.wasu.enjoytv.comm.widget.refresh;

/**
 * 刷新的几种状态
 */

public interface SwipeTrigger {

    void onPrepare();

    void onMove(int y, boolean isComplete, boolean automatic);

    void onRelease();

    void onComplete();

    void onReset();

}
