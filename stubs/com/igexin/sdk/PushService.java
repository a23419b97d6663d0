/*
 * Stand-in for Getui's com.igexin.sdk.PushService, the base of an app's push service (the Getui push
 * connection is not here): a service that keeps no connection and binds nothing.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
