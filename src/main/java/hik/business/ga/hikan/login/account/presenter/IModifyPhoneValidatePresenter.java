/*
 * Phone-change verification: request a verification code, then submit the code the user entered.
 */
package hik.business.ga.hikan.login.account.presenter;

public interface IModifyPhoneValidatePresenter {
    void getModPhoneCode();
    void checkModPhoneCode(String validatePhoneCode);
}
