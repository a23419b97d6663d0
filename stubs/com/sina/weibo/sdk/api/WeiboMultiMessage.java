/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.WeiboMultiMessage (Weibo is not here): the
 * message of a share request.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
}
