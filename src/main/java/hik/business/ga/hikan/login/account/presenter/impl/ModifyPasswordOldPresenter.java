/*
 * Sends the entered current password to the SDK for checking and tells the view when the check
 * succeeds. The view's loading dialog covers the request and is dismissed in each callback.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.login.account.presenter.IModifyPasswordOldPresenter;
import hik.business.ga.hikan.login.account.view.IModifyPasswordOldActivity;

/**
 * 描述：修改密码——旧密码验证
 */

public class ModifyPasswordOldPresenter implements IModifyPasswordOldPresenter {

    private Context context;
    private IModifyPasswordOldActivity passwordOldView;

    public ModifyPasswordOldPresenter(Context context, IModifyPasswordOldActivity passwordOldView) {
        this.context = context;
        this.passwordOldView = passwordOldView;
    }

    @Override
    public void checkPassword(String oldPassword) {
        passwordOldView.showLoadingDialog();
        DXOpenSDK.getInstance().checkPassword(oldPassword, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                passwordOldView.dismissLoadingDialog();
                // Success is reported for any code the base callback passes here; the view decides
                // what follows.
                passwordOldView.onCheckOldPasswordSuccess();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                passwordOldView.dismissLoadingDialog();
                // On failure the callback's error text is shown and the view stays where it is.
                passwordOldView.showToast(errMsg);
            }

            @Override
            public void onSpecialError() {
                // Special errors only close the dialog; no message is shown from here.
                passwordOldView.dismissLoadingDialog();
            }
        });
    }
}
