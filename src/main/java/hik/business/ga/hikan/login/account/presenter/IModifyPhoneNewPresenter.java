/*
 * Single action that submits the new phone number in the phone-change flow.
 */
package hik.business.ga.hikan.login.account.presenter;

public interface IModifyPhoneNewPresenter {
    void modPhone(String newPhone);
}
