/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.share.IWeiboShareAPI (Weibo is not here): the
 * calls the app makes on the Weibo client.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    boolean isWeiboAppInstalled();

    boolean sendRequest(Activity activity, BaseRequest request);

    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response response);
}
