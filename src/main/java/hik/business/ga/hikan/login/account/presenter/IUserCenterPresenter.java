/*
 * User-center account actions: sign out of the session or delete the account.
 */
package hik.business.ga.hikan.login.account.presenter;

public interface IUserCenterPresenter {

    void logout();

    void deleteUser();

}
