/*
 * Logs in with the credentials the view supplies and, on success, keeps the session. autoLogin
 * hashes the password with MD5, reads the Wi-Fi MAC, shows the loading dialog and calls the SDK.
 * Success stores the account and login info in the UserInfo singleton and saves the user name,
 * encrypted hash, encrypted session id, enterprise flag and MAC to preferences. It then passes the
 * app type to the view. Every outcome dismisses the dialog first.
 */
package hik.business.ga.hikan.login.login.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_LoginRspModel;
import com.hikvision.dxopensdk.util.DX_AESUtil;
import com.videogo.util.MD5Util;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.util.WifiUtil;
import hik.business.ga.hikan.login.login.presenter.ILoginPresenter;
import hik.business.ga.hikan.login.login.view.ILoginFragment;

/**
 * 描述：账号密码登录。密码以MD5发送（与注册、改密一致）；成功后保存账号、加密的会话和密码、
 * 登录时的MAC（注销时带上），再进入主页
 */
public class LoginPresenterImpl implements ILoginPresenter {

    private Context context;
    private ILoginFragment loginView;

    public LoginPresenterImpl(Context context, ILoginFragment loginView) {
        this.context = context;
        this.loginView = loginView;
    }

    @Override
    public void autoLogin(boolean isRsa, final boolean isEnterprise) {
        // Index 0 is the user name, 1 the password and 2 the validation code, which is passed to
        // the SDK as is.
        String[] loginData = loginView.getLoginInfo(isRsa);
        final String userName = loginData[0];
        final String password = MD5Util.getMD5String(loginData[1]);
        final String mac = WifiUtil.getInstance(context).getMac();
        loginView.showLoadingDialog();
        DXOpenSDK.getInstance().login(userName, password, mac, loginData[2], new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                loginView.dismissLoadingDialog();
                DX_LoginRspModel model = (DX_LoginRspModel) object;
                UserInfo.getInstance().setAccountInfo(model.userInfo);
                UserInfo.getInstance().setLoginInfo(model.loginInfo);
                SPUtil.put(context, "UserName", userName);
                // Only the MD5 hash is stored, and in encrypted form.
                SPUtil.put(context, "Password", DX_AESUtil.encrypt(password));
                SPUtil.put(context, "SessionId", DX_AESUtil.encrypt(model.loginInfo.sessionId));
                SPUtil.put(context, "isEnterprise", isEnterprise);
                SPUtil.put(context, "Mac", mac);
                loginView.jumpToMain(model.loginInfo.appType);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                loginView.dismissLoadingDialog();
                loginView.showToast(errMsg);
            }

            // Shows no message here; only the dialog is closed.
            @Override
            public void onSpecialError() {
                loginView.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void jumpToMain(boolean isEnterprise) {
        // Always asks the view for its login info with isRsa true.
        autoLogin(true, isEnterprise);
    }
}
