/*
 * View callbacks for phone-change codes: loading dialog, toast, and separate successes for
 * requesting and checking.
 */
package hik.business.ga.hikan.login.account.view;

public interface IModifyPhoneValidateActivity {
    void showLoadingDialog();

    void dismissLoadingDialog();

    void showToast(String msg);

    void onCheckModPhoneCodeSuccess();

    void onGetModPhoneCodeSuccess();
}
