package com.android.wasu.enjoytv.zxing.android;

/**
 * Scan feedback (beep and vibration). CaptureActivity declares a field of this type but never sets
 * or uses it, so it has no members.
 */
public final class BeepManager {
}
