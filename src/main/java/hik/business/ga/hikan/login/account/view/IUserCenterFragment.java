/*
 * View callbacks for the user center: a toast and logout success.
 */
package hik.business.ga.hikan.login.account.view;

public interface IUserCenterFragment {
    void showToast(String msg);

    void onLogoutSuccess();
}
