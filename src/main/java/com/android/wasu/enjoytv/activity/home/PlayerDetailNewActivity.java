/*
 * Hosts a video-on-demand detail screen: a player on top and a detail fragment below, handling
 * playback, episode switching, collecting, offline download and sending playback to another
 * screen. Startup reads the intent extras, restores the last watched entry and its progress from
 * the history table, and loads the detail from the network, or from a cached JSON copy when
 * offline. It then resolves a play URL, preferring a finished local download over a network query.
 * The fields mAssetsId, mAssetsCount and mSeriesId are shared state that each episode-switch path
 * saves to history and then updates before calling getPlayUrl. Cover URLs and DemandBean posts
 * arrive through EventBus, which is registered in register and unregistered in onDestroy.
 */
package com.android.wasu.enjoytv.activity.home;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.wasu.enjoytv.R;
import com.android.wasu.enjoytv.WasuApplication;
import com.android.wasu.enjoytv.activity.base.TActivity;
import com.android.wasu.enjoytv.activity.user.remote.RemoteActivity;
import com.android.wasu.enjoytv.comm.http.ActionHelp;
import com.android.wasu.enjoytv.comm.http.ActionHelpSecond;
import com.android.wasu.enjoytv.comm.http.ObjectCallback;
import com.android.wasu.enjoytv.comm.http.ObjectCallbackSecond;
import com.android.wasu.enjoytv.comm.http.TextCallback;
import com.android.wasu.enjoytv.comm.video.PlayerView;
import com.android.wasu.enjoytv.comm.video.YfPlayerHelper;
import com.android.wasu.enjoytv.comm.widget.MultipleStatusView;
import com.android.wasu.enjoytv.comm.widget.dialog.DialogUtil;
import com.android.wasu.enjoytv.constant.ConstantValues;
import com.android.wasu.enjoytv.data.home.bean.BeanUtils;
import com.android.wasu.enjoytv.data.home.bean.DemandDetailBean;
import com.android.wasu.enjoytv.data.home.bean.HotPlayDetailBean;
import com.android.wasu.enjoytv.data.home.bean.PlayBean;
import com.android.wasu.enjoytv.data.home.bean.SubBean;
import com.android.wasu.enjoytv.data.home.controller.DemandDataAdapter;
import com.android.wasu.enjoytv.data.home.controller.DemandDataController;
import com.android.wasu.enjoytv.data.home.interfaces.INoticeToPlay;
import com.android.wasu.enjoytv.data.offline.bean.DemandBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskBean;
import com.android.wasu.enjoytv.data.offline.bean.TaskStatus;
import com.android.wasu.enjoytv.data.offline.manager.TasksManager;
import com.android.wasu.enjoytv.data.user.bean.CollectionBean;
import com.android.wasu.enjoytv.data.user.bean.HistoryRecordBean;
import com.android.wasu.enjoytv.data.user.bean.UserBean;
import com.android.wasu.enjoytv.db.dao.DemandDao;
import com.android.wasu.enjoytv.db.dao.DownloadDao;
import com.android.wasu.enjoytv.db.dao.HistoryRecordDao;
import com.android.wasu.enjoytv.events.GetCoverUrlEvent;
import com.android.wasu.enjoytv.events.UpdateAssetsCountEvent;
import com.android.wasu.enjoytv.fragment.home.BaseDemandDetailFragment;
import com.android.wasu.enjoytv.presenter.PicPresenter;
import com.android.wasu.enjoytv.qrcode.CaptureActivity;
import com.android.wasu.enjoytv.widget.DialogEx;
import com.android.wasu.enjoytv.widget.MoreDialog;
import com.android.wasu.enjoytv.widget.SeriesDialog;
import com.classic.core.log.LogUtil;
import com.classic.core.utils.DataUtil;
import com.classic.core.utils.MemoryUtil;
import com.classic.core.utils.NetworkUtil;
import com.classic.core.utils.ScreenUtil;
import com.classic.core.utils.SharedPreferencesUtil;
import com.classic.core.utils.StringUtil;
import com.classic.core.utils.ToastUtil;
import com.classic.core.utils.VideoCacheUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements INoticeToPlay so the detail fragment can ask the player to switch entries or mirror
 * the collect state.
 */
public class PlayerDetailNewActivity extends TActivity implements INoticeToPlay {

    private static final String TAG = PlayerDetailNewActivity.class.getSimpleName();
    public static final String PARAMS_FOLDER_ID = "params_folder_id";
    public static final String PARAMS_FOLDER_IMAGE_URL = "params_folder_image_url";
    public static final String PARAMS_CONTENT_ID = "params_content_id";
    public static final String PARAMS_PROGRAM_TYPE = "params_program_type";
    public static final String PARAMS_SERIES_ID = "params_series_id";
    public static final String PARAMS_SERIES_INDEX = "params_series_index";
    public static final String PARAMS_CONTENT_TYPE = "params_content_type";
    public static final String PARAMS_FROM_TYPE = "params_from_type";
    public static final String PARAMS_DOWNLOAD_TITLE = "params_download_title";
    public static final String PARAMS_NEED_SHOW_SERIES = "params_need_show_series";
    public static final String PARAMS_IS_SHOW_ANTHOLOGY = "params_is_show_anthology";

    /**
     * True when initByHistory found a history record; loadDemandDetail then keeps the restored
     * entry instead of picking a default one.
     */
    private boolean isAssetExit;
    private int fromType;

    private int mProgramType;
    private int mContentType;
    private int mAssetsProgress;
    /**
     * One-based episode position; -1 means none has been chosen yet, and several methods map -1 to
     * the first entry.
     */
    private int mAssetsCount = -1;


    /**
     * Series id from the launch extras. While non-empty, saveHistoryBean copies it into mAssetsId;
     * each episode switch clears it so that copy stops.
     */
    private String mSeriesId;
    /**
     * Id of the entry being played, used for the play URL, history, local download lookup and
     * casting.
     */
    private String mAssetsId;
    private String mFolderId;
    private String mContentId;

    private boolean needShowSeries = true;
    private boolean isShowAnthology = true;

    private String downloadTitle;
    private Window window;
    private TextView tvSelectSeries;
    private MultipleStatusView statusView;
    private UserBean mCurUser;
    private YfPlayerHelper mPlayer;
    private SeriesDialog seriesDialog;
    private RelativeLayout rlBottomView;
    private BaseDemandDetailFragment detailFragment;
    private TaskBean taskBean;

    private DemandDetailBean demandDetailBean;
    private PicPresenter picPresenter;

    private String picUrl;

    private AudioManager audioManager;
    private SharedPreferencesUtil sp;
    private HistoryRecordDao historyRecordDao;
    private DemandDao demandDao;
    private DownloadDao downloadDao;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_player_detail_new;
    }

    /**
     * Extras are read in a fixed order: PARAMS_NEED_SHOW_SERIES also sets isShowAnthology, and
     * PARAMS_IS_SHOW_ANTHOLOGY is checked afterwards, so when both are present the second one
     * wins. Missing optional keys leave the field defaults (fromType 0, mAssetsCount -1, both
     * flags true).
     */
    private void initDataFromBundle(Bundle bundle) {
        if (bundle != null) {
            mFolderId = bundle.getString(PARAMS_FOLDER_ID);
            mContentId = bundle.getString(PARAMS_CONTENT_ID);
            mProgramType = bundle.getInt(PARAMS_PROGRAM_TYPE);
            mContentType = bundle.getInt(PARAMS_CONTENT_TYPE);

            if (bundle.containsKey(PARAMS_FROM_TYPE)) {
                fromType = bundle.getInt(PARAMS_FROM_TYPE);
            }

            if (bundle.containsKey(PARAMS_SERIES_ID)) {
                mSeriesId = bundle.getString(PARAMS_SERIES_ID);
            }

            if (bundle.containsKey(PARAMS_SERIES_INDEX)) {
                mAssetsCount = bundle.getInt(PARAMS_SERIES_INDEX);
            }

            if (bundle.containsKey(PARAMS_DOWNLOAD_TITLE)) {
                downloadTitle = bundle.getString(PARAMS_DOWNLOAD_TITLE);
            }

            if (bundle.containsKey(PARAMS_NEED_SHOW_SERIES)) {
                needShowSeries = bundle.getBoolean(PARAMS_NEED_SHOW_SERIES);
                isShowAnthology = needShowSeries;
            }
            if (bundle.containsKey(PARAMS_IS_SHOW_ANTHOLOGY)) {
                isShowAnthology = bundle.getBoolean(PARAMS_IS_SHOW_ANTHOLOGY);
            }
        }
    }

    @Override
    public void initData() {
        // getIntent().getExtras() can be null; initDataFromBundle then leaves every field at its
        // default.
        Bundle bundle = getIntent().getExtras();
        initDataFromBundle(bundle);

        sp = WasuApplication.getSpUtil();

        mPlayer = new YfPlayerHelper(activity);

        mCurUser = (UserBean) sp.getObjectFromShare("sp_user");
        downloadDao = DownloadDao.getInstance();
        historyRecordDao = HistoryRecordDao.getInstance();
        demandDao = new DemandDao();

        picPresenter = new PicPresenter(activity);

        // For fromType 2 the folder id doubles as the content id, the program and content types
        // are fixed to 37 and 15, and the cover URL comes straight from the extras, so initView
        // skips the picture request when it is present.
        if (fromType == 2) {
            mContentId = mFolderId;
            mProgramType = 37;
            mContentType = 15;
            picUrl = bundle.getString(PARAMS_FOLDER_IMAGE_URL);
        }
        // Runs before any URL request so mAssetsId, mAssetsCount and mAssetsProgress already hold
        // the history values that getPlayUrl and initVideoView read.
        initByHistory(mContentId, mSeriesId);
        // Movie types start resolving the play URL here, because loadDemandDetail only calls
        // getPlayUrl for non-movie types.
        if (ConstantValues.isTypeMovie(mProgramType)) {
            getPlayUrl();

        }
        initDetail();
    }

    private void initDetail() {
        // The fragment gets this activity as its play callback, so selections made in the detail
        // list come back through the two play methods below.
        detailFragment = BaseDemandDetailFragment.newInstance(fromType, mProgramType, mFolderId, mContentId, mContentType, downloadTitle, needShowSeries);
        detailFragment.setPlayCallback(this);
        changeFragment(R.id.content_view, detailFragment);
    }

    @Override
    public void initView() {
        //根据是否横竖屏判断
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        // Retrying reruns the whole detail query, which reapplies the status view, collect state
        // and, for non-movie types, the play URL.
        statusView = (MultipleStatusView) findViewById(R.id.demand_play_multipleStatusView);
        statusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qryDemandDetail();
            }
        });
        audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        window = getWindow();
        // Relies on initData having run first: initVideoView uses mPlayer and the mAssetsProgress
        // that initByHistory filled.
        initVideoView();
        // The picture request type is 6 by default and 2 for program types 37 and 36. For fromType
        // 2 a request is made only when the extras carried no cover URL, and it passes 99 as the
        // program type. The result comes back through loadPic.
        int type = 6;
        if (mProgramType == 37 || mProgramType == 36) {
            type = 2;
        }
        if (fromType != 2) {
            picPresenter.getPic(mFolderId, mContentId, type, mProgramType);
        } else if (StringUtil.isEmpty(picUrl)) {
            picPresenter.getPic(mFolderId, mContentId, type, 99);
        }
        qryDemandDetail();
    }


    @Override
    public void register() {
        // Paired with the unregister call in onDestroy; without it loadPic and clickDownload would
        // receive no events.
        super.register();
        EventBus.getDefault().register(this);
    }

    /**
     * Stores the cover URL that buildCollectionBean, addTask and getFolderImageUrl later read;
     * until the event arrives picUrl holds whatever initData set, possibly null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loadPic(GetCoverUrlEvent url) {
        picUrl = url.getUrl();
    }

    /**
     * 初始化视频
     */
    private void initVideoView() {
        rlBottomView = (RelativeLayout) findViewById(R.id.app_video_bottom_box);
        tvSelectSeries = (TextView) findViewById(R.id.video_select_series_demand);
        // Starts hidden; onConfigurationChanged shows it only in landscape for non-movie content
        // when isShowAnthology is set.
        tvSelectSeries.setVisibility(View.GONE);
        tvSelectSeries.setOnClickListener(this);
        tvSelectSeries.setText("选集");

        // The casting icon is offered only when a user was cached at startup; getPlayUrl reapplies
        // the same rule on every play.
        mPlayer.setShowCrossIcon(mCurUser != null);
        findViewById(R.id.app_video_cross_screen).setOnClickListener(this);
        findViewById(R.id.app_video_cross_screen_p).setOnClickListener(this);
        if (ConstantValues.isTypeMovie(mProgramType)) {
            mPlayer.setAutoReplay(true);
        }

        // Seeds the resume position from history before the first URL is played; each episode
        // switch resets it after calling initByHistory.
        mPlayer.setRestorePosition(mAssetsProgress);
        // When the play-URL request fails, getPlayUrl hands the error to playAuthen, and this
        // retry simply repeats the request for the current mAssetsId.
        mPlayer.setOnAuthenRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPlayUrl();
            }
        });

        // The next-episode button appears only for non-movie types that allow episode selection.
        mPlayer.setNextVisibility(!ConstantValues.isTypeMovie(mProgramType) && isShowAnthology);
        mPlayer.setNextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is saved before doPlayNext changes mAssetsId and mAssetsCount, so the
                // progress is recorded under the episode that was playing.
                saveHistoryBean();
                doPlayNext();
            }
        });
        mPlayer.onComplete(new Runnable() {
            @Override
            public void run() {
                doPlayComplete();
            }
        });

        // 倍速调整
        mPlayer.getPlayerView().setSpeedVisible(mPlayer.setSpeed(1.0f));

        // 更多选择监听
        if (mPlayer.getPlayerView() != null) {
            mPlayer.getPlayerView().setMoreListener(new MoreDialog.OnMoreListener() {

                @Override
                public void cllectionClick() {
                    // collect() on the fragment toggles the state and returns the new value; the
                    // player's menu icon is then set to match.
                    boolean isCollected = detailFragment.collect();
                    mPlayer.getPlayerView().setCollected(isCollected);
                    if (isCollected) {
                        ToastUtil.showToast(activity, "收藏成功");
                    } else {
                        ToastUtil.showToast(activity, "取消收藏");
                    }

                }

                @Override
                public void downLoadClick() {
                    //下载
                    SubBean downloadBean = getDownloadSubBean();
                    if (null != downloadBean) {
                        if (downloadBean.getDownloadState() == 1 || downloadBean.getDownloadState() == 2) {
                            ToastUtil.showToast(activity, "当前节目已缓存");
                        } else if (downloadBean.getDownloadState() == 0) {
                            qryDemandVideoUrl(downloadBean);
                        }
                    }
                }

                @Override
                public void onAudioSeek(int seekbarVal) {
                    ScreenUtil.setVolume(audioManager, seekbarVal);
                }

                @Override
                public void onBrightnessSeek(int seekbarVal) {
                    ScreenUtil.setBrightness(window, seekbarVal);
                }

                @Override
                public void setSpeed(float speed) {
                    mPlayer.setSpeed(speed);
                }

                @Override
                public void setRatio(int newRatio) {
                    mPlayer.getPlayerView().setAspectRatio(newRatio);
                }
            });

        }

    }

    @Override
    public void viewClick(View v) {
        super.viewClick(v);
        // Both cast buttons (landscape and portrait) go to the same casting flow.
        switch (v.getId()) {
            case R.id.app_video_cross_screen: // 横屏的投屏
            case R.id.app_video_cross_screen_p: // 竖屏的投屏
                crossScreen();
                break;
            case R.id.video_select_series_demand:
                clickSelectSeries();
                break;
        }
    }

    /**
     * Does nothing until the detail has loaded. The dialog is built once with the series list
     * present at that moment and reused afterwards; only the highlighted position is refreshed on
     * each show.
     */
    private void clickSelectSeries() {
        if (demandDetailBean == null) {
            return;
        }
        if (seriesDialog == null) {
            seriesDialog = new SeriesDialog(this, mProgramType, fromType,
                    demandDetailBean.getSeries());
            seriesDialog.setListener(new SeriesDialog.OnSeriesSelectListener() {
                @Override
                public void select(int count) {
                    // Selecting the episode already playing shows a toast and changes nothing.
                    if (mAssetsCount == count) {
                        ToastUtil.showToast(activity, "正在播放中...");
                    } else {
                        // Order matters: history for the old episode is saved first, mSeriesId is
                        // cleared so saveHistoryBean stops overriding mAssetsId, and then the new
                        // position is applied.
                        saveHistoryBean();
                        mSeriesId = "";
                        seriesDialog.dismiss();
                        mAssetsCount = count;
                        int seriesNum = demandDetailBean.getSeries().size();
                        // Maps the one-based count to a list index. For fromType 2 the list is
                        // counted from the end: with 10 entries and count 3 the index is 10 - 3 =
                        // 7, while other sources use 3 - 1 = 2.
                        int seriesPos = fromType == 2 ? (seriesNum - mAssetsCount) : (mAssetsCount - 1);
                        mAssetsId = demandDetailBean.getSeries().get(seriesPos).getId();

                        // 选集
                        EventBus.getDefault().post(new UpdateAssetsCountEvent(mAssetsCount));
                        // Looks up saved progress for the newly chosen entry; since mAssetsCount
                        // is no longer -1, the chosen count is kept even if history stores another
                        // position.
                        initByHistory(mContentId, mAssetsId);
                        mPlayer.setRestorePosition(mAssetsProgress);
                        getPlayUrl();
                    }
                }
            });
        }
        seriesDialog.setPlayingPosition(mAssetsCount);
        seriesDialog.show();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mPlayer != null) {
            mPlayer.doOnConfigurationChanged(newConfig);
        }

        // Landscape shows the episode selector where allowed, hides the navigation bar and
        // refreshes the download flag on the player menu. Portrait closes any open episode dialog
        // and hides the selector.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (ConstantValues.isTypeMovie(mProgramType)) {
                tvSelectSeries.setVisibility(View.GONE);
            } else {
                if (isShowAnthology) {
                    tvSelectSeries.setVisibility(View.VISIBLE);
                }
            }
            ScreenUtil.showNavigationBar(activity.getWindow(), false);
            updateDownLoad();
        } else {
            if (seriesDialog != null) {
                seriesDialog.dismiss();
            }
            tvSelectSeries.setVisibility(View.GONE);

            ScreenUtil.showNavigationBar(activity.getWindow(), true);
        }
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void onBackPressed() {
        // The player gets the first chance to consume back; the activity finishes only when it
        // reports nothing was handled or it is gone.
        if (mPlayer == null || !mPlayer.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mPlayer != null) {
            mPlayer.onRestart();
        }
    }

    @Override
    protected void onResume() {
        if (mPlayer != null) {
            mPlayer.onResume();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Progress is written to history on every pause, so leaving the screen or opening another
        // activity keeps the resume point.
        if (mPlayer != null) {
            mPlayer.onPause();
            saveHistoryBean();
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mPlayer != null) {
            mPlayer.onStop();
        }
    }

    @Override
    protected void onDestroy() {
        // The PlayerView orientation listener is disabled before the player is destroyed. mPlayer
        // is then set to null, so late network callbacks that check it skip playback.
        if (mPlayer != null) {
            if (mPlayer.getPlayerView() != null) {
                if (((PlayerView) mPlayer.getPlayerView()).mOrientationUtil != null) {
                    ((PlayerView) mPlayer.getPlayerView()).mOrientationUtil.disableListener();
                }
            }

            mPlayer.onDestroy();
            mPlayer = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * 查询点播详情
     */
    private void qryDemandDetail() {
        // Offline, the detail comes from the JSON that addDemand stored when an entry was queued
        // for download; it is delivered after an 800 ms delay instead of synchronously. With no
        // cached copy, the player and status view show the network error state.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            DemandBean demand = new DemandDao().qryDemandByContentId(mContentId);
            if (demand != null) {
                final DemandDetailBean response = new Gson().fromJson(demand.getDemandJson(), DemandDetailBean.class);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadDemandDetail(response);
                    }
                }, 800);

            } else {
                if (mPlayer != null) {
                    mPlayer.updateNetworkErrorUI();
                }
                statusView.showNoNetwork();
            }
        } else if (fromType == 2) {
            // For fromType 2 a different detail endpoint is used; its detail part becomes the
            // DemandDetailBean and its contents are converted to the series list so the rest of
            // the screen treats both sources alike.
            DemandDataController.getHotPlayDetail(activity, mFolderId, new DemandDataAdapter() {
                @Override
                public void onStart() {
                    statusView.showLoading();
                }

                @Override
                public void onError(String message) {
                    super.onError(message);
                    statusView.showError();
                }

                @Override
                public void onError(int code, String message) {
                    super.onError(code, message);
                    statusView.showError();
                }

                @Override
                public void hotPlayDetail(HotPlayDetailBean response) {
                    if (response == null) {
                        statusView.showError();
                    } else {
                        DemandDetailBean demandDetailBean = new DemandDetailBean();
                        demandDetailBean = response.getDetail();
                        demandDetailBean.setSeries(BeanUtils.contentsToSub(response.getContents()));
                        loadDemandDetail(demandDetailBean);
                    }
                }
            });
        } else {
            DemandDataController.getDemandDetail(activity, mFolderId, mContentId, mProgramType, new DemandDataAdapter() {
                @Override
                public void onStart() {
                    statusView.showLoading();
                }

                @Override
                public void demandDetail(DemandDetailBean demandDetailBean) {
                    loadDemandDetail(demandDetailBean);
                }

                @Override
                public void onError(int code, String message) {
                    statusView.showError();
                }

                @Override
                public void onError(String message) {
                    statusView.showError();
                }
            });
        }
    }

    /**
     * Mirrors the download state of the current entry onto the player menu: states 1 and 2 count
     * as downloaded, anything else or no entry does not.
     */
    private void updateDownLoad() {
        if (mPlayer != null && mPlayer.getPlayerView() != null) {
            SubBean downloadBean = getDownloadSubBean();
            if (null != downloadBean && (downloadBean.getDownloadState() == 2 || downloadBean.getDownloadState() == 1)) {//下载
                mPlayer.getPlayerView().setDownloaded(true);
            } else {
                mPlayer.getPlayerView().setDownloaded(false);
            }
        }
    }

    /**
     * A null detail shows the empty state. Otherwise the bean is stored and posted on EventBus,
     * the collect state is synced to the fragment and player, and the download flag is refreshed.
     */
    private void loadDemandDetail(DemandDetailBean response) {
        if (response == null) {
            statusView.showEmpty();
        } else {
            demandDetailBean = response;
            demandDetailBean.setVoice(false);
            EventBus.getDefault().post(demandDetailBean);

            boolean isCollected = detailFragment.updateCollectUI(buildCollectionBean(demandDetailBean));
            if (mPlayer != null && mPlayer.getPlayerView() != null) {
                mPlayer.getPlayerView().setCollected(isCollected);
                mPlayer.setTitle(getPlayerTitle());
            }
            updateDownLoad();
            if (!ConstantValues.isTypeMovie(mProgramType)) {
                // A non-movie detail with no series shows the error state and returns before
                // showContent, so no URL is requested.
                if (DataUtil.isEmpty(response.getSeries())) {
                    statusView.showError();
                    return;
                } else {
                    // Only without a history hit and without a position from the extras: the first
                    // series entry is chosen, or the last one for fromType 2, and its count is
                    // parsed from the entry name.
                    if (!isAssetExit && mAssetsCount == -1) {
                        int index = 0;
                        if (fromType == 2) {
                            index = response.getSeries().size() - 1;
                        }
                        mAssetsId = response.getSeries().get(index).getId();
                        mAssetsCount = BeanUtils.parseHotDramaIndex(response.getSeries().get(index).getName());
                    }

                    // 选集
                    EventBus.getDefault().post(new UpdateAssetsCountEvent(mAssetsCount));
                    getPlayUrl();
                }
            }
            statusView.showContent();
        }
    }


    private void getPlayUrl() {
        if (mPlayer != null) {
            // Resets the speed selector to item 2 before each new play.
            mPlayer.getPlayerView().setSpeedSelect(2);
        }
        // 当播放下载的视频时 将URL替换为本地播放
        taskBean = downloadDao.qryTaskBundleBySeriesIdAndFinished(mAssetsId);
        updateDownLoad();
        if (null != taskBean) {
            if (mPlayer == null) {
                LogUtil.d(TAG, "mPlayer is null");
            } else {
                mPlayer.setTitle(getPlayerTitle())
                        .setShowCrossIcon(mCurUser != null)
                        .play(taskBean.getSeriesPath() + taskBean.getCompleteTsName());
            }
        } else {
            DemandDataController.queryDemandPlayUrl(activity, mFolderId, mAssetsId, mContentType, new DemandDataAdapter() {
                @Override
                public void demandPlayUrl(PlayBean playBean) {
                    // Only the first link of the response is played; an empty series list or a
                    // destroyed player leaves playback unchanged apart from a log line.
                    if (playBean != null && mPlayer != null) {
                        if (DataUtil.isEmpty(playBean.getSeries())) {
                            LogUtil.e(TAG, "playBean.getSeries() is null ");
                        } else {
                            PlayBean.Link bean = playBean.getSeries().get(0);
                            if (bean != null) {
                                LogUtil.d(TAG, "playUrl " + bean.getPlayUrl());
                                mPlayer.setTitle(getPlayerTitle()).setShowCrossIcon(mCurUser != null)
                                        .play(bean.getPlayUrl());
                            }
                        }
                    } else {
                        LogUtil.e(TAG, "pleaBean or mPlayer is null ");
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // The error code and message go to the player's authentication UI, whose retry
                    // listener calls getPlayUrl again.
                    if (mPlayer != null) {
                        mPlayer.playAuthen(code, message);
                        mPlayer.stopPlayback();
                    }
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4096 is the request code crossScreen passes to CaptureActivity; after a successful bind
        // the user is reloaded and casting is retried.
        if (resultCode == RESULT_OK && requestCode == 4096) {
            // 获取用户信息
            getUserInfo();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Program type 37 gives "title 第N集" with N defaulting to 1 when the count is -1, e.g. count 4
     * gives "title 第4集". Type 15 uses the name of series entry count - 1 (entry 0 when -1). Any
     * other type uses the plain title, and the result is an empty string before the detail loads.
     */
    private String getPlayerTitle() {
        return demandDetailBean == null ? "" : mProgramType == 37 ? String.format("%s 第%s集", demandDetailBean.getTitle(), mAssetsCount == -1 ? 1 : mAssetsCount)
                : mProgramType == 15 ? demandDetailBean.getSeries().get(mAssetsCount != -1 ? mAssetsCount - 1 : 0).getName()
                : demandDetailBean.getTitle();
    }


    private void saveHistoryBean() {
        if (demandDetailBean != null) {

            // A series id from the extras takes precedence over mAssetsId until an episode switch
            // clears it.
            if (!TextUtils.isEmpty(mSeriesId)) {
                mAssetsId = mSeriesId;
            }
            int currentPosition = mPlayer.getCurrentPosition();
            // A player status of 9 stores progress 0, so the next visit starts from the beginning.
            if (9 == mPlayer.getCurrentStatus()) {
                currentPosition = 0;
            }

            // An existing record for this content and entry only gets new progress, flag and
            // timestamp; its name and position stay as first written.
            HistoryRecordBean history = historyRecordDao.getHistoryByCIdAndEId(mContentId, mAssetsId);
            if (history != null) {
                history.setAssetProgress(currentPosition);
                history.setNeedShowSeries(needShowSeries);
                history.setCreateTime(System.currentTimeMillis());
                historyRecordDao.update(history);
            } else {
                HistoryRecordBean bean = new HistoryRecordBean();
                bean.setFolderId(mFolderId);
                bean.setContentId(mContentId);
                bean.setEveryoneId(mAssetsId);
                String assetName = demandDetailBean.getTitle();
                // For type 15 the entry name replaces the title when the list has an item at count
                // - 1 (or 0 for -1); otherwise the detail title is kept.
                if (mProgramType == 15) {
                    List<SubBean> subList = demandDetailBean.getSeries();
                    if (!DataUtil.isEmpty(subList) && subList.size() > (mAssetsCount == -1 ? 0 : mAssetsCount - 1)) {
                        assetName = subList.get(mAssetsCount == -1 ? 0 : mAssetsCount - 1).getName();
                    }
                }
                bean.setAssetName(assetName);
                bean.setFromType(fromType);
                bean.setProgramType(mProgramType);
                bean.setContentType(mContentType);
                // A count of -1 is stored as position 1, matching the default used when no episode
                // was chosen.
                bean.setAssetPosition(mAssetsCount == -1 ? 1 : mAssetsCount);
                bean.setNeedShowSeries(needShowSeries);
                bean.setAssetProgress(currentPosition);
                bean.setCreateTime(System.currentTimeMillis());
                bean.setIsVoice(0);

                historyRecordDao.add(bean);

            }
        }
    }


    /**
     * 获取点播内容上次播放的列表Id和播放进度
     */
    private void initByHistory(String contentId, String assetsId) {
        HistoryRecordBean history = null;
        // With no entry id the newest record for the content is used, otherwise the exact
        // content/entry pair is looked up.
        if (TextUtils.isEmpty(assetsId)) {
            history = historyRecordDao.getNewestHistory(contentId);
        } else {
            history = historyRecordDao.getHistoryByCIdAndEId(contentId, assetsId);
        }
        if (history != null) {
            isAssetExit = true;
            mAssetsId = history.getEveryoneId();
            // A position already set from the extras or a selection is kept; only an unset count
            // (-1) takes the position from history.
            if (-1 == mAssetsCount) {
                mAssetsCount = history.getAssetPosition();
            }
            mAssetsProgress = history.getAssetProgress();
        } else {
            mAssetsProgress = 0;
            isAssetExit = false;
            // Without history, progress resets to 0 and the entry id falls back to the requested
            // id, or to the content id when that is empty.
            mAssetsId = TextUtils.isEmpty(assetsId) ? contentId : assetsId;
        }
    }

    /**
     * Builds a collection record from the current fields and the given detail; picUrl is whatever
     * cover has arrived so far and may be null.
     */
    public CollectionBean buildCollectionBean(DemandDetailBean detailBean) {
        CollectionBean collectionBean = new CollectionBean();
        collectionBean.setFolderId(mFolderId);
        collectionBean.setContentId(mContentId);
        collectionBean.setAssetType(mProgramType);
        collectionBean.setAssetImg(picUrl);
        collectionBean.setAssetName(detailBean.getTitle());
        collectionBean.setContentType(mContentType);
        collectionBean.setNeedShowSeries(needShowSeries);
        collectionBean.setFromType(fromType);
        collectionBean.setAssetUpdateCount(detailBean.getSeriesCount());
        collectionBean.setIsVoice(0);
        return collectionBean;
    }

    /**
     * Switches the entry from the fragment without saving history or changing mAssetsCount and the
     * restore position; the player resumes at whatever position was last set.
     */
    @Override
    public void play(String assetId) {
        mSeriesId = "";
        mAssetsId = assetId;
        getPlayUrl();
    }

    @Override
    public void collected(boolean isCollected) {
        mPlayer.getPlayerView().setCollected(isCollected);
    }

    /**
     * Same flow as picking in the episode dialog, but the count and id come from the fragment:
     * history for the old entry is saved, then progress for the new one is restored before the URL
     * request.
     */
    @Override
    public void play(String assetId, String title, int playCount) {
        if (mAssetsCount != playCount) {
            saveHistoryBean();
            mSeriesId = "";
            mAssetsCount = playCount;
            mAssetsId = assetId;
            initByHistory(mContentId, mAssetsId);
            mPlayer.setRestorePosition(mAssetsProgress);
            getPlayUrl();
        } else {
            ToastUtil.showToast(activity, "正在播放中...");
        }
    }


    /**
     * Reloads the user record using the cached box id. On success a non-null user replaces the
     * cached one and casting is requested, even when the response was null.
     */
    private void getUserInfo() {
        DialogUtil.showProgressDialog(this, getString(R.string.login_loading));
        final String stbid = sp.getStringValue("sp_user_stbid", "");
        if (!StringUtil.isEmpty(stbid)) {
            ActionHelpSecond.getUserInfo(activity, stbid, new ObjectCallbackSecond<UserBean>() {
                @Override
                public void onSuccessed(UserBean response, String data) {
                    DialogUtil.dismissProgressDialog();
                    if (response != null) {
                        sp.putObjectToShare("sp_user", response);
                    }
                    requestCrosss();
                }

                @Override
                public void onErrored(int code, String message) {
                    DialogUtil.dismissProgressDialog();
                }

                @Override
                public void onAfter() {
                    super.onAfter();
                }

                @Override
                public TypeToken getType() {
                    return new TypeToken<UserBean>() {
                    };
                }

                @Override
                public Class<UserBean> getObjectType() {
                    return UserBean.class;
                }
            });


        }
    }

    /**
     * 点击投屏
     */
    private void crossScreen() {
        // Reads the cached user at click time rather than mCurUser, so a bind done after startup
        // is seen.
        UserBean user = (UserBean) sp.getObjectFromShare("sp_user");
        if (user == null) {
            // 暂停播放器
            if (mPlayer != null) {
                mPlayer.onPause();
            }
            // 弹出绑定设备dialog
            new DialogEx(this, "", R.string.cross_bind, R.string.mine_cancel) {
                @Override
                public void confirm() {
                    hide();
                    // Starts the scanner with request code 4096, which onActivityResult checks to
                    // continue the casting flow.
                    CaptureActivity.start(activity, PlayerDetailNewActivity.class.getSimpleName(), -1, 4096);
                }
            };
        } else {
            requestCrosss();
        }
    }

    /**
     * 请求投屏服务
     */
    void requestCrosss() {
        // Sends the current folder, content and entry ids to the casting service. On success the
        // local player pauses, an analytics event is logged and the remote-control screen opens;
        // on failure the server message is shown.
        ActionHelp.qryDemandCrossScreen(activity, mFolderId, mContentId, mAssetsId, mContentType, new TextCallback() {
            @Override
            public void onSuccessed(String response) {
                ToastUtil.showToast(activity, "投屏成功");
                if (mPlayer != null) {
                    mPlayer.onPause();
                }
                MobclickAgent.onEvent(activity, "Multi_screen");
                RemoteActivity.start(activity);
            }

            @Override
            public void onErrored(int code, String message) {
                ToastUtil.showToast(activity, message);
            }
        });

    }

    /**
     * Picks the series entry for the current episode and updates its download state from the task
     * table as a side effect; the state is raised to 1 or 2 here but never reset to 0. Returns
     * null when there is no detail or the series is empty.
     */
    public SubBean getDownloadSubBean() {
        SubBean downloadBean = null;
        if (null != demandDetailBean && !DataUtil.isEmpty(demandDetailBean.getSeries())) {

            // For fromType 2 the index comes from findAssertPos on mAssetsId; otherwise it is
            // count - 1. It is clamped to the list, e.g. a count of -1 gives -2 and becomes 0, and
            // count 12 with 10 entries gives 11 and becomes 9.
            int downloadPosition = 0;
            if (fromType == 2) {
                downloadPosition = BeanUtils.findAssertPos(mAssetsId, demandDetailBean.getSeries());
            } else {
                downloadPosition = mAssetsCount - 1;
            }
            if (downloadPosition < 0) {
                downloadPosition = 0;
            }
            if (downloadPosition >= demandDetailBean.getSeries().size()) {
                downloadPosition = demandDetailBean.getSeries().size() - 1;
            }
            downloadBean = demandDetailBean.getSeries().get(downloadPosition);
            List<TaskBean> taskList = new DownloadDao().qryTaskBundleByAssetsId(mContentId);
            if (!DataUtil.isEmpty(taskList)) {
                for (TaskBean task : taskList) {
                    // Tasks are matched to the entry by series id; a finished task marks it 2 and
                    // any other status marks it 1.
                    if (task.getSeriesId().equals(downloadBean.getId())) {
                        if (task.getStatus() == TaskStatus.STATUS_FINISHED) {
                            downloadBean.setDownloadState(2);//已下载完成
                        } else {
                            downloadBean.setDownloadState(1);//已加入下载片单
                        }
                    }
                }
            }
        }
        return downloadBean;
    }

    /**
     * Fetches a separate URL for the chosen entry and stores its first link as the download URL;
     * an empty response does nothing, while errors show the server message.
     */
    private void qryDemandVideoUrl(final SubBean sub) {
        ActionHelp.qryDemandVideoUrl(activity, mFolderId, sub.getId(), mContentType, new ObjectCallback<PlayBean>() {

            @Override
            public void onSuccessed(PlayBean response) {
                if (response != null && !DataUtil.isEmpty(response.getSeries())) {
                    String url = response.getSeries().get(0).getPlayUrl();
                    sub.setDownloadUrl(url);
                    chooseDownloadBean(sub);
                }
            }

            @Override
            public void onErrored(int code, String message) {
                ToastUtil.showToast(activity, message);
            }

            @Override
            public Type getType() {
                return new TypeToken<PlayBean>() {
                }.getType();
            }
        });
    }

    private void chooseDownloadBean(SubBean data) {
        // Refuses to queue when MemoryUtil reports less than 1073741824 available; only an entry
        // still in state 0 is queued.
        if (MemoryUtil.getSDAvailableSize() < 1073741824L) {
            ToastUtil.showToast(activity, "内存不足");
        } else if (data.getDownloadState() == 0) {
            ToastUtil.showToast(activity, "成功加入缓存");
            // The detail is cached before the task is added, so an offline visit can rebuild the
            // screen from demandDao.
            addDemand();
            addTask(data);
        }
    }


    private void addTask(SubBean data) {
        // Setting state 1 at once makes further download clicks report the entry as cached.
        data.setDownloadState(1);
        TaskBean task = new TaskBean();
        task.setAssetsId(mContentId);
        task.setAssetsName(demandDetailBean.getTitle());
        task.setSeriesImg(picUrl);
        task.setAssetsType(mProgramType);
        task.setFromType(fromType);
        task.setSeriesId(data.getId());
        // Type 37 names the task after the title plus the series name and uses the current count.
        // Types 15 and 13 (unless fromType is 3) use the entry name or the download title,
        // depending on needShowSeries, also with the current count. Everything else is stored as
        // index 1.
        if (mProgramType == 37) {
            task.setSerieName(demandDetailBean.getTitle() + " " + BeanUtils.getSeriesName(data.getName()));
            task.setSeriesIndex(mAssetsCount);
        } else {

            if (fromType != 3 && (mProgramType == 15 || mProgramType == 13)) {

                if (needShowSeries) {
                    task.setSerieName(data.getName());
                } else {
                    String name = downloadTitle;
                    if (TextUtils.isEmpty(name)) {
                        name = data.getName();
                    }
                    task.setAssetsName(name);
                    task.setSerieName(name);
                }

                task.setSeriesIndex(mAssetsCount);
            } else {
                task.setSeriesIndex(1);
            }


        }
        task.setStatus(TaskStatus.STATUS_QUEUE);
        task.setM3u8Path(data.getDownloadUrl());
        // Each entry gets its own directory named by its id; getPlayUrl later plays from this path
        // once the task has finished.
        task.setSeriesPath(VideoCacheUtil.getVideoDir() + "/" + data.getId() + "/");
        TasksManager.getInstance().addTaskBundle(task);
    }

    /**
     * Inserts or updates the cached detail for this content id. The stored JSON is what
     * qryDemandDetail parses when the network is unavailable.
     */
    private void addDemand() {
        DemandBean deBean = demandDao.qryDemandByContentId(mContentId);
        if (null != deBean) {
            deBean.setDownloadTitle(downloadTitle);
            deBean.setNeedShowSeries(needShowSeries);
            deBean.setDemandJson(new Gson().toJson(demandDetailBean));
            demandDao.updateDemand(deBean);
        } else {
            DemandBean data = new DemandBean();
            data.setFolderId(mFolderId);
            data.setContentId(mContentId);
            data.setProgramType(mProgramType);
            data.setContentType(mContentType);
            data.setDownloadTitle(downloadTitle);
            data.setNeedShowSeries(needShowSeries);
            data.setDemandJson(new Gson().toJson(demandDetailBean));
            demandDao.addDemand(data);
        }
        mPlayer.getPlayerView().setDownloaded(true);
    }

    /**
     * Advances to the next episode, wrapping past the end: with 10 entries, count 10 becomes 11
     * and wraps to 1, giving index 0.
     */
    private void doPlayNext() {
        mSeriesId = "";
        mAssetsCount++;
        if (mAssetsCount > demandDetailBean.getSeries().size()) {
            mAssetsCount = 1;
        }
        int pos = mAssetsCount - 1;
        //最热
        if (fromType == 2) {
            pos = BeanUtils.findAssertPos(mAssetsId, demandDetailBean.getSeries()) - 1;
            if (pos < 0) {
                pos = demandDetailBean.getSeries().size() - 1;
            }
        }
        SubBean bean = demandDetailBean.getSeries().get(pos);
        mAssetsId = bean.getId();
        getPlayUrl();
        // 选集
        EventBus.getDefault().post(new UpdateAssetsCountEvent(mAssetsCount));
    }

    private void doPlayComplete() {
        // Movie types have auto-replay set in initVideoView and do not advance; other types move
        // to the next episode when playback completes.
        if (!ConstantValues.isTypeMovie(mProgramType)) {
            doPlayNext();
        }
    }

    public String getFolderImageUrl() {
        return picUrl;
    }

    /**
     * Stores a DemandBean posted on EventBus as a new record with the voice flag cleared; unlike
     * addDemand it does not check for an existing row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void clickDownload(DemandBean bean) {
        bean.setIsVoice(0);
        demandDao.addDemand(bean);
    }

}
