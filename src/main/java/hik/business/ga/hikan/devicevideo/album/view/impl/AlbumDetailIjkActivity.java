/*
 * Shows one album item at a time from a list supplied by the album model: photos (type 1), videos
 * (type 3) and recordings (type 2), in a swipeable Gallery with an IjkMediaPlayer drawing videos
 * onto a SurfaceView above it. onCreate binds views, loads the list, builds the playback area and
 * then the gallery, and that order matters because the gallery's selection callback uses the
 * message handler and the model data. Selecting an item stops playback, resets the play state and
 * looks up the camera name asynchronously. The play controls build a fresh player for the selected
 * video, and a Handler message polls its position every 500 ms to drive the labels and SeekBar.
 * Rotation resizes the video or photo view and toggles full-screen chrome, and the delete button
 * removes the item's files and its list entry.
 */
package hik.business.ga.hikan.devicevideo.album.view.impl;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.hikvision.dxopensdk.api.impl.DXOpenSDK;
import com.hikvision.dxopensdk.http.responseModel.DX_CameraListRspModel;
import com.squareup.picasso.Picasso;

import hik.business.ga.hikan.common.base.BaseHttpCallBack;
import hik.business.ga.hikan.common.util.ScreenOrientationHelper;
import hik.business.ga.hikan.common.util.TimeUtil;
import hik.business.ga.hikan.common.widget.SwitchButton;
import hik.business.ga.hikan.common.widget.dialog.CustomPromptDialog;
import hik.business.ga.hikan.common.widget.dialog.DialogOnClickListener;
import hik.business.ga.hikan.devicevideo.R;
import hik.business.ga.hikan.devicevideo.album.adapter.AlbumDetailGalleryAdapter;
import hik.business.ga.hikan.devicevideo.album.bean.Image;
import hik.business.ga.hikan.devicevideo.album.model.AlbumDetailModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as its own surface callback, click listener and touch listener, so onClick and onTouch tell
 * the views apart by id; the play state is held in mCurrentPlaybackStatus and mMediaPlayer, which
 * every control path reads and updates.
 */
public class AlbumDetailIjkActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, View.OnTouchListener {


    private static final String TAG = "AlbumDetailActivity";
    // 标题栏
    ImageView ivCustomToolBarBack;
    RelativeLayout rlCustomToolBar;
    // Gallery
    Gallery galPhotoGalley;
    FrameLayout flGallery;
    // 播放视图
    SurfaceView svPlayBackWindow;
    // 播放、分享、删除按钮
    SeekBar sbPlayProgress;
    RelativeLayout rlVideoPlayBack;
    SwitchButton sbtnPublicPlay;
    SwitchButton sbtnPublicShare;
    SwitchButton sbtnPublicDelete;
    RelativeLayout rlPlayBackPublicControl;
    RelativeLayout activityAlbumDetail;
    LinearLayout llProgressBar;
    ImageButton btnCenterPlay;
    TextView tvCurrentPlayTime;
    TextView tvTotalPlayTime;
    TextView tvPhotoDate;
    TextView tvCameraName;
    LinearLayout llPhotoInfo;
    ImageView ivPhotoFullScreen;
    // 屏幕相关
    private int screenWidth;
    private int screenHeight;
    private int navigationBarHeight;
    /**
     * Taken from the model in initData and given to the gallery adapter; deleteFile removes
     * entries from this list and then notifies the adapter, and onDestroy clears it and sets it to
     * null.
     */
    private ArrayList<Image> mImagesPathArrayList = null;
    /**
     * Gallery position to select first, read from the model in initData and applied in
     * initPictureGallery.
     */
    private int mSelectIndex = 0;
    /**
     * Built when the activity instance is created, before onCreate; getImage and isEmpty are its
     * only methods used once the list is loaded.
     */
    private AlbumDetailModel mAlbumDetailModel = new AlbumDetailModel(this);
    private AlbumDetailGalleryAdapter mGalleryAdapter = null;
    /**
     * Path of the video given to the player; play() replaces it with the selected item's path
     * before startPlay reads it.
     */
    private String mFilePath = "";
    /**
     * Stays null until surfaceCreated or play() calls createPlayer, which releases any earlier
     * player before replacing it.
     */
    private IMediaPlayer mMediaPlayer = null;
    //播放状态
    private final int STATUS_STOP = 0;
    private final int STATUS_PLAYING = 1;
    private final int STATUS_PAUSE = 2;
    private int mCurrentPlaybackStatus = STATUS_STOP;
    /**
     * Created in initPlaybackView, before the gallery exists, because the gallery's selection
     * callback and the seek callback both send messages through it.
     */
    private AlbumMessageHandler mMessageHandler = null;
    /**
     * The only message code the handler acts on; each message refreshes the progress once and,
     * while playing, queues the next one.
     */
    private final int PLAYBACK_PLAYTIME_UPDATE = 10;
    /**
     * Gallery position recorded on ACTION_DOWN over the video area, compared on ACTION_UP to tell
     * a swipe to another item from a tap.
     */
    private int preSelPosition = -1;
    // The item whose camera name the label is waiting for.
    private Image mCameraNameImage = null;
    /**
     * Starts as portrait and changes only in onConfigurationChanged; the layout methods, onTouch,
     * hideOrShowView and the gallery item click read it.
     */
    private int orientation = Configuration.ORIENTATION_PORTRAIT;
    // 横竖屏
    private ScreenOrientationHelper orientationHelper = null;

    /**
     * The init steps run in a fixed order: views are bound first, initData fills the list before
     * initPictureGallery builds the adapter, initViews creates the orientation helper that onStart
     * uses, and initPlaybackView creates the handler before the gallery's setSelection can fire
     * its selection callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_detail);
        /*
         * 1.控件初始化
         * */
        findViews();

        /**
         * 2.点击事件
         */
        initClickListener();

        /**
         * 3.滑动事件
         */
        initTouchListener();
        /*
         * 4.ToolBar初始化
         * */
        initToolBar();
        /*
         * 5.Model数据初始化
         * */
        initData();
        /*
         * 6.View初始化
         * */
        initViews();
        /**
         * 7.播放器初始化
         */
        initPlaybackView();
        /**
         * 8.Gallery初始化
         */
        initPictureGallery();
    }

    /**
     * Every other init method reads these fields, so this runs first in onCreate.
     */
    private void findViews() {
        ivCustomToolBarBack = (ImageView) findViewById(R.id.ivCustomToolBarBack);
        rlCustomToolBar = (RelativeLayout) findViewById(R.id.rlCustomToolBar);
        galPhotoGalley = (Gallery) findViewById(R.id.galPhotoGalley);
        flGallery = (FrameLayout) findViewById(R.id.flGallery);
        svPlayBackWindow = (SurfaceView) findViewById(R.id.svPlayBackWindow);
        btnCenterPlay = (ImageButton) findViewById(R.id.btnCenterPlay);
        sbPlayProgress = (SeekBar) findViewById(R.id.sbPlayProgress);
        rlVideoPlayBack = (RelativeLayout) findViewById(R.id.rlVideoPlayBack);
        sbtnPublicPlay = (SwitchButton) findViewById(R.id.sbtnPublicPlay);
        sbtnPublicShare = (SwitchButton) findViewById(R.id.sbtnPublicShare);
        sbtnPublicDelete = (SwitchButton) findViewById(R.id.sbtnPublicDelete);
        rlPlayBackPublicControl = (RelativeLayout) findViewById(R.id.rlPlayBackPublicControl);
        activityAlbumDetail = (RelativeLayout) findViewById(R.id.activity_album_detail);
        llProgressBar = (LinearLayout) findViewById(R.id.llProgressBar);
        tvCurrentPlayTime = (TextView) findViewById(R.id.tvCurrentPlayTime);
        tvTotalPlayTime = (TextView) findViewById(R.id.tvTotalPlayTime);
        tvPhotoDate = (TextView) findViewById(R.id.tvPhotoDate);
        tvCameraName = (TextView) findViewById(R.id.tvCameraName);
        llPhotoInfo = (LinearLayout) findViewById(R.id.llPhotoInfo);
        ivPhotoFullScreen = (ImageView) findViewById(R.id.ivPhotoFullScreen);
    }

    /**
     * All four views go to onClick, which picks the action by view id.
     */
    private void initClickListener() {
        btnCenterPlay.setOnClickListener(this);
        sbtnPublicPlay.setOnClickListener(this);
        sbtnPublicDelete.setOnClickListener(this);
        rlVideoPlayBack.setOnClickListener(this);

    }

    /**
     * Touches on these views go to onTouch, which consumes only those on the progress bar row and
     * returns false elsewhere, so click listeners on the same views still fire.
     */
    private void initTouchListener() {
        flGallery.setOnTouchListener(this);
        galPhotoGalley.setOnTouchListener(this);
        sbPlayProgress.setOnTouchListener(this);
        btnCenterPlay.setOnTouchListener(this);
        rlVideoPlayBack.setOnTouchListener(this);
        llProgressBar.setOnTouchListener(this);

    }

    //启动横竖屏监听
    @Override
    protected void onStart() {
        super.onStart();
        //启动监听服务
        orientationHelper.postOnStart();
    }

    //停止横竖屏监听
    @Override
    protected void onStop() {
        // Sensor listening stops before the activity stops.
        orientationHelper.postOnStop();
        super.onStop();
    }

    /**
     * 设置横竖屏相关信息
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.e(TAG, "onConfigurationChanged");

        orientation = newConfig.orientation;
        int pos = galPhotoGalley.getSelectedItemPosition();
        Image selImageItem = mAlbumDetailModel.getImage(pos);
        //若为视频(类型3),图片为类型1
        if (selImageItem.getType() == 3) {
            setPlaybackSvLayout();
        } else if (selImageItem.getType() == 1) {
            // In landscape the photo is loaded into the full-screen image view before that view is
            // shown and sized; in portrait the view is sized and then hidden.
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showFullScreenPhoto(selImageItem);
                ivPhotoFullScreen.setVisibility(View.VISIBLE);
                setImageFullScreenLayout();
            } else {
                setImageFullScreenLayout();
                ivPhotoFullScreen.setVisibility(View.GONE);
            }
        }

        updateOperateUI();
    }

    /**
     * 设置全屏视频播放时候的界面(播放,拖动进度条,播放时间)
     */
    private void setPlaybackSvLayout() {
        int width = screenWidth;
        // In portrait the usable height leaves out navigationBarHeight; in landscape the full
        // screen height is used.
        int height = orientation == Configuration.ORIENTATION_PORTRAIT ? screenHeight - navigationBarHeight : screenHeight;
        RelativeLayout.LayoutParams lp = com.videogo.util.Utils.getPlayViewLp(0.5625, orientation, screenWidth, (int) (screenWidth * 0.5625f), width, height);

        RelativeLayout.LayoutParams lpRlVideo = new RelativeLayout.LayoutParams(lp.width, lp.height);
        FrameLayout.LayoutParams lpRlVideo2 = new FrameLayout.LayoutParams(lp.width, lp.height);

        // Only portrait centers the container vertically; in landscape the FrameLayout default
        // gravity applies.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lpRlVideo2.gravity = Gravity.CENTER_VERTICAL;
        }
        rlVideoPlayBack.setLayoutParams(lpRlVideo2);
    }

    /**
     * 设置图片照片播放全屏界面
     */
    private void setImageFullScreenLayout() {
        int width = screenWidth;
        int height = orientation == Configuration.ORIENTATION_PORTRAIT ? screenHeight - navigationBarHeight : screenHeight;
        RelativeLayout.LayoutParams lp = com.videogo.util.Utils.getPlayViewLp(0.5625, orientation, screenWidth, (int) (screenWidth * 0.5625f), width, height);
        FrameLayout.LayoutParams lpRlVideo2 = new FrameLayout.LayoutParams(lp.width, lp.height);
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            lpRlVideo2.gravity = Gravity.CENTER_VERTICAL;
        }
        ivPhotoFullScreen.setLayoutParams(lpRlVideo2);
    }

    /**
     * 全屏显示图片
     */
    private void showFullScreenPhoto(Image image) {
        if (image != null) {
            File file = new File(image.getBigImagePath());
            if (file.exists()) {
                if (image.getType() == 3) {
                    File thumb = new File(image.getThumbnailsPath());
                    if (thumb.exists()) {
                        Picasso.with(this).load(thumb).into(ivPhotoFullScreen);
                    }
                } else {
                    Picasso.with(this).load(file).into(ivPhotoFullScreen);
                }
            }
        }
    }

    /**
     * 全屏切换时候处理界面显示
     */
    private void updateOperateUI() {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rlCustomToolBar.setVisibility(View.VISIBLE);
            llPhotoInfo.setVisibility(View.VISIBLE);
            rlPlayBackPublicControl.setVisibility(View.VISIBLE);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            rlCustomToolBar.setVisibility(View.GONE);
            llPhotoInfo.setVisibility(View.GONE);
            rlPlayBackPublicControl.setVisibility(View.GONE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

    }

    /**
     * 初始化播放视图
     */
    private void initPlaybackView() {
        svPlayBackWindow.getHolder().addCallback(this);
        mMessageHandler = new AlbumMessageHandler();
        //播放时进度条监听
        sbPlayProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is in milliseconds, so it is divided into whole seconds for the label;
                // 65400 ms gives 65.
                String curSeekTime = TimeUtil.convToUIDuration(progress / 1000);
                tvCurrentPlayTime.setText(curSeekTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks to the released position in milliseconds; a stopped player is only seeked,
                // a paused one is restarted, and any seek that is not in STOP ends in PLAYING with
                // the switch on.
                int progress = seekBar.getProgress();
                Log.e(TAG, "seekto progress:" + progress + " max progress" + seekBar.getMax());
                mMediaPlayer.seekTo(progress);
                if (mCurrentPlaybackStatus == STATUS_STOP) {
                    return;
                }
                if (mCurrentPlaybackStatus == STATUS_PAUSE) {
                    mMediaPlayer.start();
                }
                if (btnCenterPlay.getVisibility() == View.VISIBLE) {
                    btnCenterPlay.setVisibility(View.INVISIBLE);
                }
                mCurrentPlaybackStatus = STATUS_PLAYING;
                sbtnPublicPlay.setButtonOn();
                // A progress message is sent only if none is queued, so dragging while playing
                // does not start a second 500 ms polling loop.
                if (!mMessageHandler.hasMessages(PLAYBACK_PLAYTIME_UPDATE)) {
                    mMessageHandler.sendEmptyMessage(PLAYBACK_PLAYTIME_UPDATE);
                }
            }
        });

        //设置播放窗口的宽高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        FrameLayout.LayoutParams pbLayoutParams = (FrameLayout.LayoutParams) rlVideoPlayBack.getLayoutParams();
        pbLayoutParams.width = dm.widthPixels;
        pbLayoutParams.height = (int) ((dm.widthPixels + 0.00) * 9 / 16);
        rlVideoPlayBack.setLayoutParams(pbLayoutParams);
    }

    /**
     * 初始化显示数据
     */
    private void initData() {
        mAlbumDetailModel.getImagesArrayList();
        mImagesPathArrayList = mAlbumDetailModel.mImagesPathArrayList;
        mSelectIndex = mAlbumDetailModel.mSelectIndex;
    }

    /**
     * Screen size comes from the resource display metrics; navigationBarHeight is 25 dp rounded
     * up, for example 25 * 2.75 = 68.75, which becomes 69 px.
     */
    private void initViews() {
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        navigationBarHeight = (int) Math.ceil(25.0f * dm.density);
        orientationHelper = new ScreenOrientationHelper(this, null, null, null);
        // Sensor-driven rotation lets turning the device change the orientation handled in
        // onConfigurationChanged.
        orientationHelper.enableSensorOrientation();
    }

    //初始化标题栏
    private void initToolBar() {
        ivCustomToolBarBack.setImageResource(R.drawable.tb_back);
        rlCustomToolBar.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Log.e("TAG", "标题返回按钮点击到了");
                onBackPressed();
            }
        });
    }

    /**
     * 点击事件监听(播放,删除,显示隐藏菜单)
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();

        // The center button and the bottom play switch share one toggle; a tap on the video area
        // shows or hides the chrome.
        if (viewId == R.id.btnCenterPlay || viewId == R.id.sbtnPublicPlay) {
            switchPlayOrPause();
        } else if (viewId == R.id.sbtnPublicDelete) {
            handleDeleteBtnOnClick();
        } else if (viewId == R.id.rlVideoPlayBack) {
            hideOrShowView();
        }
    }

    /**
     * 播放或者暂停
     */
    private void switchPlayOrPause() {
        Log.e(TAG, "switchPlayOrPause......");
        if (mMediaPlayer != null) {
            switch (mCurrentPlaybackStatus) {
                case STATUS_STOP:
                    Log.e(TAG, "switchPlayOrPause.......STATUS_STOP");
                    if (rlVideoPlayBack.getVisibility() == View.INVISIBLE) {
                        rlVideoPlayBack.setVisibility(View.VISIBLE);
                    }
                    // play() takes the path from the currently selected gallery item, not from
                    // this argument.
                    play(mFilePath);
                    mMessageHandler.sendEmptyMessage(PLAYBACK_PLAYTIME_UPDATE);
                    break;
                case STATUS_PLAYING:
                    Log.e(TAG, "switchPlayOrPause.......STATUS_PLAYING");
                    mMediaPlayer.pause();
                    mCurrentPlaybackStatus = STATUS_PAUSE;
                    sbtnPublicPlay.setButtonOff();
                    btnCenterPlay.setVisibility(View.VISIBLE);
                    break;
                case STATUS_PAUSE:
                    Log.e(TAG, "switchPlayOrPause.......STATUS_PAUSE");
                    mMediaPlayer.start();
                    mCurrentPlaybackStatus = STATUS_PLAYING;
                    sbtnPublicPlay.setButtonOn();
                    btnCenterPlay.setVisibility(View.INVISIBLE);
                    mMessageHandler.sendEmptyMessage(PLAYBACK_PLAYTIME_UPDATE);
                    break;
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int viewId = v.getId();
        if (viewId == R.id.flGallery) {
            Log.e("TAG", "flGallery onTouch");

        } else if (viewId == R.id.galPhotoGalley) {
            Log.e("TAG", "galPhotoGalley onTouch");
        } else if (viewId == R.id.sbPlayProgress) {
            Log.e("TAG", "galPhotoGalley onTouch");
        } else if (viewId == R.id.btnCenterPlay) {
            Log.e("TAG", " btnCenterPlay  onTouch");
        } else if (viewId == R.id.llProgressBar) {
            return true;
        } else if (viewId == R.id.rlVideoPlayBack) {
            Log.e("TAG", " rlVideoPlayBack  onTouch");
            // In portrait the video area lies over the gallery, so its touches are passed on to
            // the gallery so that a swipe there still changes items; the area is hidden while
            // moving.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    preSelPosition = galPhotoGalley.getSelectedItemPosition();
                    Log.e("TAG", " rlVideoPlayBack  ACTION_DOWN pos=" + preSelPosition);

                }
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    Log.e("TAG", " rlVideoPlayBack  ACTION_MOVE");
                    rlVideoPlayBack.setVisibility(View.INVISIBLE);
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Log.e("TAG", " rlVideoPlayBack  ACTION_UP curPos=" + galPhotoGalley.getSelectedItemPosition());
                    // For example, a press at position 4 that ends with the gallery at 5 leaves
                    // the video area hidden, while a press that ends at 4 shows it again.
                    if (preSelPosition != galPhotoGalley.getSelectedItemPosition()) {
                        rlVideoPlayBack.setVisibility(View.INVISIBLE);
                    } else {
                        rlVideoPlayBack.setVisibility(View.VISIBLE);
                    }
                }

                galPhotoGalley.onTouchEvent(event);

                FrameLayout.LayoutParams rlParams = (FrameLayout.LayoutParams) rlVideoPlayBack.getLayoutParams();
                Log.e("AlbumDetail", "视频播放 width=" + rlParams.width + " height=" + rlParams.height);
                Log.e("AlbumDetail", "视频播放 width=" + rlVideoPlayBack.getMeasuredWidth() + " height=" + rlVideoPlayBack.getMeasuredHeight());

            }
        }


        return false;
    }

    /**
     * 初始化圆圈Gallery
     */
    private void initPictureGallery() {
        mGalleryAdapter = new AlbumDetailGalleryAdapter(this, mImagesPathArrayList);
        mGalleryAdapter.setPlayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPlayBtnClick();
            }
        });
        galPhotoGalley.setAdapter(mGalleryAdapter);
        galPhotoGalley.setSelection(mSelectIndex);
        galPhotoGalley.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    hideOrShowView();
                }
            }
        });

        //Gallery滑动时的回调监听
        galPhotoGalley.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (mMediaPlayer != null) {
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                }
                mCurrentPlaybackStatus = STATUS_STOP;
                sbtnPublicPlay.setButtonOff();
                // With no player playing, this message only turns the play switch off.
                mMessageHandler.sendEmptyMessage(PLAYBACK_PLAYTIME_UPDATE);
                rlVideoPlayBack.setVisibility(View.INVISIBLE);
                sbtnPublicPlay.setVisibility(View.GONE);
                if (!mAlbumDetailModel.isEmpty()) {
                    final Image image = mAlbumDetailModel.getImage(position);
                    // Stored before the request so that both callbacks can tell whether this item
                    // is still the one being shown.
                    mCameraNameImage = image;
                    tvPhotoDate.setText(image.getImageDetailDateInfo());

                    /*获取Camera标记,设置Camera名称*/
                    DXOpenSDK.getInstance().getCamera(image.getCameraId(), new BaseHttpCallBack(AlbumDetailIjkActivity.this) {
                        @Override
                        public void onBaseSuccess(int code, Object object) {
                            if (image != mCameraNameImage) {
                                return;
                            }
                            DX_CameraListRspModel cameraList = (DX_CameraListRspModel) object;
                            // The label is the "from" text plus the first camera's name; an empty
                            // or missing list, or an error, leaves just the "from" text.
                            if (cameraList != null && cameraList.cameraList != null && cameraList.cameraList.size() > 0) {
                                tvCameraName.setText(AlbumDetailIjkActivity.this.getResources().getText(R.string.album_detail_from) + " " + cameraList.cameraList.get(0).cameraName);
                            } else {
                                tvCameraName.setText(AlbumDetailIjkActivity.this.getResources().getText(R.string.album_detail_from));
                            }
                        }

                        @Override
                        public void onBaseError(int errCode, String errMsg) {
                            if (image != mCameraNameImage) {
                                return;
                            }
                            tvCameraName.setText(AlbumDetailIjkActivity.this.getResources().getText(R.string.album_detail_from));
                        }

                        @Override
                        public void onSpecialError() {

                        }
                    });
                    // Only videos (type 3) show the bottom play switch.
                    if (image.getType() == 3) {
                        sbtnPublicPlay.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * play按钮点击(直接播放)
     */
    private void onPlayBtnClick() {
        Log.e(TAG, "onPlayBtnClick.........");
        int position = galPhotoGalley.getSelectedItemPosition();
        rlVideoPlayBack.setVisibility(View.VISIBLE);
        llProgressBar.setVisibility(View.VISIBLE);
        if (!mAlbumDetailModel.isEmpty()) {
            Image image = mAlbumDetailModel.getImage(position);
            int type = image.getType();
            String path = image.getBigImagePath();
            if (type == 3) {
                startPlayback(path);
            }
        }
    }

    /**
     * 隐藏标题栏点击事件(包括底部菜单)
     */
    private void hideOrShowView() {
        int pos = galPhotoGalley.getSelectedItemPosition();
        Image image = mAlbumDetailModel.getImage(pos);
        if (image != null && orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (rlCustomToolBar.getVisibility() == View.VISIBLE) {
                rlCustomToolBar.setVisibility(View.INVISIBLE);
                rlPlayBackPublicControl.setVisibility(View.INVISIBLE);
                llPhotoInfo.setVisibility(View.INVISIBLE);
            } else {
                rlCustomToolBar.setVisibility(View.VISIBLE);
                rlPlayBackPublicControl.setVisibility(View.VISIBLE);
                llPhotoInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Records the path and makes the video area, surface and progress row visible before play().
     */
    private void startPlayback(String path) {
        Log.e(TAG, "startPlayback.........");
        mFilePath = path;
        Log.e(TAG, "当前文件位置filePath:" + mFilePath);
        rlVideoPlayBack.setVisibility(View.VISIBLE);
        svPlayBackWindow.setVisibility(View.VISIBLE);
        llProgressBar.setVisibility(View.VISIBLE);
        play(path);
    }

    /**
     * 播放方法(播放当前选中的视频)
     */
    private void play(String filePath) {
        int position = galPhotoGalley.getSelectedItemPosition();
        String filePathTmp = null;
        if (!mAlbumDetailModel.isEmpty()) {
            Image image = mAlbumDetailModel.getImage(position);
            int type = image.getType();
            filePathTmp = image.getBigImagePath();
            if (type != 3 || filePathTmp == null || filePathTmp.isEmpty()) {
                return;
            }
        }
        Log.e(TAG, "play()中文件位置filePath:" + filePathTmp);
        mFilePath = filePathTmp;
        // Each play builds a new player attached to the surface, so a finished or stopped player
        // is never reused for the next start.
        createPlayer();
        startPlay();
    }

    /**
     * 删除按钮点击方法
     */
    private void handleDeleteBtnOnClick() {
        final Image image = (Image) mGalleryAdapter.getItem(galPhotoGalley.getSelectedItemPosition());
        if (mGalleryAdapter != null && image != null) {
            CustomPromptDialog imgdeleteDialog = new CustomPromptDialog(this, new DialogOnClickListener() {
                @Override
                public void onConfirm() {
                    // 3: 视频, 2: 录像
                    if (image.getType() == 3 || image.getType() == 2) {
                        if (mMediaPlayer != null) {
                            mMediaPlayer.stop();
                        }
                        mCurrentPlaybackStatus = STATUS_STOP;
                        sbPlayProgress.setProgress(0);
                        sbtnPublicPlay.setButtonOff();
                        mMessageHandler.sendEmptyMessage(PLAYBACK_PLAYTIME_UPDATE);
                        rlVideoPlayBack.setVisibility(View.INVISIBLE);
                    }
                    deleteFile();
                }

                @Override
                public void onCancel() {

                }
            });
            imgdeleteDialog.setPromptText(R.string.album_delete_dialog_title);
            imgdeleteDialog.show();
        }
    }

    /**
     * 删除文件的执行(包括缩略图,播放)
     */
    private void deleteFile() {
        if (galPhotoGalley != null && mImagesPathArrayList != null) {
            int position = galPhotoGalley.getSelectedItemPosition();
            if (position < 0 || position >= mImagesPathArrayList.size()) {
                return;
            }
            // The entry leaves the list before any file is touched, so it is gone from the gallery
            // even if a file deletion below fails.
            Image image = mImagesPathArrayList.remove(position);
            mGalleryAdapter.notifyDataSetChanged();
            File file = new File(image.getThumbnailsPath());
            //如果是录像则不删除缩略图
            if (image.getType() != 2) {
                if (file == null || !file.exists()) {
                    Log.e(TAG, "thumbnail file is not exists");
                } else if (!file.delete()) {
                    Log.e(TAG, "delete thumbnail file fail");
                }
            }

            file = new File(image.getBigImagePath());
            if (file == null || !file.exists()) {
                Log.e(TAG, "original file is not exists");
                return;
            }

            if (!file.delete()) {
                Log.e(TAG, "original file delete fail");
                return;
            } else {
                if (mImagesPathArrayList.size() > 0) {
                    // The item now at the deleted index is used, or the last one if the deleted
                    // item was last; with 3 items and position 2 deleted, size becomes 2 and index
                    // min(2, 1) = 1 is read.
                    Image imageNext = mImagesPathArrayList.get(Math.min(position, mImagesPathArrayList.size() - 1));
                    if (imageNext.getType() == 1) {
                        sbtnPublicPlay.setVisibility(View.GONE);
                    } else if (imageNext.getType() == 3) {
                        sbtnPublicPlay.setVisibility(View.VISIBLE);
                    }
                }

                Toast.makeText(this, R.string.album_detail_delete_file_seccess, Toast.LENGTH_SHORT).show();
                // Deleting the last item closes the activity.
                if (mImagesPathArrayList.size() == 0) {
                    finish();
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A player is created when the surface first exists, so switchPlayOrPause, which does
        // nothing while mMediaPlayer is null, has a player on the first press. A recreated
        // surface keeps the existing player.
        if (mMediaPlayer == null) {
            createPlayer();
        }
        if (mMediaPlayer != null) {
            // The holder is attached whether the player was just built or already existed, so a
            // recreated surface is drawn on.
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("localPlayer", "surfaceChanged");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.e("localPlayer", "surfaceDestroyed");
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.e("AlbumDetailActivity", "onSaveInstanceState");

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.e("AlbumDetailActivity", "onRestoreInstanceState");
    }

    /**
     * Stops and releases the player, drops the item list and removes queued progress messages, so
     * the handler no longer reads the released player after the activity is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.release();
            mMediaPlayer = null;

        }

        if (mImagesPathArrayList != null) {
            mImagesPathArrayList.clear();
            mImagesPathArrayList = null;
        }
        // 释放消息
        if (mMessageHandler.hasMessages(PLAYBACK_PLAYTIME_UPDATE)) {
            mMessageHandler.removeMessages(PLAYBACK_PLAYTIME_UPDATE);
        }
        orientationHelper = null;
    }


    /**
     * Stops and releases any current player before building a new one, so only one player is held
     * at a time; the listeners attached here move the play state and the progress UI.
     */
    private void createPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.setDisplay(null);
            mMediaPlayer.release();
        }

        IjkMediaPlayer ijkMediaPlayer = new IjkMediaPlayer();
        // The ijkplayer "mediacodec" codec option set to 1 turns on MediaCodec hardware decoding.
        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "mediacodec", 1);
        mMediaPlayer = ijkMediaPlayer;

        mMediaPlayer.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer iMediaPlayer) {
                Log.e(TAG, "onPrepared:  duration=" + mMediaPlayer.getDuration());
                // The SeekBar max is the duration in milliseconds, the same unit as
                // getCurrentPosition, so progress updates map directly onto it.
                sbPlayProgress.setMax((int) mMediaPlayer.getDuration());
                tvTotalPlayTime.setText(String.valueOf(mMediaPlayer.getDuration() / 1000));
                mMessageHandler.sendEmptyMessage(PLAYBACK_PLAYTIME_UPDATE);
                mCurrentPlaybackStatus = STATUS_PLAYING;
                sbtnPublicPlay.setButtonOn();
                btnCenterPlay.setVisibility(View.INVISIBLE);
                mMessageHandler.sendEmptyMessage(PLAYBACK_PLAYTIME_UPDATE);
            }
        });
        // The player draws on the activity's only SurfaceView.
        mMediaPlayer.setDisplay(svPlayBackWindow.getHolder());
        mMediaPlayer.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                return false;
            }
        });
        mMediaPlayer.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                Log.e(TAG, "onError: ");
                return false;
            }
        });
        mMediaPlayer.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer iMediaPlayer) {
                Log.e(TAG, "onCompletion: 播放完了");
                // Completion sets STOP, so the next play press goes through play() and builds a
                // fresh player.
                mCurrentPlaybackStatus = STATUS_STOP;
                sbtnPublicPlay.setButtonOff();
                btnCenterPlay.setVisibility(View.VISIBLE);
                int totalTime = (int) mMediaPlayer.getDuration();
                // Setting the progress to the full duration leaves the bar at its end when
                // playback finishes.
                sbPlayProgress.setProgress(totalTime);
            }
        });

    }

    /**
     * Sets the data source and prepares asynchronously; the UI switches to PLAYING only when
     * onPrepared runs. An IOException from setDataSource is logged and the prepare step still
     * runs.
     */
    public void startPlay() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.setDataSource(mFilePath);

            } catch (IOException e) {
                Log.e(TAG, "start: 视频文件路径有问题");
                e.printStackTrace();
            }
            Log.e(TAG, "start: 准备prepare");
            mMediaPlayer.prepareAsync();
            Log.e(TAG, "start: 准备好prepare");
            mMediaPlayer.start();

        }
    }

    /**
     * 消息队列
     */
    private class AlbumMessageHandler extends Handler {

        public AlbumMessageHandler() {
        }

        public AlbumMessageHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.e(TAG, "handleMessage......");

            // While playing, each message refreshes both time labels and the SeekBar and queues
            // the next one in 500 ms as long as position is below duration; for 125000 ms total at
            // 62000 ms, 125 and 62 seconds are formatted and another update is queued.
            switch (msg.what) {
                case PLAYBACK_PLAYTIME_UPDATE:
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        int totalTime = (int) mMediaPlayer.getDuration();
                        int currrentPosition = (int) mMediaPlayer.getCurrentPosition();
                        Log.e(TAG, "handleMessage....totalTime:" + totalTime + " , currentPosition" + currrentPosition + " totalTime seconds=" + totalTime / 1000);

                        String strTotalTime = TimeUtil.convToUIDuration(totalTime / 1000);
                        String strCurPlayTime = TimeUtil.convToUIDuration(currrentPosition / 1000);
                        tvTotalPlayTime.setText(strTotalTime);
                        tvCurrentPlayTime.setText(strCurPlayTime);
                        // The max is set on every update as well as in onPrepared, so it follows
                        // the duration the player currently reports.
                        sbPlayProgress.setMax(totalTime);
                        sbPlayProgress.setProgress(currrentPosition);

                        if (currrentPosition < totalTime) {
                            mMessageHandler.sendEmptyMessageDelayed(PLAYBACK_PLAYTIME_UPDATE, 500);
                        }

                    } else {
                        // With no player, or one that is not playing, the switch is turned off and
                        // no further message is queued, which ends the polling loop.
                        sbtnPublicPlay.setButtonOff();

                    }

                    break;
            }
        }
    }


}
