/*
 * Lets the user rename a camera. The current name from the intent is prefilled with the keyboard
 * open. On "completed" the name is checked, then the presenter sends the request. The presenter
 * calls back through the interface methods to show or hide the loading dialog, show a message, or
 * report success. On success the new name goes back to the caller through setResult, and the
 * activity finishes.
 */
package hik.business.ga.hikan.devicevideo.deviceset.view.impl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_CameraInfo;

import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.deviceset.presenter.IDeviceNameModifyPresenter;
import hik.business.ga.hikan.devicevideo.deviceset.presenter.impl.DeviceNameModifyPresenterImpl;
import hik.business.ga.hikan.devicevideo.deviceset.view.IDeviceNameModifyActivity;

public class DeviceNameModifyActivity extends AppCompatActivity implements IDeviceNameModifyActivity,
        View.OnClickListener {

    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarLeft;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    TextView tvCustomToolBarRight;
    EditText etDeviceName;
    ImageView ivClear;
    RelativeLayout rlToolBarBackClickArea;
    private DX_CameraInfo mCameraInfo= null;
    /**
     * The presenter is built during field initialisation with this activity as both arguments,
     * before onCreate runs.
     */
    private IDeviceNameModifyPresenter deviceRenamePresenter = new DeviceNameModifyPresenterImpl(this, this);
    private CustomLoadingDialog dialog = null;

    /**
     * Tells which screen opened the rename. It only decides whether the result intent names
     * DeviceSettingActivity as its class.
     */
    private int from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_name_modify);

        findViews();
        initClickListener();

        initToolBar();
        initViews();
    }

    private void findViews() {
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarLeft = (TextView) findViewById(R.id.tvCustomToolBarLeft);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        tvCustomToolBarRight = (TextView) findViewById(R.id.tvCustomToolBarRight);
        etDeviceName = (EditText) findViewById(R.id.etDeviceName);
        ivClear = (ImageView) findViewById(R.id.ivClear);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
    }

    private void initClickListener() {
        tvCustomToolBarRight.setOnClickListener(this);
        ivClear.setOnClickListener(this);
    }

    private void initViews(){
        // When the extra is absent, the rename is treated as coming from the camera screen.
        from = getIntent().getIntExtra("intent_key_modify_device_name_from", UIConstant.INTENT_VALUE_MODIFY_DEVICE_NAME_FROM_CAMERA);

        mCameraInfo = getIntent().getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
        if(mCameraInfo == null ){
            finish();
        } else {
            etDeviceName.setText(mCameraInfo.cameraName);
        }
        // Puts the cursor after the prefilled name, focuses the field and asks for the soft
        // keyboard.
        int textLen = etDeviceName.getText().length();
        etDeviceName.setSelection(textLen);
        etDeviceName.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(etDeviceName, 0);
    }

    private void initToolBar(){
        ivCustomToolBarBack.setVisibility(View.VISIBLE);
        ivCustomToolBarMenu.setVisibility(View.GONE);
        tvCustomToolBarLeft.setVisibility(View.GONE);
        tvCustomToolBarTitle.setText(R.string.modify_name);
        tvCustomToolBarRight.setVisibility(View.VISIBLE);
        tvCustomToolBarRight.setText(R.string.completed);

        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View view) {
        int vieId = view.getId();

        if (vieId == R.id.tvCustomToolBarRight) {
            String newName = etDeviceName.getText().toString();
            //非空判断
            if(newName.isEmpty()){
                showToast(getResources().getText(R.string.tip_new_device_name_empty).toString());
                //特殊字符判断
            } else if(RegExUtil.containSpecialChar(newName)){
                showToast(getResources().getText(R.string.tip_new_device_name_illegal).toString());
                //合法后，请求网络
            } else {
                deviceRenamePresenter.modifyDeviceName(mCameraInfo.cameraId, newName);
            }
        } else if (vieId == R.id.ivClear) {
            // Clears the field only; nothing is sent.
            etDeviceName.setText("");
        }
    }

    @Override
    public void onRenameCameraSuccess() {
        Log.e("TAG", "RenameCamera success!");
        Intent intent = new Intent();
        if(from!=UIConstant.INTENT_VALUE_MODIFY_DEVICE_NAME_FROM_ALARM){
            intent.setClass(this, DeviceSettingActivity.class);
        }
        // The returned name is read from the field when the request succeeds, not from the value
        // that was sent.
        String newDevName = etDeviceName.getText().toString();
        intent.putExtra("com.videogo.EXTRA_NAME", newDevName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showToast(String content) {
        // The presenter's failure messages and both validation messages come through this method,
        // so each of them logs this line.
        Log.e("TAG", "RenameCamera failed!");
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoadingDialog() {
        if(dialog == null){
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        // The prompt text is set after show(), and again on every call, because the dialog is
        // reused.
        dialog.setPromptText(R.string.wait);
    }

    @Override
    public void dismissLoadingDialog() {
        if(dialog!=null){
            dialog.dismiss();
        }
    }
}
