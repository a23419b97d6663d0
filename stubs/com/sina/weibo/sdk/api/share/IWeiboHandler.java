/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboHandler (Weibo is not here): the
 * callback that receives the Weibo client's answer.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
