/*
 * View callbacks for setting a new password: loading dialog, toast, success.
 */
package hik.business.ga.hikan.login.account.view;

public interface IModifyPasswordNewActivity {
    void showLoadingDialog();
    void dismissLoadingDialog();

    void showToast(String msg);

    void onModifyPasswordSuccess();
}
