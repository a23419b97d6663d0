/*
 * Handles sign-out and account deletion through the SDK and clears saved login values from SPUtil
 * when either succeeds. Logout sends the stored Mac value and keeps the saved user name. Deletion
 * also removes UserName and isEnterprise. Both report success through the same view hook. Neither
 * method shows a loading dialog, and special errors are ignored.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.login.account.presenter.IUserCenterPresenter;
import hik.business.ga.hikan.login.account.view.IUserCenterFragment;

/**
 * 描述：注销和注销账号
 */

public class UserCenterPresenterImpl implements IUserCenterPresenter {

    private Context context;
    private IUserCenterFragment userCenterView;

    public UserCenterPresenterImpl(Context context, IUserCenterFragment userCenterView) {
        this.context = context;
        this.userCenterView = userCenterView;
    }

    @Override
    public void logout() {
        // An empty string is sent when no Mac value has been saved.
        final String mac = (String) SPUtil.get(context, "Mac", "");

        DXOpenSDK.getInstance().logout(mac, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                SPUtil.remove(context, "Password");
                SPUtil.remove(context, "NOT_LOGIN");
                SPUtil.remove(context, "SessionId");
                userCenterView.onLogoutSuccess();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                // The error text is appended even when empty, leaving just the fixed prefix.
                userCenterView.showToast("退出登录失败！" + errMsg);
            }

            @Override
            public void onSpecialError() {

            }
        });

    }

    @Override
    public void deleteUser() {
        DXOpenSDK.getInstance().deleteSingleUser(new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                SPUtil.remove(context, "UserName");
                SPUtil.remove(context, "Password");
                SPUtil.remove(context, "NOT_LOGIN");
                SPUtil.remove(context, "SessionId");
                SPUtil.remove(context, "isEnterprise");
                // The view gets the same success call as for logout, so it cannot tell the two
                // apart from this hook.
                userCenterView.onLogoutSuccess();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                String toastMsg = "注销账号失败！";
                // Unlike logout, the error text is appended only when non-empty.
                if (!TextUtils.isEmpty(errMsg)) {
                    toastMsg += errMsg;
                }
                userCenterView.showToast(toastMsg);
            }

            @Override
            public void onSpecialError() {

            }
        });
    }
}
