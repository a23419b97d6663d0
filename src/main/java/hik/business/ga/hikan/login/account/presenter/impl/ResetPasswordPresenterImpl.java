/*
 * Presenter for the reset-password screen: setup and back navigation are forwarded to the view,
 * and submission validates the two password fields before calling the SDK. The view supplies an
 * array whose first two entries are the new password and its confirmation. Its next two entries
 * are passed to the SDK reset call as-is.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.security.mobile.appdemo.R;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.widget.dialog.ProgressUtil;
import hik.business.ga.hikan.login.account.presenter.IResetPasswordPresenter;
import hik.business.ga.hikan.login.account.view.IResetPasswordFragment;

public class ResetPasswordPresenterImpl implements IResetPasswordPresenter {

    private Context context;

    private IResetPasswordFragment confirmView;

    public ResetPasswordPresenterImpl(Context context, IResetPasswordFragment confirmView) {
        this.context = context;
        this.confirmView = confirmView;
    }

    @Override
    public void initToolBar() {
        confirmView.initToolBar();
    }

    @Override
    public void initInputEditAndButton() {
        confirmView.initInputEditAndButton();
    }

    @Override
    public void backToForgetFragment() {
        confirmView.backToForgetFragment();
    }

    @Override
    public void finishAndJumpToLoginFragment() {
        // Checks run in order and stop at the first failure: empty first field, empty second
        // field, format of the first, then equality. For example, "abc123" with an empty second
        // field gets the second toast before any format check.
        String inputs[] = confirmView.getInputs();
        if (inputs[0] == null || inputs[0].isEmpty()) {
            confirmView.showToast(R.string.confirm_reset_pwd_not_null);
        } else if (inputs[1] == null || inputs[1].isEmpty()) {
            confirmView.showToast(R.string.confirm_reset_pwd_is_null);
        } else if (!RegExUtil.checkPasswordFormat(inputs[0])) {
            // Only the first field is format-checked; the equality test that follows covers the
            // second.
            confirmView.showToast(R.string.right_password_format);
        } else if (!inputs[0].equals(inputs[1])) {
            confirmView.showToast(R.string.confirm_reset_pwd);
        } else {
            // The view is cast to FragmentActivity, so this path throws ClassCastException unless
            // the view implementation is one.
            ProgressUtil.showProgress((FragmentActivity) confirmView, confirmView.getXMLString(R.string.resetting_pwd));
            DXOpenSDK.getInstance().resetPassword(inputs[2], inputs[3], inputs[0], new BaseHttpCallBack(context) {
                @Override
                public void onBaseSuccess(int code, Object object) {
                    ProgressUtil.cancelProgress();
                    confirmView.jumpToLoginFragment();
                }
                @Override
                public void onBaseError(int errCode, String errMsg) {
                    ProgressUtil.cancelProgress();
                    confirmView.showToast(errMsg);
                }
                @Override
                public void onSpecialError() {

                    ProgressUtil.cancelProgress();
                }
            });
        }
    }

}
