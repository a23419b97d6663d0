/*
 * Stand-in for the camera SDK's com.videogo.openapi.bean.EZLeaveMessage (the camera maker's SDK can't be had):
 * a voice message left on a device; the stand-in devices hold none.
 */
package com.videogo.openapi.bean;

public class EZLeaveMessage {
}
