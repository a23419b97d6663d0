/*
 * View contract for the reset-password step: supplies inputs and string resources, checks a
 * password, navigates back or to login, and shows toasts.
 */
package hik.business.ga.hikan.login.account.view;

public interface IResetPasswordFragment {
    String getXMLString(int resId);
    void jumpToLoginFragment();
    void backToForgetFragment();
    String[] getInputs();
    void initToolBar();
    void initInputEditAndButton();
    boolean checkPwd(String pwdString);
    void showToast(int resId);
    void showToast(String text);
}
