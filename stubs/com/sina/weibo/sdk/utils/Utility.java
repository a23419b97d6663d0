/*
 * Stand-in for the old Weibo SDK's com.sina.weibo.sdk.utils.Utility (Weibo is not here): a unique id
 * for a shared object.
 */
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

    public static String generateGUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
