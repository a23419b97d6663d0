/*
 * Shows a camera's cover image and name, fetches its cloud storage state from the SDK, and offers
 * a single button whose action depends on that state. The camera info extra supplies the serial,
 * channel and camera id for the calls. A successful query stores the inner state in cloudStateData
 * and redraws the label and the button. A click reads that stored state to choose between opening
 * the service and switching it on or off, and each successful change triggers a fresh query. Every
 * request shows the shared loading dialog and dismisses it in each callback.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.huashucloud.DX_CloudStoreInfoRspModel;
import com.hikvision.dxopensdk.http.responseModel.huashucloud.DX_CloudStoreInnerData;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.R;

public class HuashuCloudStorageActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "HuashuCloudStorageActiv";

    ImageView ivCustomToolBarBack;
    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarMenuClickArea;
    TextView tvCustomToolBarRight;
    ImageView ivCustomToolBarSpecial;
    RelativeLayout llCustomToolBar;
    ImageView ivDevCover;
    TextView tvCameraName;
    TextView tvCloudState;
    Button btnCloudOpen;

    /**
     * Holds the state from the last successful query; it is null until then, and onClick does
     * nothing while it is null.
     */
    DX_CloudStoreInnerData cloudStateData = null;

    private DX_CameraInfo mCameraInfo = null;
    private CustomLoadingDialog dialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huashu_cloud_storage);
        findViews();
        initClickListener();
        // initData runs before initView because initView reads mCameraInfo to decide whether to
        // query.
        initData();
        initToolBar();
        initView();
    }

    private void initData(){
        Intent intent = getIntent();
        mCameraInfo = intent.getParcelableExtra("intent_camera_info");
    }

    private void initView(){
        // The button stays hidden until a query returns a status that shows it; without camera
        // info no query is made and the cover and name are left unset.
        btnCloudOpen.setVisibility(View.GONE);
        if (mCameraInfo != null){
            Picasso.with(this).load(mCameraInfo.picUrl).placeholder(R.drawable.placeholder_dev_ico_small).fit().into(ivDevCover);
            tvCameraName.setText(mCameraInfo.cameraName);
            queryCloudState();
        }
    }

    private void findViews() {
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        ivCustomToolBarSpecial = (ImageView) findViewById(R.id.ivCustomToolBarSpecial);
        llCustomToolBar = (RelativeLayout) findViewById(R.id.llCustomToolBar);
        ivDevCover = (ImageView) findViewById(R.id.ivDevCover);
        tvCameraName = (TextView) findViewById(R.id.tvCameraName);
        tvCloudState = (TextView) findViewById(R.id.tvCloudState);
        btnCloudOpen = (Button) findViewById(R.id.btnCloudOpen);
    }

    private void initClickListener(){
        btnCloudOpen.setOnClickListener(this);
    }

    private void initToolBar(){
        // 设置後退鍵
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        // 設置H標題
        tvCustomToolBarTitle.setText("云存储");
        tvCustomToolBarRight.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCloudOpen){
            // -1: 未开通, 2: 已过期, 0: 未启用, 1: 已启用
            if (cloudStateData != null && (cloudStateData.status == -1 || cloudStateData.status == 2)){
                openCloudStorage();
            }else if (cloudStateData != null && cloudStateData.status == 0){
                switchCloudStorage(true);
            }else if (cloudStateData != null && cloudStateData.status == 1){
                switchCloudStorage(false);
            }
        }
    }

    private void showLoadingDialog(){
        // Created lazily and reused, so overlapping requests share one dialog and a single dismiss
        // hides it.
        if(dialog == null){
            dialog = new CustomLoadingDialog(this);
            dialog.setPromptText(R.string.wait);
        }
        dialog.show();
    }

    public void dismissLoadingDialog(){
        if(dialog != null) dialog.dismiss();
    }

    public void showToast(String content){
        Log.e("TAG","RenameCamera failed!");
        Toast.makeText(this,content,Toast.LENGTH_SHORT).show();
    }

    private void queryCloudState(){
        showLoadingDialog();
        // The error callbacks only dismiss the dialog, leaving cloudStateData and the UI as they
        // were.
        DXOpenSDK.getInstance().getCloudStoreInfo(mCameraInfo.deviceSerial, mCameraInfo.chanNum, new BaseHttpCallBack(this){
            @Override
            public void onBaseSuccess(int sessionID, Object object) {
                dismissLoadingDialog();
                DX_CloudStoreInfoRspModel rspModel = (DX_CloudStoreInfoRspModel) object;
                // A null response also leaves the previous state in place.
                if (rspModel != null){
                    cloudStateData = rspModel.ezviz.data;
                    setCloudStateUI(cloudStateData);
                }
            }

            @Override
            public void onBaseError(int sessionID, String errorMsg) {
                dismissLoadingDialog();
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    private void setCloudStateUI(DX_CloudStoreInnerData cloudStateData){
        // An unrecognised status, or a null argument, clears the text and leaves the button's
        // visibility and label as they were.
        String textStr = "";
        if (cloudStateData != null){
            if (cloudStateData.status == -1){
                textStr = getString(R.string.huashu_cloud_state_unopen);
                btnCloudOpen.setText(getResources().getString(R.string.huashu_cloud_btn_open));
                btnCloudOpen.setVisibility(View.VISIBLE);
            }else if (cloudStateData.status == 1){
                String strFormat = getString(R.string.huashu_cloud_state_activate);
                Log.e(TAG, "geCloudStateString: " + strFormat);
                // The activated string resource is a format pattern filled with totalDays; the log
                // lines show the pattern before and after formatting.
                String result = String.format(strFormat, cloudStateData.totalDays);
                Log.e(TAG, "geCloudStateString: afterFormat=" + result);
                textStr = result;
                btnCloudOpen.setText(getResources().getString(R.string.huashu_cloud_btn_disable));
                btnCloudOpen.setVisibility(View.VISIBLE);
            }else if (cloudStateData.status == 2){
                textStr = getString(R.string.huashu_cloud_state_expire);
                btnCloudOpen.setText(getResources().getString(R.string.huashu_cloud_btn_open));
                btnCloudOpen.setVisibility(View.VISIBLE);
            }else if (cloudStateData.status == 0){
                textStr = getString(R.string.huashu_cloud_state_unactivate);
                btnCloudOpen.setText(getResources().getString(R.string.huashu_cloud_btn_enable));
                btnCloudOpen.setVisibility(View.VISIBLE);
            }else if (cloudStateData.status == -2){
                // Status -2 hides the button, so no action is offered.
                textStr = getString(R.string.huashu_cloud_state_unsupport);
                btnCloudOpen.setVisibility(View.GONE);
            }
        }
        tvCloudState.setText(textStr);
    }

    private void openCloudStorage(){
        showLoadingDialog();
        // Unlike the other calls, this one identifies the camera by cameraId rather than by serial
        // and channel; on success the state is queried again so the label and button reflect it.
        DXOpenSDK.getInstance().openCloudStore(mCameraInfo.cameraId, 5, 12, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int sessionID, Object object) {
                dismissLoadingDialog();
                queryCloudState();
            }

            @Override
            public void onBaseError(int sessionID, String errorMsg) {
                dismissLoadingDialog();
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    private void switchCloudStorage(boolean enableCloudStore){
        showLoadingDialog();
        // Maps the flag to the SDK's order status, true to 1 and false to 0. Example: clicking
        // while the status is 0 calls switchCloudStorage(true), which sends 1.
        int orderStatus = 0;
        if (enableCloudStore){
            orderStatus = 1;
        }

        DXOpenSDK.getInstance().switchCloudStore(mCameraInfo.deviceSerial, mCameraInfo.chanNum, orderStatus, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int sessionID, Object object) {
                dismissLoadingDialog();
                // The state is queried again instead of cloudStateData being changed here, so the
                // button follows what the server reports.
                queryCloudState();
            }

            @Override
            public void onBaseError(int sessionID, String errorMsg) {
                dismissLoadingDialog();
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

}
