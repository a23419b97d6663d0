/*
 * View callbacks for checking the old password: loading dialog, toast message, success notice.
 */
package hik.business.ga.hikan.login.account.view;

public interface IModifyPasswordOldActivity {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String text);

    void onCheckOldPasswordSuccess();
}
