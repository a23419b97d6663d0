/*
 * Validation screen: view setup, code request, moving on to reset, or going back.
 */
package hik.business.ga.hikan.login.account.presenter;

public interface IValidationPresenter {
    void initToolBar();

    void initInputEdit();

    void getValidationCode();

    void jumpToResetFragment(String mobileNum, String confirmNum);

    void backToForgetFragment();
}
