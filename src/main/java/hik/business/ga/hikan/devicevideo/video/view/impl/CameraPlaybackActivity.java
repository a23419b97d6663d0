/*
 * Plays back recorded video of one camera from either cloud storage or the device's own storage,
 * acting as the view half of a presenter pair. On creation it reads the camera from the intent,
 * builds the record lists, the vertical and horizontal time shafts and the horizontal cloud strip,
 * then asks the presenter to query both sources for the current day. A list tap, a shaft drag, a
 * strip tap or a seek bar release sets isCloudRecord plus currentCloudRecord or
 * currentDeviceRecord and then calls presenter.startPlayback or seekPlayback. Player events arrive
 * on playbackHandler and timed UI events on controlHandler, and both are mostly forwarded to the
 * presenter. Playback position is kept in whole seconds from the selected file's start time, and
 * the seek bar, the pause/resume calendar and the shafts all share that scale.
 */
package hik.business.ga.hikan.devicevideo.video.view.impl;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.model.DX_CameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.RotateViewUtil;
import com.videogo.util.Utils;
import com.videogo.widget.CheckTextButton;
import com.videogo.widget.PinnedHeaderListView;

import hik.business.ga.hikan.common.bean.UserInfo;
import hik.business.ga.hikan.common.util.ScreenOrientationHelper;
import hik.business.ga.hikan.common.util.TimeUtil;
import hik.business.ga.hikan.common.util.ToastUtil;
import hik.business.ga.hikan.common.widget.dialog.CustomLoadingDialog;
import hik.business.ga.hikan.common.widget.recyclerview.SpaceItemDecoration;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftBar;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftHorizontalBar2;
import hik.business.ga.hikan.common.widget.timeshaftbar.TimerShaftRegionItem;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.album.view.impl.AlbumActivity;
import hik.business.ga.hikan.devicevideo.video.adapter.CloudRecordListViewAdapter;
import hik.business.ga.hikan.devicevideo.video.adapter.CloudRecordRecyclerAdapter;
import hik.business.ga.hikan.devicevideo.video.adapter.DeviceRecordListViewAdapter;
import hik.business.ga.hikan.devicevideo.video.bean.CloudRecordFilesInOneHour;
import hik.business.ga.hikan.devicevideo.video.bean.DeviceRecordFilesInOneHour;
import hik.business.ga.hikan.devicevideo.video.constant.HandlerConstant;
import hik.business.ga.hikan.devicevideo.video.model.impl.SelectedRecordInfo;
import hik.business.ga.hikan.devicevideo.video.popupwindow.RecordCalendarPopupWindMgr;
import hik.business.ga.hikan.devicevideo.video.presenter.ICameraPlaybackPresenter;
import hik.business.ga.hikan.devicevideo.video.presenter.impl.CameraPlaybackPresenterImpl;
import hik.business.ga.hikan.devicevideo.video.view.ICameraPlaybackView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

/**
 * Implements the view callbacks that the presenter drives and is the single click listener for the
 * toolbar, surface, control buttons, source tabs and date pickers; the seek bar, the shafts and
 * the list adapters use their own listeners.
 */
public class CameraPlaybackActivity extends AppCompatActivity implements ICameraPlaybackView, View.OnClickListener {
    private static final String TAG = "CameraPlaybackActivity";
    /**
     * These four states are read only by setLoadingView; any other value falls through its switch
     * and leaves the loading views unchanged.
     */
    private static final int STATUS_LOADING_ALL_GONE = 100;            // 3张图片都不可见
    private static final int STATUS_LOADING_ANIM_VISIBLE = 101;        // 加载动画可见，其余的图片不可见
    private static final int STATUS_LOADING_TEXT_VISIBLE = 102;        // 加载失败信息可见，其余的图片不可见
    private static final int STATUS_LOADING_IMAGE_VISIBLE = 103;    // 开始播放图片可见，其余的图片不可见
    // toolBar
    RelativeLayout viewToolbar; // toolbar View
    TextView tvCustomToolBarTitle; //toolbar 名称
    RelativeLayout rlToolBarMenuClickArea; // 菜单区域
    RelativeLayout rlToolBarBackClickArea; // 返回键区域

    // 播放相关UI控件
    RelativeLayout viewPlayback;
    RelativeLayout rlSvPlaybackRoot; //surfaceView父View
    SurfaceView svPlayback;              // 回放播放画面
    LinearLayout viewLoading;              // 加载动画
    TextView tvLoadingText;                // 加载进度信息
    TextView tvLoadingHint;                // 加载失败错误信息
    ImageView ivLoadingPlay;               // 加载并未开始播放图片

    LinearLayout viewPlaybackControl;     // 播放控制Layout
    TextView tvPlaybackTimeBegin;         // 开始时间
    SeekBar sbPlaybackProgress;           // 播放进度条
    TextView tvPlaybackTimeEnd;           // 结束时间
    ImageButton ibPlaybackPause;            // 开始/暂停按键
    ImageButton ibPlaybackSound;          // 声音按键
    ImageButton ibPlaybackCapture;        // 抓拍按键
    // 录像按钮
    FrameLayout flPlaybackRecordContainer;              //    录像按钮容器
    ImageButton ibPlaybackRecord;                 // 开始录像按键
    ImageButton ibPlaybackRecording;                 // 结束录像按键

    /**
     * Handed to ScreenOrientationHelper together with ctbBackFull; ctbBackFull is shown only in
     * landscape by updateOperateUI.
     */
    CheckTextButton ctbPlaybackFullscreen; // 全屏切换按键
    CheckTextButton ctbBackFull;
    ProgressBar pbPlaybackProgress;        // 进度条

    // 录像时间显示
    LinearLayout viewPlayerRecord;          // 本地录像时的View
    ImageView ivRecordIcon;                  // 录像闪烁
    TextView tvRecordTime;                 // 录像时间

    // 抓拍时预览图
    RelativeLayout viewPlayerCapturePreview; // 本地抓拍预览图
    ImageView ivCapture;              // 预览图
    ImageView ivCaptureWatermark;             // 预览图水印，抓拍时不显示
    //下面
    LinearLayout llRecordSource; //云存储各个按钮
    ImageView ivCloudRecord;//云回放按钮icon
    ImageView ivSDCardRecord;//设备卡回放按钮icon
    PinnedHeaderListView lvDeviceRecordList; //设备卡回放列表
    TextView tvDeviceDateTitle;//设备卡回放日期
    LinearLayout llDeviceDateMinus;//设备卡回放列表 减
    LinearLayout llDeviceDatePlus;//设备卡回放列表 加
    LinearLayout llDevice;//设备卡回放布局
    LinearLayout llCloudDateMinus;//云存储列表 减
    TextView tvCloudDateTitle;//云存储日期
    LinearLayout llCloudDatePlus;//云存储列表 加
    PinnedHeaderListView lvCloudRecordList; //云存储回放列表

    LinearLayout llCloud;//云存储布局
    RelativeLayout rlNoDeviceRecords;//无存储布局
    RelativeLayout rlNoCloudRecords;//无存储布局
    TextView tvCloudRecord;                            // 云录像回放
    TextView tvSDCardRecord;                          // 设备录像回放
    TimerShaftBar tfbDeviceRecordList;                // 设备存储时间轴
    LinearLayout llDevTimeRuler;                       // 设备存储时间轴

    TimerShaftBar tfbCloudRecordList;                 // 云存储时间轴
    LinearLayout llCloudTimeRuler;                               // 云存储时间轴

    RecyclerView recCloudRecordList;                        // 云存储列表

    LinearLayout llCloudRecord;                        // 云存储
    LinearLayout llSDCardRecord;                       // 设备存储

    /**
     * Holds the two horizontal shafts; it stays hidden in portrait and in landscape is toggled
     * together with the playback controls.
     */
    LinearLayout llRulerHorizon;
    TimerShaftHorizontalBar2 tfbRecordCloudListHorizon;            // 横屏云存储时间轴
    TimerShaftHorizontalBar2 tfbRecordDevListHorizon;              // 横屏设备存储时间轴

    private CloudRecordListViewAdapter cloudRecordAdapter;
    private CloudRecordRecyclerAdapter cloudRecyclerAdapter;
    private DeviceRecordListViewAdapter deviceRecordAdapter;


    private Context context;
    private ICameraPlaybackPresenter presenter;

    private SurfaceHolder surfaceHolder;
    private DX_CameraInfo cameraInfo;           // 播放相机信息
    /**
     * Set false in onStart and true in onStop; the record callbacks use it to choose between the
     * rotation animation and a plain visibility swap of the two record buttons.
     */
    private boolean isOnStop = false;           // 页面是否可见
    private ScreenOrientationHelper orientationHelper = null;    // 全屏工具
    private RotateViewUtil recordRotateUtil; // 录制旋转工具
    private int navigationBarHeight; //屏幕高度有关
    private int screenWidth; //屏幕宽
    private int screenHeight;//屏幕高
    /**
     * Starts as portrait and is changed only in onConfigurationChanged; layout, control placement
     * and control toggling all read it, so it must be updated before they run.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT; //当前屏幕方向
    /**
     * Chooses which of currentCloudRecord and currentDeviceRecord, and which pair of shafts, every
     * progress, seek and resume calculation uses; it is flipped by the list, strip and shaft
     * handlers.
     */
    private boolean isCloudRecord = true;              // 是否是云录像
    private EZCloudRecordFile currentCloudRecord = null; //当前 选中的 云存储录像文件
    private EZDeviceRecordFile currentDeviceRecord = null;//当前 选中的  设备录像文件
    /**
     * The day shown in each source's date title and passed to the record query; the plus/minus
     * buttons step it by one day and the calendar popup overwrites it.
     */
    private Calendar deviceTitleDate = Calendar.getInstance();
    private Calendar cloudTitleDate = Calendar.getInstance();
    private CustomLoadingDialog queryDialog = null;

    /**
     * Passed to the calendar popup for each source; changed only when a date is picked in the
     * popup, not by the plus/minus buttons.
     */
    private Calendar cloudSelDate = Calendar.getInstance(); //云日历标记查询月份
    private Calendar deviceSelDate = Calendar.getInstance(); //设备日历标记查询月份


    private static final DateFormat selectFormatter = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * 播放开始时间格式化
     */
    private static final DateFormat detailFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Milliseconds per second; record durations and offsets are divided by it so the seek bar, its
     * labels and pausePlayPercent all count whole seconds.
     */
    private static final int TIME_SECOND_MULTIPLE = 1000; // 时间单位转换乘数
    private CustomLoadingDialog recordDialog;
    /**
     * Seek bar progress in seconds saved in onPause; 0 means no saved position, which makes the
     * pause button resume with a null calendar, and seekPlayback sets it back to 0.
     */
    private int pausePlayPercent = 0;

    /**
     * The order matters: views must be found before listeners are attached, initData creates the
     * presenter and reads cameraInfo before initToolBar and initView use them, and loadData
     * queries last once the adapters and shafts exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_playback);
        findViews();
        initClickListener();
        initData();
        initToolBar();
        initView();
        loadData();
    }

    /**
     * Binds every view field once; all later methods assume these fields are non-null.
     */
    private void findViews() {
        viewToolbar = (RelativeLayout) findViewById(R.id.viewToolbar);
        tvCustomToolBarTitle = (TextView) findViewById(R.id.tvCustomToolBarTitle);
        rlToolBarMenuClickArea = (RelativeLayout) findViewById(R.id.rlToolBarMenuClickArea);
        rlToolBarBackClickArea = (RelativeLayout) findViewById(R.id.rlToolBarBackClickArea);
        svPlayback = (SurfaceView) findViewById(R.id.svPlayback);
        /** 加载提示信息View，可能会有三种状态 **/
        viewLoading = (LinearLayout) findViewById(R.id.viewLoading); // 正常加载情况，展示正常加载状态
        tvLoadingText = (TextView) findViewById(R.id.tvLoadingText);// 展示加载百分比进度
        tvLoadingHint = (TextView) findViewById(R.id.tvLoadingHint); // 错误加载情况，展示错误信息
        ivLoadingPlay = (ImageView) findViewById(R.id.ivLoadingPlay); // 暂停时，展示开始播放图片
        viewPlaybackControl = (LinearLayout) findViewById(R.id.viewPlaybackControl);  //  播放控制
        tvPlaybackTimeBegin = (TextView) findViewById(R.id.tvPlaybackTimeBegin); // 播放开始时间
        sbPlaybackProgress = (SeekBar) findViewById(R.id.sbPlaybackProgress);     //播放进度
        tvPlaybackTimeEnd = (TextView) findViewById(R.id.tvPlaybackTimeEnd);      //播放总时间
        ibPlaybackPause = (ImageButton) findViewById(R.id.ibPlaybackPause);       // 暂停播放
        ibPlaybackSound = (ImageButton) findViewById(R.id.ibPlaybackSound);       // 声音开关
        ibPlaybackCapture = (ImageButton) findViewById(R.id.ibPlaybackCapture);   //抓拍
        flPlaybackRecordContainer = (FrameLayout) findViewById(R.id.flPlaybackRecordContainer);   //  录像容器
        ibPlaybackRecord = (ImageButton) findViewById(R.id.ibPlaybackRecord);   //录像
        ibPlaybackRecording = (ImageButton) findViewById(R.id.ibPlaybackRecording);   //正在录像
        ctbPlaybackFullscreen = (CheckTextButton) findViewById(R.id.ctbPlaybackFullscreen);  //非全屏
        ctbBackFull = (CheckTextButton) findViewById(R.id.ctbBackFull); //   全屏
        pbPlaybackProgress = (ProgressBar) findViewById(R.id.pbPlaybackProgress);  // 圆形加载
        viewPlayerRecord = (LinearLayout) findViewById(R.id.viewPlayerRecord);       // 录像View
        ivRecordIcon = (ImageView) findViewById(R.id.ivRecordIcon);                  // 录像闪烁
        tvRecordTime = (TextView) findViewById(R.id.tvRecordTime);                  // 录像时间
        viewPlayerCapturePreview = (RelativeLayout) findViewById(R.id.viewPlayerCapturePreview);     // 抓拍预览图View
        ivCapture = (ImageView) findViewById(R.id.ivCapture);             // 预览图
        ivCaptureWatermark = (ImageView) findViewById(R.id.ivCaptureWatermark);            // 预览图水印
        llRecordSource = (LinearLayout) findViewById(R.id.llRecordSource);
        ivCloudRecord = (ImageView) findViewById(R.id.ivCloudRecord);            // 云存储icon
        ivSDCardRecord = (ImageView) findViewById(R.id.ivSDCardRecord);            //设备卡icon
        lvDeviceRecordList = (PinnedHeaderListView) findViewById(R.id.lvDeviceRecordList);
        tvDeviceDateTitle = (TextView) findViewById(R.id.tvDeviceDateTitle);
        llDeviceDateMinus = (LinearLayout) findViewById(R.id.llDeviceDateMinus);
        llDeviceDatePlus = (LinearLayout) findViewById(R.id.llDeviceDatePlus);
        llDevice = (LinearLayout) findViewById(R.id.llDevice);
        llCloudDateMinus = (LinearLayout) findViewById(R.id.llCloudDateMinus);
        tvCloudDateTitle = (TextView) findViewById(R.id.tvCloudDateTitle);
        llCloudDatePlus = (LinearLayout) findViewById(R.id.llCloudDatePlus);
        lvCloudRecordList = (PinnedHeaderListView) findViewById(R.id.lvCloudRecordList);
        llCloud = (LinearLayout) findViewById(R.id.llCloud);
        rlNoDeviceRecords = (RelativeLayout) findViewById(R.id.rlNoDeviceRecords);
        rlNoCloudRecords = (RelativeLayout) findViewById(R.id.rlNoCloudRecords);
        tvCloudRecord = (TextView) findViewById(R.id.tvCloudRecord);            // 云录像回放
        tvSDCardRecord = (TextView) findViewById(R.id.tvSDCardRecord);          // 设备录像回放
        tfbDeviceRecordList = (TimerShaftBar) findViewById(R.id.tfbDeviceRecordList);  //时间轴
        llDevTimeRuler = (LinearLayout) findViewById(R.id.llDevTimeRuler);

        tfbRecordCloudListHorizon = (TimerShaftHorizontalBar2) findViewById(R.id.tfbRecordCloudListHorizon);
        tfbRecordDevListHorizon = (TimerShaftHorizontalBar2) findViewById(R.id.tfbRecordDevListHorizon);
        llRulerHorizon = (LinearLayout) findViewById(R.id.llRulerHorizon);
        rlSvPlaybackRoot = (RelativeLayout) findViewById(R.id.rlSvPlaybackRoot);
        viewPlayback = (RelativeLayout) findViewById(R.id.viewPlayback);
        llCloudTimeRuler = (LinearLayout) findViewById(R.id.llCloudTimeRuler);
        tfbCloudRecordList = (TimerShaftBar) findViewById(R.id.tfbCloudRecordList);


        recCloudRecordList = (RecyclerView) findViewById(R.id.recCloudRecordList);

        llCloudRecord = (LinearLayout) findViewById(R.id.llCloudRecord);
        llSDCardRecord = (LinearLayout) findViewById(R.id.llSDCardRecord);
    }

    /**
     * Every view here is routed to onClick, which branches on the view id.
     */
    private void initClickListener() {
        rlToolBarBackClickArea.setOnClickListener(this);
        svPlayback.setOnClickListener(this);
        ibPlaybackPause.setOnClickListener(this);
        ivLoadingPlay.setOnClickListener(this);
        ibPlaybackSound.setOnClickListener(this);
        ibPlaybackCapture.setOnClickListener(this);
        ibPlaybackRecord.setOnClickListener(this);
        ibPlaybackRecording.setOnClickListener(this);
        viewPlayerCapturePreview.setOnClickListener(this);
        llCloudRecord.setOnClickListener(this);
        llSDCardRecord.setOnClickListener(this);
        tvCloudDateTitle.setOnClickListener(this);
        llCloudDateMinus.setOnClickListener(this);
        llCloudDatePlus.setOnClickListener(this);
        tvDeviceDateTitle.setOnClickListener(this);
        llDeviceDateMinus.setOnClickListener(this);
        llDeviceDatePlus.setOnClickListener(this);

    }

    /**
     * orientationHelper is created in initView during onCreate, so it exists by the time onStart
     * runs.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isOnStop = false;
        orientationHelper.postOnStart();
    }

    /**
     * The keyboard is hidden on a 200 ms delay so the window token of the surface is available;
     * the presenter then resumes from the saved position, or from null when no record is selected.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // 延时隐藏软键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(svPlayback.getWindowToken() , 0);
            }
        },200);
        presenter.doOnResume(getPausePlayCalendar());
    }

    /**
     * Turns the saved seconds back into an absolute time inside the selected file, e.g. a file
     * starting at 10:00:00 with pausePlayPercent 90 gives 10:01:30. Returns null when the active
     * source has no selected record.
     */
    private Calendar getPausePlayCalendar() {
        Calendar resumePlayCalendar = null;
        if (isCloudRecord) {
            if (currentCloudRecord != null) {
                long offsetTime = pausePlayPercent * 1000 + currentCloudRecord.getStartTime().getTimeInMillis();
                resumePlayCalendar = Calendar.getInstance();
                resumePlayCalendar.setTimeInMillis(offsetTime);
            }
        } else {
            if (currentDeviceRecord != null) {
                long offsetTime = pausePlayPercent * 1000 + currentDeviceRecord.getStartTime().getTimeInMillis();
                resumePlayCalendar = Calendar.getInstance();
                resumePlayCalendar.setTimeInMillis(offsetTime);
            }
        }
        return resumePlayCalendar;
    }

    /**
     * The seek bar position is read before presenter.doOnPause so the saved value is the last
     * position shown to the user.
     */
    @Override
    protected void onPause() {
        pausePlayPercent = sbPlaybackProgress.getProgress();
        Log.e(TAG, "pausePlayPercent:" + pausePlayPercent);
        presenter.doOnPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        orientationHelper.postOnStop();
        isOnStop = true;
        super.onStop();
    }

    /**
     * Playback is stopped before the player is released, and the orientation helper is dropped so
     * it is not used after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        presenter.stopPlayback();
        presenter.releasePlayer();
        orientationHelper = null;
        super.onDestroy();
    }

    /**
     * A missing camera is only logged here; loadData later turns it into a visible error and skips
     * the record queries.
     */
    private void initData() {
        cameraInfo = getIntent().getParcelableExtra("intent_camera_info");
        if (cameraInfo == null) {
            Log.e(TAG, "initData: cameraInfo is null...");
        }
        context = this;
        recordRotateUtil = new RotateViewUtil();
        // 初始化回放Presenter
        presenter = new CameraPlaybackPresenterImpl(this);
        presenter.setData(cameraInfo);
        // 初始化高宽
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Height reserved below the video in portrait, 25 dp rounded up: at density 3.0 this is
        // ceil(75.0) = 75 px.
        navigationBarHeight = (int) Math.ceil(25.0F * dm.density);
        //初始 云存储 adapter
        cloudRecordAdapter = new CloudRecordListViewAdapter(this, new CloudRecordListViewAdapter.CloudRecordClickListener() {
            @Override
            public void onCloudRecordClick(EZCloudRecordFile recordFile) {
                Log.e(TAG, "回放界面：录像列表中选中的云存储录像开始时间：" + detailFormatter.format(recordFile.getStartTime().getTime()));
                isCloudRecord = true;
                List<EZCloudRecordFile> oriRecords=new ArrayList<>();
                oriRecords.add(recordFile);
                if (oriRecords != null && oriRecords.size() > 0) {
                    ArrayList<TimerShaftRegionItem> mTimeShaftItems = new ArrayList<>();
                    for (int i = 0; i < oriRecords.size(); i++) {
                        TimerShaftRegionItem timeShaftItem = new TimerShaftRegionItem(oriRecords.get(i).getStartTime().getTimeInMillis(),
                                oriRecords.get(i).getStopTime().getTimeInMillis(), 1);
                        mTimeShaftItems.add(timeShaftItem);
                    }
                    tfbRecordCloudListHorizon.setTimeShaftItems(mTimeShaftItems);
                }
                currentCloudRecord = recordFile;
                presenter.startPlayback();
                cloudRecordAdapter.notifyDataSetChanged();
            }
        });
        lvCloudRecordList.setAdapter(cloudRecordAdapter);
        //初始 设备存储 adapter
        deviceRecordAdapter = new DeviceRecordListViewAdapter(this, new DeviceRecordListViewAdapter.DeviceRecordClickListener() {
            @Override
            public void onDeviceRecordClick(EZDeviceRecordFile recordFile) {
                Log.e(TAG, "回放界面：录像列表中选中的设备录像开始时间：" + detailFormatter.format(recordFile.getStartTime().getTime()));
                isCloudRecord = false;
                currentDeviceRecord = recordFile;
                presenter.startPlayback();
                deviceRecordAdapter.notifyDataSetChanged();

            }
        });
        lvDeviceRecordList.setAdapter(deviceRecordAdapter);

        tvCloudDateTitle.setText(selectFormatter.format(cloudTitleDate.getTime()));
        tvDeviceDateTitle.setText(selectFormatter.format(deviceTitleDate.getTime()));

        // Both selection markers start at the current time; the strip adapter and
        // handlePlaybackSuccess update or reset the cloud marker later.
        SelectedRecordInfo.getInstance().setSelectCloudRecordInfo(Calendar.getInstance());
        SelectedRecordInfo.getInstance().setSelectDevRecordInfo( Calendar.getInstance());

    }

    private void initToolBar() {
        // 不显示菜单
        rlToolBarMenuClickArea.setVisibility(View.GONE);
        if (cameraInfo != null) {
            if (cameraInfo.cameraName != null) {
                tvCustomToolBarTitle.setText(cameraInfo.cameraName);
            }
        }
    }

    /**
     * The surface callback is registered here so surfaceHolder is filled once the surface is
     * created; controls and the horizontal ruler start hidden until playback succeeds.
     */
    private void initView() {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // 设置surface回调
        svPlayback.getHolder().addCallback(surfaceCallback);
        sbPlaybackProgress.setOnSeekBarChangeListener(seekBarChangeListener);
        setPlaybackSvLayout();
        //设置loadingView
        setLoadingView(STATUS_LOADING_ALL_GONE, null);
        //初始化不显示控制View
        viewPlaybackControl.setVisibility(View.GONE);
        llRulerHorizon.setVisibility(View.GONE);
        //根据权限，初始化UI
        updateAbilityUI();
        //初始化全屏按钮ctbPlaybackFullscreen对应的功能
        orientationHelper = new ScreenOrientationHelper(this, ctbPlaybackFullscreen, null, ctbBackFull);
        orientationHelper.enableSensorOrientation();

        initShaftTimeBar();
    }


    /**
     * Wires the four shafts so the vertical and horizontal shaft of the same source call the same
     * handler; press-down events are ignored. Also sets up the horizontal cloud strip.
     */
    private void initShaftTimeBar() {
        //设备竖屏时间轴
        tfbDeviceRecordList.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarDown() {
            }

            @Override
            public void onTimerShaftBarPosChanged(Calendar calendar) {
                handleDeviceRecordTimerbarPosChanged(calendar);
            }
        });
        //云存储竖屏时间轴
        tfbCloudRecordList.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarDown() {

            }

            @Override
            public void onTimerShaftBarPosChanged(Calendar calendar) {
                handleCloudRecordTimerbarPosChanged(calendar);
            }
        });
        //设备横屏时间轴
        tfbRecordDevListHorizon.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarPosChanged(Calendar calendar) {
                handleDeviceRecordTimerbarPosChanged(calendar);
            }

            @Override
            public void onTimerShaftBarDown() {

            }
        });
        //云存储横屏时间轴
        tfbRecordCloudListHorizon.setTimerShaftLayoutListener(new TimerShaftBar.TimerShaftBarListener() {
            @Override
            public void onTimerShaftBarDown() {

            }

            @Override
            public void onTimerShaftBarPosChanged(Calendar calendar) {
                handleCloudRecordTimerbarPosChanged(calendar);
            }
        });
        //云存储时间轴下面的可左右滑动条带
        cloudRecyclerAdapter = new CloudRecordRecyclerAdapter(this, cameraInfo, new CloudRecordRecyclerAdapter.CloudRecordClickListener() {
            @Override
            public void onCloudRecordClick(EZCloudRecordFile recordFile) {
                EZCloudRecordFile selCloudFile = presenter.getSelCloudRecord(recordFile.getStartTime());
                if (selCloudFile == null) {
                    return;
                }
                isCloudRecord = true;
                currentCloudRecord = selCloudFile;
                presenter.startPlayback();
                SelectedRecordInfo.getInstance().setSelectCloudRecordInfo(currentCloudRecord.getStartTime());
                cloudRecyclerAdapter.notifyDataSetChanged();
            }
        });
        // The strip scrolls horizontally, and each item is separated by a spacing read from a
        // dimension resource.
        recCloudRecordList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recCloudRecordList.setAdapter(cloudRecyclerAdapter);
        recCloudRecordList.setItemAnimator(new DefaultItemAnimator());
        int pxItemSpace = (int) getResources().getDimension(R.dimen.cloud_record_list_item_space);
        recCloudRecordList.addItemDecoration(new SpaceItemDecoration(pxItemSpace));
    }

    /**
     * Called from both cloud shafts with the time under the drag position.
     */
    private void handleCloudRecordTimerbarPosChanged(Calendar calendar) {
        // The old source is saved before switching, so a drag that changes the source from device
        // to cloud always starts a fresh playback instead of seeking.
        boolean wasCloudRecord = isCloudRecord;
        if (!isCloudRecord) {
            isCloudRecord = true;
        }
        // If the cloud source was already active and the chosen time lies inside the current cloud
        // file (both ends inclusive), seek within it. Otherwise find the file that contains the
        // time, scroll the strip to it and restart playback. If no file is found, the drag is ignored.
        if (wasCloudRecord && currentCloudRecord != null && currentCloudRecord.getStartTime().getTimeInMillis() <= calendar.getTimeInMillis() &&
                currentCloudRecord.getStopTime().getTimeInMillis() >= calendar.getTimeInMillis()) {
            presenter.seekPlayback(calendar);
        } else {
            EZCloudRecordFile selCloudFile = presenter.getSelCloudRecord(calendar);
            if (selCloudFile != null) {
                currentCloudRecord = selCloudFile;
                // Keeps the strip aligned with the newly chosen file, using the index the
                // presenter has just set in getSelCloudRecord.
                recCloudRecordList.scrollToPosition(presenter.getSelCloudRecordIndex());
                presenter.startPlayback();
            }
        }
    }

    /**
     * Called from both device shafts. The source is switched to device even when no file matches
     * the dragged time, so later progress updates use currentDeviceRecord.
     */
    private void handleDeviceRecordTimerbarPosChanged(Calendar calendar) {
        if (isCloudRecord) {
            isCloudRecord = false;
        }
        EZDeviceRecordFile selDevFile = presenter.getSelDevRecord(calendar);
        if (selDevFile != null) {
            // Clears the cloud strip highlight once a device record takes over.
            SelectedRecordInfo.getInstance().resetSelectCloudRecordInfo();
        }
        // The day's record that getSelDevRecord gives (the whole queried day) is selected, its
        // start is moved to the dragged time and playback restarts from there. Later progress and
        // total-time figures are therefore measured from this new start.
        if (selDevFile != null) {
            currentDeviceRecord = selDevFile;
            currentDeviceRecord.setStartTime(calendar);
            presenter.startPlayback();
        }
    }


    /**
     * Capture and local recording buttons follow the account's rights; INVISIBLE keeps their space
     * so the control row does not shift.
     */
    private void updateAbilityUI() {
        //是否有权限截屏，录像功能， 用来初始化截屏按钮，和本地录制按钮
        boolean captureEnable = UserInfo.getInstance().getAccountInfo().hasRightDeviceScreenShot();
        boolean recordEnable = UserInfo.getInstance().getAccountInfo().hasRightDeviceRecording();
        if (captureEnable) {
            ibPlaybackCapture.setVisibility(View.VISIBLE);
        } else {
            ibPlaybackCapture.setVisibility(View.INVISIBLE);
        }
        if (recordEnable) {
            flPlaybackRecordContainer.setVisibility(View.VISIBLE);
        } else {
            flPlaybackRecordContainer.setVisibility(View.INVISIBLE);
        }
    }

    private void initDragLayout() {

    }

    /**
     * Without a camera an error is shown and nothing is queried; otherwise the cloud tab is
     * selected and both sources are queried for their title dates, whose results arrive in
     * onQueryCloudRecordSuccess and onQueryDeviceRecordSuccess.
     */
    private void loadData() {

        if (cameraInfo == null) {
            handleLoadingError(getString(R.string.playback_error_get_camera_info));
        } else {
            presenter.changeRecordCloudOrSDCard(true);
            getCloudeRecordList(cloudTitleDate);
            getDeviceRecordList(deviceTitleDate);
        }
    }

    /**
     * The field is updated first because onOrientationChanged and the methods it calls read
     * orientation rather than the new configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        orientation = newConfig.orientation;
        onOrientationChanged();
        super.onConfigurationChanged(newConfig);
    }

    private void onOrientationChanged() {
        // 播放画面布局调整
        setPlaybackSvLayout();
        updateOperateUI();
    }

    /**
     * 设置播放画面的布局参数。竖屏时，布局宽高设置为屏幕宽度，高宽比设置为9:16，横屏时，布局宽高设置为屏幕高宽。高宽比设置为16:9。
     */
    private void setPlaybackSvLayout() {
        int width = screenWidth;
        int height;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            height = screenHeight - navigationBarHeight;
        } else {
            height = screenHeight;
        }
        // Only the width and height of the returned params are copied into new RelativeLayout
        // params for the surface.
        RelativeLayout.LayoutParams lp = Utils.getPlayViewLp(0.5625, orientation, screenWidth, (int) (screenWidth * 0.5625f),
                width, height);
        RelativeLayout.LayoutParams svLp = new RelativeLayout.LayoutParams(lp.width, lp.height);
        svPlayback.setLayoutParams(svLp);

    }

    /**
     * Portrait shows the toolbar and source tabs and drops fullscreen; landscape hides them, shows
     * the exit-fullscreen button and only the horizontal shaft of the active source, and enters
     * fullscreen.
     */
    private void updateOperateUI() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) { // 竖屏操作状态
            viewToolbar.setVisibility(View.VISIBLE);//显示标题
            llRecordSource.setVisibility(View.VISIBLE);//显示云存储选择
            ctbBackFull.setVisibility(View.GONE);//取消全屏按钮
            llRulerHorizon.setVisibility(View.GONE);//横向时间轴
            //根据横竖屏，更新时间轴控制器的位置
            resetRulerAndPlaybackControlLayoutParams();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else { // 横屏操作状态
            viewToolbar.setVisibility(View.GONE);
            llRecordSource.setVisibility(View.GONE);
            ctbBackFull.setVisibility(View.VISIBLE);
            tfbRecordCloudListHorizon.setTextColorDefault(false);
            tfbRecordDevListHorizon.setTextColorDefault(false);
            // Only the active source's horizontal shaft is visible, so a drag in landscape always
            // acts on the record type currently playing.
            if (isCloudRecord == false) {
                tfbRecordDevListHorizon.setVisibility(View.VISIBLE);
                tfbRecordCloudListHorizon.setVisibility(View.GONE);
            } else {
                tfbRecordDevListHorizon.setVisibility(View.GONE);
                tfbRecordCloudListHorizon.setVisibility(View.VISIBLE);
            }
            // In landscape the controls start hidden; tapping the video shows them along with the
            // ruler through changeControlViewVisible.
            viewPlaybackControl.setVisibility(View.GONE);
            //根据横竖屏，更新时间轴控制器的位置
            resetRulerAndPlaybackControlLayoutParams();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * @function : 根据横竖屏，重新设置时间轴和控制器的大小和位置
     */
    private void resetRulerAndPlaybackControlLayoutParams() {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRulerHorizon.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, 0);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlSvPlaybackRoot);
            llRulerHorizon.setLayoutParams(params);
            llRulerHorizon.setBackgroundColor(getResources().getColor(R.color.bg_playback_control));

            RelativeLayout.LayoutParams paramsControl = (RelativeLayout.LayoutParams) viewPlaybackControl.getLayoutParams();
            paramsControl.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            paramsControl.addRule(RelativeLayout.ABOVE, R.id.llRulerHorizon);
            viewPlaybackControl.setLayoutParams(paramsControl);

        } else {
            RelativeLayout.LayoutParams paramsControl = (RelativeLayout.LayoutParams) viewPlaybackControl.getLayoutParams();
            paramsControl.addRule(RelativeLayout.ABOVE, 0);
            paramsControl.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.rlSvPlaybackRoot);
            viewPlaybackControl.setLayoutParams(paramsControl);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llRulerHorizon.getLayoutParams();
            params.addRule(RelativeLayout.BELOW, R.id.rlSvPlaybackRoot);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            llRulerHorizon.setLayoutParams(params);
            llRulerHorizon.setBackgroundColor(getResources().getColor(R.color.transparent));

        }

    }

    /**
     * The tag records the last progress set; after one second controlHandler compares it with the
     * message's value and only then nudges the displayed percentage.
     */
    @Override
    public void updateLoadingProgress(int progress) {
        tvLoadingText.setTag(Integer.valueOf(progress));
        tvLoadingText.setText(progress + "%");
        setLoadingView(STATUS_LOADING_ANIM_VISIBLE, null);
        Message msg = controlHandler.obtainMessage();
        msg.what = HandlerConstant.MSG_KEY_REFRESH_LOADING_PROGRESS; // 更新加载进度
        msg.arg1 = progress;
        controlHandler.sendMessageDelayed(msg, 1000);  // 延时一秒后控制
    }

    /**
     * A null message falls back to the generic playback error text; the controls and horizontal
     * ruler are hidden so only the error hint remains.
     */
    @Override
    public void handleLoadingError(String errorMsg) {
        if (errorMsg == null) {
            errorMsg = getString(R.string.play_error);
        }
        viewPlaybackControl.setVisibility(View.GONE); // 隐藏播放控制
        llRulerHorizon.setVisibility(View.GONE);
        setLoadingView(STATUS_LOADING_TEXT_VISIBLE, errorMsg);
    }

    /**
     * The handler and the current surfaceHolder are passed every time because the surface may have
     * been recreated since the last start; the loading view restarts at 0%.
     */
    @Override
    public void startPlayback() {     // 设置Handler和刷新SurfaceHolder到Presenter中
        presenter.setHandler(playbackHandler);
        presenter.setSurfaceHolder(surfaceHolder);
        if (isCloudRecord) {
            presenter.startCloudPlayback(currentCloudRecord);
        } else {
            presenter.startDevicePlayback(currentDeviceRecord);
        }
        updateLoadingProgress(0);
    }

    /**
     * Shows the controls and sets the seek bar scale to the selected file's length in seconds,
     * e.g. a file from 10:00:00 to 10:30:00 gives max 1800 and an end label for 1800 s. For cloud
     * playback the strip highlight moves to the file and the strip scrolls to it; for device
     * playback the cloud highlight is cleared.
     */
    @Override
    public void handlePlaybackSuccess() {
        svPlayback.setClickable(true);   // 相机在线，才能设置成点击的
        setLoadingView(STATUS_LOADING_ALL_GONE, null); // 将loading设置OFF
        viewPlaybackControl.setVisibility(View.VISIBLE); // 展示播放控制View
        //初始化列表
        if (isCloudRecord) {
            SelectedRecordInfo.getInstance().setSelectCloudRecordInfo( currentCloudRecord.getStartTime());
            cloudRecyclerAdapter.notifyDataSetChanged();
            Log.e(TAG, "handlePlaybackSuccess: selCloudRecord Index=" + presenter.getSelCloudRecordIndex());
            recCloudRecordList.scrollToPosition(presenter.getSelCloudRecordIndex());
        } else {
            SelectedRecordInfo.getInstance().resetSelectCloudRecordInfo();
            cloudRecyclerAdapter.notifyDataSetChanged();
        }
        //倒计时计时时间  初始化
        tvPlaybackTimeBegin.setText(R.string.playback_time_default);
        sbPlaybackProgress.setProgress(0);
        int totalTime;
        if (isCloudRecord) {
            totalTime = (int) (currentCloudRecord.getStopTime().getTimeInMillis() - currentCloudRecord.getStartTime().getTimeInMillis()) / TIME_SECOND_MULTIPLE;
        } else {
            totalTime = (int) (currentDeviceRecord.getStopTime().getTimeInMillis() - currentDeviceRecord.getStartTime().getTimeInMillis()) / TIME_SECOND_MULTIPLE;
        }
        sbPlaybackProgress.setMax(totalTime);
        tvPlaybackTimeEnd.setText(TimeUtil.convToUIDuration(totalTime));

        ibPlaybackPause.setImageResource(R.drawable.play_control_stop);
        ibPlaybackSound.setEnabled(true);
        ibPlaybackCapture.setEnabled(true);
        ibPlaybackRecord.setEnabled(true);
        //刷新控钟
        if (!isCloudRecord) {
            // Only the active source's shafts are told to follow the player's time.
            tfbDeviceRecordList.setRefereshPlayTimeWithPlayer();
            tfbRecordDevListHorizon.setRefereshPlayTimeWithPlayer();
        } else {
            tfbRecordCloudListHorizon.setRefereshPlayTimeWithPlayer();
            tfbCloudRecordList.setRefereshPlayTimeWithPlayer();
        }
    }

    /**
     * Shows the error text and disables sound, capture and record so they cannot act without a
     * running stream.
     */
    @Override
    public void handlePlaybackError(String errorMsg) {
        setLoadingView(STATUS_LOADING_TEXT_VISIBLE, errorMsg);
        ibPlaybackPause.setImageResource(R.drawable.play_control_stop_selector);
        ibPlaybackSound.setEnabled(false);
        ibPlaybackCapture.setEnabled(false);
        ibPlaybackRecord.setEnabled(false);
    }

    /**
     * Converts the on-screen time into seconds from the selected file's start: start 10:00:00 and
     * osdTime 10:05:30 give 330. The same time moves the cursor on both shafts of the active
     * source.
     */
    @Override
    public void updatePlaybackProgress(Calendar osdTime) {
        int currentTime;
        if (isCloudRecord) {
            currentTime = (int) (osdTime.getTimeInMillis() - currentCloudRecord.getStartTime().getTimeInMillis()) / TIME_SECOND_MULTIPLE;
        } else {
            currentTime = (int) (osdTime.getTimeInMillis() - currentDeviceRecord.getStartTime().getTimeInMillis()) / TIME_SECOND_MULTIPLE;
        }
        sbPlaybackProgress.setProgress(currentTime);
        tvPlaybackTimeBegin.setText(TimeUtil.convToUIDuration(currentTime));
        if (!isCloudRecord) {
            tfbDeviceRecordList.setPlayCalendar(osdTime);
            tfbRecordDevListHorizon.setPlayCalendar(osdTime);
        } else {
            tfbRecordCloudListHorizon.setPlayCalendar(osdTime);
            tfbCloudRecordList.setPlayCalendar(osdTime);
        }
    }

    /**
     * Leaves the play image on the video so a tap on it (ivLoadingPlay) resumes through onClick;
     * pausePlayback applies the same UI.
     */
    @Override
    public void stopPlayback() {
        ibPlaybackPause.setImageResource(R.drawable.play_control_play_selector);
        setLoadingView(STATUS_LOADING_IMAGE_VISIBLE, null);
        ibPlaybackSound.setEnabled(false);
        ibPlaybackCapture.setEnabled(false);
        ibPlaybackRecord.setEnabled(false);
    }

    /**
     * The horizontal ruler is toggled together with the controls only in landscape; in portrait
     * updateOperateUI keeps it gone.
     */
    @Override
    public void changeControlViewVisible() {
        //控制器当前是什么状态，取改状态的相反状态
        if (viewPlaybackControl.getVisibility() == View.VISIBLE) {
            viewPlaybackControl.setVisibility(View.GONE);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llRulerHorizon.setVisibility(View.GONE);
            }
        } else {
            viewPlaybackControl.setVisibility(View.VISIBLE);
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                llRulerHorizon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void pausePlayback() {
        ibPlaybackPause.setImageResource(R.drawable.play_control_play_selector);
        setLoadingView(STATUS_LOADING_IMAGE_VISIBLE, null);
        ibPlaybackSound.setEnabled(false);
        ibPlaybackCapture.setEnabled(false);
        ibPlaybackRecord.setEnabled(false);
    }

    /**
     * Reverses pausePlayback: hides the play image and enables sound, capture and record again.
     */
    @Override
    public void resumePlayback() {
        ibPlaybackPause.setImageResource(R.drawable.play_control_stop_selector);
        setLoadingView(STATUS_LOADING_ALL_GONE, null);
        ibPlaybackSound.setEnabled(true);
        ibPlaybackCapture.setEnabled(true);
        ibPlaybackRecord.setEnabled(true);
    }

    @Override
    public void openSound() {
        ibPlaybackSound.setImageResource(R.drawable.play_control_sound_on_selector);
    }

    @Override
    public void closeSound() {
        ibPlaybackSound.setImageResource(R.drawable.play_control_sound_off_selector);
    }

    /**
     * When the page is stopped, a 0 to 90 degree rotation animation swaps the record button for
     * the recording button; otherwise the two are swapped at once. The record timer view is shown
     * and the start dialog dismissed.
     */
    @Override
    public void handleRecordSuccess() {
        if (isOnStop) {
            recordRotateUtil.applyRotation(flPlaybackRecordContainer, ibPlaybackRecord, ibPlaybackRecording, 0, 90);
        } else {
            ibPlaybackRecord.setVisibility(View.GONE);
            ibPlaybackRecording.setVisibility(View.VISIBLE);
        }
        tvRecordTime.setText(R.string.record_time);
        viewPlayerRecord.setVisibility(View.VISIBLE);
        dismissRecordDialog();
    }

    /**
     * Swaps the buttons back in the same way as handleRecordSuccess but in reverse order, and
     * hides the timer.
     */
    @Override
    public void handleRecordError() {
        ToastUtil.showToast(context, R.string.control_error_record);
        if (isOnStop) {
            recordRotateUtil.applyRotation(flPlaybackRecordContainer, ibPlaybackRecording, ibPlaybackRecord, 0, 90);
        } else {
            ibPlaybackRecording.setVisibility(View.GONE);
            ibPlaybackRecord.setVisibility(View.VISIBLE);
        }
        viewPlayerRecord.setVisibility(View.GONE);
        dismissRecordDialog();
    }

    /**
     * Shows the saved-to-album toast and restores the idle record button; the record dialog is not
     * touched here.
     */
    @Override
    public void stopLocalRecord() {
        ToastUtil.showToast(context, R.string.control_already_save_to_volume);
        if (isOnStop) {
            recordRotateUtil.applyRotation(flPlaybackRecordContainer, ibPlaybackRecording, ibPlaybackRecord, 0, 90);
        } else {
            ibPlaybackRecording.setVisibility(View.GONE);
            ibPlaybackRecord.setVisibility(View.VISIBLE);
        }
        viewPlayerRecord.setVisibility(View.GONE);
    }

    /**
     * Highlights the cloud tab, greys the device tab and shows only the cloud panel;
     * chooseSDCardRecord is its mirror.
     */
    @Override
    public void chooseCloudRecord() {
        ivCloudRecord.setImageResource(R.drawable.btn_cloud_record_sel);
        tvCloudRecord.setTextColor(getResources().getColor(R.color.theme_color));
        ivSDCardRecord.setImageResource(R.drawable.btn_sdcard_record);
        tvSDCardRecord.setTextColor(getResources().getColor(R.color.label_gray));
        llCloud.setVisibility(View.VISIBLE);
        llDevice.setVisibility(View.GONE);
        cloudRecordAdapter.notifyDataSetChanged();
    }

    @Override
    public void chooseSDCardRecord() {
        ivSDCardRecord.setImageResource(R.drawable.btn_sdcard_record_sel);
        tvSDCardRecord.setTextColor(getResources().getColor(R.color.theme_color));
        ivCloudRecord.setImageResource(R.drawable.btn_cloud_record);
        tvCloudRecord.setTextColor(getResources().getColor(R.color.label_gray));
        llDevice.setVisibility(View.VISIBLE);
        llCloud.setVisibility(View.GONE);
        deviceRecordAdapter.notifyDataSetChanged();
    }

    /**
     * Restarts the loading indicator at 0% and drops the saved pause position, so a later
     * pause-button tap resumes without a calendar.
     */
    @Override
    public void seekPlayback() {
        updateLoadingProgress(0);
        pausePlayPercent = 0;
    }

    @Override
    public boolean isCapturePreviewVisible() {
        return (viewPlayerCapturePreview.getVisibility() == View.VISIBLE);
    }

    /**
     * isCapture true hides the watermark on the preview; false shows it.
     */
    @Override
    public void showCapturePreview(String filePath, boolean isCapture) {
        ivCapture.setImageBitmap(BitmapFactory.decodeFile(filePath));
        if(isCapture){
            ivCaptureWatermark.setVisibility(View.GONE);
        }else {
            ivCaptureWatermark.setVisibility(View.VISIBLE);
        }
        viewPlayerCapturePreview.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the bitmap so the decoded capture is not kept while the preview is hidden.
     */
    @Override
    public void hideCapturePreview() {
        viewPlayerCapturePreview.setVisibility(View.GONE);
        ivCapture.setImageBitmap(null);
        ivCaptureWatermark.setVisibility(View.GONE);
    }

    /**
     * One dialog is created lazily and reused for every query.
     */
    @Override
    public void showLoadingDialog() {
        if (queryDialog == null) {
            queryDialog = new CustomLoadingDialog(this);
        }
        queryDialog.setPromptText(R.string.loading_tip_on_querying);
        queryDialog.show();
    }

    @Override
    public void dismissLoadingDialog() {
        if (queryDialog != null) {
            queryDialog.dismiss();
        }
    }

    /**
     * Playback is stopped only when the device source is active, so a device query does not
     * interrupt cloud playback. Both device shafts get the day's ranges (region type 2), and the
     * record the presenter resolves from the first file's start becomes currentDeviceRecord; the
     * ruler is shown only when that lookup succeeds.
     */
    @Override
    public void onQueryDeviceRecordSuccess(List<DeviceRecordFilesInOneHour> records, List<EZDeviceRecordFile> oriRecords) {
        if (!isCloudRecord) {
            presenter.stopPlayback();
        }
        deviceRecordAdapter.setData(records);
        deviceRecordAdapter.notifyDataSetChanged();
        if (oriRecords != null && oriRecords.size() > 0) {
            ArrayList<TimerShaftRegionItem> mTimeShaftItems = new ArrayList<>();
            for (int i = 0; i < oriRecords.size(); i++) {
                TimerShaftRegionItem timeShaftItem = new TimerShaftRegionItem(oriRecords.get(i).getStartTime().getTimeInMillis(),
                        oriRecords.get(i).getStopTime().getTimeInMillis(), 2);
                mTimeShaftItems.add(timeShaftItem);
            }
            tfbDeviceRecordList.setTimeShaftItems(mTimeShaftItems);
            tfbRecordDevListHorizon.setTimeShaftItems(mTimeShaftItems);
            EZDeviceRecordFile recordTmp = presenter.getSelDevRecord(oriRecords.get(0).getStartTime());
            if (recordTmp != null) {
                currentDeviceRecord = recordTmp;
                showDeviceTimeRuler(true);
            } else {
                showDeviceTimeRuler(false);
            }
        } else {
            showDeviceTimeRuler(false);
        }
    }

    /**
     * Shows the device shaft or the empty-records panel, never both.
     */
    public void showDeviceTimeRuler(boolean isShowRuler) {
        if(isShowRuler){
            llDevTimeRuler.setVisibility(View.VISIBLE);
            rlNoDeviceRecords.setVisibility(View.GONE);
        }else{
            llDevTimeRuler.setVisibility(View.GONE);
            rlNoDeviceRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Also toggles the horizontal cloud strip, which lives in the cloud panel.
     */
    public void showCloudTimeRuler(boolean isShowRuler) {
        if(isShowRuler){
            llCloudTimeRuler.setVisibility(View.VISIBLE);
            recCloudRecordList.setVisibility(View.VISIBLE);
            rlNoCloudRecords.setVisibility(View.GONE);
        }else{
            llCloudTimeRuler.setVisibility(View.GONE);
            recCloudRecordList.setVisibility(View.GONE);
            rlNoCloudRecords.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Unlike the device result, this stops playback whatever the active source and clears the
     * presenter's selected cloud file. The strip receives oriRecords even when the list is empty
     * or null.
     */
    @Override
    public void onQueryCloudRecordSuccess(List<CloudRecordFilesInOneHour> records, List<EZCloudRecordFile> oriRecords) {
        presenter.stopPlayback();
        presenter.resetSelCloudRecord();
        cloudRecordAdapter.setData(records);
        cloudRecordAdapter.notifyDataSetChanged();
        if (oriRecords != null && oriRecords.size() > 0) {

            ArrayList<TimerShaftRegionItem> mTimeShaftItems = new ArrayList<>();
            for (int i = 0; i < oriRecords.size(); i++) {
                TimerShaftRegionItem timeShaftItem = new TimerShaftRegionItem(oriRecords.get(i).getStartTime().getTimeInMillis(),
                        oriRecords.get(i).getStopTime().getTimeInMillis(), 1);
                mTimeShaftItems.add(timeShaftItem);
            }
            tfbCloudRecordList.setTimeShaftItems(mTimeShaftItems);
            tfbRecordCloudListHorizon.setTimeShaftItems(mTimeShaftItems);
            showCloudTimeRuler(true);
        } else {
            showCloudTimeRuler(false);
        }
        cloudRecyclerAdapter.setData(oriRecords);
        cloudRecyclerAdapter.notifyDataSetChanged();
    }


    /**
     * The prompt text is set only when the dialog is first built; later calls just show it again.
     */
    @Override
    public void showRecordDialog() {
        if (recordDialog == null) {
            recordDialog = new CustomLoadingDialog(this);
            recordDialog.setPromptText(R.string.control_record_start);
        }
        if (recordDialog != null) {
            recordDialog.show();
        }
    }

    @Override
    public void dismissRecordDialog() {
        if (recordDialog != null) {
            recordDialog.dismiss();
        }
    }

    /**
     * INVISIBLE keeps the control row's space; the surface stops taking clicks so a tap no longer
     * toggles the hidden controls.
     */
    @Override
    public void handlePlaybackStop() {
        // 停止播放
        viewPlaybackControl.setVisibility(View.INVISIBLE); // 隐藏播放控制
        setLoadingView(STATUS_LOADING_ALL_GONE, null); // 将loading设置OFF
        svPlayback.setClickable(false);   // 相机在线，才能设置成点击的


    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rlToolBarBackClickArea) {
            this.finish();
        } else if (id == R.id.svPlayback) {
            presenter.changeControlViewVisible();
        } else if (id == R.id.ibPlaybackPause) {
            // With no saved position the presenter gets null, otherwise the absolute time from
            // getPausePlayCalendar; the play image on the video behaves the same way.
            if (pausePlayPercent == 0) {
                presenter.doPauseOrResume(null);
            } else {
                presenter.doPauseOrResume(getPausePlayCalendar());
            }
        } else if (id == R.id.ivLoadingPlay) {
            if (pausePlayPercent == 0) {
                presenter.doPauseOrResume(null);
            } else {
                presenter.doPauseOrResume(getPausePlayCalendar());
            }
        } else if (id == R.id.ibPlaybackSound) {
            presenter.doSoundOpenOrClose();
        } else if (id == R.id.ibPlaybackCapture) {
            // Capture and record results come back as controlHandler messages, handled in its
            // switch.
            presenter.doCapturePicture(controlHandler);
        } else if (id == R.id.ibPlaybackRecord || id == R.id.ibPlaybackRecording) {
            presenter.doRecordStartOrStop(controlHandler);
        } else if (id == R.id.viewPlayerCapturePreview) {
            // Tapping the capture preview opens the album screen.
            Intent intent = new Intent(this, AlbumActivity.class);
            startActivity(intent);
        } else if (id == R.id.llCloudRecord) {
            presenter.changeRecordCloudOrSDCard(true);
        } else if (id == R.id.llSDCardRecord) {
            presenter.changeRecordCloudOrSDCard(false);
        } else if (id == R.id.tvCloudDateTitle) {
            // The popup is seeded with the camera and cloudSelDate; on a pick the new day is
            // queried first and then copied into both the marker date and the title date.
            RecordCalendarPopupWindMgr calendarCloudMgr = new
                    RecordCalendarPopupWindMgr(this, null);
            calendarCloudMgr.setSearchInfo(cameraInfo, 1, cloudSelDate);
            calendarCloudMgr.showPopupWindow();
            calendarCloudMgr.setCallback(new RecordCalendarPopupWindMgr.CalendarDateSelectCallback() {
                @Override
                public void onCalendarDateSelect(Calendar selDate) {
                    getCloudeRecordList(selDate);
                    cloudSelDate.setTime(selDate.getTime());
                    tvCloudDateTitle.setText(selectFormatter.format(selDate.getTime()));
                    cloudTitleDate.setTime(selDate.getTime());
                }
            });
        } else if (id == R.id.llCloudDateMinus) {
            // Going back has no lower bound, while going forward is allowed only through
            // isDateCanPlus.
            cloudTitleDate.add(Calendar.DAY_OF_YEAR, -1);
            tvCloudDateTitle.setText(selectFormatter.format(cloudTitleDate.getTime()));
            getCloudeRecordList(cloudTitleDate);
        } else if (id == R.id.llCloudDatePlus) {
            if (isDateCanPlus(cloudTitleDate)) {
                cloudTitleDate.add(Calendar.DAY_OF_YEAR, 1);
                tvCloudDateTitle.setText(selectFormatter.format(cloudTitleDate.getTime()));
                getCloudeRecordList(cloudTitleDate);
            }
        } else if (id == R.id.tvDeviceDateTitle) {
            // Same flow as the cloud picker but for the device source, using deviceSelDate and
            // deviceTitleDate.
            RecordCalendarPopupWindMgr calendarMgr = new
                    RecordCalendarPopupWindMgr(this, null);
            calendarMgr.setSearchInfo(cameraInfo, 0, deviceSelDate);
            calendarMgr.showPopupWindow();
            calendarMgr.setCallback(new RecordCalendarPopupWindMgr.CalendarDateSelectCallback() {
                @Override
                public void onCalendarDateSelect(Calendar selDate) {
                    getDeviceRecordList(selDate);
                    deviceSelDate.setTime(selDate.getTime());
                    tvDeviceDateTitle.setText(selectFormatter.format(selDate.getTime()));
                    deviceTitleDate.setTime(selDate.getTime());
                }
            });
        } else if (id == R.id.llDeviceDateMinus) {
            deviceTitleDate.add(Calendar.DAY_OF_YEAR, -1);
            tvDeviceDateTitle.setText(selectFormatter.format(deviceTitleDate.getTime()));
            getDeviceRecordList(deviceTitleDate);

        } else if (id == R.id.llDeviceDatePlus) {
            if (isDateCanPlus(deviceTitleDate)) {
                deviceTitleDate.add(Calendar.DAY_OF_YEAR, 1);
                tvDeviceDateTitle.setText(selectFormatter.format(deviceTitleDate.getTime()));
                getDeviceRecordList(deviceTitleDate);
            }
        }
    }

    /**
     * 播放控制的消息处理
     */
    private Handler controlHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HandlerConstant.MSG_KEY_REFRESH_LOADING_PROGRESS: // 更新加载进度
                    //当页面不在前端的时候，loading视图说明应该又重新初始化了
                    int progress = msg.arg1;
                    // The tag is overwritten by each updateLoadingProgress call, so a delayed
                    // message whose progress is no longer current does nothing. Example: 20% is
                    // queued, then 40% is set; when the 20 message arrives the tag is 40 and it is
                    // ignored, while a matching message shows a value 0 to 19 above it.
                    int tag = (Integer) tvLoadingText.getTag();
                    if (tag == progress) {
                        progress += new Random().nextInt(20);
                        tvLoadingText.setText(progress + "%");
                    }
                    break;
                case HandlerConstant.MSG_KEY_REFRESH_PLAYBACK_PROGRESS: // 更新播放进度
                    // The presenter computes the current play time, which reaches this view
                    // through updatePlaybackProgress.
                    presenter.handlePlaybackProgress();
                    break;
                case HandlerConstant.MSG_KEY_REFRESH_RECORD_PROGRESS:
                    //录像时闪烁的icon
                    if (ivRecordIcon.getVisibility() == View.VISIBLE) {
                        ivRecordIcon.setVisibility(View.INVISIBLE);
                    } else {
                        ivRecordIcon.setVisibility(View.VISIBLE);
                    }
                    if (msg.obj != null) {
                        String recordTime = (String) msg.obj;
                        tvRecordTime.setText(recordTime);
                    }
                    break;
                case HandlerConstant.MSG_KEY_CAPTURE_SUCCESS: // 抓拍成功
                    Toast.makeText(context, R.string.control_already_save_to_volume, Toast.LENGTH_SHORT).show();
                    String filePath = (String) msg.obj;
                    // A manual capture is previewed with isCapture true, which hides the
                    // watermark.
                    presenter.showCapturePreview(filePath,true);
                    break;
                case HandlerConstant.MSG_KEY_CAPTURE_FAIL: // 抓拍失败
                    Toast.makeText(context, getString(R.string.control_error_capture), Toast.LENGTH_SHORT).show();
                    break;
                case HandlerConstant.MSG_KEY_RECORD_SUCCESS: // 开始录像成功
                    presenter.handleRecordSuccess();
                    break;
                case HandlerConstant.MSG_KEY_RECORD_FAIL: // 开始录像失败
                    presenter.handleRecordError();
                    break;
                case HandlerConstant.MSG_KEY_HIDE_CAPTURE_PREVIEW: // 隐藏抓拍预览
                    presenter.hideCapturePreview();
                    break;
            }
        }
    };

    /**
     * The holder is kept in a field so startPlayback can pass it later, and both the field and the
     * presenter's copy are cleared when the surface is destroyed.
     */
    private SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {  // SurfaceView创建后回调
            presenter.setSurfaceHolder(holder); // 设置SurfaceHolder到Presenter中
            surfaceHolder = holder;
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {  // SurfaceView大小发生改变
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {    // SurfaceView销毁后回调
            presenter.setSurfaceHolder(null); // 清除Presenter中的SurfaceHolder
            surfaceHolder = null;
        }
    };

    /**
     * Receives player events after startPlayback hands this handler to the presenter; errors, stop
     * and end are forwarded to the presenter.
     */
    private Handler playbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.e(TAG, "Playback msg.what:----------------" + msg.what);
            switch (msg.what) {
                case 205: // 播放成功
                    // The bar is set to 100% before the presenter handles success, which then
                    // hides the loading view.
                    updateLoadingProgress(100);
                    presenter.handlePlaybackSuccess(controlHandler);
                    break;
                case 206: // 播放失败
                    Log.e(TAG, "PLAYBACK_FAIL, errorCode:" + msg.arg1);
                    presenter.handlePlaybackError(msg.arg1);
                    break;
                case 221: // 播放停止
                    presenter.handlePlaybackStop();
                    break;
                case 201: // 播放结束
                    // The seek bar is set to the end before stopping, then playback continues with
                    // the next cloud file when one exists.
                    setProgressMax();
                    presenter.stopPlayback();
                    handlePlayNextFile();
                    break;
                case 214:
                    // These events only move the loading text through fixed stages of 20, 40, 60
                    // and 80 percent.
                    updateLoadingProgress(20);
                    break;
                case 217:
                    updateLoadingProgress(40);
                    break;
                case 218:
                    updateLoadingProgress(60);
                    break;
                case 219:
                    updateLoadingProgress(80);
                    break;
                case 215: // 搜索录像文件失败
                    presenter.handlePlaybackError(R.string.playback_error_search_record_file);
                    break;
                case 216: // 未搜索到录像文件
                    presenter.handlePlaybackError(R.string.playback_search_no_record_file);
                    break;
            }
        }
    };
    /**
     * 播放进度条
     */
    private SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            String seekTime = TimeUtil.convToUIDuration(progress);
            tvPlaybackTimeBegin.setText(seekTime);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // 开始拖动SeekBar时调用(按住goSeekBar)
        }

        // Releasing at the very end stops playback; elsewhere the progress is turned into an
        // absolute time, e.g. 125 s into a file starting at 10:00:00 seeks to 10:02:05. Nothing
        // happens when the active source has no selected file.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            int progress = seekBar.getProgress();
            Log.e(TAG, "progress:" + progress);
            if (progress == seekBar.getMax()) {
                presenter.stopPlayback();
            } else {
                if (isCloudRecord) {
                    if (currentCloudRecord != null) {
                        long seekTime = progress * 1000 + currentCloudRecord.getStartTime().getTimeInMillis();
                        Calendar seekTimeCalendar = Calendar.getInstance();
                        seekTimeCalendar.setTimeInMillis(seekTime);
                        presenter.seekPlayback(seekTimeCalendar);
                    }
                } else {
                    if (currentDeviceRecord != null) {
                        long seekTime = progress * 1000 + currentDeviceRecord.getStartTime().getTimeInMillis();
                        Calendar seekTimeCalendar = Calendar.getInstance();
                        seekTimeCalendar.setTimeInMillis(seekTime);
                        presenter.seekPlayback(seekTimeCalendar);
                    }
                }
            }
        }
    };

    /**
     * Compares the end of the given day (23:59:59) with today at 00:00:00, so it is true only for
     * days before today. The passed calendar itself is moved to 23:59:59, so the title date keeps
     * that time afterwards.
     */
    private boolean isDateCanPlus(Calendar selDay) {
        Calendar calToday = Calendar.getInstance();
        calToday.set(Calendar.HOUR_OF_DAY, 0);
        calToday.set(Calendar.MINUTE, 0);
        calToday.set(Calendar.SECOND, 0);
        selDay.set(Calendar.HOUR_OF_DAY, 23);
        selDay.set(Calendar.MINUTE, 59);
        selDay.set(Calendar.SECOND, 59);
        Log.e(TAG, "时间比较 所选择时间：" + detailFormatter.format(selDay.getTime()));
        Log.e(TAG, "时间比较 当天时间：" + detailFormatter.format(calToday.getTime()));
        int result = selDay.compareTo(calToday);
        return result < 0 ? true : false;
    }

    /**
     * cameraInfo must be non-null here; loadData checks this, and the date controls call it
     * directly. The adapter is set again before the presenter query.
     */
    private void getCloudeRecordList(Calendar queryDate) {
        lvCloudRecordList.setAdapter(cloudRecordAdapter);
        presenter.queryCloudRecordList(cameraInfo.deviceSerial, cameraInfo.chanNum, queryDate);
    }

    /**
     * Device counterpart of getCloudeRecordList, with the same non-null camera precondition.
     */
    private void getDeviceRecordList(Calendar queryDate) {
        lvDeviceRecordList.setAdapter(deviceRecordAdapter);
        presenter.queryDeviceRecordList(cameraInfo.deviceSerial, cameraInfo.chanNum, queryDate);
    }

    /**
     * 设置Loading View显示状态
     * 有四种状态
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
     * Fills both progress bars to the selected file's length in seconds, the same value
     * handlePlaybackSuccess used as the seek bar maximum.
     */
    public void setProgressMax() {
        int endTime;
        if (isCloudRecord) {
            endTime = (int) (currentCloudRecord.getStopTime().getTimeInMillis() - currentCloudRecord.getStartTime().getTimeInMillis()) / TIME_SECOND_MULTIPLE;
        } else {
            endTime = (int) (currentDeviceRecord.getStopTime().getTimeInMillis() - currentDeviceRecord.getStartTime().getTimeInMillis()) / TIME_SECOND_MULTIPLE;
        }
        sbPlaybackProgress.setProgress(endTime);
        pbPlaybackProgress.setProgress(endTime);
    }

    /**
     * Only cloud playback moves on: when the presenter reports a next file, it becomes
     * currentCloudRecord and playback restarts. Device playback ends without continuing, and the
     * result is false.
     */
    public boolean handlePlayNextFile() {
        boolean result = false;
        if (isCloudRecord && presenter.isHasNextCloudFile()) {
            currentCloudRecord = presenter.getPlayCloudRecord();
            presenter.startPlayback();
            result = true;
        }
        return result;
    }


}
