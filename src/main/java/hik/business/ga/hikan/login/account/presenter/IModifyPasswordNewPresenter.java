/*
 * Single action that submits the new password in the password-change flow.
 */
package hik.business.ga.hikan.login.account.presenter;

public interface IModifyPasswordNewPresenter {
    void modifyPassword(String password);
}
