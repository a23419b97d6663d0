/*
 * Receives the outcome of one MyLocation request: either a successful fix or a bare failure.
 */
package com.android.wasu.enjoytv.comm.lbs;

import com.amap.api.location.AMapLocation;

public interface MyLocationListener {
    public void locationFinish(AMapLocation aMapLocation);
    public void locationFail();
}
