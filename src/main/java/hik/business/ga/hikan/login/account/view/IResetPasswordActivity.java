/*
 * View callbacks for password reset: loading dialog, toast, and a single success callback.
 */
package hik.business.ga.hikan.login.account.view;

public interface IResetPasswordActivity {

    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String text);

    void onRegisterSuccess();
}
