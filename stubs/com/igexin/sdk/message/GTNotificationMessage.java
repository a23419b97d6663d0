/*
 * Stand-in for Getui's com.igexin.sdk.message.GTNotificationMessage (a notification handed to GTIntentService); the push service
 * that would fill it is not here.
 */
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
