/*
 * View contract used by ValidationPresenterImpl: it supplies the mobile number, strings and local
 * code check, and handles countdown, navigation and toasts.
 */
package hik.business.ga.hikan.login.account.view;

public interface IValidationFragment {
    String getMobileNum();

    void initToolBar();

    String getXMLString(int resId);

    boolean checkValidateCode(String code);

    void jumpToReset();

    void backToForget();

    void initInputEditAndButton();

    void startCountDown();

    void showToast(int resId);
    void showToast(String text);
}
