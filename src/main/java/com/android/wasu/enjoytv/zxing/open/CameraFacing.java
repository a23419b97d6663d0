package com.android.wasu.enjoytv.zxing.open;

/**
 * Direction a camera faces.
 */
public enum CameraFacing {

    /**
     * Rear-facing camera.
     */
    BACK,

    /**
     * Front-facing camera.
     */
    FRONT

}
