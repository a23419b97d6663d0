/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.BaseResponse (Weibo is not here): the
 * result of a request, as handed to IWeiboHandler.Response.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
    public int errCode;
}
