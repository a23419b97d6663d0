/*
 * Takes a device serial typed by the user and checks its format. It then queries device
 * information in the background and opens AddDeviceActivity with the serial, a status code and the
 * manual origin. onCreate binds the views, wires the back area and the next button, hides the
 * unused toolbar items and focuses the input with a delayed keyboard request. The click handler
 * writes serialNo, and DeviceInfoTask later reads it in both its background and main-thread steps.
 */
package hik.business.ga.hikan.devicevideo.deviceadd.view.impl;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZProbeDeviceInfo;

import hik.business.ga.hikan.common.util.RegExUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.InputEdit;
import hik.business.ga.hikan.devicevideo.R;

/**
 * 手动输入序列号的界面
 */

public class ManualSerialNoActivity extends AppCompatActivity implements InputEdit.ClickCallbacks, View.OnClickListener {

    /**
     * 返回按钮的点击区域
     */
    RelativeLayout rlToolBarBackClickArea;

    /**
     * 标题文字
     */
    TextView tvCustomToolBarTitle;

    /**
     * 右边的图片
     */
    ImageView ivCustomToolBarMenu;

    /**
     * 右边图片的点击区域
     */
    RelativeLayout rlToolBarMenuClickArea;

    /**
     * 序列号输入框
     */
    InputEdit etManualSerialNo;

    /**
     * 右边的文字
     */
    TextView tvCustomToolBarRight;

    /**
     * 下一步按钮
     */
    Button btnNext;

    /**
     * 序列号
     */
    private String serialNo;

    /**
     * 设备信息
     */
    private EZProbeDeviceInfo deviceInfo;

    /**
     * findViews must run first, because each later setup step uses the fields it assigns.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manual_serial_no);
        findViews();
        initClickListener();
        initToolBar();
        initView();
    }


    /**
     * findViews
     */
    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) this.findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) this.findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) this.findViewById(R.id.ivCustomToolBarMenu);
        rlToolBarMenuClickArea = (RelativeLayout) this.findViewById(R.id.rlToolBarMenuClickArea);
        etManualSerialNo = (InputEdit) this.findViewById(R.id.etManualSerialNo);
        tvCustomToolBarRight = (TextView) this.findViewById(R.id.tvCustomToolBarRight);
        btnNext = (Button) this.findViewById(R.id.btnNext);
    }

    /**
     * 初始化监听器
     */
    private void initClickListener() {
        rlToolBarBackClickArea.setOnClickListener(this);
        btnNext.setOnClickListener(this);
    }

    /**
     * 初始化toolbar相关view
     */
    private void initToolBar() {
        tvCustomToolBarTitle.setText(R.string.manual_input);
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        tvCustomToolBarRight.setVisibility(View.GONE);
    }

    /**
     * 初始化itemView
     */
    private void initView() {
        etManualSerialNo.setInputType(InputType.TYPE_CLASS_TEXT);
        etManualSerialNo.requestFocus();
        etManualSerialNo.setRightImgView(R.drawable.clear_icon, R.drawable.clear_icon);
        etManualSerialNo.setClickCallbacks(this);
        etManualSerialNo.setHintContent(R.string.input_9_serial);
        // The keyboard request is posted 200 ms later on this thread's Handler instead of being
        // made directly. It therefore runs after the focus request above and after onCreate
        // returns.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) etManualSerialNo.getContext().
                        getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(etManualSerialNo, 0);
            }
        };
        handler.postDelayed(runnable, 200);
    }

    @Override
    public void onClick(final View view) {
        int viewId = view.getId();
        if (viewId == R.id.rlToolBarBackClickArea) {
            finish();
        } else if (viewId == R.id.btnNext) {
            // The text is stored in the field, not a local, because DeviceInfoTask reads serialNo
            // when it runs and sees whatever value the field holds at that moment.
            serialNo = etManualSerialNo.getInputText();
            //校验序列号正确性。
            if (RegExUtil.isDeviceSerialLegal(serialNo)) {
                new DeviceInfoTask().execute();
            } else {
                ToastUtil.showToast(ManualSerialNoActivity.this, R.string.illegal_device_serial);
            }
        }
    }

    /**
     * 清空输入框
     *
     * @param whichInputEdit
     */
    @Override
    public void onClickRightImgView(int whichInputEdit) {
        etManualSerialNo.clearEdit();
    }

    /**
     * 校验序列号
     *
     * @param sn 序列号
     * @return
     */
    private boolean checkSerialNo(String sn) {
        // Accepts only strings of exactly nine ASCII digits. For example, "123456789" passes,
        // "12345678" fails on length and "12345678A" fails on the pattern. A null sn throws.
        if (sn.length() != 9 || !sn.matches("^[0-9]+$")) {
            return false;
        }
        return true;
    }


    /**
     * 自定义类 用于查询设备信息 完成后跳转到添加设备的界面
     */
    class DeviceInfoTask extends AsyncTask {

        protected Object doInBackground(Object[] params) {
            // The status code comes from one of three results. A non-null probe result gives
            // 120018, a null result gives 149999, and a BaseException gives its own error code.
            // The value -1 is only held until one of these assigns.
            Integer result = -1;
            try {
                deviceInfo = DXOpenSDK.getInstance().probeDeviceInfo(serialNo);
                if (deviceInfo != null) {//deviceInfo不为空，则需要验证码
                    result = 120018;
                } else {
                    result = 149999;//写死值
                }
            } catch (BaseException e) {
                result = e.getErrorCode();
                e.printStackTrace();
            }
            return result;
        }

        protected void onPostExecute(Object result) {
            Intent intent = new Intent(ManualSerialNoActivity.this, AddDeviceActivity.class);
            intent.putExtra(AddDeviceActivity.KEY_SERIAL_NO, serialNo);
            // The cast unboxes the Integer returned by doInBackground. onPostExecute runs on the
            // main thread, so the activity is started from the UI thread.
            intent.putExtra(AddDeviceActivity.KEY_ERROR_CODE, (int) result);
            // The origin is FROM_MANUAL here, so AddDeviceActivity does not read the validate code
            // or device type extras for this launch.
            intent.putExtra(AddDeviceActivity.KEY_FROM_TYPE, AddDeviceActivity.FROM_MANUAL);
            startActivity(intent);
        }
    }
}
