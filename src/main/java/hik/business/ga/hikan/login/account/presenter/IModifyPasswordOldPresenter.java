/*
 * Single action that sends the current password for checking in the password-change flow.
 */
package hik.business.ga.hikan.login.account.presenter;

public interface IModifyPasswordOldPresenter {
    void checkPassword(String oldPassword);
}
