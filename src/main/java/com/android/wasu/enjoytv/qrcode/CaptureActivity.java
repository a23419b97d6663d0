/*
 * Scans a set-top box QR code with the camera and binds the box it identifies. The two start
 * overloads set the launch extras codeShowFlag, from_webview and from_page. These choose the tip
 * text and the isInteractUser value passed on if the user switches to manual input. The camera
 * opens in onResume, or in surfaceCreated once the preview surface exists, and a
 * CaptureActivityHandler drives decoding. handleDecode sends the decoded text to
 * ActionHelp.stbAdd, stores the bound box and finishes, or restarts the preview when binding
 * fails. onPause closes the camera and resets the flashlight, and a two-finger pinch steps the
 * camera zoom.
 */
package com.android.wasu.enjoytv.qrcode;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.activity.user.ActivityTvBoxInput;
import com.android.wasu.enjoytv.activity.user.WebViewActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.constant.GlobalDataMgrImpl;
import com.android.wasu.enjoytv.data.user.bean.TvboxBindInfo;
import com.android.wasu.enjoytv.qrcode.camera.CameraManager;
import com.android.wasu.enjoytv.qrcode.decoding.CaptureActivityHandler;
import com.android.wasu.enjoytv.qrcode.decoding.InactivityTimer;
import com.android.wasu.enjoytv.widget.DialogEx;
import com.android.wasu.enjoytv.widget.DialogWaitting;
import com.android.wasu.enjoytv.zxing.android.BeepManager;
import com.android.wasu.enjoytv.zxing.android.ViewfinderView;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.ScreenUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.Request;

@SuppressWarnings("deprecation")
public class CaptureActivity extends TActivity implements SurfaceHolder.Callback {
    private static final long VIBRATE_DURATION = 200L;
    private final int FLAG = 0x1111;
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True while the preview surface exists; onResume uses it to choose between opening the camera
     * at once and waiting for surfaceCreated.
     */
    private boolean hasSurface;
    /**
     * Never given a non-null value in this class; onResume clears it after initCamera, so the
     * handler is always built with a null format list.
     */
    private Vector<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private boolean from_webview = false;
    private TextView captureTip;
    private TextView captureLink;
    private TextView changeLink;
    private String from_page = "";
    /**
     * -1 when the launch intent has no flag; initView maps 0, 1 and 2 to tip text and link
     * visibility, and any other value keeps the layout defaults.
     */
    private int codeShowFlag = -1;
    private RelativeLayout captureView;
    /**
     * Either 0 or 1, forwarded to ActivityTvBoxInput; it becomes 1 for codeShowFlag 2 or after
     * changeLink is tapped.
     */
    private int isInteractUser = 0;
    /**
     * Mirrors the light state only while the camera is open; onPause resets it because closing the
     * driver turns the light off.
     */
    private boolean isFlashlightOpen = false;
    private ImageView imgFlashLight;
    private DialogWaitting loading;

    // Rewinds the beep sound once it has finished playing
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * Omits from_page, so it later reads as null and a successful bind finishes without calling
     * setResult.
     */
    public static void start(Activity activity, boolean fromWebview, int flag) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("from_webview", fromWebview);
        intent.putExtra("codeShowFlag", flag);
        activity.startActivity(intent);
    }

    /**
     * Starts the activity for a result; a non-empty from_page makes a successful bind return
     * RESULT_OK to the caller under requestCode.
     */
    public static void start(Activity activity, String from_page, int flag, int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        intent.putExtra("from_page", from_page);
        intent.putExtra("codeShowFlag", flag);
        activity.startActivityForResult(intent, requestCode);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void initData() {
        super.initData();
        from_webview = false;
        codeShowFlag = -1;
        isInteractUser = 0;
        Intent intent = getIntent();
        from_webview = intent.getBooleanExtra("from_webview", false);
        // Missing extras fall back to false and -1, which leaves initView's tip-selection branches
        // untouched.
        codeShowFlag = intent.getIntExtra("codeShowFlag", -1);
        from_page = intent.getStringExtra("from_page");
        // Must run before any CameraManager.get() call in this class, the first of which comes
        // from onResume or surfaceCreated.
        CameraManager.init(getApplication());
    }

    @Override
    public void initView() {
        super.initView();
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        hasSurface = false;
        captureLink = (TextView) findViewById(R.id.captureLink);
        captureLink.setOnClickListener(bindInputListener);
        changeLink = (TextView) findViewById(R.id.changeLink);
        changeLink.setOnClickListener(changeListener);
        captureTip = (TextView) findViewById(R.id.captureTip);
        captureView = (RelativeLayout) findViewById(R.id.capturePreviewBody);
        inactivityTimer = new InactivityTimer(this);

        // Flags 0 and 1 use the same tip and differ only in whether changeLink is offered; flag 2
        // starts with the other tip and marks the user as interactive.
        if (codeShowFlag == 0) {
            captureTip.setText(R.string.capture_free_tip1);
            changeLink.setVisibility(View.GONE);
            isInteractUser = 0;
        } else if (codeShowFlag == 1) {
            captureTip.setText(R.string.capture_free_tip1);
            changeLink.setVisibility(View.VISIBLE);
            isInteractUser = 0;
        } else if (codeShowFlag == 2) {
            captureTip.setText(R.string.capture_free_tip1_unact);
            changeLink.setVisibility(View.GONE);
            isInteractUser = 1;
        }
    }

    final View.OnClickListener bindInputListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtil.d("horizontalistview_item", "--------------bindInputListener---------------" + v.getId());
            startBindInputActivity();
        }
    };
    /**
     * Switches to the flag-2 state in place without restarting the scan; the link hides itself, so
     * the switch happens once and cannot be undone here.
     */
    final View.OnClickListener changeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            captureTip.setText(R.string.capture_free_tip1_unact);
            changeLink.setVisibility(View.GONE);
            isInteractUser = 1;
        }
    };

    @Override
    protected String setToolTitle() {
        return getResources().getString(R.string.empty);
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        toolbar.setNavigationIcon(R.mipmap.icon_capture_toolbar_back);
        ImageView imgHelp = (ImageView) toolbar.findViewById(R.id.toolbar_help);
        imgFlashLight = (ImageView) toolbar.findViewById(R.id.toolbar_flashlight);
        imgHelp.setOnClickListener(this);
        imgFlashLight.setOnClickListener(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops a pending delayed zoom message so the handler does not touch the camera
                // while the activity is finishing.
                if (handler != null && handler.hasMessages(R.id.camera_zoom)) {
                    handler.removeMessages(R.id.camera_zoom);
                }
                activity.finish();
            }
        });
    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        switch (v.getId()) {
            case R.id.toolbar_help:
                WebViewActivity.start(activity, "帮助", "http://media.example:8080/multiscreen/helpPage/help.png");
                break;
            case R.id.toolbar_flashlight:
                // Flips the flag first, then drives the light to match it and swaps the toolbar
                // icon so the icon always shows the new state.
                isFlashlightOpen = !isFlashlightOpen;
                if (isFlashlightOpen) {
                    CameraManager.get().openLight();
                } else {
                    CameraManager.get().closeLight();
                }
                imgFlashLight.setBackgroundDrawable(getResources().getDrawable(isFlashlightOpen ? R.mipmap.icon_capture_toolbar_flashlight_open : R.mipmap.icon_capture_toolbar_flashlight_close));
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.capturePreview);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists.
            // Therefore surfaceCreated() won't be called, so init the camera
            // differently.
            initCamera(surfaceHolder);
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
            // A deprecated setting that older platform versions need for a camera preview surface;
            // newer versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Cleared after initCamera has already run, so the values reach only a handler created
        // later from surfaceCreated.
        decodeFormats = null;
        characterSet = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the handler before the camera driver closes and nulls it, so the next initCamera
        // builds a fresh handler.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
        isFlashlightOpen = false;
        imgFlashLight.setBackgroundDrawable(getResources().getDrawable(isFlashlightOpen ? R.mipmap.icon_capture_toolbar_flashlight_open : R.mipmap.icon_capture_toolbar_flashlight_close));
    }

    @Override
    protected void onDestroy() {
        // The timer is shut down before the superclass teardown so it does not outlive the
        // activity.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Same cleanup as the toolbar back arrow, so both exits cancel the pending zoom step.
        if (handler != null && handler.hasMessages(R.id.camera_zoom)) {
            handler.removeMessages(R.id.camera_zoom);
        }
        super.onBackPressed();
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // If the camera cannot be opened, a message is shown and no handler is made,
            // so nothing is decoded.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException | RuntimeException e) {
            ToastUtil.showToast(this, "相机打开失败，请检查相机权限或是否被其他应用占用");
            return;
        }
        // The handler is created only once per resume cycle; onPause is what clears it.
        if (handler == null) {
            handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
        }

        // Each successful open schedules one camera_zoom message five seconds later; leaving the
        // screen or decoding a code removes it.
        handler.sendEmptyMessageDelayed(R.id.camera_zoom, 5000);

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the callback fires while a surface is already
        // recorded.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next onResume then waits for surfaceCreated instead of opening the camera directly.
        hasSurface = false;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * Null while the activity is paused or when the camera failed to open.
     */
    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * The dialog is created lazily once and reused; showing it is skipped if it is already
     * visible.
     */
    private void showLoading() {
        if (loading == null) {
            loading = new DialogWaitting(activity);
        }
        if (!loading.isShowing()) {
            loading.show("加载中...");
        }
    }

    private void hindLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    /**
     * A QR code has been decoded; bind the set-top box it identifies.
     */
    public void handleDecode(String rawResult, Bitmap barcode) {
        // Stops the scheduled zoom so the camera stays still while the bind request runs.
        handler.removeMessages(R.id.camera_zoom);
        // The decoded text is sent as-is with an empty first argument; the loading dialog appears
        // in onBefore and is hidden in both result paths.
        ActionHelp.stbAdd(activity, "", rawResult, new ObjectCallback<TvboxBindInfo>() {
            @Override
            public void onBefore(Request request) {
                showLoading();
            }

            @Override
            public void onSuccessed(TvboxBindInfo response) {
                hindLoading();
                // A non-null response is connected, added to the global box list, and its id, name
                // and stbid are persisted before the screen closes.
                if (response != null) {
                    response.connect();
                    GlobalDataMgrImpl.getInstance().addTvbox(response);
                    WasuApplication.getSpUtil().putLongValue("sp_stb_id", response.getId());
                    WasuApplication.getSpUtil().putStringValue("sp_stb_name", response.getName());
                    WasuApplication.getSpUtil().putStringValue("sp_user_stbid", response.getStbid());
                    if (!StringUtil.isEmpty(from_page)) {
                        setResult(RESULT_OK);
                    }
                    MobclickAgent.onEvent(activity, "Bind");
                    finish();
                } else {
                    // An empty success result is treated as a failed scan, and scanning resumes
                    // after 2000 ms.
                    restartPreview(2000);
                }
            }

            @Override
            public void onErrored(String errorMsg) {
                hindLoading();
                if (activity != null) {
                    // Confirming the error dialog resumes scanning with no delay.
                    new DialogEx(activity, errorMsg, R.string.mine_confirm, R.string.empty) {
                        @Override
                        public void confirm() {
                            super.confirm();
                            restartPreview(0);
                        }
                    };
                }
            }

            @Override
            public Type getType() {
                // Gives the callback the concrete generic type used to parse the response into a
                // TvboxBindInfo.
                Type type = new TypeToken<TvboxBindInfo>() {
                }.getType();
                return type;
            }
        });
    }

    /**
     * Asks the handler to resume scanning after postTime milliseconds; it does nothing when the
     * handler is null, for example after onPause.
     */
    private void restartPreview(int postTime) {
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, postTime);
        }
    }

    /**
     * Hands the current from_webview and isInteractUser values to manual entry and finishes, so
     * back does not return to the scanner.
     */
    private void startBindInputActivity() {
        Intent intent = new Intent(this, ActivityTvBoxInput.class);
        intent.putExtra("from_webview", from_webview);
        intent.putExtra("isInteractUser", isInteractUser);
        startActivity(intent);
        finish();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_mine_capture;
    }

    @Override
    protected void requestPermission() {
        // Requests both permissions together only when either is missing; because the callback is
        // this activity, the outcome arrives in onSucceed or onFailed.
        if (!AndPermission.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            AndPermission.with(this).requestCode(100).callback(this).permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE).send();
        }
    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {
        // Permissions denied with "don't ask again" can only be granted in system settings, so
        // that dialog is shown instead of a toast.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, requestCode).show();
        } else {
            ToastUtil.showToast(this, "权限授权失败，不能正常使用该功能");
        }
    }

    @Override
    public void onSucceed(int requestCode, List<String> grantPermissions) {
        // Marks the surface as present and re-runs onResume so the camera opens on the existing
        // holder right after permission is granted.
        hasSurface = true;
        onResume();
    }

    private enum TOUCHMODE {
        NONE,
        DRAG,
        ZOOM,

    }

    /**
     * NONE after any finger lifts, DRAG after the first finger goes down, and ZOOM only while
     * exactly two pointers are down.
     */
    private TOUCHMODE mode = TOUCHMODE.NONE;
    private float scale_temp;
    /**
     * beforeLenght holds the finger distance at the last applied zoom step, which serves as the
     * baseline for the next move.
     */
    private float beforeLenght, afterLenght;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking removes the pointer index bits, so secondary-finger events match the POINTER_UP
        // and POINTER_DOWN cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_UP:
                mode = TOUCHMODE.NONE;
                break;
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:// 有非主要的手指抬起
                mode = TOUCHMODE.NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:// 有非主要的手指按下
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
        }
        // Consumes every touch event so the gesture sequence keeps reaching this method.
        return true;
    }

    void onTouchDown(MotionEvent event) {
        mode = TOUCHMODE.DRAG;
    }

    void onPointerDown(MotionEvent event) {
        // 判断有几根手指
        if (event.getPointerCount() == 2) {
            mode = TOUCHMODE.ZOOM;
            beforeLenght = getDistance(event);
        }
    }

    /**
     * Zooms the camera while two fingers pinch.
     *
     * @param event
     */
    void onTouchMove(MotionEvent event) {
        // 单点触摸的移动就不考虑了
        if (mode == TOUCHMODE.ZOOM) {

            afterLenght = getDistance(event);// 获取两点的距离
            float gapLenght = afterLenght - beforeLenght;
            // Movements of 5 px or less are ignored; for example, 200 to 210 px gives a gap of 10,
            // a scale of 1.05, and one zoom-in step.
            if (Math.abs(gapLenght) > 5f) {
                scale_temp = (afterLenght) / beforeLenght;// 得到缩放倍数
                setScale(scale_temp);
                // Resetting the baseline makes each step compare against the last applied distance
                // rather than the pinch start.
                beforeLenght = afterLenght;
            }
        }

    }

    /**
     * Distance between the first two pointers.
     *
     * @param event
     * @return
     */
    float getDistance(MotionEvent event) {
        // 通过三角函数得到两点间的距离
        float x = event.getX(0) - event.getX(1);
        // Uses only pointers 0 and 1; for example, points (0,0) and (3,4) give a distance of 5.
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Steps the camera zoom in or out depending on the pinch scale.
     *
     * @param temp
     */
    void setScale(float temp) {
        // Zooms in by 5 only when the fingers spread and the preview is no wider than the screen;
        // any other case, including a scale of exactly 1, zooms out by 5.
        if (temp > 1 && captureView.getWidth() <= ScreenUtil.screenWidth) {
            // 放大
            CameraManager.get().setZoom(5);
        } else {
            // 缩小
            CameraManager.get().setZoom(-5);
        }
    }
}
