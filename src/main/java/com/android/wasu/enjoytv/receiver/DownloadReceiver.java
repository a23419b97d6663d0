/*
 * Wakes the device on any broadcast it receives: it logs the action, switches the screen on
 * through a wake lock, then disables the keyguard.
 */
package com.android.wasu.enjoytv.receiver;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.classic.core.log.LogUtil;

/**
 *
 * 下载
 */
public class DownloadReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtil.e("DownloadReceiver", intent.getAction());

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(
                PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "StartupReceiver");
        // ACQUIRE_CAUSES_WAKEUP makes the acquire itself switch the screen on, so releasing
        // straight after wakes the device without holding it awake.
        wl.acquire();
        wl.release();

        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("DownloadReceiver");
        kl.disableKeyguard();

    }
}
