/*
 * Renames a camera through the DXOpenSDK singleton and reports the outcome to the view it was
 * built with. The view's loading dialog is shown before the request, and each of the three
 * callbacks dismisses it, so the dialog closes however the request ends. Only success calls
 * onRenameCameraSuccess, an ordinary error shows a toast with the returned message, and the
 * special error path does nothing more.
 */
package hik.business.ga.hikan.devicevideo.deviceset.presenter.impl;

import android.content.Context;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.devicevideo.deviceset.presenter.IDeviceNameModifyPresenter;
import hik.business.ga.hikan.devicevideo.deviceset.view.IDeviceNameModifyActivity;

/**
 * 设备名称修改逻辑类
 */
public class DeviceNameModifyPresenterImpl implements IDeviceNameModifyPresenter {
    /**
     * 上下文
     */
    private Context context;
    /**
     * 视图接口
     */
    IDeviceNameModifyActivity modifyDevNameView;

    public DeviceNameModifyPresenterImpl(Context context, IDeviceNameModifyActivity modifyDevNameView) {
        this.context = context;
        this.modifyDevNameView = modifyDevNameView;
    }

    @Override
    public void modifyDeviceName(Integer camId, String camNewName) {
        //显示加载对话框
        modifyDevNameView.showLoadingDialog();
        DXOpenSDK.getInstance().renameCamera(camId, camNewName, new BaseHttpCallBack(context) {
            @Override
            public void onBaseSuccess(int code, Object obj) {
                //隐藏加载对话框
                modifyDevNameView.dismissLoadingDialog();
                modifyDevNameView.onRenameCameraSuccess();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                //隐藏加载对话框
                modifyDevNameView.dismissLoadingDialog();
                // errMsg is appended as given; if it is null, the toast ends with the text null.
                modifyDevNameView.showToast("设备改名失败：" + errMsg);
            }

            @Override
            public void onSpecialError() {
                //隐藏加载对话框
                modifyDevNameView.dismissLoadingDialog();
            }
        });
    }
}
