/*
 * Shows one detector next to a camera slot and lets the user bind the detector to a camera or
 * unbind it, using DXOpenSDK requests. onCreate reads the detector and camera from the intent and
 * fills the header. The first onResume fetches the cameras already bound: if one exists, its name
 * is shown and the button switches to unbind; otherwise the bindable cameras are fetched and
 * listed. The field bindOption decides what the single button does, moving from bind to complete
 * after a bind and from unbind to bind after an unbind. Every request shares one loading dialog,
 * which each callback dismisses.
 */
package hik.business.ga.hikan.devicevideo.alarmbox.view.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.detector.DX_BindableCameraRspModel;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_BindableCameraInfo;
import com.hikvision.dxopensdk.model.detector.DX_DetectorInfo;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.alarmbox.adapter.BindableIpcRecyclerAdapter;

import java.util.List;

/**
 * 探测器绑定设备页面
 */
public class DetectorBindIpcActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Tag for the Log.e position traces written while the bind animation is set up.
     */
    private static final String TAG = "DetectorBindIpcActivity";
    //探测器绑定状态
    private static final int DETECTOR_UNBIND = 0, DETECTOR_BIND = 1;
    //绑定选项
    private static final int BIND_OPTION_BIND = 0, BIND_OPTION_UNBIND = 1, BIND_OPTION_COMPLETE = 2;

    RelativeLayout rlToolBarBackClickArea;
    TextView tvCustomToolBarTitle;
    RelativeLayout rlToolBarMenuClickArea;

    ImageView ivDetectorCover;
    TextView tvDetectorSerial;
    ImageView ivLink;
    ImageView ivIpcCover;
    RecyclerView recBindableList;
    Button btnBind;
    LinearLayout rlDetectorTitle;
    LinearLayout llIpcCoverText;
    TextView tvCameraName;
    TextView tvBindableTip;

    /**
     * Detector passed in by the caller; its detectorSerial goes into every bind, unbind and
     * bound-list request, and its type picks the header image.
     */
    private DX_DetectorInfo mDectorInfo = null;
    /**
     * Camera whose deviceSerial addresses every request; bindable cameras are listed under this
     * device.
     */
    private DX_CameraInfo mCameraInfo = null;
    /**
     * Created at field initialisation with this activity as context; it holds the user's
     * selection, which bindToIpc and the bind animation read.
     */
    private BindableIpcRecyclerAdapter mAdapter = new BindableIpcRecyclerAdapter(this);

    /**
     * Cameras that can be bound, from getBindableCameraList; its size decides whether a successful
     * bind animates (more than one) or only changes the link icon.
     */
    public List<DX_BindableCameraInfo> mBindableIpcList = null;
    /**
     * Cameras already bound to the detector, from getBoundCameraList; only the first entry is
     * displayed and only that one is unbound.
     */
    public List<DX_BindableCameraInfo> mBindIpcList = null;

    /**
     * One loading dialog, created on first use and reused by every request.
     */
    private CustomLoadingDialog dialog = null;
    /**
     * Chooses the button's action in onClick: bind at start, unbind once a bound camera is found,
     * complete after a bind succeeds, and bind again after an unbind succeeds.
     */
    private int bindOption = BIND_OPTION_BIND;//绑定选项
    /**
     * Lets onResume fetch the bound list only the first time, so coming back from another screen
     * does not start the request again.
     */
    private boolean isFirstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detector_bind_ipc);
        // findViews must run first because every later step touches the views; initData must come
        // before initViews, which reads mDectorInfo.
        findViews();
        initClickListener();
        initToolBar();
        initData();
        initViews();
    }

    /**
     * 查找页面控件
     */
    private void findViews() {
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        ivDetectorCover = (ImageView) findViewById(R.id.ivDetectorCover);
        tvDetectorSerial = (TextView) findViewById(R.id.tvDetectorSerial);
        ivLink = (ImageView) findViewById(R.id.ivLink);
        ivIpcCover = (ImageView) findViewById(R.id.ivIpcCover);
        recBindableList = (RecyclerView) findViewById(R.id.recBindableList);
        btnBind = (Button) findViewById(R.id.btnBind);
        rlDetectorTitle = (LinearLayout) findViewById(R.id.rlDetectorTitle);
        llIpcCoverText = (LinearLayout) findViewById(R.id.llIpcCoverText);
        tvCameraName = (TextView) findViewById(R.id.tvCameraName);
        tvBindableTip = (TextView) findViewById(R.id.tvBindableTip);
    }

    /**
     * 绑定按钮点击事件
     */
    private void initClickListener() {
        // Only the bind button goes through onClick; the toolbar back area gets its own listener
        // in initToolBar.
        btnBind.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the request starts, so even a failed first fetch is not
        // retried on a later resume.
        if(isFirstLoad){
            isFirstLoad = false;
            getBindCameraList();
        }
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK with an intent naming DetectorSettingActivity, the same result the
        // complete branch of onClick sets, so the caller gets the same outcome whichever way the
        // user leaves.
        Intent intent = new Intent(this, DetectorSettingActivity.class);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * 获取当前探测器已绑定的ipc
     */
    private void getBindCameraList() {
        showLoadingDialog();
        // Asks for the cameras bound to this detector. On success onGetBindCameraListSuccess
        // dismisses the dialog itself; an error dismisses it here and toasts the server message,
        // and onSpecialError only dismisses it.
        DXOpenSDK.getInstance().getBoundCameraList(mCameraInfo.deviceSerial, mDectorInfo.detectorSerial, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                onGetBindCameraListSuccess(((DX_BindableCameraRspModel)object).bindIpcList);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                showToast(errMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 获取可绑定ipc列表
     */
    private void getBindableCameraList() {
        showLoadingDialog();
        // Lists the cameras that can be bound under this device, without the detector serial;
        // success goes to onGetBindableCameraListSuccess, and failures are handled as in
        // getBindCameraList.
        DXOpenSDK.getInstance().getBindableCameraList(mCameraInfo.deviceSerial, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                onGetBindableCameraListSuccess(((DX_BindableCameraRspModel)object).bindIpcList);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                showToast(errMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 标题栏初始化
     */
    private void initToolBar() {
        tvCustomToolBarTitle.setText(R.string.bind_camera);
        // The toolbar menu area is hidden, so back is the only toolbar action.
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        rlToolBarBackClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 从父界面获取探测器、相机设备数据
     */
    private void initData() {
        // Both extras are required; finish is requested as soon as either one is absent.
        mDectorInfo = getIntent().getParcelableExtra("intent_detector_info");
        if(mDectorInfo == null){
            finish();
        }
        mCameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        if(mCameraInfo == null){
            finish();
        }
    }

    /**
     * 页面数据展示
     */
    private void initViews() {
        //设备UI
        tvDetectorSerial.setText(mDectorInfo.detectorTypeName);
        // The cover is chosen by a case-insensitive match against the four known detector types;
        // any other type keeps the image from the layout.
        if(DX_DetectorInfo.DETECTOR_TYPE_PIR.equalsIgnoreCase(mDectorInfo.detectorType)){
            ivDetectorCover.setImageResource(R.drawable.detector_pir);
        }else if(DX_DetectorInfo.DETECTOR_TYPE_MAGNETOMETER.equalsIgnoreCase(mDectorInfo.detectorType)){
            ivDetectorCover.setImageResource(R.drawable.detector_magnetometer);
        }else if(DX_DetectorInfo.DETECTOR_TYPE_TELECONTROL.equalsIgnoreCase(mDectorInfo.detectorType)){
            ivDetectorCover.setImageResource(R.drawable.detector_telecontrol);
        }else if(DX_DetectorInfo.DETECTOR_TYPE_CALLHELP.equalsIgnoreCase(mDectorInfo.detectorType)){
            ivDetectorCover.setImageResource(R.drawable.detector_callhelp);
        }
        //设备列表UI
        recBindableList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The list scrolls horizontally and is filled later by onGetBindableCameraListSuccess.
        recBindableList.setAdapter(mAdapter);
        recBindableList.setItemAnimator(new DefaultItemAnimator());
        // Every selection click in the list passes true to enableBindBtn, so the button becomes
        // usable once any camera has been picked.
        mAdapter.setSelectClickListener(new BindableIpcRecyclerAdapter.IpcSelectClickListener() {
            @Override
            public void onIpcSelectClick(boolean isEnable) {
                enableBindBtn(true);
            }
        });
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.btnBind) {
            // One button does three jobs; bindOption, set by the success handlers, decides which
            // one runs.
            switch (bindOption){
                case BIND_OPTION_BIND:
                    bindToIpc();
                    break;
                case BIND_OPTION_UNBIND:
                    unBindToIpc();
                    break;
                case BIND_OPTION_COMPLETE:
                    // Complete closes the screen with the same RESULT_OK intent as onBackPressed.
                    Intent intent = new Intent(this, DetectorSettingActivity.class);
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 显示可绑定的ipc列表
     */
    public void showBindableIpcList(){

    }

    /**
     * 探测器绑定相机
     */
    private void bindToIpc(){
        showLoadingDialog();
        // The camera bound is the adapter's current selection; relation value 1 is sent here,
        // while unBindToIpc sends 0 for the same call.
        DX_BindableCameraInfo selCameraInfo = mAdapter.getSelItem();
        DXOpenSDK.getInstance().setIpcRelation(mCameraInfo.deviceSerial, mDectorInfo.detectorSerial,
                selCameraInfo.deviceSerial, 1, new BaseHttpCallBack(this) {
                    @Override
                    public void onBaseSuccess(int code, Object object) {
                        onBindToIpcSuccess();
                    }

                    @Override
                    public void onBaseError(int errCode, String errMsg) {
                        dismissLoadingDialog();
                        showToast(errMsg);
                    }

                    @Override
                    public void onSpecialError() {
                        dismissLoadingDialog();
                    }
                });
    }

    /**
     * 探测器与相机解绑
     */
    private void unBindToIpc(){
        // Unbinding needs a known bound camera; with a null or empty list the click does nothing.
        if(mBindIpcList != null && mBindIpcList.size()>0) {
            CustomPromptDialog confirmDialog = new CustomPromptDialog(this, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    showLoadingDialog();
                    // The first bound camera is the one unbound, the same one
                    // onGetBindCameraListSuccess displayed.
                    DX_BindableCameraInfo selCamera = mBindIpcList.get(0);
                    DXOpenSDK.getInstance().setIpcRelation(mCameraInfo.deviceSerial, mDectorInfo.detectorSerial,
                            selCamera.deviceSerial, 0, new BaseHttpCallBack(DetectorBindIpcActivity.this) {
                                @Override
                                public void onBaseSuccess(int code, Object object) {
                                    onUnBindToIpcSuccess();
                                }

                                @Override
                                public void onBaseError(int errCode, String errMsg) {
                                    dismissLoadingDialog();
                                    showToast(errMsg);
                                }

                                @Override
                                public void onSpecialError() {
                                    dismissLoadingDialog();
                                }
                            });
                }

                @Override
                public void onCancel() {

                }
            });

            // Nothing is sent until the user confirms this prompt; cancelling leaves every state
            // unchanged.
            confirmDialog.setPromptText(R.string.tip_confirm_unbind_ipc);
            confirmDialog.show();
        }
    }

    /**
     * 获取绑定ipc成功响应
     */
    public void onGetBindCameraListSuccess(List<DX_BindableCameraInfo> bindIpcList) {
        dismissLoadingDialog();
        // The list is stored even when null or empty, so a later unbind click sees the same empty
        // state and does nothing.
        mBindIpcList  = bindIpcList;
        if(mBindIpcList != null && mBindIpcList.size()>0) {
            //设备已绑定ipc
            tvCameraName.setText(mBindIpcList.get(0).cameraName);
            ivIpcCover.setImageResource(R.drawable.device_pic);
            ivLink.setImageResource(R.drawable.chain_bind_ipc_success);
            btnBind.setText(R.string.unbind);
            bindOption = BIND_OPTION_UNBIND;
            showBindleIpcUI(false);
        } else {
            //设备未绑定ipc
            showBindleIpcUI(true);
            // In the unbound case a second request follows at once and shows the loading dialog
            // again until the bindable list arrives.
            getBindableCameraList();
        }
    }

    /**
     * 获取绑定ipc失败响应
     */
    public void onGetBindCameraListFail() {
        // Shows the unbound link and the bind label, and blocks clicks with setClickable(false)
        // rather than through enableBindBtn.
        ivLink.setImageResource(R.drawable.chain_unbind_ipc);
        btnBind.setText(R.string.bind);
        btnBind.setClickable(false);
    }

    /**
     * 绑定ipc设备成功响应
     */
    public void onBindToIpcSuccess() {
        dismissLoadingDialog();
        // After a bind the button reads "completed", so the next click closes the screen through
        // the complete branch.
        bindOption = BIND_OPTION_COMPLETE;
        btnBind.setText(R.string.completed);
        ToastUtil.showToast(this, R.string.tip_bind_ipc_success);
        // With more than one bindable camera the list was visible, so the selection is animated
        // into the camera slot, which is updated when the animation ends. With exactly one camera
        // it was already shown in the slot, so only the link icon changes.
        if(mBindableIpcList.size() > 1){
            addNewViewOnRoot();
        } else {
            ivLink.setImageResource(R.drawable.chain_bind_ipc_success);
        }
    }

    /**
     * 与ipc设备解绑成功响应
     */
    public void onUnBindToIpcSuccess() {
        dismissLoadingDialog();
        ToastUtil.showToast(this, R.string.tip_unbind_ipc_success);
        // Returns to the bind state, clears the shown name and fetches the bindable list again, so
        // the list reflects the camera that was just released.
        bindOption = BIND_OPTION_BIND;
        btnBind.setText(R.string.bind);
        ivLink.setImageResource(R.drawable.chain_unbind_ipc);
        tvCameraName.setText("");
        getBindableCameraList();
    }

    /**
     * 获取可绑定ipc成功响应
     * @param bindIpcList
     */
    public void onGetBindableCameraListSuccess(List<DX_BindableCameraInfo> bindIpcList) {
        dismissLoadingDialog();
        mBindableIpcList = bindIpcList;
        // The adapter gets the new list before either branch runs, so getSelItem in the
        // single-camera branch reads from this data.
        mAdapter.setData(mBindableIpcList);
        // Exactly one camera: it is shown straight in the slot under the adapter's selected name,
        // the list is hidden and the button is enabled. With zero, several or null, the list is
        // shown and the button stays disabled until the user selects a camera.
        if(mBindableIpcList != null && mBindableIpcList.size() == 1) {
            tvCameraName.setText(mAdapter.getSelItem().cameraName);
            ivIpcCover.setImageResource(R.drawable.device_pic);
            showBindleIpcUI(false);
            enableBindBtn(true);
        } else {
            showBindleIpcUI(true);
            enableBindBtn(false);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 探测器动画效果
     */
    private void addNewViewOnRoot(){
        // The window's content frame is the overlay parent, so the moving copy can travel outside
        // the RecyclerView's bounds.
        final FrameLayout mDecorView = ((FrameLayout)getWindow().getDecorView().findViewById(android.R.id.content));
        // The copy gets the adapter's item width, so it matches a cell in the list.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mAdapter.getItemWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

        float x = recBindableList.getX();
        // The RecyclerView's y inside its parent becomes the copy's starting y.
        float y = recBindableList.getY();

        int[] posIvIpcCover = new int[2];
        // Screen positions of the target slot and of the list; the target position is what the
        // copy moves towards.
        llIpcCoverText.getLocationOnScreen(posIvIpcCover);
        Log.e(TAG, "ivIpc pos on Screen x=" + posIvIpcCover[0] + " y=" + posIvIpcCover[1]);
        int[] posRecBindableList = new int[2];
        recBindableList.getLocationOnScreen(posRecBindableList);
        Log.e(TAG, "recBindableList pos on Screen x=" + posRecBindableList[0] + " y=" + posRecBindableList[1]);

        // A copy of a list item is inflated with a transparent background and the selected
        // camera's name, then placed at the selected item's x.
        View llIpcInfo = LayoutInflater.from(this).inflate(R.layout.recycler_item_bindable_ipc, null);
        llIpcInfo.setBackgroundColor(getResources().getColor(R.color.transparent));
        TextView tvIpcName = llIpcInfo.findViewById(R.id.tvIpcName);
        String selItem = mAdapter.getSelItem().cameraName;
        // An empty camera name is replaced by fixed fallback text, both here and when the slot is
        // updated at the end.
        if(TextUtils.isEmpty(selItem)){
            selItem = "dj_camera";
        }
        tvIpcName.setText(selItem);
        llIpcInfo.setX(mAdapter.getItemPosX());
        llIpcInfo.setY(y);
        mDecorView.addView(llIpcInfo, layoutParams);

        int[] posMoveIpc = new int[2];
        llIpcInfo.getLocationOnScreen(posMoveIpc);
        // The delta is target screen position minus the copy's screen position, e.g. a target at
        // x=300 and a copy at x=120 give transX2 = 180.
        float transX2 = posIvIpcCover[0] - posMoveIpc[0];
        float transY2 = posIvIpcCover[1] - posMoveIpc[1];
        Log.e(TAG, "llIpcInfo pos on Screen x=" + posMoveIpc[0] + " y=" + posMoveIpc[1]);
        int llIpcCoverWidth = llIpcCoverText.getMeasuredWidth();
        // Centres the copy inside the slot: a slot 400 wide and an item 200 wide give widDis =
        // 100.
        int widDis = (llIpcCoverWidth - mAdapter.getItemWidth())/2;
        // The end values are absolute translations: the copy's current x plus delta plus centring,
        // e.g. 120 + 180 + 100 = 400; y uses the same sum without centring.
        ObjectAnimator animatorTransX = ObjectAnimator.ofFloat(llIpcInfo, "translationX", llIpcInfo.getX()+transX2+widDis);
        ObjectAnimator animatorTransY = ObjectAnimator.ofFloat(llIpcInfo, "translationY", llIpcInfo.getY()+transY2);

        // The copy grows to 1.5 times its size halfway and shrinks back while it moves.
        ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(llIpcInfo, "scaleX", 1f, 1.5f, 1f);
        ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(llIpcInfo, "scaleY", 1f, 1.5f, 1f);

        // The listener sits on the y animator alone; all four animators start together with the
        // same duration, so its end marks the end of the set. It then removes the copy, fills the
        // slot, deletes the selected item from the adapter and turns off further selection.
        animatorTransY.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mDecorView.removeView(llIpcInfo);
                String selItem = mAdapter.getSelItem().cameraName;
                if(TextUtils.isEmpty(selItem)){
                    selItem = "dj_camera";
                }
                tvCameraName.setText(selItem);
                ivLink.setImageResource(R.drawable.chain_bind_ipc_success);
                ivIpcCover.setImageResource(R.drawable.device_pic);
                mAdapter.deleteSelItem();
                mAdapter.disEnableItemSelect();
            }
        });

        AnimatorSet set = new AnimatorSet();
        // AnticipateInterpolator pulls the copy back slightly before it moves off; the whole set
        // lasts 700 ms.
        set.setInterpolator(new AnticipateInterpolator());
        set.setDuration(700);
        set.playTogether(animatorTransX, animatorTransY, animatorScaleX, animatorScaleY);
        set.start();
    }

    /**
     * 显示可绑定相机列表UI
     */
    private void showBindleIpcUI(boolean isShow){
        // The tip text and the list are always shown or hidden together.
        if(isShow){
            tvBindableTip.setVisibility(View.VISIBLE);
            recBindableList.setVisibility(View.VISIBLE);
        } else {
            tvBindableTip.setVisibility(View.GONE);
            recBindableList.setVisibility(View.GONE);
        }
    }

    /**
     * 切换绑定按钮状态
     */
    private void enableBindBtn(boolean isEnable) {
        // Enabling only acts when the button is currently disabled, so repeated selection clicks
        // do not reset the background; disabling always applies both the state and the greyed
        // background.
        if (isEnable) {
            if (!btnBind.isEnabled()) {
                btnBind.setEnabled(true);
                btnBind.setBackgroundResource(R.drawable.selector_btn_rect);
            }
        } else {
            btnBind.setEnabled(false);
            btnBind.setBackgroundResource(R.drawable.btn_cant_press);
        }
    }

    public void showLoadingDialog(){
        // The dialog is created on first use, and the wait prompt is set again each time it is
        // shown.
        if(dialog == null){
            dialog = new CustomLoadingDialog(this);
        }
        dialog.show();
        dialog.setPromptText(R.string.wait);
    }

    public void dismissLoadingDialog(){
        // Dismissing before any dialog has been created does nothing.
        if(dialog != null){
            dialog.dismiss();
        }
    }

    public void showToast(String content){
        // Shows the error messages that the request callbacks pass in.
        ToastUtil.showToast(this, content);
    }
}
