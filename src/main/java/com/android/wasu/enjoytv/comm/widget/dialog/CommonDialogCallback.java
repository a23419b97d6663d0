/*
 * The two outcomes of the common dialog: OK pressed or cancel pressed.
 */
package com.android.wasu.enjoytv.comm.widget.dialog;

/**
 * 通用弹窗交互回调
 *
 */

public interface CommonDialogCallback {

    void onOk();
    void onCancel();
}
