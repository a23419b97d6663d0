/*
 * Fetches a QR code image URL from DXOpenSDK for this device and app, then loads it into ivQRCode
 * with Glide. onCreate binds the views, sets up the toolbar with a title, a hidden menu area and a
 * back area that finishes the activity, then calls initData. initData shows a loading dialog for
 * the length of the request, and both callback paths dismiss it first. An empty reply or an error
 * ends in a toast instead of an image.
 */
package hik.business.ga.hikan.usercenter.about.view.impl;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hikvision.dxopensdk.api.DXCallBack;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_QRCodeRspModel;

import hik.business.ga.hikan.common.base.BaseActivity;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.util.WifiUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.usercenter.R;

/**
 * 二维码
 */
public class QRCodeActivity extends BaseActivity {
    ImageView ivQRCode;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;
    RelativeLayout rlQRCodeError;

    
    private CustomLoadingDialog dialog; 

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        findViews();
        initToolBar();
        initData();

    }

    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        ivQRCode = (ImageView) findViewById(R.id.ivQRCode);
        rlQRCodeError = (RelativeLayout) findViewById(R.id.rlQRCodeError);
    }

    /**
     * 初始化 toolbar
     */
    private void initToolBar() {
        tvCustomToolBarTitle.setText(R.string.qrcode);

        rlToolBarMenuClickArea.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        // Built on first use and reused if initData runs again.
        if (dialog == null) {
            dialog = new CustomLoadingDialog(context);
            dialog.setPromptText(R.string.dialog_msg_loading);
        }
        dialog.show();
        // The request is keyed by the MAC address from WifiUtil and this app's package name.
        DXOpenSDK.getInstance().getQRCodeURL(WifiUtil.getInstance(context).getMac(), getPackageName(), new DXCallBack() {
            @Override
            public void onSuccess(int what, Object data) {
                dialog.dismiss();
                DX_QRCodeRspModel qrModel = (DX_QRCodeRspModel) data;
                // A null model or an empty URL is treated as a failure and reported with
                // get_qrcode_error, leaving the image view unchanged.
                if (qrModel != null && !TextUtils.isEmpty(qrModel.QRcodeURL)) {
                    // 二维码
                    Glide.with(context).load(qrModel.QRcodeURL).into(ivQRCode);

                } else {
                    ToastUtil.showToast(context, R.string.get_qrcode_error);
                }

            }

            @Override
            public void onError(int statusCode, String errMsg) {
                dialog.dismiss();
                // The returned message is preferred; get_qrcode_error is used when it is empty.
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = getString(R.string.get_qrcode_error);
                }
                ToastUtil.showToast(context, errMsg);
            }
        });
    }
}
