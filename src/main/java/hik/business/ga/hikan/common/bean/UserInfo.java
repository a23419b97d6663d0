/*
 * Holds, process-wide, the SDK account and login objects for the signed-in user. Setters replace
 * the stored references, and both stay null until set.
 */
package hik.business.ga.hikan.common.bean;

import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_LoginInfo;

public class UserInfo {

    private DX_AccountInfo accountInfo;
    private DX_LoginInfo loginInfo;

    private UserInfo() {
    }

    private static class UserInfoHolder {
        /**
         * The holder class creates the instance on the first getInstance call, and class
         * initialisation makes that thread-safe.
         */
        private static final UserInfo INSTANCE = new UserInfo();
    }

    public static final UserInfo getInstance() {
        return UserInfo.UserInfoHolder.INSTANCE;
    }

    public void setAccountInfo(DX_AccountInfo accountInfo) {
        this.accountInfo = accountInfo;
    }

    public DX_AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public DX_LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public void setLoginInfo(DX_LoginInfo loginInfo) {
        this.loginInfo = loginInfo;
    }
}
