/*
 * Receives StbManager request outcomes, tagged with the option code that started them.
 */
package com.android.wasu.enjoytv.data.user.bean;

public interface StbMgrListener {

    void requestSuccess(int option, String message);

    void requestFailed(int option);
}
