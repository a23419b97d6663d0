/*
 * Sends a new password to the SDK for a password-change screen and reports the outcome to that
 * view. A loading dialog is shown before the request. Each of the three callbacks closes it before
 * doing anything else.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.login.account.presenter.IModifyPasswordNewPresenter;
import hik.business.ga.hikan.login.account.view.IModifyPasswordNewActivity;

/**
 * 描述：修改密码——新密码
 */

public class ModifyPasswordNewPresenter implements IModifyPasswordNewPresenter {

    private Context context;
    private IModifyPasswordNewActivity modifyPasswordNewView;

    public ModifyPasswordNewPresenter(Context context, IModifyPasswordNewActivity modifyPasswordNewView) {
        this.context = context;
        this.modifyPasswordNewView = modifyPasswordNewView;
    }

    @Override
    public void modifyPassword(String password) {
        modifyPasswordNewView.showLoadingDialog();
        DXOpenSDK.getInstance().modPassword(password, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                modifyPasswordNewView.dismissLoadingDialog();
                // Any success code counts here, unlike the forgot-password flow, which requires
                // 200.
                modifyPasswordNewView.onModifyPasswordSuccess();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                modifyPasswordNewView.dismissLoadingDialog();
                // The error text from the callback is shown unchanged.
                modifyPasswordNewView.showToast(errMsg);
            }

            @Override
            public void onSpecialError() {
                modifyPasswordNewView.dismissLoadingDialog();
            }
        });
    }
}
