/*
 * Single action that submits a nickname along with two push-setting values.
 */
package hik.business.ga.hikan.login.account.presenter;

public interface IModifyUserNamePresenter {
    void modifyNickName(final String nickName, Integer pushMessage, Integer pushRing);
}
