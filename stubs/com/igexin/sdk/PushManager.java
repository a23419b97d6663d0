/*
 * Stand-in for Getui's com.igexin.sdk.PushManager (the Getui SDK and its push service are not here):
 * it accepts the app's push and intent service classes and starts nothing, so no client id or message
 * ever arrives.
 */
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userPushService) {
    }

    public void registerPushIntentService(Context context, Class<?> userIntentService) {
    }
}
