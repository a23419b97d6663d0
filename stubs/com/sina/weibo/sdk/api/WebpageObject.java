/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.api.WebpageObject (Weibo is not here): a shared
 * web page.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
