/*
 * Carries an asset count as a plain int; AnthologyFragment redraws its adapter when it receives
 * one and never reads the count.
 */
package com.android.wasu.enjoytv.events;

public class UpdateAssetsCountEvent {
    int mAssetsCount;

    public UpdateAssetsCountEvent(int mAssetsCount) {
        this.mAssetsCount = mAssetsCount;
    }

    public int getmAssetsCount() {
        return mAssetsCount;
    }

    public void setmAssetsCount(int mAssetsCount) {
        this.mAssetsCount = mAssetsCount;
    }
}
