/*
 * Reset-password screen actions: set up views, go back, or submit and return to login.
 */
package hik.business.ga.hikan.login.account.presenter;

public interface IResetPasswordPresenter {
    void initToolBar();

    void initInputEditAndButton();

    void backToForgetFragment();

    void finishAndJumpToLoginFragment();
}
