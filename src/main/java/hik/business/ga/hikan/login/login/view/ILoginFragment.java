package hik.business.ga.hikan.login.login.view;

import hik.business.ga.hikan.common.widget.InputEdit;

/**
 * View contract of the login screen, driven by LoginPresenterImpl.
 */
public interface ILoginFragment {

    void jumpToForgetFragment();

    /**
     * Called after a successful login with the account's app type (1 personal, 0 enterprise, 2 engineering).
     */
    void jumpToMain(int appType);

    /**
     * Index 0 user id, 1 password (or its stored md5 when isRsa), 2 validation code.
     */
    String[] getLoginInfo(boolean isRsa);

    void showToast(int rid);

    void showToast(String content);

    boolean getSharedPreferenceLoginInfo();

    boolean exitFromUserCenter();

    InputEdit getInputEdit(int curInputId);

    String getXMLString(int rId);

    void showLoadingDialog();

    void dismissLoadingDialog();

    void jumpToPasswordNew(String username);

    void setUserHead(String userPhotoUrl, String userName);
}
