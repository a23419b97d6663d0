/*
 * View callbacks for renaming: loading dialog, toast, and a success carrying the new nickname.
 */
package hik.business.ga.hikan.login.account.view;

public interface IModifyUserNameActivity {
    void showLoadingDialog();
    void dismissLoadingDialog();
    void showToast(String msg);
    void onModifyNickNameSuccess(String nickName);
}
