/*
 * View callbacks for registration: loading dialog, toast, and success for sending the SMS and for
 * the check.
 */
package hik.business.ga.hikan.login.account.view;

public interface IRegisterAccountActivity {
    void showLoadingDialog();
    void dismissLoadingDialog();
    void showToast(String text);

    void onGetRegisterSmsSuccess();

    void onCheckRegisterSuccess();
}
