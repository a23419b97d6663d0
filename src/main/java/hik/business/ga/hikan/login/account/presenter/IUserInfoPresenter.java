/*
 * Single action that uploads a user icon given as an Android Bitmap.
 */
package hik.business.ga.hikan.login.account.presenter;

import android.graphics.Bitmap;

public interface IUserInfoPresenter {
    void uploadUserIcon(Bitmap userIconBmp);
}
