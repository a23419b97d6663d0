/*
 * Presenter for the forgot-password screen that forwards setup and navigation calls to its view
 * and runs one network step. That step reads the phone number from the view and lets the view
 * validate it. It then asks the SDK to send a reset-password code and moves to the validation page
 * on a 200 reply. The view shows a loading dialog for the request, and every callback path closes
 * it.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.login.account.presenter.IForgetPresenter;
import hik.business.ga.hikan.login.account.view.IForgetPasswordFragment;

/**
 * 描述：请求验证码
 */

public class ForgetPresenterImpl implements IForgetPresenter {

    private Context context;
    IForgetPasswordFragment forgetView;

    public ForgetPresenterImpl(Context context, IForgetPasswordFragment forgetView) {
        this.context = context;
        this.forgetView = forgetView;
    }

    @Override
    public void initToolBar() {
        forgetView.initToolBar();
    }

    @Override
    public void initInputEdit() {
        forgetView.initInputEditAndButton();
    }

    @Override
    public void getValidationCodeAndJumpPage() {
        final String mobileNum = forgetView.getInfo();
        if (forgetView.checkMobileNum(mobileNum)) {
            forgetView.showLoadingDialog();
            DXOpenSDK.getInstance().getResetPassCodeSms(mobileNum, new BaseHttpCallBack(context) {
                @Override
                public void onBaseSuccess(int code, Object object) {
                    forgetView.dismissLoadingDialog();
                    // Other success codes close the dialog but stay on this page without any
                    // message.
                    if (code == 200) {
                        forgetView.jumpToValidationFragment();
                    }
                }

                @Override
                public void onBaseError(int errCode, String errMsg) {
                    forgetView.dismissLoadingDialog();
                    forgetView.showToast(errMsg);
                }

                @Override
                public void onSpecialError() {
                    forgetView.dismissLoadingDialog();
                }
            });
        }
    }

    @Override
    public void backToLoginFragment() {
        forgetView.backToLoginFragment();
    }
}
