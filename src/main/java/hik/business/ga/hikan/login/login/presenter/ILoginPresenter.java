package hik.business.ga.hikan.login.login.presenter;

/**
 * Presenter of the login screen.
 */
public interface ILoginPresenter {

    /**
     * Logs in with what the view holds (getLoginInfo(isRsa)) and, on success, opens the main screen.
     */
    void autoLogin(boolean isRsa, boolean isEnterprise);

    /**
     * Logs in from the keyboard's done action and opens the main screen on success.
     */
    void jumpToMain(boolean isEnterprise);
}
