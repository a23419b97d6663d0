/*
 * Keeps one UserDetailBean in a static field, which is null until setUserDetailBean is called.
 */
package com.android.wasu.enjoytv.data.user.bean;

public class UserConstant {

    private static UserDetailBean userDetailBean;

    public static UserDetailBean getUserDetailBean() {
        return userDetailBean;
    }

    public static void setUserDetailBean(UserDetailBean userDetailBean) {
        UserConstant.userDetailBean = userDetailBean;
    }
}
