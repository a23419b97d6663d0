/*
 * Stand-in for Getui's com.igexin.sdk.message.GTTransmitMessage (a pass-through message handed to GTIntentService); the push service
 * that would fill it is not here.
 */
package com.igexin.sdk.message;

public class GTTransmitMessage {
}
