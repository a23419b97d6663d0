/*
 * Plays a camera's live stream on a SurfaceView and hosts the controls around it: sound, talk,
 * screenshot, local recording, definition, pan-tilt with presets and sound-source position, zoom,
 * scene cover and cover-picture upload. onCreate reads the DX_CameraInfo extra and starts a worker
 * thread that fetches device info; playHandler gets the result as message 100 or 101, asks the
 * server for the scene-cover state, rebuilds the control bar and, unless the cover is on, calls
 * startPlay. startPlay creates the DXPlayer lazily and hands it playHandler, which treats 102 and
 * 103 as play success and failure and 113 to 115 as talk events. Worker threads for capture,
 * recording, cover and definition report to controlHandler, so every view change happens on the
 * main thread. The int field status gates most buttons, and while a stream plays a one-second
 * Timer drives the speed label, the record time and the capture-preview timeout.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.wasu.enjoytv.Manifest;
import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.api.impl.DXPlayer;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraPicUrlRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_PresetListRspModel;
import com.hikvision.dxopensdk.http.responseModel.DX_SwitchStatusRspModel;
import com.hikvision.dxopensdk.model.DX_AccountInfo;
import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.hikvision.dxopensdk.model.DX_CameraPrivilege;
import com.hikvision.dxopensdk.model.DX_Function;
import com.hikvision.dxopensdk.model.DX_LiveShareInfo;
import com.hikvision.dxopensdk.model.DX_PresetInfo;
import com.hikvision.dxopensdk.util.DX_PermissionUtil;
import com.hikvision.file.FileUtils;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZConstants;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZVideoQualityInfo;
import com.videogo.util.ConnectionDetector;
import com.videogo.util.LocalInfo;
import com.videogo.util.MediaScanner;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.SDCardUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.RingView;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.constants.UIConstant;
import hik.business.ga.hikan.common.util.AudioPlayUtil;
import hik.business.ga.hikan.common.util.EZUtils;
import hik.business.ga.hikan.common.util.ErrorCodeUtil;
import hik.business.ga.hikan.common.util.FileUtil;
import hik.business.ga.hikan.common.util.SPUtil;
import hik.business.ga.hikan.common.util.ScreenOrientationHelper;
import hik.business.ga.hikan.common.util.TimeUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.dialog.CustomVerifyCodeDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.common.widget.popupwindow.WeixinSharePopupWindMgr;
import hik.business.ga.hikan.common.widget.pulltorefresh.IPullToRefresh;
import hik.business.ga.hikan.common.widget.pulltorefresh.LoadingLayout;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshBase;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshFooter;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshGridView;
import hik.business.ga.hikan.common.widget.pulltorefresh.PullToRefreshHeader;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.DeviceSettingActivity;
import hik.business.ga.hikan.devicevideo.deviceset.view.impl.PassengersWebActivity;
import hik.business.ga.hikan.devicevideo.video.adapter.CameraPresetGridAdapter;
import hik.business.ga.hikan.devicevideo.video.constant.HandlerConstant;
import hik.business.ga.hikan.devicevideo.video.dialog.CustomAddPresetDialog;
import hik.business.ga.hikan.devicevideo.video.presenter.impl.CameraPlayPresenterImpl;
import hik.business.ga.hikan.devicevideo.video.view.ICameraPlayView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity is its own SurfaceHolder.Callback, so the player always gets the current surface.
 * It is also its own gesture listener, where onScroll turns drags into pan-tilt start commands,
 * its own item-click listener for the preset grid, and the click listener for the toolbar and
 * player views wired in initClickListener. Buttons built later in updateAbilityControlUI, and
 * those inside popups, use the separate listener fields declared below.
 */
public class CameraPlayActivity extends AppCompatActivity implements ICameraPlayView, SurfaceHolder.Callback,
        GestureDetector.OnGestureListener, AdapterView.OnItemClickListener, View.OnClickListener {
    // 加载视图状态
    private final static int STATUS_LOADING_ALL_GONE = 100;
    /**
     * The STATUS_LOADING_* values are only ever the first argument of setLoadingView, whose switch
     * shows nothing, the progress block, the hint text or the replay icon. They share the numbers
     * 100 to 103 with playHandler's message codes, but the two never meet: playHandler compares
     * msg.what against literals, and setLoadingView's parameter shadows the status field.
     */
    private final static int STATUS_LOADING_ANIM_VISIBLE = 101;
    private final static int STATUS_LOADING_TEXT_VISIBLE = 102;
    private final static int STATUS_LOADING_IMAGE_VISIBLE = 103;
    // handler状态
    private final static int HANDLER_KEY_REFRESH_PROGRESS = 1001;
    private final static String TAG = "CameraPlayActivity";
    /**
     * setStreamFlowText fills both formats with the speed in K/s and the total in MB, and the
     * _FULL form puts them on two lines for the landscape label. Example: 51200 bytes in the last
     * tick and 10485760 bytes in total give "50.00 K/s  10.00 MB" in portrait and the same two
     * values on separate lines in landscape.
     */
    private static final String STREAM_FLOW_FORMAT = "%.2f K/s  %.2f MB";
    private static final String STREAM_FLOW_FORMAT_FULL = "%.2f K/s\n%.2f MB";
    /**
     * 手势触摸区域
     */
    private static int NONE_AREA = 0X0A;
    /**
     * gestureArea holds one of NONE_AREA, SURFACEVIEW_AREA, TAB_AREA or FULL_AREA. Each touch
     * listener class writes its own value on ACTION_DOWN, and onScroll reads it to choose between
     * the gesture-pad hint, the full-screen arrows and the on-video arrows. The values are only
     * compared for equality, so their numbers mean nothing beyond being distinct.
     */
    private static int SURFACEVIEW_AREA = 0X0B;
    // 标记tab触摸监听器
    private static int TAB_AREA = 0X0C;
    // 横屏触摸区域
    private static int FULL_AREA = 0X0D;
    // 播放UI更新
    private final static int MSG_PLAY_UI_UPDATE = 60;
    // 设置清晰度
    private final static int MSG_KEY_SET_DEFINITION_SUCCESS = 61;
    /**
     * The MSG_KEY_* codes and MSG_PLAY_UI_UPDATE go only to controlHandler. Worker threads for
     * capture, recording, cover and definition, and the update Timer, send them so that every view
     * change they cause runs on the main thread; the SET_DEFINITION pair reports the outcome of
     * the setVideoLevel call made in setDefinitionMode.
     */
    private final static int MSG_KEY_SET_DEFINITION_FAIL = 62;
    // 截图成功
    private final static int MSG_KEY_CAPTURE_SUCCESS = 63;
    // 截图失败
    private final static int MSG_KEY_CAPTURE_FAIL = 64;
    // 开始录像
    private final static int MSG_KEY_RECORD_SUCCESS = 65;
    // 开始录像失败
    private final static int MSG_KEY_RECORD_FAIL = 66;
    // 封面保存成功
    private final static int MSG_KEY_COVER_SUCCESS = 67;
    // 封面保存失败
    private final static int MSG_KEY_COVER_FAIL =  68;
    // 获取预置点图片
    private final static int MSG_KEY_GET_PRESET_PIC_SUCCESS = 69;
    /**
     * On the FAIL code controlHandler clears presetPicFilePath before opening the add-preset
     * dialog without a picture, so the dialog's confirm refuses to upload and shows an error toast
     * instead.
     */
    private final static int MSG_KEY_GET_PRESET_PIC_FAIL = 70;

    /**
     * ZOOM_COMMAND_SPEED is the speed argument startZoomControl passes to ptzStart for every zoom
     * command, whichever button was pressed.
     */
    private final static int ZOOM_COMMAND_SPEED = 1;

    /**
     * context is set to this activity in initData and used by worker threads, SDK callbacks and
     * dialogs that run outside the activity's own method bodies.
     */
    private Context context;
    /**
     * ZOOM_COMMAND_BIG to ZOOM_COMMAND_FAR are the command numbers startZoomControl sends to
     * ptzStart. touchClickListener pairs BIG and SMALL with type 0 and NEAR and FAR with type 1;
     * the type only picks which unsupported-device message is shown when the request fails.
     */
    private final static int ZOOM_COMMAND_BIG = 8;
    // 缩小
    private final static int ZOOM_COMMAND_SMALL = 9;
    //变焦-近
    private final static int ZOOM_COMMAND_NEAR = 10;
    //变焦-远
    private final static int ZOOM_COMMAND_FAR = 11;
    /**
     * The view fields are bound in findViews, except ibControlPTZ, ibControlTalk,
     * ibControlScreenshot, flControlRecordContainer, ibControlRecord, ibControlRecordStart,
     * ibControlZoom and ibControlSceneCover. Those eight are looked up in updateAbilityControlUI
     * when the device-info result arrives, so any code that touches them needs that method to have
     * run first.
     */
    RelativeLayout rlCameraPlay;
    RelativeLayout viewToolbar;
    ImageView ivCustomToolBarBack;
    TextView tvCustomToolBarTitle;
    ImageView ivCustomToolBarMenu;
    RelativeLayout rlToolBarSpecialClickArea;
    ImageView ivCustomToolBarSpecial;
    ImageButton llCameraHistory;
    SurfaceView svPlay;
    LinearLayout viewPlayerSceneCover;
    LinearLayout viewPlayerControl;
    ImageButton ibControlPause;
    ImageButton ibControlSound;
    ImageButton ibControlTalk;
    ImageButton ibControlScreenshot;
    FrameLayout flControlRecordContainer;
    ImageButton ibControlRecord;
    //开始录制
    ImageButton ibControlRecordStart;
    ImageButton ibControlPTZ;
    // 变焦
    ImageButton ibControlZoom;
    // 场景遮蔽
    ImageButton ibControlSceneCover;

    TextView tvControlDefinition;
    ImageButton tvRefreshCameraCov;
    CheckTextButton ibControlFullscreen;
    RelativeLayout viewPlayerLoading;
    LinearLayout viewLoading;
    TextView tvLoadingText;
    TextView tvLoadingHint;
    ImageView ivLoadingPlay;
    LinearLayout viewPTZControlVertical;
    TextView tvPTZControl;
    TextView tvPTZPreset;

    TextView tvPTZPosition;
    RelativeLayout rlPTZGesture;
    ImageView ivPTZDirection;
    LinearLayout llPTZPreset;
    //巡航预置点列表
    PullToRefreshGridView prgvPresetList;

    RelativeLayout rlPresetNone;
    RelativeLayout rlPTZPosition;

    ImageView ivPosition;
    RelativeLayout rlPresetDelete;

    ImageView ivPresetDelete;
    TextView tvPresetDeleteCancel;
    ImageView ivPTZClose;
    RelativeLayout viewPlayerDirection;
    ImageView ivPlayerDirectionUp;
    ImageView ivPlayerDirectionDown;
    ImageView ivPlayerDirectionLeft;
    ImageView ivPlayerDirectionRight;
    RelativeLayout rlPlayerCapture;
    ImageView ivCapture;
    ImageView ivCaptureWatermark;
    LinearLayout llPlayerRecord;
    ImageView ivRecordIcon;
    TextView tvRecordTime;
    RelativeLayout viewPlayerHorizontal;
    RelativeLayout viewPTZControlHorizontal;
    ImageButton ibPTZControlFull;
    LinearLayout viewPlayerControlHorizontal;
    ImageView ivPTZUpFull;
    ImageView ivPTZDownFull;
    ImageView ivPTZLeftFull;
    ImageView ivPTZRightFull;

    ImageView ibControlPTZFull;
    CheckTextButton ibBackFull;
    ImageButton ibControlPauseFull;
    ImageButton ibControlScreenshotFull;
    ImageButton ibControlTalkFull;
    ImageButton ibControlSoundFull;
    FrameLayout flControlRecordContainerFull;

    ImageButton ibControlRecordFull;
    ImageButton ibControlRecordStartFull;
    ImageButton ibControlTalkStartFull;
    TextView tvControlDefinitionFull;
    TextView tvPlaySpeed;
    TextView tvPlaySpeedFull;
    TextView tvPassengersCount;
    LinearLayout llPassengersCount;

    RelativeLayout rlToolBarBackClickArea;

    RelativeLayout rlToolBarMenuClickArea;

    ImageView ivPresetAdd;
    RelativeLayout viewFunctionControl;
    // 设备信息
    private EZDeviceInfo deviceInfo;
    /**
     * cameraInfo comes from the "intent_camera_info" extra and is replaced by a MODIFY broadcast.
     * cameraId keys the server requests, while deviceSerial and chanNum select the player, the
     * pan-tilt target and the stored verify code.
     */
    private DX_CameraInfo cameraInfo;
    /**
     * ezCameraInfo is the channel entry chosen in loadVideoLevel; while it is null or lists no
     * qualities, openDefinitionPopupWindow offers fluency, balance and high as a fallback.
     */
    private EZCameraInfo ezCameraInfo = null;

    // 播放状态：0 初始，1 开始播放，2 停止，3 播放中
    private int status = 0;
    // 上一次播放状态
    private int previousStatus = 0;
    // 默认竖屏
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    // 定义强制转屏
    private int mForceOrientation = 0;
    /**
     * mScreenOrientationHelper is created in initView with the fullscreen and back buttons,
     * switched to sensor rotation at once, and dropped in onDestroy; setForceOrientation and
     * setOrientation drive it afterwards.
     */
    private ScreenOrientationHelper mScreenOrientationHelper = null;

    // 声音打开或者关闭
    private boolean isSoundOn = true;
    /**
     * currentDefinition stays HD until loadVideoLevel reads the channel's level. After a
     * successful setVideoLevel call the setDefinitionMode worker stores the chosen mode here
     * before telling controlHandler, which then relabels the buttons and restarts the stream.
     */
    private EZConstants.EZVideoLevel currentDefinition = EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
    // 播放窗口宽高比
    private float mRealRatio = 0.5625F;
    /**
     * detector routes every event the three touch listeners see into this activity's
     * OnGestureListener methods; only onDown and onScroll do anything with them.
     */
    private GestureDetectorCompat detector;
    /**
     * startX and startY hold where the current touch went down, set by getXYPointers on
     * ACTION_DOWN; onScroll measures each move against this fixed point, not against the previous
     * move.
     */
    private float startX = 0;
    private float startY = 0;
    /**
     * 云台方向移动判定
     */
    private boolean ptzStop = true;
    /**
     * ptzStop is true while no pan-tilt move is pending or running. onScroll picks and starts a
     * command only while it is true and clears it before calling startPTZ; controlHandler sets it
     * back on a stop success or a start failure. ptzCommand keeps the last direction after the
     * move ends, because stopTouch and stopFullTouch need it to hide the matching arrow and to
     * name the command in stopPTZ.
     */
    private EZConstants.EZPTZCommand ptzCommand = null;
    // 判断触摸区域
    private int gestureArea = NONE_AREA;
    // 是否处于云台控制
    private boolean underControl = false;
    /**
     * mIsOnTalk is set by startVoiceTalk before the talk result arrives and cleared when talk
     * stops; while it is true, rotating hides the landscape control bar or reopens the portrait
     * talk popup.
     */
    private boolean mIsOnTalk = false;
    /**
     * mIsRecording becomes true only in handleRecordSuccess and false only in stopRealPlayRecord;
     * startRealPlayRecord uses it to make the record buttons a start/stop toggle.
     */
    private boolean mIsRecording = false;
    /**
     * mIsOnStop is true from onStop until onResume; while it is set, the record-button swaps set
     * visibility directly instead of running the rotation animation.
     */
    private boolean mIsOnStop = false;
    // 控制栏、截图显示计时
    private int mControlDisplaySec = 0;
    /**
     * mCaptureDisplaySec counts Timer ticks while the capture preview is visible, up to 4, and
     * updateCaptureUI hides the preview once it reaches 4; setting it to 4 and calling
     * updateCaptureUI therefore hides the preview at once. mControlDisplaySec counts up to 5 while
     * the portrait control bar is visible, is reset by screenshot and record, and wraps to 0 in
     * updateRealPlayUI.
     */
    private int mCaptureDisplaySec = 0;

    /**
     * captureFilePath holds the thumbnail of the last screenshot, which the preview shows;
     * cameraCoverFilePath holds the thumbnail saveFile wrote, which controlHandler uploads as the
     * cover; recordFilePath holds the thumbnail saved when recording started, shown when it stops.
     */
    private String captureFilePath = null;
    private String cameraCoverFilePath = null;
    private String recordFilePath = null;
    /**
     * mRecordPath is written by the recording worker thread without an extension; controlHandler
     * appends ".mp4" before starting the local record, and stopRealPlayRecord scans that same full
     * path.
     */
    private String mRecordPath;
    /**
     * mRecordSecond is the shown recording length. The Timer adds one each time the player's OSD
     * time string differs from mRecordTime, so the count follows the device's clock rather than
     * the phone's, and ticks with no OSD time add nothing.
     */
    private int mRecordSecond = 0;
    private String mRecordTime = null;
    private LocalInfo localInfo;
    /**
     * mUpdateTimer and mUpdateTimerTask exist only between startUpdateTimer and stopUpdateTimer;
     * startUpdateTimer stops any previous pair first, so only one Timer ticks at a time.
     */
    private Timer mUpdateTimer = null;
    private TimerTask mUpdateTimerTask = null;
    private AudioPlayUtil mAudioPlayUtil = null;
    private RotateViewUtil mRecordRotateViewUtil = null;
    /**
     * dxPlayer is created on the first startPlay and reused by later starts, which only reset its
     * verify code, handler and surface; onDestroy releases it. Most methods check it for null
     * because it stays null until playback is first requested.
     */
    private DXPlayer dxPlayer;
    private CameraPlayPresenterImpl playPresenter;
    /**
     * coverFlag stays true until the first captured cover is handed to setCameraPicUrl; while it
     * is true and the camera has no picUrl, each play success triggers a new cover capture.
     */
    private boolean coverFlag = true;
    // 全屏标志
    private boolean isFullScreen = false;
    // 触摸监听
    private FullAreaTouchListener fullAreaTouchListenerch = null;
    /**
     * The three listener instances are made once in initData and moved between views as the
     * pan-tilt mode and orientation change, so each view reports its own gestureArea to onScroll.
     */
    private TabAreaTouchListener tabAreaTouchListener = null;
    private SurfaceAreaTouchListener surfaceAreaTouchListener = null;
    /**
     * surfaceHolder mirrors the surface callbacks, so startPlay can give the player a surface that
     * was created before the player existed; it is null while no surface exists.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * verifyDialog is built on the first verification failure in playHandler and reused on later
     * ones, with its text cleared each time.
     */
    private CustomVerifyCodeDialog verifyDialog;
    /**
     * verifyCode is the device verification code passed to the player. initData loads it from
     * SPUtil under the device serial, the verify dialog replaces it, and a play success writes it
     * back when it is non-empty and differs from the stored value.
     */
    private String verifyCode = "";
    // 半双工下，按下说话状态，松开停止
    private boolean isInHalfTalk = false;
    /**
     * definitionWindow and talkWindow are null whenever their popup is not showing, since the
     * close methods null them after dismissing.
     */
    private PopupWindow definitionWindow;
    private PopupWindow talkWindow;
    /**
     * animHalfTalk is the frame animation on the talk button: talk_manual_anim while a half-duplex
     * press is held, or talk_auto_anim looping in full duplex. Releasing the press or closing the
     * talk popup stops it.
     */
    private AnimationDrawable animHalfTalk = null;
    private Button btnWindowTalk;
    private TextView tvWindowTalk;
    private RingView rvWindowTalkRing;
    /**
     * The zoom buttons are rebound whenever the zoom popup is inflated; touchClickListener swaps
     * their backgrounds between the normal and _sel drawables on press and release.
     */
    private Button btnZoomBig, btnZoomSmall, btnZoomNear, btnZoomFar;
    /**
     * isHideShareBtn is the "intent_key_camera_play_share" extra; initView hides the share action
     * when it equals UIConstant.CAMERA_PLAY_SHARE_NO.
     */
    private int isHideShareBtn = 0;
    /**
     * sceneCoverStatus mirrors the server's scene switch. updateAbilityUI reads it,
     * onSceneCoverBtnClick flips it after a successful set, and while it is true playback is
     * stopped, the cover overlay shown and the pause controls left disabled.
     */
    private boolean sceneCoverStatus = false;
    /**
     * voicePositionStatus mirrors the server's ssl switch, read when the pan-tilt panel opens and
     * flipped after a successful set; locally it only picks the ivPosition icon.
     */
    private boolean voicePositionStatus = false;

    //巡航
    private CameraPresetGridAdapter presetAdapter;
    /**
     * presetList is replaced with the server list on each successful loadPresetData; onItemClick
     * compares its size with the tapped position to find the add cell.
     */
    private List<DX_PresetInfo> presetList;
    /**
     * presetPicFilePath is the saved snapshot for a new preset; the add dialog refuses to confirm
     * while it is null or empty.
     */
    private String presetPicFilePath = null;
    private CustomAddPresetDialog presetDialog;
    /**
     * isFirstOpenPTZ makes openPTZView build the preset adapter and wire the grid only once per
     * activity.
     */
    private boolean isFirstOpenPTZ = true;
    // 权限
    private boolean coverPrivilege = false;
    /**
     * The privilege flags are account-wide rights read once in checkUserPrivilege and stay false
     * without account info. updateAbilityControlUI combines playback, pan-tilt and talk with the
     * camera's own permission and uses screenshot and record on their own; updateAbilityUI uses
     * scenePrivilege and onPTZBtnClick uses sslPrivilege to decide whether their entries appear.
     */
    private boolean sslPrivilege = false;
    private boolean scenePrivilege = false;
    private boolean ptzPrivilege = false;
    private boolean talkPrivilege = false;
    private boolean playbackPrivilege = false;
    private boolean previewPrivilege = false;
    private boolean screenShotPrivilege = false;
    private boolean recordPrivilege = false;
    /**
     * previousStreamFlow is the player's byte total at the previous tick; updateStreamFlow
     * subtracts it from the new total to get the bytes of the last second.
     */
    private long previousStreamFlow;

    /**
     * loadingDialog is shared by the pan-tilt, preset, scene-cover, position and cover requests;
     * their SDK callbacks dismiss it in the success, error and special-error branches.
     */
    private CustomLoadingDialog loadingDialog;
    /**
     * recordDialog, talkDialog and definitionDialog are built on first use and shown while a
     * record start, talk start or definition change is pending.
     */
    private CustomLoadingDialog recordDialog;
    private CustomLoadingDialog talkDialog;
    private CustomLoadingDialog definitionDialog;
    /**
     * isManualRefresh marks a cover upload started from the refresh button; setCameraPicUrl toasts
     * its result only for those and then clears it.
     */
    private boolean isManualRefresh = false;
    /**
     * actionUp, callBackSuccess and isCancel coordinate a held zoom button with its asynchronous
     * ptzStart reply, so that the stop is sent exactly after both the release and the reply have
     * happened.
     */
    private Boolean actionUp = false;
    private Boolean callBackSuccess = false;
    private boolean canNotStartTalk;

    /**
     * zoomPopupWindow is inflated once and kept; closeZoomPopupWindow only dismisses it, so later
     * opens reuse the same view and buttons.
     */
    private PopupWindow zoomPopupWindow;

    //定义按钮点击监听
    private View.OnClickListener controlClickListener = new View.OnClickListener() {
        // controlClickListener serves the control-bar buttons bound in updateAbilityControlUI;
        // both record buttons go to startRealPlayRecord, which starts or stops depending on
        // mIsRecording.
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.ibControlTalk) {
                Log.e(TAG, "do talk!!!");
                startVoiceTalk();
            } else if (viewId == R.id.ibControlScreenshot) {
                Log.e(TAG, "do screenshot!!!");
                onCapturePicBtnClick();
            } else if (viewId == R.id.ibControlRecord || viewId == R.id.ibControlRecordStart) {
                Log.e(TAG, "do record!!!");
                startRealPlayRecord();
            } else if (viewId == R.id.ibControlPTZ) {
                onPTZBtnClick();
            } else if (viewId == R.id.ibControlZoom) {
                openZoomPopupWindow();
            } else if (viewId == R.id.ibControlSceneCover) {
                onSceneCoverBtnClick();
            }
        }
    };
    //定义放大缩小点击监听
    private View.OnTouchListener touchClickListener = new View.OnTouchListener() {
        // Zoom runs while a button is held: ACTION_DOWN sends ptzStart, and the stop must follow
        // whichever comes last of the release and the start reply. If the reply already came when
        // the finger lifts, ACTION_UP stops at once and sets isCancel; otherwise
        // startZoomControl's success callback sees actionUp and stops then. Either way
        // stopZoomControl runs only after the start was accepted.
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int viewId = v.getId();
            switch (event.getAction()) {
                // A new press clears both flags, so a reply to this press is judged against this
                // press's release and not a previous one.
                case MotionEvent.ACTION_DOWN:
                    actionUp = false;
                    isCancel = false;
                    if (viewId == R.id.btnZoomBig) {
                        btnZoomBig.setBackgroundResource(R.drawable.zoom_big_sel);
                        startZoomControl(ZOOM_COMMAND_BIG, 0);

                    } else if (viewId == R.id.btnZoomSmall) {
                        btnZoomSmall.setBackgroundResource(R.drawable.zoom_small_sel);
                        startZoomControl(ZOOM_COMMAND_SMALL, 0);

                    }else if (viewId == R.id.btnZoomFar) {
                        btnZoomFar.setBackgroundResource(R.drawable.zoom_far_sel);
                        startZoomControl(ZOOM_COMMAND_FAR, 1);

                    } else if (viewId == R.id.btnZoomNear) {
                        btnZoomNear.setBackgroundResource(R.drawable.zoom_near_sel);
                        startZoomControl(ZOOM_COMMAND_NEAR, 1);
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    if (viewId == R.id.btnZoomBig) {
                        btnZoomBig.setBackgroundResource(R.drawable.zoom_big);
                    } else if (viewId == R.id.btnZoomSmall) {
                        btnZoomSmall.setBackgroundResource(R.drawable.zoom_small);
                    }else if (viewId == R.id.btnZoomFar) {
                        btnZoomFar.setBackgroundResource(R.drawable.zoom_far);
                    } else if (viewId == R.id.btnZoomNear) {
                        btnZoomNear.setBackgroundResource(R.drawable.zoom_near);
                    }
                    Log.e(TAG, "up");
                    actionUp = true;
                    if (callBackSuccess == true) {
                        stopZoomControl();
                        callBackSuccess = false;
                        isCancel = true;
                    }
            }
            // Returning true consumes every event, so the click listeners also set on the zoom
            // buttons never fire.
            return true;
        }
    };
    /**
     * isCancel is true once ACTION_UP has already sent the stop, which keeps a late success reply
     * from sending a second one.
     */
    private boolean isCancel;
    /**
     * popupWindowClickListener serves the definition popup's four quality buttons and the close
     * buttons of the talk and zoom popups; closing the talk popup this way also ends the talk.
     */
    private View.OnClickListener popupWindowClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            if (viewId == R.id.btnWindowDefinitionFluency) {
                setDefinitionMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET);
            } else if (viewId == R.id.btnWindowDefinitionBalance) {
                setDefinitionMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED);
            } else if (viewId == R.id.btnWindowDefinitionHigh) {
                setDefinitionMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_HD);
            } else if (viewId == R.id.btnWindowDefinitionSuperClear) {
                setDefinitionMode(EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR);
            } else if (viewId == R.id.ibWindowTalkClose) {
                closeTalkPopupWindow(true, false);
            } else if (viewId == R.id.ivClose) {
                closeZoomPopupWindow();
            }
        }
    };
    //半双工对讲按钮的触摸监听
    private View.OnTouchListener popupWindowTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.btnWindowTalk) {
                // In half-duplex talk, ACTION_UP or ACTION_CANCEL releases the channel. Every other
                // action, including MOVE, counts as still pressed.
                if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    dxPlayer.setVoiceTalkStatus(false);
                    isInHalfTalk = false;
                    if (animHalfTalk != null) {
                        animHalfTalk.stop();
                    }
                    btnWindowTalk.setBackgroundResource(R.drawable.popup_window_talk_full);
                    tvWindowTalk.setText(R.string.press_to_talk);
                } else {
                    // 半双工对讲一直按住说话状态 false
                    if (!isInHalfTalk) {
                        // Only the first pressed event opens the talk channel; isInHalfTalk makes
                        // every later MOVE a no-op until the finger lifts.
                        dxPlayer.setVoiceTalkStatus(true);
                        isInHalfTalk = true;
                        btnWindowTalk.setBackgroundResource(R.drawable.talk_manual_anim);
                        animHalfTalk = (AnimationDrawable) btnWindowTalk.getBackground();
                        animHalfTalk.setOneShot(false);
                        animHalfTalk.start();
                        tvWindowTalk.setText(R.string.control_talking);
                    }
                }
            }
            return true;
        }
    };
    /**
     * playHandler receives 100 or 101 from initData's device-info thread and, once startPlay hands
     * it to the player, the playback and talk codes. It treats 102 as play success, 103 as play
     * failure, 113 to 115 as talk started, failed and stopped, and 125 to 127 as loading steps.
     */
    private Handler playHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Log.e(TAG, "RealPlay msg.what:----------------" + msg.what);
            switch (msg.what) {
                // 100 follows a non-null device info: progress shows 20%, updateAbilityUI rebuilds
                // the control bar for this device, which also starts playback unless the scene
                // cover is on, and the channel's definition is read.
                case 100:
                    Log.e(TAG, "MSG_GET_CAMERA_INFO_SUCCESS``````````````");
                    // 加载开始播放
                    refreshLoadingProgress(20);
                    updateAbilityUI(true);
                    //加载清晰度
                    loadVideoLevel();
                    break;
                // 101 arrives when device info is null or the fetch threw. The control bar is
                // still rebuilt, and updateAbilityControlUI ends by showing the device-info error
                // on the loading view.
                case 101:
                    status = 2;
                    updateAbilityUI(false);
                    break;
                // 102 clears the loading view and sets status 3, which updateControlUI then reads
                // to enable the playback controls; the update Timer starts afterwards.
                case 102:
                    refreshLoadingProgress(100);
                    setLoadingView(STATUS_LOADING_ALL_GONE, null);
                    status = 3;
                    //没有封面时截图作为封面
                    if (coverFlag && (TextUtils.isEmpty(cameraInfo.picUrl))) {
                        // When the camera has no cover URL, the stream itself supplies one through
                        // saveFile's delayed capture; coverFlag stops this after the first upload.
                        saveFile();
                    }
                    // The sound choice is reapplied on each play success, so a restarted stream
                    // follows isSoundOn.
                    if (isSoundOn) {
                        ibControlSound.setImageResource(R.drawable.play_control_sound_on);
                        openSound();
                    } else {
                        ibControlSound.setImageResource(R.drawable.play_control_sound_off);
                        closeSound();
                    }
                    updateControlUI();
                    //开始定时计时
                    startUpdateTimer();
                    // A verify code that let playback succeed is saved under the device serial,
                    // only when non-empty and different from the stored one, so initData can
                    // prefill it next time.
                    if (!TextUtils.isEmpty(verifyCode) && !verifyCode.equals(SPUtil.get(CameraPlayActivity.this, cameraInfo.deviceSerial, ""))){
                        SPUtil.put(CameraPlayActivity.this,cameraInfo.deviceSerial,verifyCode);
                    }
                    break;
                // 103 ends any recording first, marks the stream stopped and halts the Timer, then
                // shows the mapped error text and the replay icon on the pause button.
                case 103:
                    Log.e(TAG, "PLAY_FAIL,ErrorCode:" + msg.arg1);
                    stopRealPlayRecord();
                    status = 2;
                    updateControlUI();
                    stopUpdateTimer();
                    String errorMsg = ErrorCodeUtil.getErrorMsgByCode(msg.arg1);
                    // With no verify code entered, error 400036 is shown with the text for 400035
                    // instead.
                    if (msg.arg1 == 400036 && TextUtils.isEmpty(verifyCode)) {
                        errorMsg = ErrorCodeUtil.getErrorMsgByCode(400035);
                    }
                    setLoadingView(STATUS_LOADING_TEXT_VISIBLE, errorMsg);
                    ibControlPause.setImageResource(R.drawable.play_control_play);
                    // For either code the verify dialog opens; confirming stores the entered code
                    // and calls startPlay, whose guard passes because status is already 2.
                    if (msg.arg1 == 400035 || msg.arg1 == 400036) {
                        if (verifyDialog == null) {
                            verifyDialog = new CustomVerifyCodeDialog(context, null);
                            verifyDialog.setListener(new DialogOnClickListener() {

                                @Override
                                public void onConfirm() {
                                    verifyCode = verifyDialog.getVerifyCode();
                                    startPlay();
                                }

                                @Override
                                public void onCancel() {
                                }
                            });
                        } else {
                            verifyDialog.clearEditText();
                        }
                        verifyDialog.show();
                    }
                    break;
                // 113: in landscape the talk-stop button replaces the landscape control bar with a
                // slide-in; in portrait handleVoiceTalkSucceed opens the talk popup. Both close
                // the waiting dialog startVoiceTalk opened.
                case 113:
                    if (isFullScreen) {
                        mIsOnTalk = true;
                        viewPlayerControlHorizontal.setVisibility(View.GONE);
                        ibControlTalkStartFull.setVisibility(View.VISIBLE);
                        setTalkRightToLeftAnimation();
                    } else {
                        handleVoiceTalkSucceed();
                    }
                    canNotStartTalk = true;
                    if (talkDialog != null) {
                        talkDialog.dismiss();
                    }
                    break;
                // 114 closes the popup and ends talk through handleVoiceTalkFailed, toasts the
                // mapped error and re-enables the portrait talk button.
                case 114:
                    Log.e(TAG, "Talk errorCode:" + msg.arg1);
                    handleVoiceTalkFailed(msg.arg1);
                    canNotStartTalk = false;
                    ibControlTalk.setEnabled(true);
                    if (talkDialog != null) {
                        talkDialog.dismiss();
                    }
                    break;
                // 115: in landscape only mIsOnTalk is cleared and the stop button slides out; in
                // portrait handleVoiceTalkStoped also restores sound and rotation and the talk
                // button is enabled again.
                case 115:
                    if (isFullScreen) {
                        mIsOnTalk = false;
                        setTalkLeftToRightAnimation();
                    } else {
                        handleVoiceTalkStoped(false);
                        canNotStartTalk = false;
                        ibControlTalk.setEnabled(true);
                    }
                    break;
                // 125, 126 and 127 step the loading text to 40, 60 and 80 percent; 102 later sets
                // 100.
                case 125:
                    refreshLoadingProgress(40);
                    break;
                case 126:
                    refreshLoadingProgress(60);
                    break;
                case 127:
                    refreshLoadingProgress(80);
                    break;
            }
            return true;
        }
    });

    /**
     * progressHandler, on HANDLER_KEY_REFRESH_PROGRESS, adds 0 to 19 to the shown percent, but
     * only while the text's tag still equals msg.arg1. refreshLoadingProgress also posts its
     * delayed Runnable on this handler.
     */
    private Handler progressHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_KEY_REFRESH_PROGRESS:
                    int progress = msg.arg1;
                    // The tag holds the last step set by refreshLoadingProgress; a mismatch means
                    // a newer step has replaced it, and that text is left alone.
                    int tag = (int) tvLoadingText.getTag();
                    if (tag == progress) {
                        Random r = new Random();
                        progress += r.nextInt(20);
                        tvLoadingText.setText(progress + "%");
                    }
                    break;
            }

            return true;
        }
    });

    //控制消息处理
    private Handler controlHandler = new Handler(new Handler.Callback() {
        // controlHandler runs on the main thread the UI work for Timer ticks and worker-thread
        // results. onDestroy sets it to null, which saveFile's worker and the Timer check before
        // posting.
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                // Sent once per second by the Timer; updateRealPlayUI refreshes the speed, the
                // capture preview and the record time.
                case MSG_PLAY_UI_UPDATE:
                    updateRealPlayUI();
                    break;
                case MSG_KEY_SET_DEFINITION_SUCCESS:
                    handleSetVideoModeSuccess();
                    break;
                case MSG_KEY_SET_DEFINITION_FAIL:
                    handleSetVideoModeFail(msg.arg1);
                    break;
                // captureFilePath is the thumbnail the capture worker wrote; the preview decodes
                // it, and the null watermark tag marks it as a still picture rather than a
                // recording.
                case MSG_KEY_CAPTURE_SUCCESS:
                    Toast.makeText(context, R.string.control_already_save_to_volume, Toast.LENGTH_SHORT).show();
                    if (!TextUtils.isEmpty(captureFilePath)) {
                        File file = new File(captureFilePath);
                        if (file.exists()) {
                            rlPlayerCapture.setVisibility(View.VISIBLE);
                            ivCapture.setImageBitmap(BitmapFactory.decodeFile(captureFilePath));
                            ivCaptureWatermark.setTag(null);
                        }
                        updateCaptureUI();
                    }
                    break;
                case MSG_KEY_CAPTURE_FAIL:
                    Toast.makeText(context, R.string.control_error_capture, Toast.LENGTH_SHORT).show();
                    break;
                case MSG_KEY_RECORD_SUCCESS:
                    //开始录像声音
                    mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
                    // The worker has only saved the recording thumbnail by now; recording itself
                    // starts here on the main thread with ".mp4" added to the base path, and
                    // startLocalRecordWithFile's result picks the success or failure handler.
                    mRecordPath = mRecordPath + ".mp4";
                    Log.e(TAG, "recordPath:" + mRecordPath);
                    if (dxPlayer.startLocalRecordWithFile(mRecordPath)) {
                        handleRecordSuccess();
                    } else {
                        handleRecordFail();
                    }
                    break;
                case MSG_KEY_RECORD_FAIL:
                    handleRecordFail();
                    break;
                case MSG_KEY_COVER_SUCCESS:
                    if (!TextUtils.isEmpty(cameraCoverFilePath)) {
                        File file = new File(cameraCoverFilePath);
                        // coverFlag is cleared before the upload so later play successes do not
                        // capture another cover, whatever the upload's outcome.
                        coverFlag = false;
                        setCameraPicUrl(file);
                    }
                    break;
                case MSG_KEY_GET_PRESET_PIC_SUCCESS:
                    // The worker passes the captured bitmap itself so the dialog can show it
                    // without reading the file back.
                    Bitmap bmp = (Bitmap) msg.obj;
                    showPresetDialog(bmp);
                    break;
                case MSG_KEY_GET_PRESET_PIC_FAIL:
                    presetPicFilePath = null;
                    showPresetDialog(null);
                    break;
                // startPTZ and stopPTZ are given controlHandler; these four codes keep ptzStop in
                // step with the camera, and the failure codes toast the message carried in
                // msg.obj.
                case HandlerConstant.MSG_KEY_PTZ_START_SUCCESS:
                    ptzStop = false;
                    break;
                case HandlerConstant.MSG_KEY_PTZ_START_FAIL:
                    ptzStop = true;
                    String errorMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errorMsg)) {
                        ToastUtil.showToast(context, errorMsg);
                    }
                    break;
                case HandlerConstant.MSG_KEY_PTZ_STOP_SUCCESS:
                    ptzStop = true;
                    break;
                case HandlerConstant.MSG_KEY_PTZ_STOP_FAIL:
                    ptzStop = false;
                    String errMsg = (String) msg.obj;
                    if (!TextUtils.isEmpty(errMsg)) {
                        ToastUtil.showToast(context, errMsg);
                    }
                    break;
            }
            return true;
        }
    });
    //刷新camera列表
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // receiver handles "broad_cast_refresh_camera_list" broadcasts carrying a DX_CameraInfo:
        // MODIFY replaces cameraInfo and the title, DELETE closes the player. onCreate registers
        // it with the REFRESH_CAMERA_LIST permission, so only senders holding that permission
        // reach it, and onDestroy unregisters it.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                DX_CameraInfo info = intent.getParcelableExtra("com.videogo.EXTRA_CAMERA_INFO");
                if (info != null) {
                    // The option defaults to 0 when absent; values other than MODIFY and DELETE
                    // are ignored.
                    int refreshOption = intent.getIntExtra("intent_key_refresh_device_list_option", 0);
                    switch (refreshOption) {
                        case UIConstant.REFRESH_DEVICE_LIST_OPTION_MODIFY:
                            cameraInfo = info;
                            if (!TextUtils.isEmpty(info.cameraName)) {
                                tvCustomToolBarTitle.setText(info.cameraName);
                            }
                            break;
                        case UIConstant.REFRESH_DEVICE_LIST_OPTION_DELETE:
                            finish();
                            break;
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_play);
        // The order matters: findViews binds the fields the listeners use, initData reads
        // cameraInfo and fills localInfo and the touch listeners before initView sizes the surface
        // and attaches them, and initView creates mScreenOrientationHelper before onStart calls
        // it.
        findViews();
        initClickListener();
        initData();
        initToolBar();
        initView();
        //刷新列表广播过滤
        IntentFilter filter = new IntentFilter("broad_cast_refresh_camera_list");
        //注册广播
        registerReceiver(receiver, filter, Manifest.permission.REFRESH_CAMERA_LIST, null);
    }

    /**
     * Binds the layout's views; the control-bar buttons are bound later, in
     * updateAbilityControlUI.
     */
    private void findViews() {
        rlCameraPlay = (RelativeLayout) findViewById(R.id.rlCameraPlay);
        viewToolbar = (RelativeLayout) findViewById(R.id.viewToolbar);
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        ivCustomToolBarMenu = (ImageView) findViewById(R.id.ivCustomToolBarMenu);
        rlToolBarSpecialClickArea = (RelativeLayout) findViewById(R.id.rlToolBarSpecialClickArea);
        ivCustomToolBarSpecial = (ImageView) findViewById(R.id.ivCustomToolBarSpecial);
        llCameraHistory = (ImageButton) findViewById(R.id.llCameraHistory);
        svPlay = (SurfaceView) findViewById(R.id.svPlay);
        viewPlayerSceneCover = (LinearLayout) findViewById(R.id.viewPlayerSceneCover);
        viewPlayerControl = (LinearLayout) findViewById(R.id.viewPlayerControl);
        ibControlPause = (ImageButton) findViewById(R.id.ibControlPause);
        ibControlSound = (ImageButton) findViewById(R.id.ibControlSound);
        tvControlDefinition = (TextView) findViewById(R.id.tvControlDefinition);
        tvRefreshCameraCov = (ImageButton) findViewById(R.id.tvRefreshCameraCov);
        ibControlFullscreen = (CheckTextButton) findViewById(R.id.ibControlFullscreen);
        viewPlayerLoading = (RelativeLayout) findViewById(R.id.viewPlayerLoading);
        viewLoading = (LinearLayout) findViewById(R.id.viewLoading);
        tvLoadingText = (TextView) findViewById(R.id.tvLoadingText);
        tvLoadingHint = (TextView) findViewById(R.id.tvLoadingHint);
        ivLoadingPlay = (ImageView) findViewById(R.id.ivLoadingPlay);
        viewPTZControlVertical = (LinearLayout) findViewById(R.id.viewPTZControlVertical);
        tvPTZControl = (TextView) findViewById(R.id.tvPTZControl);
        tvPTZPreset = (TextView) findViewById(R.id.tvPTZPreset);
        tvPTZPosition = (TextView) findViewById(R.id.tvPTZPosition);
        rlPTZGesture = (RelativeLayout) findViewById(R.id.rlPTZGesture);
        ivPTZDirection = (ImageView) findViewById(R.id.ivPTZDirection);
        llPTZPreset = (LinearLayout) findViewById(R.id.llPTZPreset);
        prgvPresetList = (PullToRefreshGridView) findViewById(R.id.prgvPresetList);
        rlPresetNone = (RelativeLayout) findViewById(R.id.rlPresetNone);
        rlPTZPosition = (RelativeLayout) findViewById(R.id.rlPTZPosition);
        ivPosition = (ImageView) findViewById(R.id.ivPosition);
        rlPresetDelete = (RelativeLayout) findViewById(R.id.rlPresetDelete);
        ivPresetDelete = (ImageView) findViewById(R.id.ivPresetDelete);
        tvPresetDeleteCancel = (TextView) findViewById(R.id.tvPresetDeleteCancel);
        ivPTZClose = (ImageView) findViewById(R.id.ivPTZClose);
        viewPlayerDirection = (RelativeLayout) findViewById(R.id.viewPlayerDirection);
        ivPlayerDirectionUp = (ImageView) findViewById(R.id.ivPlayerDirectionUp);
        ivPlayerDirectionDown = (ImageView) findViewById(R.id.ivPlayerDirectionDown);
        ivPlayerDirectionLeft = (ImageView) findViewById(R.id.ivPlayerDirectionLeft);
        ivPlayerDirectionRight = (ImageView) findViewById(R.id.ivPlayerDirectionRight);
        rlPlayerCapture= (RelativeLayout) findViewById(R.id.rlPlayerCapture);
        ivCapture = (ImageView) findViewById(R.id.ivCapture);
        ivCaptureWatermark = (ImageView) findViewById(R.id.ivCaptureWatermark);
        llPlayerRecord = (LinearLayout) findViewById(R.id.viewPlayerRecord);
        ivRecordIcon = (ImageView) findViewById(R.id.ivRecordIcon);
        tvRecordTime = (TextView) findViewById(R.id.tvRecordTime);
        viewPlayerHorizontal = (RelativeLayout) findViewById(R.id.viewPlayerHorizontal);
        viewPTZControlHorizontal = (RelativeLayout) findViewById(R.id.viewPTZControlHorizontal);
        ibPTZControlFull = (ImageButton) findViewById(R.id.ibPTZControlFull);
        viewPlayerControlHorizontal = (LinearLayout) findViewById(R.id.viewPlayerControlHorizontal);
        ivPTZUpFull = (ImageView) findViewById(R.id.ivPTZUpFull);
        ivPTZDownFull = (ImageView) findViewById(R.id.ivPTZDownFull);
        ivPTZLeftFull = (ImageView) findViewById(R.id.ivPTZLeftFull);
        ivPTZRightFull = (ImageView) findViewById(R.id.ivPTZRightFull);
        ibControlPTZFull = (ImageView) findViewById(R.id.ibControlPTZFull);
        ibBackFull = (CheckTextButton) findViewById(R.id.ibBackFull);
        ibControlPauseFull = (ImageButton) findViewById(R.id.ibControlPauseFull);
        ibControlScreenshotFull = (ImageButton) findViewById(R.id.ibControlScreenshotFull);
        ibControlTalkFull = (ImageButton)findViewById(R.id.ibControlTalkFull);
        ibControlSoundFull = (ImageButton)findViewById(R.id.ibControlSoundFull);
        flControlRecordContainerFull = (FrameLayout)findViewById(R.id.flControlRecordContainerFull);
        ibControlRecordFull = (ImageButton)findViewById(R.id.ibControlRecordFull);

        ibControlRecordStartFull = (ImageButton) findViewById(R.id.ibControlRecordStartFull);
        ibControlTalkStartFull = (ImageButton) findViewById(R.id.ibControlTalkStartFull);
        tvControlDefinitionFull = (TextView) findViewById(R.id.tvControlDefinitionFull);
        tvPlaySpeed = (TextView) findViewById(R.id.tvPlaySpeed);
        tvPlaySpeedFull = (TextView) findViewById(R.id.tvPlaySpeedFull);
        tvPassengersCount = (TextView) findViewById(R.id.tvPassengersCount);
        llPassengersCount = (LinearLayout) findViewById(R.id.llPassengersCount);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        ivPresetAdd = (ImageView) findViewById(R.id.ivPresetAdd);
        viewFunctionControl = (RelativeLayout) findViewById(R.id.viewFunctionControl);


    }

    /**
     * Every view wired here routes to onClick, which dispatches on the view id.
     */
    private void initClickListener() {
        rlToolBarBackClickArea.setOnClickListener(this);
        rlToolBarMenuClickArea.setOnClickListener(this);       
        rlToolBarSpecialClickArea.setOnClickListener(this);
        llCameraHistory.setOnClickListener(this);
        ibControlPause.setOnClickListener(this);
        ibControlSound.setOnClickListener(this);
        tvControlDefinition.setOnClickListener(this);
        tvRefreshCameraCov.setOnClickListener(this);
        ivLoadingPlay.setOnClickListener(this);
        ivPTZClose.setOnClickListener(this);
        tvPTZControl.setOnClickListener(this);
        tvPTZPreset.setOnClickListener(this);
        tvPTZPosition.setOnClickListener(this);
        ibPTZControlFull.setOnClickListener(this);
        ibControlPTZFull.setOnClickListener(this);
        ibControlSoundFull.setOnClickListener(this);
        ibControlScreenshotFull.setOnClickListener(this);
        ibControlRecordFull.setOnClickListener(this);
        ibControlRecordStartFull.setOnClickListener(this);
        ibControlTalkFull.setOnClickListener(this);
        ibControlTalkStartFull.setOnClickListener(this);
        tvControlDefinitionFull.setOnClickListener(this);
        ibControlPauseFull.setOnClickListener(this);
        rlPlayerCapture.setOnClickListener(this);
        svPlay.setOnClickListener(this);
        tvPassengersCount.setOnClickListener(this);
        ivPosition.setOnClickListener(this);
        ivPresetDelete.setOnClickListener(this);
        tvPresetDeleteCancel.setOnClickListener(this);
        ivPresetAdd.setOnClickListener(this);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // mScreenOrientationHelper already exists here because initView creates it during
        // onCreate.
        mScreenOrientationHelper.postOnStart();
    }
    /**
     * On resume the controls are reset and, once device info is known, playback restarts unless
     * the scene cover is on or the stream was already stopped when the activity paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initControlUI();
        mIsOnStop = false;
        if (deviceInfo != null) {
            if (sceneCoverStatus) {
                updateSceneCoverUI();
            } else {
                // previousStatus is the status stopPlay saw in onPause: a stream the user had
                // stopped (2) stays stopped, while a playing or starting one restarts.
                if (previousStatus != 4 && previousStatus != 2) {
                    startPlay();
                }
            }
        }

        
    }

    /**
     * Leaving the screen stops the stream, which also ends any recording, and ends talk; onResume
     * decides whether to restart.
     */
    @Override
    protected void onPause() {
        stopPlay();
        closeTalkPopupWindow(true, false);
        super.onPause();
    }

    /**
     * A pan-tilt move still running when the activity stops gets a stop command for its last
     * direction, so the move ends with the screen.
     */
    @Override
    protected void onStop() {
        mScreenOrientationHelper.postOnStop();
        if (deviceInfo != null && deviceInfo.isSupportPTZ()) {
            if (underControl) {
                playPresenter.stopPTZ(cameraInfo.deviceSerial, cameraInfo.chanNum, ptzCommand, controlHandler);
            }
        }
        mIsOnStop = true;
        super.onStop();
    }

    /**
     * The player is released once here; pending UI ticks are removed before the handler reference
     * is dropped, and the receiver is unregistered.
     */
    @Override
    protected void onDestroy() {
        if(dxPlayer!=null){
            dxPlayer.releasePlayer();
            Log.e(TAG,"dxPlayer releasePlayer......");

        }
        mScreenOrientationHelper = null;
        // Background threads and the Timer read controlHandler; once it is null, saveFile's worker
        // returns early and the Timer stops posting ticks.
        if (controlHandler != null) {
            controlHandler.removeMessages(MSG_PLAY_UI_UPDATE);
            controlHandler = null;
        }
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Reads the intent extras and, only when a camera was passed, checks rights, clears cached
     * cover and preset pictures on one worker thread, fetches device info on another, restores the
     * saved verify code and prepares audio, screen metrics and gesture listeners.
     */
    private void initData() {
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        isHideShareBtn = getIntent().getIntExtra("intent_key_camera_play_share", 0);
        context = this;
        if (cameraInfo != null) {
            checkUserPrivilege();
            //清除文件夹
            new Thread(new Runnable() {
                @Override
                public void run() {
                    FileUtils.clearDir(FileUtil.getCameraCoverDir(context).getAbsolutePath());
                    FileUtils.clearDir(FileUtil.getPresetPicDir(context).getAbsolutePath());
                }
            }).start();

            //线程中运行
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    try {
                        // getDeviceInfo is a synchronous SDK call, so it runs off the main thread;
                        // deviceInfo is written here and the result posted to playHandler as 100
                        // on success, 101 when null or on BaseException.
                        deviceInfo = DXOpenSDK.getInstance().getDeviceInfo(cameraInfo.deviceSerial);
                        if (deviceInfo == null) {
                            playHandler.sendEmptyMessage(101);
                        } else {
                            playHandler.sendEmptyMessage(100);

                        }
                    } catch (BaseException e) {
                        e.printStackTrace();
                        playHandler.sendEmptyMessage(101);
                    }
                }
            };
            new Thread(r).start();
            // A code saved after an earlier successful play of this device is reused so the verify
            // dialog need not appear again.
            String deviceVerifyCode = (String) (SPUtil.get(this, cameraInfo.deviceSerial, ""));

            if (!TextUtils.isEmpty(deviceVerifyCode)){
                verifyCode = deviceVerifyCode;
            }
            mAudioPlayUtil = AudioPlayUtil.getInstance(getApplication());
            // 音量控制，控制手机的音量给媒体播放
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mRecordRotateViewUtil = new RotateViewUtil();
            localInfo = LocalInfo.getInstance();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // localInfo gets the screen size in pixels and a reserved height of ceil(25 × density)
            // pixels, for example 75 at density 3.0; setRealPlaySvLayout subtracts it in portrait.
            localInfo.setScreenWidthHeight(dm.widthPixels, dm.heightPixels);
            // 预留导航栏高度
            localInfo.setNavigationBarHeight((int) Math.ceil(25 * dm.density));
            detector = new GestureDetectorCompat(this, this);
            fullAreaTouchListenerch = new FullAreaTouchListener();
            tabAreaTouchListener = new TabAreaTouchListener();
            surfaceAreaTouchListener = new SurfaceAreaTouchListener();
        }
    }

    /**
     * Reads account-wide rights; with no UserInfo or account info every flag keeps its false
     * default, and updateAbilityControlUI hides the entries that depend on them.
     */
    private void checkUserPrivilege() {
        if (UserInfo.getInstance() != null && UserInfo.getInstance().getAccountInfo() != null) {
            DX_AccountInfo accountInfo = UserInfo.getInstance().getAccountInfo();
            //封面
            coverPrivilege = accountInfo.hasRightFunctionCover();
            //声源定位
            sslPrivilege = accountInfo.hasRightFunctionSsl();
            //场景遮蔽
            scenePrivilege = accountInfo.hasRightFunctionScene();
            //云台
            ptzPrivilege = accountInfo.hasRightFunctionPTZ();
            //对讲
            talkPrivilege = accountInfo.hasRightFunctionTalk();
            //回放
            playbackPrivilege = accountInfo.hasRightFunctionPlayback();
            //预览
            previewPrivilege = accountInfo.hasRightFunctionPreview();
            //截屏
            screenShotPrivilege = accountInfo.hasRightDeviceScreenShot();
            //录像
            recordPrivilege = accountInfo.hasRightDeviceRecording();
        }
    }

    // 初始化toolbar
    private void initToolBar() {
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        ivCustomToolBarMenu.setImageResource(R.drawable.tb_setting_play);
        ivCustomToolBarSpecial.setImageResource(R.drawable.tb_share_play);
        // With a camera present the share action is hidden and made unclickable regardless of the
        // share extra.
        if(cameraInfo!=null){
            tvCustomToolBarTitle.setText(cameraInfo.cameraName);
            ivCustomToolBarSpecial.setVisibility(View.GONE);
            rlToolBarSpecialClickArea.setClickable(false);
        }

    }

    /**
     * Keeps the screen on, registers for surface callbacks, labels the default definition, shows
     * the passenger strip only for passenger cameras, zeroes the speed text and sizes the surface
     * before the orientation helper and presenter are created.
     */
    private void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        svPlay.getHolder().addCallback(this);
        setVideoLevel();
        if (cameraInfo.isPassengers()) {
            llPassengersCount.setVisibility(View.VISIBLE);
        } else {
            llPassengersCount.setVisibility(View.GONE);
        }
        setStreamFlowText(0, 0);
        setRealPlaySvLayout();
        initCaptureUI();
        mScreenOrientationHelper = new ScreenOrientationHelper(this, ibControlFullscreen, null, ibBackFull);
        mScreenOrientationHelper.enableSensorOrientation();

        playPresenter = new CameraPlayPresenterImpl(this);
        rlPTZGesture.setFocusableInTouchMode(true);
        viewPlayerDirection.setFocusableInTouchMode(true);
        // rlPTZGesture receives two listeners in a row, and the second, the shared
        // tabAreaTouchListener, is the one in effect. viewPlayerDirection gets its own
        // SurfaceAreaTouchListener instance here and the shared one later when the pan-tilt
        // control tab opens.
        rlPTZGesture.setOnTouchListener(new TabAreaTouchListener());
        viewPlayerDirection.setOnTouchListener(new SurfaceAreaTouchListener());
        rlPTZGesture.setOnTouchListener(tabAreaTouchListener);
        //按需隐藏分享按钮
        if (isHideShareBtn == UIConstant.CAMERA_PLAY_SHARE_NO) {
            ivCustomToolBarSpecial.setVisibility(View.GONE);
            rlToolBarSpecialClickArea.setClickable(false);
        }

    }

    /**
     * Picks the camera entry whose camera number equals the channel number, keeps it for the
     * definition popup and adopts its level, then relabels; with no entries nothing changes, and
     * with no match only the relabel runs.
     */
    private void loadVideoLevel() {
        if (deviceInfo != null && deviceInfo.getCameraInfoList()!=null && deviceInfo.getCameraInfoList().size() != 0) {
            for (EZCameraInfo ezci : deviceInfo.getCameraInfoList()) {
                if (cameraInfo.chanNum== ezci.getCameraNo()) {
                    ezCameraInfo = ezci;
                    Log.e(TAG, "EZCameraInfo getVideoLevel:" + ezci.getVideoLevel().getVideoLevel());
                    currentDefinition = ezci.getVideoLevel();

                    break;
                }
            }
            setVideoLevel();
        }

    }

    /**
     * Definition controls are enabled only when onlineStatus is 1; the labels on both the portrait
     * and landscape buttons follow currentDefinition.
     */
    private void setVideoLevel() {
        //清晰度
        if (cameraInfo.onlineStatus == 1) {
            tvControlDefinition.setEnabled(true);
            tvControlDefinitionFull.setEnabled(true);
        } else {
            tvControlDefinition.setEnabled(false);
            tvControlDefinitionFull.setEnabled(false);
        }
        switch (currentDefinition) {
            case VIDEO_LEVEL_FLUNET:
                tvControlDefinition.setText(R.string.definition_fluency);
                tvControlDefinitionFull.setText(R.string.definition_fluency);
                break;
            case VIDEO_LEVEL_BALANCED:
                tvControlDefinition.setText(R.string.definition_balance);
                tvControlDefinitionFull.setText(R.string.definition_balance);
                break;
            case VIDEO_LEVEL_HD:
                tvControlDefinition.setText(R.string.definition_high);
                tvControlDefinitionFull.setText(R.string.definition_high);
                break;
            case VIDEO_LEVEL_SUPERCLEAR:
                tvControlDefinition.setText(R.string.definition_super_clear);
                tvControlDefinitionFull.setText(R.string.definition_super_clear);
                break;
        }
    }
    /**
     * Counts the true entries and reports whether at least 4 are set; for example [true, false,
     * true, true, true] counts 4 and returns true, while three trues return false.
     */
    private boolean checkEnables(List<Boolean> enables) {
        int num = 0;
        for (Boolean flag : enables) {
            if (flag) {
                num++;
            }
        }
        return (num >= 4);
    }

    /**
     * Requests the scene cover state, then rebuilds the control bar through updateAbilityControlUI
     * in every outcome.
     */
    private void updateAbilityUI(final boolean deviceInfoSuccess) {
        // sceneCoverStatus changes only on a success that carries data; on any failure it keeps
        // its previous value and the scene-cover entry is hidden. The entry stays visible only
        // when the request succeeds and scenePrivilege holds.
        DXOpenSDK.getInstance().getSceneSwitchStatus(cameraInfo.cameraId, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                DX_SwitchStatusRspModel model = (DX_SwitchStatusRspModel) object;
                // If the response or its data is null, updateAbilityControlUI is called with the
                // scene entry hidden, as for a failed request.
                if (model != null && model.data != null) {
                    sceneCoverStatus = model.data.isEnable();
                    updateAbilityControlUI(deviceInfoSuccess, scenePrivilege);
                } else {
                    updateAbilityControlUI(deviceInfoSuccess, false);
                }
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                updateAbilityControlUI(deviceInfoSuccess, false);
            }

            @Override
            public void onSpecialError() {
                updateAbilityControlUI(deviceInfoSuccess, false);
            }
        });
    }

    /**
     * Apart from the playback button, which it may also show, this only hides entries and never
     * re-shows them, so default visibility comes from the layout and a second call cannot restore
     * an entry hidden earlier. It then binds the control-bar buttons, disables them until
     * updateControlUI sees a playing stream, and starts or holds playback through updateSvPlayUI.
     */
    private void updateAbilityControlUI(boolean deviceInfoSuccess, boolean sceneCoverEnable) {
        if (cameraInfo != null) {
            //云台，对讲，截屏，录屏权限
            boolean ptzEnable = false, talkEnable = false, screenshotEnable, recordEnable, zoomEnable = false;
            screenshotEnable = screenShotPrivilege;
            recordEnable = recordPrivilege;
            
            DX_CameraPrivilege privilege = cameraInfo.privilege;
            // Without camera permissions the playback button keeps its visibility and pan-tilt and
            // talk stay false, so both of those entries are hidden.
            if (privilege != null && privilege.permission != null) {
                //回放按钮
                if (playbackPrivilege && DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.PLAYBACK)) {
                    llCameraHistory.setVisibility(View.VISIBLE);
                } else {
                    llCameraHistory.setVisibility(View.GONE);
                }
                //云台按钮
                if (ptzPrivilege && DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.PTZ) &&
                        deviceInfo != null && deviceInfo.isSupportPTZ()) {
                    ptzEnable = true;
                } else {
                    ptzEnable = false;
                }
                //talk Button
                if (talkPrivilege && DX_PermissionUtil.getFunctionPermission(privilege.permission, DX_Function.TALK) &&
                        deviceInfo != null && (deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex
                        || deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex)) {
                    talkEnable = true;
                } else {
                    talkEnable = false;
                }
            }
            // The control area is hidden while entries are removed and buttons rebound, then shown
            // again at the end.
            RelativeLayout viewContrlArea = (RelativeLayout) findViewById(R.id.viewContrlArea);
            if (viewContrlArea.getVisibility() == View.VISIBLE) {
                viewContrlArea.setVisibility(View.GONE);
            }
            LinearLayout llControlPTZ = (LinearLayout) findViewById(R.id.llControlPTZ);
            if (!ptzEnable) {
                llControlPTZ.setVisibility(View.GONE);
                ibControlPTZFull.setVisibility(View.GONE);
            }

            LinearLayout llControlTalk = (LinearLayout) findViewById(R.id.llControlTalk);
            if (!talkEnable) {
                llControlTalk.setVisibility(View.GONE);
                ibControlTalkFull.setVisibility(View.GONE);
            }
            // For half-duplex devices only the portrait talk entry remains; the landscape talk
            // button is hidden, and hold-to-talk lives in the portrait talk popup.
            if (talkEnable && deviceInfo != null && deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                ibControlTalkFull.setVisibility(View.GONE);
            }
            LinearLayout llControlScreenshot = (LinearLayout) findViewById(R.id.llControlScreenshot);
            if (!screenshotEnable) {
                llControlScreenshot.setVisibility(View.GONE);
                ibControlScreenshotFull.setVisibility(View.GONE);
            }
            LinearLayout llControlRecord = (LinearLayout) findViewById(R.id.llControlRecord);
            if (!recordEnable) {
                llControlRecord.setVisibility(View.GONE);
                flControlRecordContainerFull.setVisibility(View.GONE);
            }
            LinearLayout llControlZoom = (LinearLayout) findViewById(R.id.llControlZoom);
            if (!zoomEnable) {
                llControlZoom.setVisibility(View.GONE);
            }
            LinearLayout llControlSceneCover = (LinearLayout) findViewById(R.id.llControlSceneCover);
            if (!sceneCoverEnable) {
                llControlSceneCover.setVisibility(View.GONE);
            }
            // Each button is disabled right after binding; updateControlUI below enables them when
            // status is 3.
            ibControlPTZ = (ImageButton) findViewById(R.id.ibControlPTZ);
            ibControlPTZ.setOnClickListener(controlClickListener);
            ibControlPTZ.setEnabled(false);
            ibControlTalk = (ImageButton) findViewById(R.id.ibControlTalk);
            ibControlTalk.setOnClickListener(controlClickListener);
            ibControlTalk.setEnabled(false);
            ibControlScreenshot = (ImageButton) findViewById(R.id.ibControlScreenshot);
            ibControlScreenshot.setOnClickListener(controlClickListener);
            ibControlScreenshot.setEnabled(false);
            flControlRecordContainer = (FrameLayout) findViewById(R.id.flControlRecordContainer);

            ibControlRecord = (ImageButton) findViewById(R.id.ibControlRecord);
            ibControlRecord.setOnClickListener(controlClickListener);
            ibControlRecord.setEnabled(false);

            ibControlRecordStart = (ImageButton) findViewById(R.id.ibControlRecordStart);
            ibControlRecordStart.setOnClickListener(controlClickListener);

            ibControlZoom = (ImageButton) findViewById(R.id.ibControlZoom);
            ibControlZoom.setOnClickListener(controlClickListener);
            ibControlSceneCover = (ImageButton) findViewById(R.id.ibControlSceneCover);
            ibControlSceneCover.setOnClickListener(controlClickListener);
            viewContrlArea.setVisibility(View.VISIBLE);

            updateControlUI();
            updateSvPlayUI();
            // With a failed device fetch, the error text replaces whatever updateSvPlayUI's
            // startPlay put on the loading view.
            if (!deviceInfoSuccess) {
                setLoadingView(STATUS_LOADING_TEXT_VISIBLE, getString(R.string.play_error_get_device_info));
                ibControlPause.setImageResource(R.drawable.play_control_play);

            }

        }
    }

    /**
     * Runs on every resume: pause, definition and fullscreen become usable, while sound, cover
     * refresh and the landscape action buttons wait for playback. Pause is left untouched while
     * the scene cover is on.
     */
    private void initControlUI() {
        if (!sceneCoverStatus) {
            ibControlPause.setEnabled(true);
        }
        ibControlSound.setEnabled(false);
        tvRefreshCameraCov.setEnabled(false);
        tvControlDefinition.setEnabled(true);
        ibControlFullscreen.setEnabled(true);
        if (!sceneCoverStatus) {
            ibControlPauseFull.setEnabled(true);
        }
        ibControlSoundFull.setEnabled(false);
        tvControlDefinitionFull.setEnabled(true);
        ibControlPTZFull.setEnabled(false);
        ibControlRecordFull.setEnabled(false);
        ibControlTalkFull.setEnabled(false);
        ibControlScreenshotFull.setEnabled(false);
    }

    /**
     * status 3 enables every playback-dependent button; any other status leaves only pause and
     * fullscreen usable. Pause is not re-enabled here while the scene cover is on, because
     * updateSceneCoverUI disabled it.
     */
    private void updateControlUI() {
        if (status == 3) {
            if (!sceneCoverStatus) {
                ibControlPause.setEnabled(true);
            }
            ibControlSound.setEnabled(true);
            tvRefreshCameraCov.setEnabled(true);
            ibControlFullscreen.setEnabled(true);
            ibControlPTZ.setEnabled(true);
            ibControlTalk.setEnabled(true);
            ibControlZoom.setEnabled(true);
            ibControlScreenshot.setEnabled(true);
            ibControlRecord.setEnabled(true);
            if (!sceneCoverStatus) {
                ibControlPauseFull.setEnabled(true);
            }
            ibControlSoundFull.setEnabled(true);
            ibControlPTZFull.setEnabled(true);
            ibControlRecordFull.setEnabled(true);
            ibControlTalkFull.setEnabled(true);
            ibControlScreenshotFull.setEnabled(true);
        } else {
            if (!sceneCoverStatus) {
                ibControlPause.setEnabled(true);
            }
            ibControlSound.setEnabled(false);
            tvRefreshCameraCov.setEnabled(false);
            ibControlFullscreen.setEnabled(true);
            ibControlPTZ.setEnabled(false);
            ibControlTalk.setEnabled(false);
            ibControlZoom.setEnabled(false);
            ibControlScreenshot.setEnabled(false);
            ibControlRecord.setEnabled(false);
            if (!sceneCoverStatus) {
                ibControlPauseFull.setEnabled(true);
            }
            ibControlSoundFull.setEnabled(false);
            ibControlPTZFull.setEnabled(false);
            ibControlRecordFull.setEnabled(false);
            ibControlTalkFull.setEnabled(false);
            ibControlScreenshotFull.setEnabled(false);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // mOrientation is updated before onOrientationChanged, which reads it to size the surface
        // and pick the portrait or landscape controls.
        mOrientation = newConfig.orientation;
        onOrientationChanged();
        super.onConfigurationChanged(newConfig);
    }

    private void onOrientationChanged() {
        setRealPlaySvLayout();
        updateOperatorUI();
    }

    private void setRealPlaySvLayout() {
        //直接操作svPlay
        int screenWidth = localInfo.getScreenWidth();
        // The portrait play area excludes the reserved navigation height; landscape uses the full
        // height. The default height passed along is width × 0.5625, for example 1080 gives 607
        // after the int cast.
        int playAreaHeight = mOrientation == Configuration.ORIENTATION_PORTRAIT ? localInfo.getScreenHeight() - localInfo.getNavigationBarHeight()
                : localInfo.getScreenHeight();
        android.widget.RelativeLayout.LayoutParams realPlaySvlp = Utils.getPlayViewLp(mRealRatio, mOrientation, localInfo.getScreenWidth(),
                (int) (localInfo.getScreenWidth() * 0.5625F), screenWidth, playAreaHeight);
        // Fresh RelativeLayout params carrying only the computed size replace the old ones,
        // dropping any rules set before.
        RelativeLayout.LayoutParams svLp = new RelativeLayout.LayoutParams(realPlaySvlp.width, realPlaySvlp.height);
        svPlay.setLayoutParams(svLp);
    }

    /**
     * Portrait shows the toolbar and portrait panels and clears fullscreen; landscape sets
     * fullscreen, shows the landscape overlay and closes a zoom popup left open. Sound, talk and
     * play-state views are then rebuilt for the new side, followed by the speed label and
     * record-time position.
     */
    private void updateOperatorUI() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen(false);
            isFullScreen = false;
            updateOrientation();
            portraitCloudControl();
            soundControl(false);
            talkControl(false);
            playControl(false);
        } else {
            // 全屏播放
            fullScreen(true);
            isFullScreen = true;
            fullCloudControl();
            soundControl(true);
            talkControl(true);
            playControl(true);
            // 如果正在进行变焦操作，关闭
            closeZoomPopupWindow();
        }
        // 播放速度
        playSpeedControl();
        // 录像时间视图位置调整
        changeRecordTimePosition();
    }

    /**
     * Only one speed label is visible: the two-line one in fullscreen and the one-line one
     * otherwise.
     */
    private void playSpeedControl() {
        if (isFullScreen) {
            tvPlaySpeedFull.setVisibility(View.VISIBLE);
            tvPlaySpeed.setVisibility(View.GONE);
        } else {
            tvPlaySpeedFull.setVisibility(View.GONE);
            tvPlaySpeed.setVisibility(View.VISIBLE);
        }
    }

    /**
     * In landscape the control bar shows while playing unless talk or pan-tilt has taken its
     * place, and hides when stopped; in portrait only the pause icon follows the status. Status 0
     * or 1 leaves both sides as they were.
     */
    private void playControl(boolean orientation) {
        if (orientation) {
            if (status == 3) {
                if (mIsOnTalk || underControl) {
                    viewPlayerControlHorizontal.setVisibility(View.GONE);
                } else {
                    viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
                }

            } else if (status == 2) {
                viewPlayerControlHorizontal.setVisibility(View.GONE);
            }

        } else {
            if (status == 3) {
                ibControlPause.setImageResource(R.drawable.play_control_stop);
            } else if (status == 2) {
                ibControlPause.setImageResource(R.drawable.play_control_play);

            }
        }

    }

    /**
     * In fullscreen the record timer sits centred at the top; otherwise it sits above the portrait
     * control bar at the right. The margins are raw pixels, not dp.
     */
    private void changeRecordTimePosition() {
        android.widget.RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isFullScreen) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            lp.topMargin = 15;
        } else {
            lp.addRule(RelativeLayout.ABOVE, viewPlayerControl.getId());
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.bottomMargin = 15;
            lp.rightMargin = 15;
        }
        llPlayerRecord.setLayoutParams(lp);
    }

    /**
     * Landscape: during talk the talk popup is closed; full duplex shows the stop-talk button
     * instead of the control bar, while half duplex hides that button. Portrait: an ongoing talk
     * gets its popup reopened.
     */
    private void talkControl(boolean orientation) {
        if (orientation) {
            if (mIsOnTalk) {
                if (talkWindow != null) {
                    dismissPopupWindow(talkWindow);
                }
                if (deviceInfo != null && deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                    ibControlTalkStartFull.setVisibility(View.GONE);
                } else {
                    viewPlayerControlHorizontal.setVisibility(View.GONE);
                    ibControlTalkStartFull.setVisibility(View.VISIBLE);
                }
            } else {
                viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
                ibControlTalkStartFull.setVisibility(View.GONE);
            }
        } else {
            // The reopen is deferred 100 ms instead of running inside the rotation callback;
            // openTalkPopupWindow sizes the window from view heights read at that moment.
            if (mIsOnTalk) {
                Handler handler = new Handler();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        openTalkPopupWindow(rlCameraPlay, true);
                    }
                };
                handler.postDelayed(runnable, 100);
            }
        }
    }

    /**
     * Reapplies isSoundOn to the player and to the sound icon of the side now in use.
     */
    private void soundControl(boolean orientation) {
        if (orientation) {
            if (!isSoundOn) {
                ibControlSoundFull.setBackgroundResource(R.drawable.player_sound_horizontal_off_selector);
                closeSound();
            } else {
                ibControlSoundFull.setBackgroundResource(R.drawable.player_sound_horizontal_selector);
                openSound();
            }
        } else {
            if (!isSoundOn) {
                ibControlSound.setImageResource(R.drawable.play_control_sound_off);
                closeSound();
            } else {
                ibControlSound.setImageResource(R.drawable.play_control_sound_on);
                openSound();
            }
        }
    }

    /**
     * In portrait the pan-tilt panel replaces the function bar only while underControl is set, and
     * then the on-video arrow area takes the shared surface touch listener.
     */
    private void portraitCloudControl() {
        viewToolbar.setVisibility(View.VISIBLE);
        viewPlayerHorizontal.setVisibility(View.GONE);
        if (!underControl) {
            viewFunctionControl.setVisibility(View.VISIBLE);
            viewPTZControlVertical.setVisibility(View.GONE);
        } else {
            viewPTZControlVertical.setVisibility(View.VISIBLE);
            viewFunctionControl.setVisibility(View.GONE);

            viewPlayerDirection.setVisibility(View.VISIBLE);
            viewPlayerDirection.setOnTouchListener(surfaceAreaTouchListener);
        }

    }

    /**
     * In landscape the portrait pan-tilt panel and on-video arrows are hidden; during pan-tilt the
     * whole overlay takes the full-area listener and the exit button replaces the control bar.
     */
    private void fullCloudControl() {
        viewToolbar.setVisibility(View.GONE);
        viewPlayerHorizontal.setVisibility(View.VISIBLE);
        viewPTZControlVertical.setVisibility(View.GONE);
        if (underControl) {
            viewPlayerHorizontal.setOnTouchListener(fullAreaTouchListenerch);
            viewPlayerControlHorizontal.setVisibility(View.GONE);
            ibPTZControlFull.setVisibility(View.VISIBLE);
        } else {
            viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
            ibPTZControlFull.setVisibility(View.GONE);
        }
        viewPlayerDirection.setOnTouchListener(null);
        viewPlayerDirection.setVisibility(View.GONE);
    }

    /**
     * Adds or clears FLAG_FULLSCREEN on the window, which hides or shows the status bar.
     */
    private void fullScreen(boolean enable) {
        if (enable) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
    }

    /**
     * Only SCREEN_ORIENTATION_SENSOR has an effect, re-enabling sensor rotation; every other value
     * leaves the helper as it is.
     */
    private void setOrientation(int sensor) {
        //根据屏幕角度自动选择横竖屏
        if (sensor == ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
            mScreenOrientationHelper.enableSensorOrientation();
        }
    }

    @Override
    public Object getLastCustomNonConfigurationInstance() {
        return super.getLastCustomNonConfigurationInstance();
    }

    /**
     * mForceOrientation 0 means follow the sensor. A non-zero value that differs from the current
     * orientation rotates the screen through the helper, while an equal one is only recorded;
     * repeating the stored value does nothing at all.
     */
    public void setForceOrientation(int orientation) {
        if(mForceOrientation==orientation){
            Log.d(TAG,"setForceOrientation no change");
        }else{
            mForceOrientation = orientation;
            //当前定义的旋转方向
            if(mForceOrientation!=0) {
                //当前定义的旋转方向不等于
                if (mForceOrientation != mOrientation) {
                    //切换到竖屏
                    if (mForceOrientation == Configuration.ORIENTATION_PORTRAIT) {
                        mScreenOrientationHelper.portrait();
                    } else {
                        //切换到横屏
                        mScreenOrientationHelper.landscape();
                    }
                }
            }else{
                //更改成跟随重力方向的旋转方向
                updateOrientation();
            }
        }
    }

    /**
     * While playing, or in landscape, sensor rotation is re-enabled; in portrait with no playing
     * stream the PORTRAIT argument makes setOrientation do nothing.
     */
    private void updateOrientation() {
        if (status == 3) {
            setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    /**
     * Any open definition popup is closed first, so only one exists. The popup shows the quality
     * buttons the channel lists; without that list it shows fluency, balance and high.
     */
    private void openDefinitionPopupWindow(View view) {
        closeDefinitionPopupWindow();
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        ViewGroup popupView = (ViewGroup) inflater.inflate(R.layout.popup_window_select_definition, null, true);
        Button btnFluency = (Button) popupView.findViewById(R.id.btnWindowDefinitionFluency);
        btnFluency.setOnClickListener(popupWindowClickListener);
        Button btnBalance = (Button) popupView.findViewById(R.id.btnWindowDefinitionBalance);
        btnBalance.setOnClickListener(popupWindowClickListener);
        Button btnHigh = (Button) popupView.findViewById(R.id.btnWindowDefinitionHigh);
        btnHigh.setOnClickListener(popupWindowClickListener);
        Button btnSuperClear = (Button) popupView.findViewById(R.id.btnWindowDefinitionSuperClear);
        btnSuperClear.setOnClickListener(popupWindowClickListener);

        if (ezCameraInfo != null && ezCameraInfo.getVideoQualityInfos() != null && ezCameraInfo.getVideoQualityInfos().size() > 0) {
            for (EZVideoQualityInfo quality : ezCameraInfo.getVideoQualityInfos()) {
                if (quality.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET.getVideoLevel()) {
                    btnFluency.setVisibility(View.VISIBLE);
                } else if (quality.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED.getVideoLevel()) {
                    btnBalance.setVisibility(View.VISIBLE);
                } else if (quality.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_HD.getVideoLevel()) {
                    btnHigh.setVisibility(View.VISIBLE);
                } else if (quality.getVideoLevel() == EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR.getVideoLevel()) {
                    btnSuperClear.setVisibility(View.VISIBLE);
                }
            }
        } else {
            btnFluency.setVisibility(View.VISIBLE);
            btnBalance.setVisibility(View.VISIBLE);
            btnHigh.setVisibility(View.VISIBLE);
        }
        // The popup is 115 dp tall, and the same height is used to lift it above its anchor.
        int height = 115;
        height = Utils.dip2px(this, height);
        definitionWindow = new PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, height, true);
        definitionWindow.setBackgroundDrawable(new BitmapDrawable());
        // The dismiss listener nulls the field before calling closeDefinitionPopupWindow, so a
        // dismissal from outside does not trigger a second dismiss.
        definitionWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                Log.i(TAG, "KEYCODE_BACK DOWN");
                definitionWindow = null;
                closeDefinitionPopupWindow();
            }
        });

        try {
            int[] location = new int[2];
            view.getLocationOnScreen(location);

            if (isFullScreen) {
                // showAsDropDown places the window under the anchor, so a y offset of minus
                // (anchor height + popup height + 8 dp) puts its bottom 8 dp above the anchor.
                // Example at density 2 with a 40 px anchor: popup 230 px, offset −286 px. The x
                // offset is −40 dp in fullscreen and −15 dp otherwise.
                definitionWindow.showAsDropDown(view, -Utils.dip2px(context, 40), -(view.getHeight() + height + Utils.dip2px(context, 8)));
            } else {
                definitionWindow.showAsDropDown(view, -Utils.dip2px(context, 15), -(view.getHeight() + height + Utils.dip2px(context, 8)));
            }
        } catch (Exception el) {
            el.printStackTrace();
            closeDefinitionPopupWindow();
        }
    }

    /**
     * Calling it with no popup open does nothing.
     */
    private void closeDefinitionPopupWindow() {
        if (definitionWindow != null) {
            dismissPopupWindow(definitionWindow);
            definitionWindow = null;
        }
    }

    /**
     * Skips the dismiss while the activity is finishing and swallows any exception thrown by
     * dismiss.
     */
    private void dismissPopupWindow(PopupWindow popupWindow) {
        if (popupWindow != null && !isFinishing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }

    }

    /**
     * Asks the server for the sound-position switch before opening the panel. On success the
     * position tab appears only with sslPrivilege; on error the panel opens without it; on a
     * special error the panel stays closed.
     */
    private void onPTZBtnClick() {
        showLoadingDialog();
        DXOpenSDK.getInstance().getSslSwitchStatus(cameraInfo.cameraId, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                dismissLoadingDialog();
                DX_SwitchStatusRspModel model = (DX_SwitchStatusRspModel) object;
                if (model != null && model.data != null) {
                    voicePositionStatus = model.data.isEnable();
                }
                openPTZView(sslPrivilege);
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                openPTZView(false);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Each opening puts the preset grid into its refreshing state; the refresh listener set in
     * initPresetUI is where loadPresetData is called.
     */
    private void openPTZView(boolean voicePositionEnable) {
        viewPTZControlVertical.setVisibility(View.VISIBLE);
        viewFunctionControl.setVisibility(View.GONE);
        if (voicePositionEnable) {
            tvPTZPosition.setVisibility(View.VISIBLE);
            updateVoicePositionUI();
        } else {
            tvPTZPosition.setVisibility(View.GONE);
        }
        // The adapter must exist before initPresetUI hands it to the grid, so the data step comes
        // first.
        if (isFirstOpenPTZ) {
            initPresetData();
            initPresetUI();
            isFirstOpenPTZ = false;
        }
        //加载转圈showRefresh
        prgvPresetList.setRefreshing();
    }

    /**
     * The adapter's three callbacks map its add, delete and move actions to getPresetPic,
     * clearPreset and movePreset.
     */
    private void initPresetData() {
        presetList = new ArrayList<>();
        presetAdapter = new CameraPresetGridAdapter(this, presetList, new CameraPresetGridAdapter.OnGridItemClick() {
            @Override
            public void addPreset() {
                getPresetPic();
            }

            @Override
            public void deletePreset(int position) {
                clearPreset(position);
            }

            @Override
            public void doPreset(int position) {
                movePreset(position);
            }
        });
    }

    /**
     * The server's presetIndex, not the grid position, identifies the preset; on success the
     * adapter drops the row locally instead of reloading the list.
     */
    private void clearPreset(final int position) {
        final DX_PresetInfo info = (DX_PresetInfo) presetAdapter.getItem(position);
        if (info != null) {
            showLoadingDialog();
            DXOpenSDK.getInstance().clearPreset(cameraInfo.cameraId, info.presetIndex, new BaseHttpCallBack(this) {
                @Override
                public void onBaseSuccess(int code, Object object) {
                    dismissLoadingDialog();
                    presetAdapter.refreshListDelete(position);
                }

                @Override
                public void onBaseError(int errCode, String errMsg) {
                    dismissLoadingDialog();
                    if (TextUtils.isEmpty(errMsg)) {
                        errMsg = getString(R.string.toast_error_delete_preset);
                    }
                    ToastUtil.showToast(CameraPlayActivity.this, errMsg);
                }

                @Override
                public void onSpecialError() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * Moves the camera to the preset at this grid position, identified by its presetIndex; success
     * only closes the loading dialog.
     */
    private void movePreset(final int position) {
        DX_PresetInfo info = (DX_PresetInfo) presetAdapter.getItem(position);
        if (info != null) {
            showLoadingDialog();
            DXOpenSDK.getInstance().movePreset(cameraInfo.cameraId, info.presetIndex, new BaseHttpCallBack(this) {
                @Override
                public void onBaseSuccess(int code, Object object) {
                    dismissLoadingDialog();
                }

                @Override
                public void onBaseError(int errCode, String errMsg) {
                    dismissLoadingDialog();
                    String errorMsg = ErrorCodeUtil.getErrorMsgByCode(errCode);
                    // The server's own message replaces the local one only when the local mapping
                    // of the code starts with the generic "未知错误" text and the server sent
                    // something.
                    if (errorMsg.startsWith("未知错误") && !TextUtils.isEmpty(errMsg)) {
                        errorMsg = errMsg;
                    }
                    ToastUtil.showToast(CameraPlayActivity.this, errorMsg);
                }

                @Override
                public void onSpecialError() {
                    dismissLoadingDialog();
                }
            });
        }
    }

    /**
     * The dialog is built once; each showing clears the name and sets the picture when one was
     * captured. Confirm uploads the saved file with the entered name and ".jpg", then reloads the
     * list.
     */
    private void showPresetDialog(final Bitmap bmp) {
        if (presetDialog == null) {
            presetDialog = new CustomAddPresetDialog(this, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    // No snapshot file means nothing to upload, so confirm stops with an error
                    // toast.
                    if (TextUtils.isEmpty(presetPicFilePath)) {
                        ToastUtil.showToast(CameraPlayActivity.this, R.string.toast_error_add_preset);
                        return;
                    }
                    showLoadingDialog();
                    File file = new File(presetPicFilePath);
                    DXOpenSDK.getInstance().addPreset(cameraInfo.cameraId, presetDialog.getPresetName(), file, ".jpg", new BaseHttpCallBack(CameraPlayActivity.this) {
                        @Override
                        public void onBaseSuccess(int code, Object object) {
                            dismissLoadingDialog();
                            loadPresetData();
                        }

                        @Override
                        public void onBaseError(int errCode, String errMsg) {
                            dismissLoadingDialog();
                            if (TextUtils.isEmpty(errMsg)) {
                                errMsg = getString(R.string.toast_error_add_preset);
                            }
                            ToastUtil.showToast(CameraPlayActivity.this, errMsg);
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
        }
        presetDialog.clearEditText();
        if (bmp != null) {
            presetDialog.setPresetPic(bmp);
        }
        presetDialog.show();
    }

    /**
     * Captures a still for a new preset on a worker thread after checking storage: the card must
     * be usable with at least 10485760 bytes (10 × 1024 × 1024) free. Without a player nothing
     * happens.
     */
    private void getPresetPic() {
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(this, R.string.control_error_sdcard_disable);
        } else if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(this, R.string.control_error_sdcard_lack_of_memory);
        } else {
            if (dxPlayer != null) {
                Runnable r = new Runnable() {
                    public void run() {
                        Bitmap bmp = dxPlayer.capturePicture();
                        if (bmp != null) {
                            try {
                                String path = EZUtils.generateCaptureFilePath(FileUtil.getPresetPicDir(context).getAbsolutePath(), cameraInfo.cameraId + "", cameraInfo.deviceSerial);
                                if (TextUtils.isEmpty(path)) {
                                    bmp.recycle();
                                    bmp = null;
                                } else {
                                    path = path + ".jpg";
                                    presetPicFilePath = path;
                                    // presetPicFilePath is set before the save; the bitmap is not
                                    // recycled because controlHandler passes it on to the dialog.
                                    EZUtils.saveCapturePictrue(null, path, bmp);
                                    Message msg = controlHandler.obtainMessage();
                                    msg.what = MSG_KEY_GET_PRESET_PIC_SUCCESS;
                                    msg.obj = bmp;
                                    controlHandler.sendMessage(msg);
                                }
                            } catch (InnerException e) {
                                e.printStackTrace();
                                controlHandler.sendEmptyMessage(MSG_KEY_GET_PRESET_PIC_FAIL);
                            }
                        } else {
                            controlHandler.sendEmptyMessage(MSG_KEY_GET_PRESET_PIC_FAIL);
                        }
                    }
                };
                new Thread(r).start();
            }
        }
    }

    private void initPresetUI() {
        //初始化预置点UI
        prgvPresetList.setLoadingLayoutCreator(new PullToRefreshBase.LoadingLayoutCreator() {
            @Override
            public LoadingLayout create(Context context, boolean headerOrFooter, PullToRefreshBase.Orientation orientation) {
                return headerOrFooter ? new PullToRefreshHeader(context) : new PullToRefreshFooter(context);
            }
        });
        prgvPresetList.setOnRefreshListener(new IPullToRefresh.OnRefreshListener<GridView>() {
            @Override
            public void onRefresh(PullToRefreshBase<GridView> refreshView, boolean headerOrFooter) {
                loadPresetData();
            }
        });
        // The grid pulls from the start only, shows rlPresetNone when empty and routes taps to
        // onItemClick.
        prgvPresetList.setMode(IPullToRefresh.Mode.PULL_FROM_START);
        prgvPresetList.setEmptyView(rlPresetNone);
        prgvPresetList.setOnItemClickListener(this);
        prgvPresetList.setAdapter(presetAdapter);

    }

    private void loadPresetData() {
        DXOpenSDK.getInstance().getPresetList(cameraInfo.cameraId, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                DX_PresetListRspModel model = (DX_PresetListRspModel) object;
                // A success with data replaces the list and adapter contents and allows deletion;
                // a reply without data disables deletion. Either way delete mode is left, the pull
                // indicator finished and the header stamped with the refresh time.
                if (model != null && model.data != null) {
                    presetList = model.data;
                    presetAdapter.refreshData(presetList);
                    ivPresetDelete.setEnabled(true);
                } else {
                    ivPresetDelete.setEnabled(false);
                }
                updatePresetDeleteUI(false);
                prgvPresetList.onRefreshComplete();
                String refreshTime = TimeUtil.date2DateTime(new Date());
                for (LoadingLayout layout : prgvPresetList.getLoadingLayoutProxy(true, false).getLayouts()) {
                    ((PullToRefreshHeader) layout).setLastRefreshTime(":" + refreshTime);
                }
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = getString(R.string.get_preset_list_error);
                }
                ToastUtil.showToast(CameraPlayActivity.this, errMsg);
                prgvPresetList.onRefreshComplete();
            }

            @Override
            public void onSpecialError() {
                prgvPresetList.onRefreshComplete();
            }
        });
    }

    /**
     * While fewer than 12 presets exist the add cell follows them at position size. With 5
     * presets, positions 0 to 4 move the camera and position 5 captures a new preset; with 12,
     * every position moves.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 预置点未满时，最后一项为添加
        if (presetList != null && presetList.size() < 12 && position == presetList.size()) {
            getPresetPic();
        } else {
            movePreset(position);
        }

    }

    /**
     * Icon only; the switch state itself comes from the server.
     */
    private void updateVoicePositionUI() {
        if (voicePositionStatus) {
            ivPosition.setImageResource(R.drawable.ptz_position_sel);
        } else {
            ivPosition.setImageResource(R.drawable.ptz_position);
        }
    }

    /**
     * enable is the requested new state: 0 turns the cover off when it is on, 1 turns it on
     * otherwise. sceneCoverStatus flips only after the server accepts, and playback is then
     * stopped or started to match. Error code 10001 gets a specific local message.
     */
    private void onSceneCoverBtnClick() {
        final int enable = sceneCoverStatus ? 0 : 1;
        showLoadingDialog();
        DXOpenSDK.getInstance().setSceneSwitchStatus(cameraInfo.cameraId, enable, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                dismissLoadingDialog();
                if (sceneCoverStatus) {
                    sceneCoverStatus = false;
                } else {
                    sceneCoverStatus = true;
                }
                updateSvPlayUI();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                if (errCode == 10001) {
                    errMsg = getString(R.string.toast_error_control_scene_cover);
                } else if (TextUtils.isEmpty(errMsg)) {
                    errMsg = getString(R.string.operate_fail);
                }
                ToastUtil.showToast(CameraPlayActivity.this, errMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Cover on: stop playback, black background, overlay shown and controls disabled. Cover off:
     * default background, overlay hidden, controls enabled and playback started.
     */
    private void updateSvPlayUI() {
        if (sceneCoverStatus) {
            ibControlSceneCover.setImageResource(R.drawable.player_scene_cover_ing_selector);
            viewPlayerLoading.setBackgroundColor(ContextCompat.getColor(this,R.color.black));

            stopPlay();
            setLoadingView(STATUS_LOADING_ALL_GONE, null);
            updateSceneCoverUI();
        } else {
            ibControlSceneCover.setImageResource(R.drawable.player_scene_cover_selector);
            viewPlayerLoading.setBackgroundColor(ContextCompat.getColor(this, R.color.bg_play));

            setLoadingView(STATUS_LOADING_ALL_GONE, null);
            updateSceneCoverUI();
            startPlay();
        }
    }

    /**
     * The dialog is created once and reused by every request that shows it.
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new CustomLoadingDialog(this);
            loadingDialog.setPromptText(R.string.dialog_msg_process);
        }
        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Without network the error appears on the loading view and nothing is sent. Otherwise a
     * worker calls setVideoLevel and reports to controlHandler; a BaseException becomes
     * MSG_KEY_SET_DEFINITION_FAIL.
     */
    private void setDefinitionMode(final EZConstants.EZVideoLevel mode) {
        if (!ConnectionDetector.isNetworkAvailable(this)) {
            setLoadingView(STATUS_LOADING_TEXT_VISIBLE, getString(R.string.play_error_network));
        } else {
            if (definitionDialog == null) {
                definitionDialog = new CustomLoadingDialog(context);
                definitionDialog.setPromptText(R.string.play_dialog_set_definition);

            }
            definitionDialog.show();
            Thread thr = new Thread(new Runnable() {
                public void run() {
                    try {
                        //设置清晰度
                        DXOpenSDK.getInstance().setVideoLevel(cameraInfo.deviceSerial,cameraInfo.chanNum,mode.getVideoLevel());
                        // currentDefinition changes only after the SDK call returned without
                        // throwing.
                        currentDefinition = mode;
                        Message msg = Message.obtain();
                        msg.what = MSG_KEY_SET_DEFINITION_SUCCESS;
                        controlHandler.sendMessage(msg);
                        Log.i(TAG, "setDefinitionMode success");
                    } catch (BaseException e) {
                        e.printStackTrace();
                        Message msg = Message.obtain();
                        msg.what = MSG_KEY_SET_DEFINITION_FAIL;
                        controlHandler.sendMessage(msg);
                        Log.i(TAG, "setDefinitionMode fail");
                    }


                }
            });
            thr.start();
        }
    }

    /**
     * A new level takes effect by restarting the stream: when playing, stop, wait 500 ms on the
     * main thread, then startPlay; when not playing, startPlay directly, which returns at once if
     * a start is already in progress.
     */
    private void handleSetVideoModeSuccess() {
        closeDefinitionPopupWindow();
        setVideoLevel();
        if (definitionDialog != null) {
            definitionDialog.dismiss();
        }
        if (status == 3) {
            stopPlay();
            SystemClock.sleep(500);
        }
        startPlay();
    }

    /**
     * Closes the popup and the waiting dialog, then toasts the failure with the code.
     */
    private void handleSetVideoModeFail(int errorCode) {
        closeDefinitionPopupWindow();
        if (definitionDialog != null) {
            definitionDialog.dismiss();
        }
        Utils.showToast(context, R.string.play_set_definition_fail, errorCode);
    }

    /**
     * Per-tick UI work on the main thread; mControlDisplaySec wraps to 0 when it reaches 5.
     */
    private void updateRealPlayUI() {
        if (mControlDisplaySec == 5) {
            mControlDisplaySec = 0;
        }
        updateStreamFlow();
        updateCaptureUI();
        if (mIsRecording) {
            updateRecordTime();
        }

    }

    /**
     * Speed is the growth of the player's byte total since the last tick, and ticks are one second
     * apart, so it is bytes per second. A negative difference, as when the total starts again
     * lower, is shown as 0.
     */
    private void updateStreamFlow() {
        if (dxPlayer != null) {
            long streamFlow = dxPlayer.getStreamFlow();
            long streamFlowUnit = streamFlow - previousStreamFlow;
            if (streamFlowUnit < 0) {
                streamFlowUnit = 0;
            }
            setStreamFlowText(streamFlowUnit, streamFlow);
            previousStreamFlow = streamFlow;

        }
    }

    /**
     * Example: 20480 and 5242880 give "20.00 K/s  5.00 MB" on the portrait label.
     */
    private void setStreamFlowText(float streamSpeed, float streamTotal) {
        float playSpeed = streamSpeed / 1024;
        float playTotal = streamTotal / (1024 * 1024);
        String streamFlow = String.format(STREAM_FLOW_FORMAT, playSpeed, playTotal);
        String streamFlowFull = String.format(STREAM_FLOW_FORMAT_FULL, playSpeed, playTotal);
        tvPlaySpeed.setText(streamFlow);
        tvPlaySpeedFull.setText(streamFlowFull);

    }

    /**
     * The record icon blinks by toggling visibility each tick. Hours are dropped: 3725 seconds
     * leaves 125, shown as "02:05".
     */
    private void updateRecordTime() {
        if (ivRecordIcon.getVisibility() == View.VISIBLE) {
            ivRecordIcon.setVisibility(View.INVISIBLE);
        } else {
            ivRecordIcon.setVisibility(View.VISIBLE);
        }
        int leftSecond = mRecordSecond % 3600;
        int minute = leftSecond / 60;
        int second = leftSecond % 60;
        String recordTime = String.format("%02d:%02d", minute, second);
        tvRecordTime.setText(recordTime);
    }

    /**
     * Talk is requested here and completes through playHandler's 113 or 114, which close the
     * waiting dialog. mIsOnTalk is set before the result, and playback sound is muted on the
     * player directly, so isSoundOn still holds the choice to restore later.
     */
    private void startVoiceTalk() {
        if (cameraInfo != null) {
            mIsOnTalk = true;
            updateOrientation();
            if (talkDialog == null) {
                talkDialog = new CustomLoadingDialog(this);
                talkDialog.setPromptText(R.string.control_talk_start);
            }
            if (talkDialog != null) {
                talkDialog.show();
            }
            if (dxPlayer != null) {
                dxPlayer.closeSound();
            }
            dxPlayer.startVoiceTalk();
            canNotStartTalk = true;
        }
    }

    /**
     * Ends the player's talk when a player exists, then undoes the talk state through
     * handleVoiceTalkStoped.
     */
    private void stopVoiceTalk(boolean startAnim) {
        if (cameraInfo != null) {
            Log.d(TAG, "stopVoiceTalk");
            if (dxPlayer != null) {
                dxPlayer.stopVoiceTalk();
            }
            handleVoiceTalkStoped(startAnim);
        }
    }

    /**
     * The talk popup belongs to portrait; a landscape success is handled inside playHandler's 113
     * instead.
     */
    private void handleVoiceTalkSucceed() {
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            openTalkPopupWindow(rlCameraPlay, true);
        }
    }

    /**
     * Rebuilds the talk popup from scratch each time after closing any open one, without ending
     * the talk.
     */
    private void openTalkPopupWindow(View parent, boolean showAnimation) {
        if (dxPlayer != null) {
            closeTalkPopupWindow(false, false);
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            ViewGroup layoutView = (ViewGroup) layoutInflater.inflate(R.layout.popup_window_control_talk, null, true);
            layoutView.setFocusable(true);
            layoutView.setFocusableInTouchMode(true);
            layoutView.setOnKeyListener(new View.OnKeyListener() {

                @Override
                public boolean onKey(View arg0, int arg1, KeyEvent arg2) {
                    if (arg1 == KeyEvent.KEYCODE_BACK) {
                        Log.i(TAG, "KEYCODE_BACK DOWN");
                        closeTalkPopupWindow(true, false);
                    }
                    return false;
                }
            });

            ImageButton ibWindowTalkClose = (ImageButton) layoutView.findViewById(R.id.ibWindowTalkClose);
            ibWindowTalkClose.setOnClickListener(popupWindowClickListener);

            btnWindowTalk = (Button) layoutView.findViewById(R.id.btnWindowTalk);
            tvWindowTalk = (TextView) layoutView.findViewById(R.id.tvWindowTalk);
            // Half duplex: the button is held to talk through popupWindowTouchListener.
            if (deviceInfo != null && deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex) {
                btnWindowTalk.setEnabled(true);
                btnWindowTalk.setOnTouchListener(popupWindowTouchListener);
                tvWindowTalk.setText(R.string.press_to_talk);
            }
            // Full duplex: talk needs no button, so it is disabled and shows the looping auto
            // animation.
            if (deviceInfo.isSupportTalk() == EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex) {
                btnWindowTalk.setEnabled(false);
                btnWindowTalk.setBackgroundResource(R.drawable.talk_auto_anim);
                animHalfTalk = (AnimationDrawable) btnWindowTalk.getBackground();
                animHalfTalk.setOneShot(false);
                animHalfTalk.start();
            }
            // The popup height is the function bar plus the history button plus 20 px, taken from
            // their current layout sizes.
            int height = viewFunctionControl.getHeight() + llCameraHistory.getHeight() + 20;
            talkWindow = new PopupWindow(layoutView, android.widget.LinearLayout.LayoutParams.MATCH_PARENT, height, true);
            if (showAnimation) {
                talkWindow.setAnimationStyle(R.style.popupWindowUpAnim);
            }
            // Not focusable and not outside-touchable, so touches outside reach the player screen
            // behind; the back key is handled by the layout's own key listener.
            talkWindow.setFocusable(false);
            talkWindow.setOutsideTouchable(false);
            talkWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * stopTalk decides whether the talk ends or only the popup closes; openTalkPopupWindow passes
     * false to rebuild the popup without ending talk.
     */
    private void closeTalkPopupWindow(boolean stopTalk, boolean startAnim) {
        if (talkWindow != null) {
            Log.i(TAG, "closeTalkPopupWindow");
            dismissPopupWindow(talkWindow);
            talkWindow = null;
        }
        if (stopTalk) {
            stopVoiceTalk(startAnim);
        }
        if (animHalfTalk != null) {
            animHalfTalk.stop();
        }
    }

    /**
     * Closing with stopTalk set ends the talk before the mapped error text is toasted.
     */
    private void handleVoiceTalkFailed(int errorCode) {
        closeTalkPopupWindow(true, false);
        String errMsg = ErrorCodeUtil.getErrorMsgByCode(errorCode);
        ToastUtil.showToast(context, errMsg);
    }

    /**
     * Undoes what startVoiceTalk changed: clears mIsOnTalk, calls setForceOrientation(0), which
     * re-evaluates rotation only when a forced orientation was set, and while playing reapplies
     * isSoundOn to the player.
     */
    private void handleVoiceTalkStoped(boolean startAnim) {
        if (mIsOnTalk) {
            mIsOnTalk = false;
            setForceOrientation(0);
        }
        if (status == 3 && dxPlayer != null) {
            if (isSoundOn) {
                dxPlayer.openSound();
            } else {
                dxPlayer.closeSound();
            }
        }
    }

    /**
     * Checks storage like getPresetPic, hides any old preview, then captures on a worker thread.
     * The worker saves a full picture and a thumbnail, registers the full one with MediaScanner
     * and sends MSG_KEY_CAPTURE_SUCCESS; a null bitmap or InnerException sends
     * MSG_KEY_CAPTURE_FAIL.
     */
    private void onCapturePicBtnClick() {
        mControlDisplaySec = 0;
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(this, R.string.control_error_sdcard_disable);
        } else if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(this, R.string.control_error_sdcard_lack_of_memory);
        } else {
            if (dxPlayer != null) {
                mCaptureDisplaySec = 4;
                updateCaptureUI();
                Thread thr = new Thread() {
                    @Override
                    public void run() {
                        Bitmap bmp = dxPlayer.capturePicture();
                        if (bmp != null) {
                            try {
                                mAudioPlayUtil.playAudioFile(AudioPlayUtil.CAPTURE_SOUND);
                                // Empty paths recycle the bitmap and send no message, so neither
                                // toast appears.
                                String path = EZUtils.generateCaptureFilePath(FileUtil.getAlbumDir(context).getAbsolutePath(), cameraInfo.cameraId + "", cameraInfo.deviceSerial);
                                String thumnailPath = EZUtils.generateThumbnailFilePath(path);
                                if (TextUtils.isEmpty(path) || TextUtils.isEmpty(thumnailPath)) {
                                    bmp.recycle();
                                    bmp = null;
                                } else {
                                    path = path + ".jpg";
                                    thumnailPath = thumnailPath + ".jpg";
                                    //save in local
                                    captureFilePath = thumnailPath;
                                    EZUtils.saveCapturePictrue(path, thumnailPath, bmp);
                                    MediaScanner mMediaScanner = new MediaScanner(context);
                                    mMediaScanner.scanFile(path, "jpg");
                                    Message msg = new Message();
                                    msg.what = MSG_KEY_CAPTURE_SUCCESS;
                                    controlHandler.sendEmptyMessage(msg.what);
                                }
                            } catch (InnerException e) {
                                e.printStackTrace();
                                controlHandler.sendEmptyMessage(MSG_KEY_CAPTURE_FAIL);
                            } finally {

                                // The bitmap is recycled on every branch once saved; the preview
                                // later decodes the thumbnail file instead.
                                if (bmp != null) {
                                    bmp.recycle();
                                }
                            }
                        } else {
                            controlHandler.sendEmptyMessage(MSG_KEY_CAPTURE_FAIL);
                        }
                        super.run();
                    }
                };
                thr.start();
            }
        }
    }

    /**
     * The watermark tag is set only for a recording thumbnail; when the preview is visible with a
     * tag, the watermark shows and the tag is consumed. Independently, a count of 4 or more resets
     * the preview.
     */
    private void updateCaptureUI() {
        if ((rlPlayerCapture.getVisibility() == View.VISIBLE) && (ivCaptureWatermark.getTag() != null)) {
            ivCaptureWatermark.setVisibility(View.VISIBLE);
            ivCaptureWatermark.setTag(null);
        }

        if (mCaptureDisplaySec >= 4) {
            initCaptureUI();
        }
    }

    /**
     * Hides and empties the preview and restarts its display count at 0.
     */
    private void initCaptureUI() {
        mCaptureDisplaySec = 0;
        rlPlayerCapture.setVisibility(View.GONE);

        ivCapture.setImageURI(null);
        ivCaptureWatermark.setTag(null);
        ivCaptureWatermark.setVisibility(View.GONE);
    }

    /**
     * The record buttons toggle: while recording this stops; otherwise storage is checked and a
     * worker first saves a snapshot as the recording's thumbnail, and recording begins later in
     * controlHandler. Definition and talk stay disabled for the whole recording.
     */
    private void startRealPlayRecord() {
        mControlDisplaySec = 0;
        if (mIsRecording) {
            stopRealPlayRecord();
        } else if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(this, R.string.control_error_sdcard_disable);

        } else if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(this, R.string.control_error_sdcard_lack_of_memory);
        } else {
            if(dxPlayer!=null){
                mCaptureDisplaySec = 4;
                updateCaptureUI();
                tvControlDefinition.setEnabled(false);
                tvControlDefinitionFull.setEnabled(false);
                ibControlTalk.setEnabled(false);
                ibControlTalkFull.setEnabled(false);
                if (recordDialog == null) {
                    recordDialog = new CustomLoadingDialog(this);
                    recordDialog.setPromptText(R.string.control_record_start);
                }
                if (recordDialog != null) {
                    recordDialog.show();
                }
                Thread thr = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        Bitmap bmp = dxPlayer.capturePicture();
                        if (bmp != null) {
                            try {
                                // mRecordPath is written before MSG_KEY_RECORD_SUCCESS is sent, so
                                // the handler reads the new base path.
                                mRecordPath = EZUtils.generateCaptureFilePath(FileUtil.getAlbumDir(context).getAbsolutePath(), cameraInfo.cameraId + "", cameraInfo.deviceSerial);
                                String thumnailPath = EZUtils.generateThumbnailFilePath(mRecordPath);
                                if (TextUtils.isEmpty(mRecordPath) || TextUtils.isEmpty(thumnailPath)) {
                                    bmp.recycle();
                                    bmp = null;
                                    controlHandler.sendEmptyMessage(MSG_KEY_RECORD_FAIL);
                                } else {
                                    // The recording thumbnail uses ".jpeg" names, unlike
                                    // screenshots; only the thumbnail is saved, and both names are
                                    // passed to the scanner.
                                    String path = mRecordPath+".jpeg";
                                    thumnailPath = thumnailPath + ".jpeg";
                                    recordFilePath = thumnailPath;
                                    EZUtils.saveCapturePictrue(null, thumnailPath, bmp);
                                    MediaScanner mMediaScanner = new MediaScanner(context);
                                    mMediaScanner.scanFile(thumnailPath, "jpg");
                                    mMediaScanner.scanFile(path, "jpg");

                                    controlHandler.sendEmptyMessage(MSG_KEY_RECORD_SUCCESS);
                                }
                            } catch (InnerException e) {
                                e.printStackTrace();
                                controlHandler.sendEmptyMessage(MSG_KEY_RECORD_FAIL);
                            } finally {
                                if (bmp != null) {
                                    bmp.recycle();
                                }
                            }
                        } else {
                            controlHandler.sendEmptyMessage(MSG_KEY_RECORD_FAIL);
                        }
                    }
                };
                thr.start();
            }
        }
    }

    /**
     * Acts only when a player exists and recording is on. Swaps the record buttons back, plays the
     * record sound, stops and scans the file, shows its thumbnail in the preview with the
     * watermark tag, then re-enables definition and talk.
     */
    private void stopRealPlayRecord() {
        if (dxPlayer != null && mIsRecording) {
            Toast.makeText(this, getResources().getString(R.string.control_already_save_to_volume), Toast.LENGTH_SHORT).show();
            // The button pair of the current orientation is animated unless stopped; the other
            // side's pair is set directly so both sides agree.
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!mIsOnStop) {
                    mRecordRotateViewUtil.applyRotation(flControlRecordContainer, ibControlRecordStart, ibControlRecord, 0, 90);
                } else {
                    ibControlRecordStart.setVisibility(View.GONE);
                    ibControlRecord.setVisibility(View.VISIBLE);
                }
                ibControlRecordStartFull.setVisibility(View.GONE);
                ibControlRecordFull.setVisibility(View.VISIBLE);
            } else {
                if (!mIsOnStop) {
                    mRecordRotateViewUtil.applyRotation(flControlRecordContainerFull, ibControlRecordStartFull, ibControlRecordFull, 0, 90);
                } else {
                    ibControlRecordStartFull.setVisibility(View.GONE);
                    ibControlRecordFull.setVisibility(View.VISIBLE);
                }
                ibControlRecordStart.setVisibility(View.GONE);
                ibControlRecord.setVisibility(View.VISIBLE);
            }
            mAudioPlayUtil.playAudioFile(AudioPlayUtil.RECORD_SOUND);
            //录像结束停止录像
            boolean stopResult = dxPlayer.stopLocalRecord();
            Log.d("jiayy","stopResult = "+stopResult);
            new MediaScanner(context).scanFile(mRecordPath, "mp4");
            llPlayerRecord.setVisibility(View.GONE);
            rlPlayerCapture.setVisibility(View.VISIBLE);
            mCaptureDisplaySec = 0;
            if (!TextUtils.isEmpty(recordFilePath)) {
                File file = new File(recordFilePath);
                if (file.exists()) {
                    try {
                        ivCapture.setImageBitmap(BitmapFactory.decodeFile(recordFilePath));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                    ivCaptureWatermark.setTag(recordFilePath);
                }
                updateCaptureUI();
            }
            mIsRecording = false;
            tvControlDefinition.setEnabled(true);
            tvControlDefinitionFull.setEnabled(true);
            ibControlTalk.setEnabled(true);
            ibControlTalkFull.setEnabled(true);
        }
    }

    /**
     * Mirrors stopRealPlayRecord's button swap, then shows the timer at 00:00 with the counter
     * reset and closes the waiting dialog.
     */
    private void handleRecordSuccess() {
        if (cameraInfo != null) {
            if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                if (!mIsOnStop) {
                    mRecordRotateViewUtil.applyRotation(flControlRecordContainer, ibControlRecord, ibControlRecordStart, 0, 90);
                } else {
                    ibControlRecord.setVisibility(View.GONE);
                    ibControlRecordStart.setVisibility(View.VISIBLE);
                }
                ibControlRecordFull.setVisibility(View.GONE);
                ibControlRecordStartFull.setVisibility(View.VISIBLE);
            } else {
                if (!mIsOnStop) {
                    mRecordRotateViewUtil.applyRotation(flControlRecordContainerFull, ibControlRecordFull, ibControlRecordStartFull, 0, 90);
                } else {
                    ibControlRecordFull.setVisibility(View.GONE);
                    ibControlRecordStartFull.setVisibility(View.VISIBLE);
                }
                ibControlRecord.setVisibility(View.GONE);
                ibControlRecordStart.setVisibility(View.VISIBLE);
            }
            mIsRecording = true;
            llPlayerRecord.setVisibility(View.VISIBLE);
            tvRecordTime.setText("00:00");
            mRecordSecond = 0;
            if (recordDialog != null) {
                recordDialog.dismiss();
            }
        }
    }

    /**
     * When recording had already begun, the stop path restores the UI; otherwise only the controls
     * startRealPlayRecord disabled are re-enabled.
     */
    private void handleRecordFail() {
        ToastUtil.showToast(context, R.string.control_error_record);
        if (mIsRecording) {
            stopRealPlayRecord();
        } else {
            tvControlDefinition.setEnabled(true);
            tvControlDefinitionFull.setEnabled(true);
            ibControlTalk.setEnabled(true);
            ibControlTalkFull.setEnabled(true);
        }
        if (recordDialog != null) {
            recordDialog.dismiss();
        }
    }

    /**
     * The task runs on the Timer's own thread every 1000 ms starting now, so it only updates
     * counters and reads the player, and posts MSG_PLAY_UI_UPDATE for the view work. Two ticks
     * within the same OSD second add only one recorded second.
     */
    private void startUpdateTimer() {
        stopUpdateTimer();
        mUpdateTimer = new Timer();
        mUpdateTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (viewPlayerControl != null && viewPlayerControl.getVisibility() == View.VISIBLE
                        && mControlDisplaySec < 5) {
                    mControlDisplaySec++;
                }
                if (rlPlayerCapture != null && rlPlayerCapture.getVisibility() == View.VISIBLE
                        && mCaptureDisplaySec < 4) {
                    mCaptureDisplaySec++;
                }
                if (dxPlayer != null && mIsRecording) {
                    Calendar OSDTime = dxPlayer.getOSDTime();
                    if (OSDTime != null) {
                        String playtime = Utils.OSD2Time(OSDTime);
                        if (!TextUtils.equals(playtime, mRecordTime)) {
                            mRecordSecond++;
                            mRecordTime = playtime;
                        }
                    }
                }
                if (controlHandler != null) {
                    controlHandler.sendEmptyMessage(MSG_PLAY_UI_UPDATE);
                }
            }
        };
        mUpdateTimer.schedule(mUpdateTimerTask, 0, 1000);
    }

    private void stopUpdateTimer() {
        // Also forces the capture preview closed, and leaves the speed at 0 with the last total
        // still shown.
        mCaptureDisplaySec = 4;
        updateCaptureUI();
        if (controlHandler != null) {
            controlHandler.removeMessages(MSG_PLAY_UI_UPDATE);
        }
        setStreamFlowText(0, previousStreamFlow);
        if (mUpdateTimer != null) {
            mUpdateTimer.cancel();
            mUpdateTimer = null;
        }
        if (mUpdateTimerTask != null) {
            mUpdateTimerTask.cancel();
            mUpdateTimerTask = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    // SurfaceView回调监听事件，创建 销毁 改变
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Either the player gets the surface now, or startPlay passes surfaceHolder when the
        // player is created later.
        if(dxPlayer!=null){
            dxPlayer.setSurfaceHolder(holder);
        }
        surfaceHolder = holder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if(dxPlayer!=null){
            dxPlayer.setSurfaceHolder(null);
        }
        surfaceHolder = null;
    }

    /**
     * Shows the step at once and, 500 ms later, raises the text by 0 to 19 unless a newer step has
     * changed the tag. Example: 60 may become "67%", since the two ints are summed before "%" is
     * appended.
     */
    @Override
    public void refreshLoadingProgress(final int progress) {
        //设置tag判定
        tvLoadingText.setTag(progress);
        tvLoadingText.setText(progress + "%");
        progressHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tvLoadingText != null) {
                    int tag = (int) tvLoadingText.getTag();
                    if (tag == progress) {
                        Random r = new Random();
                        tvLoadingText.setText(progress + r.nextInt(20) + "%");
                    }
                }
            }
        }, 500);

    }

    @Override
    public void startPlay() {
        Log.e(TAG, "startPlay......");
        // Returns at once while starting or playing, so repeated calls start only one stream.
        // Without network only the error is shown and status keeps its value.
        if(status == 1 || status == 3){
            return;
        }
        if(!ConnectionDetector.isNetworkAvailable(this)){
            setLoadingView(STATUS_LOADING_TEXT_VISIBLE, getString(R.string.play_error_network));
        } else {
            // Status 1 marks a start in progress until playHandler reports success (3) or failure
            // (2), or until player creation fails (2).
            status = 1;
            // If the player cannot be created, status falls back to 2 and the views are left
            // unchanged.
            if (cameraInfo != null) {
                if(dxPlayer == null){
                    dxPlayer = DXOpenSDK.getInstance().createPlayer(cameraInfo.deviceSerial,cameraInfo.chanNum);
                    Log.e(TAG,"createPlayer......");

                }
                if(dxPlayer == null){
                    Log.e(TAG,"dxPlayer is null!!!!!!!!!!!!!");
                    status = 2;
                }else{
                    Log.e(TAG,"dxPlayer isn`t null!!!!!!!!!!!");
                    // Verify code, handler and current surface are set on every start, because
                    // verifyCode may have changed since the player was created.
                    dxPlayer.setPlayVerifyCode(verifyCode);
                    dxPlayer.setHandler(playHandler);
                    dxPlayer.setSurfaceHolder(surfaceHolder);
                    dxPlayer.startRealPlay();
                    if (isFullScreen) {
                        viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
                    } else {
                        ibControlPause.setImageResource(R.drawable.play_control_stop);
                    }
                    // The loading view shows progress from 60%; playHandler's later codes move it
                    // on.
                    setLoadingView(STATUS_LOADING_ANIM_VISIBLE, null);
                    refreshLoadingProgress(60);
                }



            }
        }

    }

    @Override
    public void stopPlay() {
        Log.e(TAG, "stopPlay......");
        // previousStatus records the status before stopping, for onResume. With a player,
        // recording ends before the stream, then controls, Timer and overlay follow; without a
        // player nothing else happens.
        previousStatus = status;
        if (dxPlayer != null) {
            stopRealPlayRecord();
            dxPlayer.stopRealPlay();
            status = 2;
            updateControlUI();
            stopUpdateTimer();
            if (!sceneCoverStatus) {
                setLoadingView(STATUS_LOADING_IMAGE_VISIBLE, null);
            }
            if (isFullScreen) {
                viewPlayerControlHorizontal.setVisibility(View.GONE);
            } else {
                ibControlPause.setImageResource(R.drawable.play_control_play);
            }


        }
    }

    public void showToast(String content) {
        Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
    }

    /**
     * Both sound methods act only when a player exists, and only then update isSoundOn and the
     * portrait icon.
     */
    @Override
    public void openSound() {
        if (dxPlayer != null) {
            dxPlayer.openSound();
            isSoundOn = true;
            ibControlSound.setImageResource(R.drawable.play_control_sound_on);
        }
    }

    @Override
    public void closeSound() {
        if (dxPlayer != null) {
            dxPlayer.closeSound();
            isSoundOn = false;
            ibControlSound.setImageResource(R.drawable.play_control_sound_off);
        }
    }

    @Override
    public void gotoSetLiveShare(DX_LiveShareInfo shareInfo) {


    }

    /**
     * Each share option starts the share activity by class name with the camera info and the
     * option; a missing activity is caught and toasted.
     */
    @Override
    public void gotoStartLiveShare() {
        //微信分享
        WeixinSharePopupWindMgr sharePopupWindMgr = new WeixinSharePopupWindMgr(this,
                new WeixinSharePopupWindMgr.WeixinShareOptionCallback() {
                    @Override
                    public void onFriendSelected() {
                        Intent intentFriend = new Intent();
                        intentFriend.setClassName(CameraPlayActivity.this, "com.hikvision.mobile.view.impl.CameraWXShareActivity");
                        intentFriend.putExtra("intent_camera_info", cameraInfo);
                        intentFriend.putExtra("intent_key_weixin_share", UIConstant.WEIXIN_SHARE_OPTION_FRIEND);
                        intentFriend.putExtra("intent_key_weixin_share_operate", UIConstant.WEIXIN_SHARE_OPERATE_START);
                        try {
                            startActivity(intentFriend);
                        } catch (ActivityNotFoundException ae) {
                            Log.e(TAG, "onFriendSelected: 微信分享activity未找到!");
                            ToastUtil.showToast(CameraPlayActivity.this, "微信分享activity未找到!");
                        }
                    }

                    @Override
                    public void onCircleSelected() {
                        Intent intentHub = new Intent();
                        intentHub.setClassName(CameraPlayActivity.this, "com.hikvision.mobile.view.impl.CameraWXShareActivity");
                        intentHub.putExtra("intent_camera_info", cameraInfo);
                        intentHub.putExtra("intent_key_weixin_share", UIConstant.WEIXIN_SHARE_OPTION_FRIENDHUB);
                        try {
                            startActivity(intentHub);
                        } catch (ActivityNotFoundException ae) {
                            Log.e(TAG, "onCircleSelected: 微信分享activity未找到!");
                            ToastUtil.showToast(CameraPlayActivity.this, "微信分享activity未找到!");
                        }
                    }
                });
        sharePopupWindMgr.showPopupWindow();
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id for the views wired in initClickListener.
        int viewId = view.getId();
        if (viewId == R.id.rlToolBarBackClickArea) {
            onBackPressed();
        } else if (viewId == R.id.rlToolBarMenuClickArea) {
            Intent intent = new Intent(this, DeviceSettingActivity.class);
            intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
            startActivity(intent);
        } else if (viewId == R.id.rlToolBarSpecialClickArea) {
            if (cameraInfo.isEncrypt == 1) {
                ToastUtil.showToast(this, R.string.share_before_descrypt);
            } else {
                playPresenter.startShareLive(cameraInfo.cameraId, this);
            }

        } else if (viewId == R.id.llCameraHistory) {
            Intent it = new Intent(this, CameraPlaybackActivity.class);
            it.putExtra("intent_camera_info", cameraInfo);
            startActivity(it);
        } else if (viewId == R.id.ibControlPause ||viewId == R.id.ibControlPauseFull) {
            // Pause toggles: stopped starts, playing or starting stops; status 0 ignores the tap.
            if (status == 2) {
                startPlay();
            } else if (status == 3) {
                stopPlay();
            } else if (status == 1) {
                stopPlay();
            }
        } else if (viewId == R.id.ivLoadingPlay) {
            startPlay();
        } else if (viewId == R.id.ibControlSound) {
            if (isSoundOn) {
                closeSound();
            } else {
                openSound();
            }
        } else if (viewId == R.id.tvControlDefinition) {
            openDefinitionPopupWindow(tvControlDefinition);
        } else if (viewId == R.id.tvRefreshCameraCov) {
            // Manual cover refresh: the flag makes setCameraPicUrl report the result by toast.
            showLoadingDialog();
            isManualRefresh = true;
            saveFile();
        } else if (viewId == R.id.tvControlDefinitionFull) {
            openDefinitionPopupWindow(tvControlDefinitionFull);
        } else if (viewId == R.id.ivPTZClose) {
            viewFunctionControl.setVisibility(View.VISIBLE);
            viewPTZControlVertical.setVisibility(View.GONE);
            viewPlayerDirection.setVisibility(View.GONE);
            viewPlayerDirection.setOnTouchListener(null);
            underControl = false;
        } else if (viewId == R.id.tvPTZControl) {
            tvPTZControl.setBackgroundResource(R.drawable.shape_ptz_over);
            tvPTZPreset.setBackgroundResource(R.drawable.shape_ptz);
            tvPTZPosition.setBackgroundResource(R.drawable.shape_ptz);
            tvPTZControl.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvPTZPreset.setTextColor(ContextCompat.getColor(context, R.color.black));
            tvPTZPosition.setTextColor(ContextCompat.getColor(context, R.color.black));
            rlPTZGesture.setVisibility(View.VISIBLE);
            llPTZPreset.setVisibility(View.GONE);
            rlPTZPosition.setVisibility(View.GONE);
            viewPlayerDirection.setOnTouchListener(surfaceAreaTouchListener);
            underControl = true;
        } else if (viewId == R.id.tvPTZPreset) {
            tvPTZControl.setBackgroundResource(R.drawable.shape_ptz);
            tvPTZPreset.setBackgroundResource(R.drawable.shape_ptz_over);
            tvPTZPosition.setBackgroundResource(R.drawable.shape_ptz);
            tvPTZControl.setTextColor(ContextCompat.getColor(context, R.color.black));
            tvPTZPreset.setTextColor(ContextCompat.getColor(context, R.color.white));
            tvPTZPosition.setTextColor(ContextCompat.getColor(context, R.color.black));
            rlPTZGesture.setVisibility(View.GONE);
            llPTZPreset.setVisibility(View.VISIBLE);
            rlPTZPosition.setVisibility(View.GONE);
            underControl = false;
        } else if (viewId == R.id.tvPTZPosition) {
            tvPTZControl.setBackgroundResource(R.drawable.shape_ptz);
            tvPTZPreset.setBackgroundResource(R.drawable.shape_ptz);
            tvPTZPosition.setBackgroundResource(R.drawable.shape_ptz_over);
            tvPTZControl.setTextColor(ContextCompat.getColor(context, R.color.black));
            tvPTZPreset.setTextColor(ContextCompat.getColor(context, R.color.black));
            tvPTZPosition.setTextColor(ContextCompat.getColor(context, R.color.white));
            rlPTZGesture.setVisibility(View.GONE);
            llPTZPreset.setVisibility(View.GONE);
            rlPTZPosition.setVisibility(View.VISIBLE);
            underControl = false;

        } else if (viewId == R.id.ivPosition) {
            onVoicePositionBtnClick();
        } else if (viewId == R.id.ibPTZControlFull) {
            // Landscape pan-tilt: the exit button detaches the full-area listener, and
            // ibControlPTZFull attaches it again.
            viewPlayerHorizontal.setOnTouchListener(null);
            setControlLeftToRightAnimation();
            underControl = false;
        } else if (viewId == R.id.ibControlPTZFull) {
            viewPlayerHorizontal.setOnTouchListener(fullAreaTouchListenerch);
            underControl = true;
            setControlRightToLeftAnimation();
        } else if (viewId == R.id.ibControlSoundFull) {
            if (isSoundOn) {
                ibControlSoundFull.setBackgroundResource(R.drawable.player_sound_horizontal_off_selector);
                isSoundOn = false;
                closeSound();
            } else {
                ibControlSoundFull.setBackgroundResource(R.drawable.player_sound_horizontal_selector);
                isSoundOn = true;
                openSound();
            }
        } else if (viewId == R.id.ibControlSoundFull) {
            if (isSoundOn) {
                ibControlSoundFull.setBackgroundResource(R.drawable.player_sound_horizontal_off_selector);
                isSoundOn = false;
                closeSound();
            } else {
                ibControlSoundFull.setBackgroundResource(R.drawable.player_sound_horizontal_selector);
                isSoundOn = true;
                openSound();
            }
        } else if (viewId == R.id.ibControlScreenshotFull) {
            onCapturePicBtnClick();
        } else if (viewId == R.id.ibControlRecordFull || viewId == R.id.ibControlRecordStartFull) {
            startRealPlayRecord();
        } else if (viewId == R.id.ibControlTalkFull) {
            startVoiceTalk();
        } else if (viewId == R.id.ibControlTalkStartFull) {
            stopVoiceTalk(false);
        } else if (viewId == R.id.rlPlayerCapture) {
            Intent in = new Intent(this, AlbumActivity.class);
            startActivity(in);
        } else if (viewId == R.id.svPlay) {
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (viewPlayerHorizontal.getVisibility() == View.VISIBLE) {
                    viewPlayerHorizontal.setVisibility(View.GONE);
                } else {
                    viewPlayerHorizontal.setVisibility(View.VISIBLE);
                }
            } else {
                if (tvPlaySpeed.getVisibility() == View.VISIBLE) {
                    tvPlaySpeed.setVisibility(View.GONE);
                } else {
                    tvPlaySpeed.setVisibility(View.VISIBLE);
                }
            }
        } else if (viewId == R.id.tvPassengersCount) {
            Intent intentPassengers = new Intent(this, PassengersWebActivity.class);
            intentPassengers.putExtra("intent_key_camera_id", cameraInfo.cameraId);
            startActivity(intentPassengers);
        } else if (viewId == R.id.ivPresetDelete) {
            updatePresetDeleteUI(true);
        } else if (viewId == R.id.tvPresetDeleteCancel) {
            updatePresetDeleteUI(false);

        } else if (viewId == R.id.ivPresetAdd) {
            getPresetPic();
        }

    }

    /**
     * In delete mode the grid's item clicks are removed, so taps no longer move the camera or add
     * a preset.
     */
    private void updatePresetDeleteUI(boolean isDelete) {
        if (isDelete) {
            ivPresetDelete.setVisibility(View.GONE);
            tvPresetDeleteCancel.setVisibility(View.VISIBLE);
        } else {
            ivPresetDelete.setVisibility(View.VISIBLE);
            tvPresetDeleteCancel.setVisibility(View.GONE);
        }
        presetAdapter.showDeleteOrNot(isDelete);
        if (isDelete) {
            prgvPresetList.setOnItemClickListener(null);
        } else {
            prgvPresetList.setOnItemClickListener(this);
        }
    }

    /**
     * enable is the requested new state, and success flips voicePositionStatus. For error 10001
     * with a message, the server text is searched for known codes and mapped to local messages;
     * otherwise the server text, or a generic failure, is shown.
     */
    private void onVoicePositionBtnClick() {
        int enable = voicePositionStatus ? 0 : 1;
        showLoadingDialog();
        DXOpenSDK.getInstance().setSslSwitchStatus(cameraInfo.cameraId, enable, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                dismissLoadingDialog();
                voicePositionStatus = !voicePositionStatus;
                updateVoicePositionUI();
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                if (errCode == 10001 && errMsg != null) {
                    if (errMsg.contains("1310720")) {
                        errMsg = ErrorCodeUtil.getErrorMsgByCode(1310720);
                    } else if (errMsg.contains("1310727") ||
                            errMsg.contains("1310733") ||
                            errMsg.contains("1410727")) {
                        errMsg = ErrorCodeUtil.getErrorMsgByCode(1310727);
                    } else if (errMsg.contains("1310729")) {
                        errMsg = ErrorCodeUtil.getErrorMsgByCode(1310729);
                    }
                }
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = getString(R.string.operate_fail);
                }
                ToastUtil.showToast(CameraPlayActivity.this, errMsg);
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
            }
        });
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    // 根据滑动方向显示方向提示并开始云台转动
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Runs only while no move is active. The axis with the larger movement from the down point
        // wins, ties go vertical, and the sign picks the side. Example: down at (100,100), now at
        // (160,120): 20 < 60 and dx > 0, so Right. gestureArea decides which arrow is shown.
        float curX = e2.getX();
        float curY = e2.getY();
        if (ptzStop) {
            if (Math.abs(curY - startY) < Math.abs(curX - startX)) {
                if ((curX - startX) > 0) {
                    ptzCommand=EZConstants.EZPTZCommand.EZPTZCommandRight;
                    if (gestureArea == TAB_AREA) {
                        ivPTZDirection.setVisibility(View.VISIBLE);
                        ivPTZDirection.setImageResource(R.drawable.cloud_controlhand_right);
                    }
                    if (gestureArea == FULL_AREA) {
                        ivPTZRightFull.setVisibility(View.VISIBLE);
                        ivPTZUpFull.setVisibility(View.GONE);
                        ivPTZDownFull.setVisibility(View.GONE);
                        ivPTZLeftFull.setVisibility(View.GONE);
                    } else {
                        ivPlayerDirectionRight.setVisibility(View.VISIBLE);
                        ivPlayerDirectionUp.setVisibility(View.GONE);
                        ivPlayerDirectionDown.setVisibility(View.GONE);
                        ivPlayerDirectionLeft.setVisibility(View.GONE);
                    }
                } else {
                    ptzCommand=EZConstants.EZPTZCommand.EZPTZCommandLeft;
                    if (gestureArea == TAB_AREA) {
                        ivPTZDirection.setVisibility(View.VISIBLE);
                        ivPTZDirection.setImageResource(R.drawable.cloud_controlhand_left);
                    }
                    if (gestureArea == FULL_AREA) {
                        ivPTZLeftFull.setVisibility(View.VISIBLE);
                        ivPTZUpFull.setVisibility(View.GONE);
                        ivPTZDownFull.setVisibility(View.GONE);
                        ivPTZRightFull.setVisibility(View.GONE);
                    } else {
                        ivPlayerDirectionLeft.setVisibility(View.VISIBLE);
                        ivPlayerDirectionUp.setVisibility(View.GONE);
                        ivPlayerDirectionDown.setVisibility(View.GONE);
                        ivPlayerDirectionRight.setVisibility(View.GONE);
                    }
                }
            } else {
                if ((curY - startY) > 0) {
                    ptzCommand=EZConstants.EZPTZCommand.EZPTZCommandDown;
                    if (gestureArea == TAB_AREA) {
                        ivPTZDirection.setVisibility(View.VISIBLE);
                        ivPTZDirection.setImageResource(R.drawable.cloud_controlhand_down);
                    }
                    if (gestureArea == FULL_AREA) {
                        ivPTZDownFull.setVisibility(View.VISIBLE);
                        ivPTZUpFull.setVisibility(View.GONE);
                        ivPTZLeftFull.setVisibility(View.GONE);
                        ivPTZRightFull.setVisibility(View.GONE);
                    } else {
                        ivPlayerDirectionDown.setVisibility(View.VISIBLE);
                        ivPlayerDirectionUp.setVisibility(View.GONE);
                        ivPlayerDirectionRight.setVisibility(View.GONE);
                        ivPlayerDirectionLeft.setVisibility(View.GONE);
                    }
                } else {
                    ptzCommand=EZConstants.EZPTZCommand.EZPTZCommandUp;
                    if (gestureArea == TAB_AREA) {
                        ivPTZDirection.setVisibility(View.VISIBLE);
                        ivPTZDirection.setImageResource(R.drawable.cloud_controlhand_up);
                    }
                    if (gestureArea == FULL_AREA) {
                        ivPTZUpFull.setVisibility(View.VISIBLE);
                        ivPTZDownFull.setVisibility(View.GONE);
                        ivPTZLeftFull.setVisibility(View.GONE);
                        ivPTZRightFull.setVisibility(View.GONE);
                    } else {
                        ivPlayerDirectionUp.setVisibility(View.VISIBLE);
                        ivPlayerDirectionRight.setVisibility(View.GONE);
                        ivPlayerDirectionDown.setVisibility(View.GONE);
                        ivPlayerDirectionLeft.setVisibility(View.GONE);

                    }
                }
            }
            // ptzStop is cleared before the request, so later scroll events of the same drag
            // neither send more starts nor change direction.
            if(ptzCommand!=null && ptzStop){
                ptzStop = false;
                playPresenter.startPTZ(cameraInfo.deviceSerial,cameraInfo.chanNum,ptzCommand,controlHandler);
            }
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * Takes the coordinates of the pointer that caused the event as the new start point.
     */
    private void getXYPointers(MotionEvent event) {
        int pointerIndex = MotionEventCompat.getActionIndex(event);
        startX = MotionEventCompat.getX(event, pointerIndex);
        startY = MotionEventCompat.getY(event, pointerIndex);

    }

    /**
     * On release hides the gesture-pad hint and the on-video arrow for ptzCommand, then sends
     * stopPTZ for it; before any drag ptzCommand is null and nothing is sent.
     */
    private void stopTouch() {
        ivPTZDirection.setVisibility(View.GONE);
        if (ptzCommand == null) {
            return;
        }
        switch (ptzCommand) {
            case EZPTZCommandUp:
                ivPlayerDirectionUp.setVisibility(View.GONE);
                break;
            case EZPTZCommandDown:
                ivPlayerDirectionDown.setVisibility(View.GONE);
                break;
            case EZPTZCommandLeft:
                ivPlayerDirectionLeft.setVisibility(View.GONE);
                break;
            case EZPTZCommandRight:
                ivPlayerDirectionRight.setVisibility(View.GONE);
            default:
                break;
        }
        playPresenter.stopPTZ(cameraInfo.deviceSerial,cameraInfo.chanNum,ptzCommand,controlHandler);
    }

    /**
     * Same as stopTouch but for the full-screen arrows.
     */
    private void stopFullTouch() {
        if (ptzCommand == null) {
            return;
        }
        switch (ptzCommand) {
            case EZPTZCommandUp:
                ivPTZUpFull.setVisibility(View.GONE);
                break;
            case EZPTZCommandDown:
                ivPTZDownFull.setVisibility(View.GONE);
                break;
            case EZPTZCommandLeft:
                ivPTZLeftFull.setVisibility(View.GONE);
                break;
            case EZPTZCommandRight:
                ivPTZRightFull.setVisibility(View.GONE);
            default:
                break;
        }
        playPresenter.stopPTZ(cameraInfo.deviceSerial,cameraInfo.chanNum,ptzCommand,controlHandler);
    }

    /**
     * Exit animation of the landscape pan-tilt button; the control bar returns only when it ends.
     */
    private void setControlLeftToRightAnimation() {
        Animation leftToRightAnimation = AnimationUtils.loadAnimation(this, R.anim.control_left_to_right);
        leftToRightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
                ibPTZControlFull.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ibPTZControlFull.startAnimation(leftToRightAnimation);
    }

    /**
     * Entering pan-tilt in landscape: the bar is swapped as the animation starts.
     */
    private void setControlRightToLeftAnimation() {
        Animation rightToLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.control_right_to_left);
        rightToLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                viewPlayerControlHorizontal.setVisibility(View.GONE);
                ibPTZControlFull.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ibPTZControlFull.startAnimation(rightToLeftAnimation);
    }

    /**
     * Slides the talk-stop button in; playHandler's 113 has already swapped visibility.
     */
    private void setTalkRightToLeftAnimation() {
        Animation rightToLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.talk_right_to_left);
        rightToLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ibControlTalkStartFull.startAnimation(rightToLeftAnimation);
    }

    /**
     * Slides the talk-stop button out, then restores the control bar when the animation ends.
     */
    private void setTalkLeftToRightAnimation() {
        Animation leftToRightAnimation = AnimationUtils.loadAnimation(this, R.anim.talk_left_to_right);
        leftToRightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ibControlTalkStartFull.setVisibility(View.GONE);
                viewPlayerControlHorizontal.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ibControlTalkStartFull.startAnimation(leftToRightAnimation);
    }

    /**
     * The parameter shadows the status field. TEXT_VISIBLE shows hintMsg, or empty text when it is
     * null.
     */
    private void setLoadingView(int status, String hintMsg) {
        switch (status) {
            case STATUS_LOADING_ALL_GONE:
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            case STATUS_LOADING_ANIM_VISIBLE:
                viewLoading.setVisibility(View.VISIBLE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            case STATUS_LOADING_TEXT_VISIBLE:
                if (TextUtils.isEmpty(hintMsg)) {
                    hintMsg = "";
                }
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setText(hintMsg);
                tvLoadingHint.setVisibility(View.VISIBLE);
                ivLoadingPlay.setVisibility(View.GONE);
                break;
            case STATUS_LOADING_IMAGE_VISIBLE:
                viewLoading.setVisibility(View.GONE);
                tvLoadingHint.setVisibility(View.GONE);
                ivLoadingPlay.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Cover on disables every playback-dependent control on both sides and shows the overlay;
     * cover off enables them regardless of status, until updateControlUI next runs.
     */
    private void updateSceneCoverUI() {
        if (sceneCoverStatus) {
            viewPlayerSceneCover.setVisibility(View.VISIBLE);
            ibControlPause.setEnabled(false);
            tvControlDefinition.setEnabled(false);
            ibControlPTZ.setEnabled(false);
            ibControlTalk.setEnabled(false);
            ibControlZoom.setEnabled(false);
            ibControlScreenshot.setEnabled(false);
            ibControlRecord.setEnabled(false);
            ibControlPauseFull.setEnabled(false);
            tvControlDefinitionFull.setEnabled(false);
            ibControlPTZFull.setEnabled(false);
            ibControlTalkFull.setEnabled(false);
            ibControlScreenshotFull.setEnabled(false);
            ibControlRecordFull.setEnabled(false);
        } else {
            viewPlayerSceneCover.setVisibility(View.GONE);
            ibControlPause.setEnabled(true);
            tvControlDefinition.setEnabled(true);
            ibControlPTZ.setEnabled(true);
            ibControlTalk.setEnabled(true);
            ibControlZoom.setEnabled(true);
            ibControlScreenshot.setEnabled(true);
            ibControlRecord.setEnabled(true);
            ibControlPauseFull.setEnabled(true);
            tvControlDefinitionFull.setEnabled(true);
            ibControlPTZFull.setEnabled(true);
            ibControlTalkFull.setEnabled(true);
            ibControlScreenshotFull.setEnabled(true);
            ibControlRecordFull.setEnabled(true);
        }
    }

    /**
     * Keeps the instance so the next open reuses it.
     */
    private void closeZoomPopupWindow() {
        if (zoomPopupWindow != null) {
            dismissPopupWindow(zoomPopupWindow);
        }
    }

    /**
     * Needs a player. The popup is built once with touch-driven zoom buttons, and its height
     * matches the talk popup's.
     */
    private void openZoomPopupWindow() {
        if (dxPlayer != null) {
            closeZoomPopupWindow();
            if (zoomPopupWindow == null) {
                View view = LayoutInflater.from(context).inflate(R.layout.popup_window_control_zoom, null, true);
                btnZoomBig = (Button) view.findViewById(R.id.btnZoomBig);
                btnZoomSmall = (Button) view.findViewById(R.id.btnZoomSmall);
                btnZoomNear = (Button) view.findViewById(R.id.btnZoomNear);
                btnZoomFar = (Button) view.findViewById(R.id.btnZoomFar);
                ImageView btnClose = (ImageView) view.findViewById(R.id.ivClose);
                btnZoomBig.setOnClickListener(popupWindowClickListener);
                btnZoomSmall.setOnClickListener(popupWindowClickListener);
                btnZoomNear.setOnClickListener(popupWindowClickListener);
                btnZoomFar.setOnClickListener(popupWindowClickListener);
                btnClose.setOnClickListener(popupWindowClickListener);
                btnZoomBig.setOnTouchListener(touchClickListener);
                btnZoomSmall.setOnTouchListener(touchClickListener);
                btnZoomFar.setOnTouchListener(touchClickListener);
                btnZoomNear.setOnTouchListener(touchClickListener);
                int height = viewFunctionControl.getHeight() + llCameraHistory.getHeight() + 20;
                zoomPopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, height, true);
                zoomPopupWindow.setAnimationStyle(R.style.popupWindowUpAnim);
                zoomPopupWindow.setFocusable(false);
                zoomPopupWindow.setOutsideTouchable(false);
            }
            zoomPopupWindow.showAtLocation(rlCameraPlay, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * On success callBackSuccess is set and, if the finger has already lifted and ACTION_UP has
     * not sent the stop, it is sent now. Errors clear the flag and toast the server text, else a
     * command-specific text, overridden for 60000, 60020 and 1052679 by the unsupported-zoom or
     * unsupported-focus message chosen by type.
     */
    private void startZoomControl(final int command, final int type) {
        DXOpenSDK.getInstance().ptzStart(cameraInfo.cameraId, command, ZOOM_COMMAND_SPEED, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                Log.e(TAG, "callback");
                callBackSuccess = true;
                if (actionUp && !isCancel) {
                    stopZoomControl();
                    actionUp = false;
                    callBackSuccess = false;
                }
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                synchronized (callBackSuccess) {
                    callBackSuccess = false;
                }
                if (TextUtils.isEmpty(errMsg)) {
                    if (command == ZOOM_COMMAND_BIG || command == ZOOM_COMMAND_SMALL) {
                        errMsg = getString(R.string.toast_error_control_zoom_big_small);
                    } else {
                        errMsg = getString(R.string.toast_error_control_zoom_far_near);
                    }
                }
                if (type == 1) {
                    if (errCode == 60000 || errCode == 60020 || errCode == 1052679) {
                        errMsg = "设备不支持变焦";
                    }
                } else {
                    if (errCode == 60000 || errCode == 60020 || errCode == 1052679) {
                        errMsg = "设备不支持缩放";
                    }
                }
                ToastUtil.showToast(context, errMsg);
            }

            @Override
            public void onSpecialError() {

            }
        });
    }

    /**
     * Zoom stop; only errors are shown to the user.
     */
    private void stopZoomControl() {
        DXOpenSDK.getInstance().ptzStop(cameraInfo.cameraId, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {

            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = getString(R.string.toast_error_control_zoom_stop);
                }
                ToastUtil.showToast(context, errMsg);
            }

            @Override
            public void onSpecialError() {

            }
        });
    }

    /**
     * Checks storage, then a worker waits 1 s before capturing and gives up if the activity is
     * finishing or controlHandler is gone. It saves a cover and thumbnail in the cover folder,
     * keeps the thumbnail path and posts MSG_KEY_COVER_SUCCESS; failures post MSG_KEY_COVER_FAIL.
     */
    public void saveFile() {
        if (!SDCardUtil.isSDCardUseable()) {
            Utils.showToast(this, R.string.control_error_sdcard_disable);
        } else if (SDCardUtil.getSDCardRemainSize() < 10485760L) {
            Utils.showToast(this, R.string.control_error_sdcard_lack_of_memory);
        } else {
            if (dxPlayer != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (isFinishing() || controlHandler == null) {
                            return;
                        }
                        Bitmap bmp = dxPlayer.capturePicture();
                        if (bmp != null) {
                            try {
                                String coverPath = EZUtils.generateCaptureFilePath(FileUtil.getCameraCoverDir(context).getAbsolutePath(), cameraInfo.cameraId + "", cameraInfo.deviceSerial);
                                String coverThumnailPath = EZUtils.generateThumbnailFilePath(coverPath);
                                if (TextUtils.isEmpty(coverPath) || TextUtils.isEmpty(coverThumnailPath)) {
                                    bmp.recycle();
                                    bmp = null;
                                } else {
                                    coverPath = coverPath + ".jpg";
                                    coverThumnailPath = coverThumnailPath + ".jpg";
                                    cameraCoverFilePath = coverThumnailPath;
                                    EZUtils.saveCapturePictrue(coverPath, coverThumnailPath, bmp);
                                    controlHandler.sendEmptyMessage(MSG_KEY_COVER_SUCCESS);
                                }
                            } catch (InnerException e) {
                                e.printStackTrace();
                                Log.e(TAG, "封面设置失败exception");
                                controlHandler.sendEmptyMessage(MSG_KEY_COVER_FAIL);
                            } finally {
                                if (bmp != null) {
                                    bmp.recycle();
                                }
                            }
                        } else {
                            Log.e(TAG, "封面设置失败bmp = null");
                            controlHandler.sendEmptyMessage(MSG_KEY_COVER_FAIL);
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * On a returned URL, cameraInfo.picUrl is updated and the camera broadcast on
     * "broad_cast_refresh_camera_list"; results are toasted only for manual refreshes, and the
     * loading dialog is dismissed in every branch.
     */
    private void setCameraPicUrl(File image) {
        DXOpenSDK.getInstance().setCameraPicUrl(cameraInfo.cameraId, image, new BaseHttpCallBack(this) {
            @Override
            public void onBaseSuccess(int code, Object object) {
                dismissLoadingDialog();
                DX_CameraPicUrlRspModel model = (DX_CameraPicUrlRspModel) object;
                if (model != null && !TextUtils.isEmpty(model.picUrl)) {
                    cameraInfo.picUrl = model.picUrl;
                    if (isManualRefresh) {
                        isManualRefresh = false;
                        Toast.makeText(CameraPlayActivity.this, "刷新封面成功！", Toast.LENGTH_SHORT).show();
                    }
                    Intent intent = new Intent("broad_cast_refresh_camera_list");
                    intent.putExtra("com.videogo.EXTRA_CAMERA_INFO", cameraInfo);
                    sendBroadcast(intent);
                }
            }

            @Override
            public void onBaseError(int errCode, String errMsg) {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = "刷新封面失败！";
                }
                Log.e(TAG, errMsg);
                if (isManualRefresh) {
                    isManualRefresh = false;
                    Toast.makeText(CameraPlayActivity.this, errMsg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onSpecialError() {
                dismissLoadingDialog();
                if (isManualRefresh) {
                    isManualRefresh = false;
                    Toast.makeText(CameraPlayActivity.this, "刷新封面失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Disables every control on both sides, including landscape pause and scene cover.
     */
    private void disableControlUI() {
        ibControlSound.setEnabled(false);
        tvRefreshCameraCov.setEnabled(false);
        tvControlDefinition.setEnabled(false);
        ibControlPTZ.setEnabled(false);
        ibControlTalk.setEnabled(false);
        ibControlZoom.setEnabled(false);
        ibControlSceneCover.setEnabled(false);
        ibControlScreenshot.setEnabled(false);
        ibControlRecord.setEnabled(false);
        ibControlPauseFull.setEnabled(false);
        ibControlSoundFull.setEnabled(false);
        tvControlDefinitionFull.setEnabled(false);
        ibControlPTZFull.setEnabled(false);
        ibControlRecordFull.setEnabled(false);
        ibControlTalkFull.setEnabled(false);
        ibControlScreenshotFull.setEnabled(false);
    }

    /**
     * Full-screen overlay listener: records FULL_AREA and the start point on down, stops the move
     * on up, and passes every event to the detector so onScroll sees the drag.
     */
    class FullAreaTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    gestureArea = FULL_AREA;
                    getXYPointers(event);
                    break;
                case MotionEvent.ACTION_UP:
                    stopFullTouch();
                    break;
            }
            detector.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Same as the full-area listener but for the on-video arrow area, with SURFACEVIEW_AREA and
     * stopTouch.
     */
    class SurfaceAreaTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    gestureArea = SURFACEVIEW_AREA;
                    getXYPointers(event);
                    break;
                case MotionEvent.ACTION_UP:
                    stopTouch();
                    break;
            }
            detector.onTouchEvent(event);
            return true;
        }
    }

    /**
     * Same for the gesture pad, with TAB_AREA, so onScroll also shows the pad's direction hint.
     */
    class TabAreaTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    gestureArea = TAB_AREA;
                    getXYPointers(event);
                    break;
                case MotionEvent.ACTION_UP:
                    stopTouch();
                    break;
            }
            detector.onTouchEvent(event);
            return true;
        }
    }
}
