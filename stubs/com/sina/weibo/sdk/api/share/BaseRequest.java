/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.BaseRequest (Weibo is not here): the
 * base of a request sent to the Weibo client.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    public String transaction;
}
