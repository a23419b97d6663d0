/*
 * Submits a new phone number through the SDK and, on success, updates the cached account info
 * before notifying the view. The number is a final parameter so the callback can write it into
 * UserInfo after the request returns.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.login.account.presenter.IModifyPhoneNewPresenter;
import hik.business.ga.hikan.login.account.view.IModifyPhoneNewActivity;

public class ModifyPhoneNewPresenterImpl implements IModifyPhoneNewPresenter {

    private Context context;
    private IModifyPhoneNewActivity modifyPhoneView;

    public ModifyPhoneNewPresenterImpl(Context context, IModifyPhoneNewActivity modifyPhoneView) {
        this.context = context;
        this.modifyPhoneView = modifyPhoneView;
    }

    @Override
    public void modPhone(final String newPhoneNum) {
        modifyPhoneView.showLoadingDialog();
        DXOpenSDK.getInstance().modPhone(newPhoneNum, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                modifyPhoneView.dismissLoadingDialog();
                // The cache is updated before the view hears of success, so any screen it opens
                // next already sees the new number. The shared account info must be non-null here
                // or this line throws.
                UserInfo.getInstance().getAccountInfo().phoneNo = newPhoneNum;
                modifyPhoneView.onModPhoneSuccess();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                modifyPhoneView.dismissLoadingDialog();
                modifyPhoneView.showToast(errMsg);
            }

            @Override
            public void onSpecialError() {
                modifyPhoneView.dismissLoadingDialog();
            }
        });
    }
}
