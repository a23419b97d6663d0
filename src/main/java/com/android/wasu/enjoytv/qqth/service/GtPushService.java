package com.android.wasu.enjoytv.qqth.service;

import com.igexin.sdk.PushService;

/**
 * The app's Getui push service, handed to PushManager.initialize by MainActivity.
 */
public class GtPushService extends PushService {
}
