/*
 * Drives the verification-code step for a password reset on an IValidationFragment view.
 * getValidationCode requests an SMS code for the view's mobile number and starts the view's
 * countdown on success. jumpToResetFragment checks the entered code first locally and then with
 * the server, and moves the view to the reset step only if the server accepts it. Both requests
 * show a progress dialog through ProgressUtil and cancel it in all three callbacks.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.widget.dialog.ProgressUtil;
import hik.business.ga.hikan.login.account.presenter.IValidationPresenter;
import hik.business.ga.hikan.login.account.view.IValidationFragment;

public class ValidationPresenterImpl implements IValidationPresenter {

    IValidationFragment validationView;
    private Context context;
    public ValidationPresenterImpl(Context context, IValidationFragment validationView) {
        this.context = context;
        this.validationView = validationView;
    }

    /**
     * The init and back methods only delegate to the view, with no presenter logic of their own.
     */
    @Override
    public void initInputEdit() {
        validationView.initInputEditAndButton();
    }

    @Override
    public void initToolBar() {
        validationView.initToolBar();
    }

    @Override
    public void backToForgetFragment() {
        validationView.backToForget();
    }

    @Override
    public void jumpToResetFragment(String mobileNum, String validationCode) {
        // Checks run in order: a null or empty code, and then a code rejected by the view's own
        // checkValidateCode, each stop with a toast before any network call.
        if(validationCode == null || validationCode.isEmpty()) {
            validationView.showToast(R.string.input_validate_code);
        }  else if (!validationView.checkValidateCode(validationCode)){
            validationView.showToast(R.string.right_validate_code);
        } else {
            // The view must also be a FragmentActivity, since it is cast to one to host the
            // progress dialog.
            ProgressUtil.showProgress((FragmentActivity) validationView,"请稍等");
            //验证验证码
            DXOpenSDK.getInstance().checkValidateCode(mobileNum, validationCode, new BaseHttpCallBack(context) {
                @Override
                public void onBaseSuccess(int flag, Object object) {
                    ProgressUtil.cancelProgress();
                    validationView.jumpToReset();
                }

                @Override
                public void onBaseError(int flag, String errorMsg) {
                    ProgressUtil.cancelProgress();
                    validationView.showToast(errorMsg);
                }

                @Override
                public void onSpecialError() {
                    ProgressUtil.cancelProgress();
                }
            });
        }
    }

    @Override
    public void getValidationCode() {
        //判断手机号是否为空
        String mobileNum = validationView.getMobileNum();
        // The number comes from the view rather than a parameter; a null or empty one shows a
        // toast and sends nothing.
        if(mobileNum == null || mobileNum.isEmpty()) {
            validationView.showToast(R.string.back_and_again);
        } else {
            //获取验证码
            ProgressUtil.showProgress((FragmentActivity) validationView, validationView.getXMLString(R.string.send_validate_code));
            DXOpenSDK.getInstance().getResetPassCodeSms(mobileNum, new BaseHttpCallBack(context) {
                @Override
                public void onBaseSuccess(int flag, Object object) {
                    ProgressUtil.cancelProgress();
                    // A success callback with any flag other than 200 only closes the dialog and
                    // does not start the countdown.
                    if(flag==200) {
                        //成功开始倒计时
                        validationView.startCountDown();
                    }
                }

                @Override
                public void onBaseError(int flag, String errorMsg) {
                    ProgressUtil.cancelProgress();
                    validationView.showToast(errorMsg);
                }

                @Override
                public void onSpecialError() {
                    ProgressUtil.cancelProgress();
                }
            });
        }
    }
}
