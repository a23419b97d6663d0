/*
 * View callbacks used by UserInfoPresenterImpl while uploading and refreshing the portrait.
 */
package hik.business.ga.hikan.login.account.view;

public interface IUserInfoActivity {
    void showLoadingDialog();
    void dismissLoadingDialog();
    void showToast(String msg);
    void refreshHeadPortrait();
}
