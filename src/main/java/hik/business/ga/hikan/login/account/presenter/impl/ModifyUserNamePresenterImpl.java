/*
 * Sends a nickname along with the two push settings to the SDK's user-info update and reports the
 * new nickname back to the view on success. The nickname is final so the callback can hand the
 * same value to the view once the request completes.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.login.account.presenter.IModifyUserNamePresenter;
import hik.business.ga.hikan.login.account.view.IModifyUserNameActivity;

public class ModifyUserNamePresenterImpl implements IModifyUserNamePresenter {

    private Context context;
    private IModifyUserNameActivity modifyUserNameView;

    public ModifyUserNamePresenterImpl(Context context, IModifyUserNameActivity modifyUserNameView) {
        this.context = context;
        this.modifyUserNameView = modifyUserNameView;
    }

    @Override
    public void modifyNickName(final String nickName, Integer pushMessage, Integer pushRing) {
        modifyUserNameView.showLoadingDialog();
        // The Integer push values are passed through unchanged, including null.
        DXOpenSDK.getInstance().modUserInfo(nickName, pushMessage, pushRing, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                modifyUserNameView.dismissLoadingDialog();
                modifyUserNameView.onModifyNickNameSuccess(nickName);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                modifyUserNameView.dismissLoadingDialog();
                // A fixed failure text is shown, and the callback's error message is not used.
                modifyUserNameView.showToast("修改昵称失败");
            }

            @Override
            public void onSpecialError() {
                modifyUserNameView.dismissLoadingDialog();
            }
        });
    }
}
