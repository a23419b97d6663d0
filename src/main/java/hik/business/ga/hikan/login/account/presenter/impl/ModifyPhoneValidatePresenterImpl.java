/*
 * Runs the two network steps of phone-change verification: asking the SDK to send a code, then
 * checking the code the user typed. Neither call passes a phone number. Both methods show the
 * view's loading dialog and dismiss it in every callback. On failure they show the error text, and
 * on success each calls its own hook on the view, so the view can order the request before the
 * check.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.login.account.presenter.IModifyPhoneValidatePresenter;
import hik.business.ga.hikan.login.account.view.IModifyPhoneValidateActivity;

public class ModifyPhoneValidatePresenterImpl implements IModifyPhoneValidatePresenter {

    private Context context;
    private IModifyPhoneValidateActivity phoneValidateView;

    public ModifyPhoneValidatePresenterImpl(Context context, IModifyPhoneValidateActivity phoneValidateView) {
        this.context = context;
        this.phoneValidateView = phoneValidateView;
    }

    @Override
    public void getModPhoneCode() {
        phoneValidateView.showLoadingDialog();
        // No phone number is passed; the SDK call takes only the callback.
        DXOpenSDK.getInstance().getModPhoneCode(new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                phoneValidateView.dismissLoadingDialog();
                phoneValidateView.onGetModPhoneCodeSuccess();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                phoneValidateView.dismissLoadingDialog();
                phoneValidateView.showToast(errMsg);
            }

            @Override
            public void onSpecialError() {
                phoneValidateView.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void checkModPhoneCode(String validatePhoneCode) {
        phoneValidateView.showLoadingDialog();
        // The typed code is forwarded as-is, with no empty or format check in this method.
        DXOpenSDK.getInstance().checkModPhoneCode(validatePhoneCode, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                phoneValidateView.dismissLoadingDialog();
                phoneValidateView.onCheckModPhoneCodeSuccess();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                phoneValidateView.dismissLoadingDialog();
                phoneValidateView.showToast(errMsg);
            }

            @Override
            public void onSpecialError() {
                phoneValidateView.dismissLoadingDialog();
            }
        });
    }
}
