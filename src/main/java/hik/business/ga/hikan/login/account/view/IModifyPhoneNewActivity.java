/*
 * View callbacks for setting a new phone number: loading, toast, success.
 */
package hik.business.ga.hikan.login.account.view;

public interface IModifyPhoneNewActivity {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String msg);

    void onModPhoneSuccess();

}
