/*
 * Uploads a new profile picture for the current account. The bitmap is encoded as JPEG in memory
 * and streamed to DXOpenSDK. On success, the icon value returned by the server is written into the
 * shared UserInfo account record, and then the view redraws the portrait. The loading dialog is
 * shown before encoding and closed in each of the three callbacks.
 */
package hik.business.ga.hikan.login.account.presenter.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_UploadIconRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.login.account.presenter.IUserInfoPresenter;
import hik.business.ga.hikan.login.account.view.IUserInfoActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class UserInfoPresenterImpl implements IUserInfoPresenter {
    private IUserInfoActivity userInfoView;
    private Context context;
    private static final String TAG = "UserInfoPresenterImpl";

    public UserInfoPresenterImpl(Context context, IUserInfoActivity userInfoView) {
        this.context = context;
        this.userInfoView = userInfoView;
    }

    @Override
    public void uploadUserIcon(Bitmap pic) {
        userInfoView.showLoadingDialog();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the JPEG at maximum quality, and the whole encoded image is held in
        // memory before upload.
        pic.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        try {
            // Closing a ByteArrayOutputStream leaves its buffer intact, so toByteArray below still
            // returns every written byte.
            baos.flush();
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] picByte = baos.toByteArray();
        String image = new String(picByte);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(picByte);
        // This is read only to log the icon before the change; a null account record is tolerated
        // here and in the success callback.
        DX_AccountInfo accountBefore = UserInfo.getInstance().getAccountInfo();
        if(accountBefore != null) {
            Log.e(TAG, "用户头像修改之前:" + accountBefore.userIcon);
        } else {
            Log.e(TAG, "accountInfo is null");
        }
        DXOpenSDK.getInstance().uploadUserIcon(inputStream, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int flag, Object object) {
                DX_UploadIconRspModel rsp = (DX_UploadIconRspModel)object;
                DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();
                // If no account record is cached, the server's icon value is dropped, but the
                // dialog is still closed and the view refreshed.
                if (accountInfo != null) {
                    accountInfo.userIcon = rsp.userIcon;
                    Log.e(TAG, "用户头像修改之后:" + accountInfo.userIcon);
                }
                userInfoView.dismissLoadingDialog();
                userInfoView.refreshHeadPortrait();
            }

            @Override
            public void onBaseError(int flag, String errorMsg) {
                userInfoView.dismissLoadingDialog();
                userInfoView.showToast(errorMsg);
            }

            @Override
            public void onSpecialError() {
                userInfoView.dismissLoadingDialog();
            }
        });
    }
}
