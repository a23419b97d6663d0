/*
 * Forgot-password screen actions: set up views, request the reset code, go back.
 */
package hik.business.ga.hikan.login.account.presenter;

public interface IForgetPresenter {
    void initToolBar();
    void initInputEdit();
    void getValidationCodeAndJumpPage();
    void backToLoginFragment();
}
