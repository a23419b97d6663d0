/*
 * Drives the SMS step of account registration: requesting a code for a phone number, then checking
 * that number and code together. Unlike the other presenters here, it implements no interface, so
 * callers use the class directly. Each request shows the view's loading dialog and closes it in
 * every callback. On failure it shows the error text, and on success it calls a dedicated hook.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.login.account.view.IRegisterAccountActivity;

public class RegisterValidatePresenterImpl {

    private Context context;
    private IRegisterAccountActivity registerView;

    public RegisterValidatePresenterImpl(Context context, IRegisterAccountActivity registerView) {
        this.context = context;
        this.registerView = registerView;
    }

    /**
     * Requests a registration code for the given number; the number is not validated here.
     */
    public void getRegisterSms(String phoneNo) {
        registerView.showLoadingDialog();
        DXOpenSDK.getInstance().getRegisterSms(phoneNo, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                registerView.dismissLoadingDialog();
                registerView.onGetRegisterSmsSuccess();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                registerView.dismissLoadingDialog();
                registerView.showToast(errMsg);
            }

            @Override
            public void onSpecialError() {
                registerView.dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the phone number again with the code, so the caller must supply the number alongside
     * the code.
     */
    public void checkRegister(String phoneNo, String smsCode) {
        registerView.showLoadingDialog();
        DXOpenSDK.getInstance().checkRegisterSms(phoneNo, smsCode, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                registerView.dismissLoadingDialog();
                registerView.onCheckRegisterSuccess();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                registerView.dismissLoadingDialog();
                registerView.showToast(errMsg);
            }

            @Override
            public void onSpecialError() {
                registerView.dismissLoadingDialog();
            }
        });
    }



}
