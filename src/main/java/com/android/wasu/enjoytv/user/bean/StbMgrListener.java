/*
 * Receives each box operation's result, tagged with its operation code.
 */
package com.android.wasu.enjoytv.user.bean;

public interface StbMgrListener {

    public void requestFailed(int which) ;

    public void requestSuccess(int which, String obj);
}
