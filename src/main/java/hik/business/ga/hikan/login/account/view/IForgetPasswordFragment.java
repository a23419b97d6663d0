/*
 * View contract for the forgot-password step: mobile-number check and input, navigation to login
 * or validation, toasts and a loading dialog.
 */
package hik.business.ga.hikan.login.account.view;

public interface IForgetPasswordFragment {

    boolean checkMobileNum(String mobileNum);
    void backToLoginFragment();
    void jumpToValidationFragment();
    String getInfo();
    void initToolBar();
    void initInputEditAndButton();
    void showToast(int resId);
    void showToast(String text);

    void showLoadingDialog();
    void dismissLoadingDialog();
}
